/*
 * Gson model for a news list response, with a parser that shortens each item's pushTime.
 */
package com.renverix.wisdomparty.mainpage;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class Bean implements Serializable {

    public String code;
    public String desc;
    public  Data data;
    public static class Data implements  Serializable {
        public  List<NewsList> newsList;

    }
    public static class NewsList implements  Serializable {
        public String title;
        public String bodyDigest ="";
        public String pushTime;
        public String newsInfoId;
        public String imgPath;
    }

    /**
     * Returns the parsed Bean. If parsing throws, it returns an empty Bean; if Gson yields null,
     * it returns null.
     */
    public static Bean praseBeanConvience(String banner) {
        Bean userInfo = new Bean();
        try {
            Gson gson = new Gson();
            userInfo = gson.fromJson(banner, new TypeToken<Bean>() {}.getType());
        } catch (Exception e) {

        }
        if (userInfo != null && userInfo.data != null && userInfo.data.newsList != null) {
            for (int i = 0; i < userInfo.data.newsList.size(); i++) {
                String pushTime = userInfo.data.newsList.get(i).pushTime;
                // Only the first 10 characters are kept: a 19-character timestamp becomes its
                // leading 10, and null or shorter values stay as they are.
                if (pushTime != null && pushTime.length() > 10) {
                    userInfo.data.newsList.get(i).pushTime = pushTime.substring(0,10);
                }

            }
        }
        return userInfo;
    }



    public boolean isValid() {
        // True only when newsList exists and has at least one item.
        return data != null && data.newsList != null && data.newsList.size() != 0;
    }
}
