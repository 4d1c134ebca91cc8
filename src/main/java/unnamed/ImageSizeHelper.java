package unnamed;

import android.content.Context;

/**
 * Picks the size a picked photo is decoded to.
 */
public class ImageSizeHelper {

    /**
     * The longer side of the display, but at least the given width, so a photo is sampled down no
     * further than the screen can show it.
     */
    public static int targetSize(Context context, int width) {
        int height = DensityUtils.getDisplayMetrics(context).heightPixels;
        return Math.max(width, height);
    }
}
