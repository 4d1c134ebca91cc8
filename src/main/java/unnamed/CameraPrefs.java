/*
 * Reads and writes the camera's settings through PrefsUtil, with each getter and setter pair
 * sharing one key string. A getter returns its default until the setter has run: shutter sound
 * defaults to on, the other switches to off, and delay and beautify to 0. The last photo path is
 * only written here. computeSquareSize does arithmetic alone and touches no storage.
 */
package unnamed;

import android.content.Context;

/**
 * The camera's settings, kept in PrefsUtil.
 */
public class CameraPrefs {

    public static boolean isTouchCaptureEnabled(Context ctx) {
        return PrefsUtil.getBoolean(ctx, "camera_touch_capture", false);
    }

    public static void setTouchCaptureEnabled(Context ctx, boolean enabled) {
        PrefsUtil.putBoolean(ctx, "camera_touch_capture", enabled);
    }

    /**
     * Seconds between the shutter press and the capture: 0, 2, 5 or 10.
     */
    public static int getDelaySeconds(Context ctx) {
        // The setter stores any int, and nothing here holds it to the listed values.
        return PrefsUtil.getInt(ctx, "camera_delay_seconds", 0);
    }

    public static void setDelaySeconds(Context ctx, int seconds) {
        PrefsUtil.putInt(ctx, "camera_delay_seconds", seconds);
    }

    /**
     * Beautify level 0 (off) to 3.
     */
    public static int getBeautifyLevel(Context ctx) {
        return PrefsUtil.getInt(ctx, "camera_beautify_level", 0);
    }

    public static void setBeautifyLevel(Context ctx, int level) {
        PrefsUtil.putInt(ctx, "camera_beautify_level", level);
    }

    public static boolean isSquareMode(Context ctx) {
        return PrefsUtil.getBoolean(ctx, "camera_square_mode", false);
    }

    public static void setSquareMode(Context ctx, boolean square) {
        PrefsUtil.putBoolean(ctx, "camera_square_mode", square);
    }

    public static boolean isGridLinesEnabled(Context ctx) {
        return PrefsUtil.getBoolean(ctx, "camera_grid_lines", false);
    }

    public static void setGridLinesEnabled(Context ctx, boolean enabled) {
        PrefsUtil.putBoolean(ctx, "camera_grid_lines", enabled);
    }

    public static void setLastPhotoPath(Context ctx, String path) {
        PrefsUtil.putString(ctx, "camera_last_photo_path", path);
    }

    /**
     * The picture height for a preview of the given width at 3:4, e.g. 1080 gives 1440.
     */
    public static int computeSquareSize(Context ctx, int width) {
        // The context is unused. Multiplying first keeps the fraction: 1000 gives 4000 / 3 = 1333,
        // where dividing first would give 333 * 4 = 1332.
        return width * 4 / 3;
    }

    public static boolean isShutterSoundEnabled(Context ctx) {
        // This is the only boolean here that defaults to true, so until it is set it reads as
        // enabled.
        return PrefsUtil.getBoolean(ctx, "camera_shutter_sound", true);
    }

    public static void setShutterSoundEnabled(Context ctx, boolean enabled) {
        PrefsUtil.putBoolean(ctx, "camera_shutter_sound", enabled);
    }

    public static boolean isPhotoMirrored(Context ctx) {
        return PrefsUtil.getBoolean(ctx, "camera_mirror", false);
    }

    public static void setPhotoMirrored(Context ctx, boolean mirrored) {
        PrefsUtil.putBoolean(ctx, "camera_mirror", mirrored);
    }

    /**
     * Orientation and rotation are stored as plain on/off flags, which AppConfigsActivity shows as
     * switches.
     */
    public static boolean getOrientation(Context ctx) {
        return PrefsUtil.getBoolean(ctx, "camera_orientation", false);
    }

    public static void setOrientation(Context ctx, boolean enabled) {
        PrefsUtil.putBoolean(ctx, "camera_orientation", enabled);
    }

    public static boolean getRotation(Context ctx) {
        return PrefsUtil.getBoolean(ctx, "camera_rotation", false);
    }

    public static void setRotation(Context ctx, boolean enabled) {
        PrefsUtil.putBoolean(ctx, "camera_rotation", enabled);
    }
}
