/*
 * Gson model for a JSON array of columns, each with an id, a name and a list of child columns;
 * getStudyCourseList turns that array text into a List of StudyCourse.
 */
package com.renverix.wisdomparty.study;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public  class StudyCourse implements Serializable {
    public String column_id;
    public String column_name;
    public List<Column> column;
    public static class Column implements Serializable{
        public String column_id;
        public String column_name;
    }

    public static List<StudyCourse> getStudyCourseList(String json){
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<List<StudyCourse>>() {}.getType());
    }
}
