package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Density helpers: dp to px and the display metrics.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * getDisplayMetrics(context).density + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
