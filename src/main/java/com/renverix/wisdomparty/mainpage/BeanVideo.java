/*
 * Gson model for a video program list, with a parser that never returns null. A null Gson result
 * is replaced by an empty BeanVideo, and a parse exception leaves the initial empty one.
 */
package com.renverix.wisdomparty.mainpage;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class BeanVideo implements Serializable {

    public String image;
    public String count;
    public List<ProgramSeries> programSeries;
    public static class ProgramSeries implements  Serializable {
        public String id;
        public String programTypeId;
        public String title;
        public String newsInfoId;
        public String imgUrl;
        public String _id;
        public String pushTime;
        public String name;
        public String maskDesc;

    }

    public static BeanVideo praseBeanConvience(String banner) {
        BeanVideo userInfo = new BeanVideo();
        try {
            Gson gson = new Gson();
            userInfo = gson.fromJson(banner, new TypeToken<BeanVideo>() {}.getType());
            if (userInfo == null) {
                userInfo = new BeanVideo();
            }
        } catch (Exception e) {

        }
        return userInfo;
    }



    /**
     * Valid only when programSeries holds at least one entry, so the empty instance from a failed
     * parse is never valid.
     */
    public boolean isValid() {
        return programSeries != null&& programSeries.size() != 0;
    }
}
