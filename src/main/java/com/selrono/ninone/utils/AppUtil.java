/*
 * Persists the current user's profile fields (name, avatar, birthday, sex, age, signature, id,
 * hobby, area), a last-time string and a use counter, each under its own key in the preferences
 * store behind PropertiesUtil. Every method is a static pass-through to
 * PropertiesUtil.getInstance(), so PropertiesUtil.init must have run before any call. Getters
 * substitute a default when a key is absent, and getUserName is the only getter that writes.
 */
package com.selrono.ninone.utils;

import java.util.Random;

public class AppUtil {
    /**
     * Date pattern for year, month and day with no separators.
     */
    public static String LAST_TIME_FORMATE = "yyyyMMdd";

    private static String[] headStr = {
            "http://files.example//subpackage/upload/100-105/15710398887064211.jpg",
            "http://files.example//subpackage/upload/100-105/15710398896229722.jpg",
            "http://files.example//subpackage/upload/100-105/15710398888475297.jpg",
            "http://files.example//subpackage/upload/100-105/15710398870465981.jpg",
            "http://files.example//subpackage/upload/100-105/15710398894397739.jpg",
            "http://files.example//subpackage/upload/100-105/1571039889766672.jpg",
            "http://files.example//subpackage/upload/100-105/15710398871961486.jpg",
            "http://files.example//subpackage/upload/100-105/15710398866302363.jpg",
            "http://files.example//subpackage/upload/100-105/15710398869117385.jpg",
            "http://files.example//subpackage/upload/100-105/15710398889982848.jpg",
    };
    public static void setUserName(String name){
        PropertiesUtil.getInstance().setString(USER_NAME,name);
    }
    /**
     * These keys share one preferences file with PropertiesUtil.SpKey and any other callers, so a
     * new key must not reuse one of those names.
     */
    private static final String USER_NAME="USER_NAME";
    private static final String USER_HEAD="USER_HEAD";
    private static final String USER_BIRTH="USER_BIRTH";
    private static final String USER_SEX="USER_SEX";
    private static final String USER_AGE="USER_AGE";
    private static final String USER_SIGN="USER_SIGN";
    private static final String USER_ID="USER_ID";
    private static final String USER_HOBBY="USER_HOBBY";
    private static final String USER_AREA="USER_AREA";

    private static final String LAST_TIME="LAST_TIME";
    private static final String USE_COUNT="USE_COUNT";


    /**
     * When no name is stored or it is empty, this builds the fixed prefix plus 10000 plus
     * nextInt(100), giving 10000 to 10099, and persists it; e.g. nextInt returning 42 gives the
     * prefix followed by "10042". Later calls read the stored name back, so it stays the same
     * until clear runs.
     */
    public static String getUserName(){
        if(PropertiesUtil.getInstance().getString(USER_NAME,"").equals("")){
            setUserName("用户"+(10000+new Random().nextInt(100)));
        }
        return PropertiesUtil.getInstance().getString(USER_NAME,"");
    }

    /**
     * Logs the value through Logutil before storing it.
     */
    public static void setUserHead(String head){
        Logutil.printD("head:"+head);
        PropertiesUtil.getInstance().setString(USER_HEAD,head);
    }
    public static String getUserHead(){
        return PropertiesUtil.getInstance().getString(USER_HEAD,"");
    }

    public static void setBirthday(long time){
        PropertiesUtil.getInstance().setLong(USER_BIRTH,time);
    }
    public static long getBirgthday(){
        return PropertiesUtil.getInstance().getLong(USER_BIRTH,0);
    }

    public static void setUserSex(int sex){
        PropertiesUtil.getInstance().setInt(USER_SEX,sex);
    }
    /**
     * Returns 1 when no sex has been stored.
     */
    public static int getUserSex(){

        return PropertiesUtil.getInstance().getInt(USER_SEX,1);
    }

    public static void setUserAge(int age){
        PropertiesUtil.getInstance().setInt(USER_AGE,age);
    }

    /**
     * Returns 20 when no age has been stored.
     */
    public static int getUserAge(){

        return PropertiesUtil.getInstance().getInt(USER_AGE,20);
    }

    public static void setUserSign(String sign){
        PropertiesUtil.getInstance().setString(USER_SIGN,sign);
    }
    public static String getUserSign(){

        return PropertiesUtil.getInstance().getString(USER_SIGN,"");
    }
    public static void setUserId(long id){
        PropertiesUtil.getInstance().setLong(USER_ID,id);
    }
    public static long getUserId(){
        return PropertiesUtil.getInstance().getLong(USER_ID,0);
    }

    public static void setUserHobby(String hobby){
        PropertiesUtil.getInstance().setString(USER_HOBBY,hobby);
    }
    /**
     * With nothing stored, this returns a placeholder prompt text rather than an empty string, so
     * callers can show it directly.
     */
    public static String getUserHobby(){
        return PropertiesUtil.getInstance().getString(USER_HOBBY,"请选择爱好");
    }

    public static void setUserArea(String area){
        PropertiesUtil.getInstance().setString(USER_AREA,area);
    }
    public static String getUserArea(){
        return PropertiesUtil.getInstance().getString(USER_AREA,"");
    }

    public static String getLastTime(){
        return PropertiesUtil.getInstance().getString(LAST_TIME,"");
    }
    public static void setLastTime(String time){
        PropertiesUtil.getInstance().setString(LAST_TIME,time);
    }

    /**
     * Reads the same USE_COUNT key that setUseCount writes, defaulting to 0.
     */
    public static int getUserCount(){
        return PropertiesUtil.getInstance().getInt(USE_COUNT,0);
    }
    public static void setUseCount(int count){
        PropertiesUtil.getInstance().setInt(USE_COUNT,count);
    }

    /**
     * Wipes the whole preferences file, including SpKey entries and every other stored key, not
     * only these profile fields.
     */
    public static void clear(){
        PropertiesUtil.getInstance().clear();
    }
}
