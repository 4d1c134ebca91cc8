package org.wysaid.nativePort;

import android.graphics.Bitmap;

/**
 * Stand-in for the GPUImage-plus native filter library: there is no renderer here, so the effects
 * of the config are not drawn and the result is a copy of the input.
 */
public class CGENativeLibrary {

    public static Bitmap filterImage_MultipleEffects(Bitmap bitmap, String config, float intensity) {
        return cgeFilterImage_MultipleEffects(bitmap, config, intensity);
    }

    public static Bitmap cgeFilterImage_MultipleEffects(Bitmap bitmap, String config, float intensity) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
