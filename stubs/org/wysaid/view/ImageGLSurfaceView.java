package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

/**
 * Stand-in for the GPUImage-plus image view: no GL here. It draws the bitmap it is given, scaled
 * to fit (or to fill, in DISPLAY_ASPECT_FILL), and keeps the filter config and the intensities set
 * on it without rendering them. The "surface" is created on each onResume.
 */
public class ImageGLSurfaceView extends View {

    public enum DisplayMode {
        DISPLAY_ASPECT_FILL
    }

    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    private Bitmap bitmap;
    private DisplayMode displayMode;
    private String filterConfig;
    private final SparseArray<Float> filterIntensities = new SparseArray<>();
    private OnSurfaceCreatedCallback surfaceCreatedCallback;

    private final Runnable surfaceCreated = new Runnable() {
        @Override
        public void run() {
            if (surfaceCreatedCallback != null) {
                surfaceCreatedCallback.surfaceCreated();
            }
        }
    };

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        surfaceCreatedCallback = callback;
    }

    /**
     * The callback runs once the view is attached and laid out, as a GL surface would be.
     */
    public void onResume() {
        post(surfaceCreated);
    }

    public void onPause() {
        removeCallbacks(surfaceCreated);
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public void setImageBitmap(Bitmap bmp) {
        bitmap = bmp;
        invalidate();
    }

    /**
     * A new config is a new filter chain, so the intensities set per filter index are dropped.
     */
    public void setFilterWithConfig(String config) {
        filterConfig = config;
        filterIntensities.clear();
    }

    public void setFilterIntensityForIndex(float intensity, int index, boolean shouldProcess) {
        filterIntensities.put(index, intensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        float scaleX = (float) getWidth() / bitmap.getWidth();
        float scaleY = (float) getHeight() / bitmap.getHeight();
        float scale = displayMode == DisplayMode.DISPLAY_ASPECT_FILL ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        float width = bitmap.getWidth() * scale;
        float height = bitmap.getHeight() * scale;
        float left = (getWidth() - width) / 2;
        float top = (getHeight() - height) / 2;
        canvas.drawBitmap(bitmap, null, new RectF(left, top, left + width, top + height), null);
    }
}
