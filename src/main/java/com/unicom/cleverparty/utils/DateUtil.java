/*
 * Parses and formats dates through shared static SimpleDateFormat instances. getDate picks a
 * pattern from the input's shape and always returns a Date. calcTime formats that result with a
 * short-year pattern and swaps a leading day for a relative word.
 */
package com.unicom.cleverparty.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static SimpleDateFormat mYMDHMSSourceDate = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

    public static SimpleDateFormat mYMDDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public static SimpleDateFormat mYMDHMDate = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public static SimpleDateFormat mYMDHMSDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public static SimpleDateFormat mNeedYMDDate = new SimpleDateFormat("yy-MM-dd", Locale.getDefault());

    public static SimpleDateFormat mNeedYMDHMDate = new SimpleDateFormat("yy-MM-dd HH:mm", Locale.getDefault());

    public static SimpleDateFormat mNeedHMDate = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * 获取当前的年月日时分秒时间字符串
     */
    public static String getCurrentDateString() {
        return mYMDHMSSourceDate.format(new Date());
    }

    /**
     * 获取时间-处理-消息
     */
    public static String calcTime(String time) {
        String newtime = "";
        Date date;
        // 判断
        if (!TextUtils.isEmpty(time)) {
            // getDate never returns null; an unparsable string falls back to the current moment
            // and so is shown as today.
            date = getDate(time);
            // The pattern is "yy-MM-dd HH:mm", so the first eight characters are the day and can
            // be matched against the day strings built below.
            newtime = mNeedYMDHMDate.format(date);
            // 当前时间
            Date currentDate = new Date();
            String currentYMDDate = mNeedYMDDate.format(currentDate);
            // 昨天时间
            Calendar calendar = Calendar.getInstance();
            // Calendar arithmetic rolls across month and year boundaries, so on the first of a
            // month this yields the last day of the previous month.
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            Date yesterdayDate = calendar.getTime();
            String yesterdayYMDDate = mNeedYMDDate.format(yesterdayDate);
            //前天时间
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            Date beforeyesterdayDate = calendar.getTime();
            String beforeyesterdayYMDDate = mNeedYMDDate.format(beforeyesterdayDate);

            // 当前
            if (newtime.startsWith(currentYMDDate)) {
                newtime = newtime.replace(currentYMDDate, "今天");
            } else if (newtime.startsWith(yesterdayYMDDate)) { // 昨天
                newtime = newtime.replace(yesterdayYMDDate, "昨天");
            } else if (newtime.startsWith(beforeyesterdayYMDDate)) { // 前天
                newtime = newtime.replace(beforeyesterdayYMDDate, "前天");
            } else {
                newtime = mNeedYMDHMDate.format(date);
            }
        }
        return newtime;
    }

    public static String getFormatNeedYMDHMDate(Date date) {
        return mNeedYMDHMDate.format(date);
    }

    public static String getFormatNeedYMDDate(Date date) {
        return mNeedYMDDate.format(date);
    }

    /**
     * Chooses the pattern by shape: with a dash, up to 10 characters parses as "yyyy-MM-dd", 11 to
     * 16 as "yyyy-MM-dd HH:mm" and longer as "yyyy-MM-dd HH:mm:ss"; without a dash it uses the
     * compact pattern. Null, empty or failed input gives the current time.
     */
    public static Date getDate(String timestr) {
        Date date = null;
        try {
            if(!StringUtil.isNullOrEmpty(timestr)){
                if(timestr.contains("-")){
                    if(timestr.length() < 11)
                        date = mYMDDate.parse(timestr);
                    else if(timestr.length() < 17)
                        date = mYMDHMDate.parse(timestr);
                    else
                        date = mYMDHMSDate.parse(timestr);
                }else{
                    date = mYMDHMSSourceDate.parse(timestr);
                }
            }else{
                date = new Date();
            }
        } catch (ParseException e) {
            // Only logs the failure; date stays null and is replaced by the current time below.
            e.printStackTrace();
        }
        if (date == null) {
            date = new Date();
        }
        return date;
    }

}
