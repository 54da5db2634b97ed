/*
 * Process-wide static holders for contact selection: two maps of selected Node entries keyed by
 * string, department data and a group member list. Any screen can read or change them, and they
 * last until cleared or the process ends.
 */
package com.unicom.cleverparty.utils;

import com.unicom.cleverparty.bean.GroupManagerBean;
import com.unicom.cleverparty.bean.Node;
import com.unicom.cleverparty.bean.peopleDataBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectContactBigDataUtil {
    public static HashMap<String, Node> mCurrentSelectedContacts = new HashMap<String, Node>();
    public static HashMap<String, Node> mCurrentSelectedContactsCome = new HashMap<String, Node>();
    public static peopleDataBean dept=new peopleDataBean();//部门信息
    public static List<GroupManagerBean> book=new ArrayList<>();//组成员信息
    public static void clearCacheContactData(){
        // Empties only the first map; the other map, dept and book are left as they are.
        mCurrentSelectedContacts.clear();
    }
    public static void clearCacheContactDataCome(){
        // Empties only the second map.
        mCurrentSelectedContactsCome.clear();
    }
}
