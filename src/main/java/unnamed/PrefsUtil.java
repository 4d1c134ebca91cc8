/*
 * Reads and writes typed values in one SharedPreferences file. The file is named by prefsName and
 * opened with MODE_MULTI_PROCESS on every call. Each getter returns the caller's default when the
 * key is absent. Each setter edits a single key and commits it with apply.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {

    /**
     * The shared file name. Changing it makes every previously stored value read back as the
     * default.
     */
    private static String prefsName = "new_galdevio";

    public static int getInt(Context ctx, String key, int defaultVal) {
        // A key stored with a different type makes these getters throw ClassCastException instead
        // of returning the default.
        SharedPreferences pref = ctx.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
        return pref.getInt(key, defaultVal);
    }

    public static long getLong(Context ctx, String key, long defaultVal) {
        SharedPreferences pref = ctx.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
        return pref.getLong(key, defaultVal);
    }

    public static String getString(Context ctx, String key, String defaultVal) {
        SharedPreferences pref = ctx.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
        return pref.getString(key, defaultVal);
    }

    public static boolean getBoolean(Context ctx, String key, boolean defaultVal) {
        SharedPreferences pref = ctx.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
        return pref.getBoolean(key, defaultVal);
    }

    /**
     * apply updates the in-memory copy at once, so a following getter in this process sees the
     * value, while the disk write happens in the background and reports no error.
     */
    public static void putInt(Context ctx, String key, int val) {
        SharedPreferences pref = ctx.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt(key, val);
        edit.apply();
    }

    public static void putLong(Context ctx, String key, long val) {
        SharedPreferences pref = ctx.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = pref.edit();
        edit.putLong(key, val);
        edit.apply();
    }

    public static void putString(Context ctx, String key, String val) {
        SharedPreferences pref = ctx.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(key, val);
        edit.apply();
    }

    public static void putBoolean(Context ctx, String key, boolean val) {
        SharedPreferences pref = ctx.getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(key, val);
        edit.apply();
    }

}
