/*
 * Gson model of the courses the user has listened to: a count, an image and a list of program
 * series. paramMyClass builds it from a JSON string. isValid reports true only when at least one
 * series is present.
 */
package com.renverix.wisdomparty.mine;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * 我听过的课程
 */
public class MyClass implements Serializable {
    public String count;
    public String image;
    public List<ProgramSeries> programSeries;

    public static class ProgramSeries implements Serializable{
        /**
         * Stays "-1" when the JSON lacks this field, because Gson creates the object through its
         * no-arg constructor and keeps this value.
         */
        public String playdate = "-1";
        public String name;
        public String currentTime;
        public String histroyId;
        public String actionUrl;
        public String imgUrl;

        /**
         * Compares against a history id string or another series' history id.
         */
        @Override
        public boolean equals(Object obj) {
            if(obj==null){
                return false;
            }
            String str;
            if(obj instanceof ProgramSeries){
                str=((ProgramSeries) obj).histroyId;
            }else if(obj instanceof String){
                str=(String) obj;
            }else {
                return false;
            }
            // Two null ids count as equal.
            if(str==null ? histroyId==null : str.equals(histroyId)){
                return true;
            }else {
                return false;
            }
        }
    }

    public boolean isValid() {
        return programSeries != null && programSeries.size() != 0;
    }

    public static MyClass paramMyClass(String jsonString) {
        MyClass myTask = new MyClass();
        Gson gson = new Gson();
        // The returned object replaces the instance created above.
        myTask = gson.fromJson(jsonString, new TypeToken<MyClass>() {
        }.getType());
        return myTask;
    }

}
