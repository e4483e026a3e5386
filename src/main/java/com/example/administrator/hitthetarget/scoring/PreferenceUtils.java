/*
 * Stores, removes and reads string values in the private SharedPreferences file named SecomLogin.
 */
package com.example.administrator.hitthetarget.scoring;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
    /**
     * Holds the file from the last save or remove; getValue opens its own instance instead.
     */
    private static SharedPreferences prefs = null;

    public static void saveValue(Activity activity, String key, String value) {
        prefs = activity.getSharedPreferences("SecomLogin", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread before returning.
        editor.commit();
    }

    public static void removeValue(Activity activity, String key) {
        prefs = activity.getSharedPreferences("SecomLogin", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.commit();
    }

    public static String getValue(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences("SecomLogin",
                Context.MODE_PRIVATE);
        // Returns null when the key was never saved or has been removed.
        return pref.getString(key, null);
    }
}
