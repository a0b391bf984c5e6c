/*
 * Stores strings and ints in one private SharedPreferences file named by SHARED_PREF_NAME, under
 * the key constants declared here; each setter opens a fresh editor and commits that single value.
 */
package easy.online.money.making.extras;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedDB {
    /**
     * Keys are the literal strings below, so changing a value leaves data already saved under the
     * old key unreachable.
     */
    public static final String WHEEL_COUNT = "Wheel Count";
    public static final String TODAY_DATE_WHEEL = "Today Date Wheel";
    public static final String SEEN_VIDEOS = "Seen Videos";
    public static final String SHARED_PREF_NAME = "MonDhan";
    public static final String USER_NAME = "UserName";
    public static final String USER_SUR_NAME = "SurName";
    public static final String USER_EMAIL = "UserEmail";
    public static final String TODAY_DATE = "Today Date";
    public static final String PROFILE_IMG_PATH = "Profile Image Path";
    public static final String USER_COINS = "Coins";
    public static final String USER_MOBILE = "Mobile";
    public static final String INSTALLED_APPS = "Installed Apps";


    static SharedPreferences getPreference(Context context){
        return context.getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE);
    }

    static SharedPreferences.Editor getEditor(Context context){
        return getPreference(context).edit();
    }

    /**
     * commit writes synchronously and returns whether the write succeeded, blocking the calling
     * thread until then.
     */
    public static boolean setStringData(Context context, String key, String data){
        return getEditor(context).putString(key,data).commit();
    }

    public static String getStringData(Context context, String key, String def){
        return getPreference(context).getString(key,def);
    }

    public static boolean setIntData(Context context, String key, int data){
        return getEditor(context).putInt(key,data).commit();
    }

    /**
     * Returns def when the key is absent; a key holding a non-int value makes getInt throw
     * ClassCastException.
     */
    public static int getIntData(Context context, String key, int def){
        return getPreference(context).getInt(key,def);
    }

}
