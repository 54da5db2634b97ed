/*
 * Maps a JSON reply with code, desc and data.loadPic (versionNumber, pic) onto public fields.
 * paramSplash fills them with Gson, and all three classes are Serializable, so instances can be
 * Java-serialized.
 */
package com.renverix.wisdomparty;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;

public class SplashBean implements Serializable{

    public String code;
    public String desc;
    public Data data;



    public static SplashBean paramSplash(String response) {
        SplashBean persion=new SplashBean();
        Gson mGson=new Gson();
        persion = mGson.fromJson(response,new TypeToken<SplashBean>(){}.getType());
        return persion;
    }

    public static class Data implements Serializable{

        public LoadPic loadPic;

    }

    public static class LoadPic implements Serializable{

        public String versionNumber;
        public String pic;
    }
}
