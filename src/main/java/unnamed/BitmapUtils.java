package unnamed;

import android.graphics.Bitmap;

/**
 * Bitmap helpers.
 */
public class BitmapUtils {

    /**
     * Returns a copy of src scaled to width x height; recycle frees src afterwards.
     */
    public static Bitmap scale(Bitmap src, boolean recycle, int height, int width) {
        Bitmap scaled = Bitmap.createScaledBitmap(src, width, height, true);
        if (recycle && scaled != src) {
            src.recycle();
        }
        return scaled;
    }
}
