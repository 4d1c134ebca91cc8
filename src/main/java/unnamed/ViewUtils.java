/*
 * Applies an SRC_ATOP color filter to an ImageView, from a color int or a color resource id. The
 * context is used only to look up the resource.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.widget.ImageView;

/**
 * View utility methods
 */
public class ViewUtils {

    public static void setColorFilterColor(Context ctx, ImageView img, int color) {
        img.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public static void setColorFilterResource(Context ctx, ImageView img, int resId) {
        img.setColorFilter(ctx.getResources().getColor(resId), PorterDuff.Mode.SRC_ATOP);
    }
}
