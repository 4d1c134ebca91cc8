/*
 * Reads and writes unlock-related values in preferences through PrefsUtil: an all-lock flag, a
 * price string, a comma-joined id list, per-filter-type timestamps and the last rewarded-video
 * time. isLocked combines them and returns true as soon as any one holds.
 */
package unnamed;

import android.content.Context;

public class LockUtils {

    public static String getLockPrice(Context context,String defaultPrice){
        return PrefsUtil.getString(context, "alllockprice", defaultPrice);
    }
    /**
     * Null or empty ids are ignored. An id equal to alllock, in any case, sets the shared flag
     * instead of its own key.
     */
    public static void setLockState(Context context,String lockid,boolean locked){
        if(lockid != null && !lockid.equals("")) {
            if (lockid.equalsIgnoreCase("alllock")) {
                setAllLocked(context, locked);
            } else {
                PrefsUtil.putBoolean(context, lockid, locked);
            }
        }
    }

    public static void setAllLocked(Context context,boolean islocked){
        PrefsUtil.putBoolean(context, "alllock", islocked);
    }

    public static boolean isAllLocked(Context context){
        return PrefsUtil.getBoolean(context, "alllock", false);
    }

    public static boolean isLocked(Context context, String lockid, String lockFilterType){

        // Checks run in order, and each later check runs only when all earlier ones failed.
        if (isAllLocked(context)) {
            return true;
        }

        if( hasWatchedRecently(context)) { // 看过视频在3天内
            return true;
        }

        // Matches a whole entry of the comma-joined list, so "lightleak 1" is not "lightleak 12".
        if( lockid != null && (PrefsUtil.getString( context, "newlockid","") + ",").contains("," + lockid + ",")) {
            return true;
        }
        // True when the type was marked by markFilterType less than 86400000 ms (24 hours) ago; an
        // unmarked type reads 0 and fails this test.
        if( lockFilterType != null ) {
            long hourAgo = PrefsUtil.getLong(context, "newlockidfiltertype" + lockFilterType, 0L);
            if (System.currentTimeMillis() - hourAgo < 1000 * 3600 * 24) {
                return true;
            }
        }
        return false;
    }
    public static void setLockPrice(Context context,String price){
       PrefsUtil.putString(context, "alllockprice", price);
    }

    /**
     * Three days is 259200000 ms, which fits in an int, so the int product does not overflow.
     */
    public static boolean hasWatchedRecently(Context context) {
        long watchedTime = PrefsUtil.getLong(context, "watchadvideo_lasttime", 0L);
        final long threeDay = 1000 * 3600 * 24 * 3;
        return System.currentTimeMillis()-watchedTime < threeDay;
    }

    /**
     * Each id is appended with a leading comma, giving a list like ,a,b. isLocked adds a trailing
     * comma and searches for ,id, so only whole entries match. A repeated id is stored again.
     */
    public static void addLockId(Context context,String id){
        PrefsUtil.putString(context, "newlockid", PrefsUtil.getString(context, "newlockid", "") + "," + id);
    }

    public static void markFilterType(Context context, String filterType) {
        PrefsUtil.putLong(context, "newlockidfiltertype" + filterType, System.currentTimeMillis());
    }
}
