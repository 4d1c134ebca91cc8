/*
 * Vibrates the device for the given number of milliseconds. Any failure is printed rather than
 * thrown.
 */
package unnamed;

import android.content.Context;
import android.os.Vibrator;

/**
 * Provides Vibrate feature to trigger vibration.
 */
public class VibrationHelper {

    /**
     * Overwritten on each call, so it holds only the most recently fetched service.
     */
    private static Vibrator vibrator;
    public static void vibrate(Context context, int duration) {
        try {
            vibrator = (Vibrator) context
                    .getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(duration);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
