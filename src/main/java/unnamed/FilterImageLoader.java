/*
 * Renders filtered thumbnails off the UI thread and caches them in memory. loadFilteredImage looks
 * up the key filterConfig plus path. On a hit it sets the bitmap at once. On a miss, a single
 * worker thread decodes the file, runs CGENativeLibrary.cgeFilterImage_MultipleEffects with the
 * config at intensity 1.0, stores the result and posts it to the view on the Activity's UI thread.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.wysaid.nativePort.CGENativeLibrary;

public class FilterImageLoader {
    private static FilterImageLoader instance;
    private LruCache<String, Bitmap> cache;
    /**
     * One thread means renders run one after another in request order.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);

    private FilterImageLoader() {
        // The budget is in bytes, an eighth of the heap limit. With a 256 MB limit it is 32 MB,
        // and a 1080×1080 ARGB_8888 bitmap (4320 row bytes × 1080 rows) takes about 4.7 MB, so
        // about seven fit before the least recently used one is evicted.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        cache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return getBitmapSize(key, value);
            }

            protected int getBitmapSize(String key, Bitmap bitmap) {
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    private Bitmap getCachedBitmap(String key) {
        return cache.get(key);
    }

    public static FilterImageLoader getInstance() {
        if (instance == null) {
            instance = new FilterImageLoader();
        }
        return instance;
    }

    private void putCachedBitmap(String key, Bitmap bitmap) {
        // A null render result is not cached, so the next request for that key tries again.
        if (bitmap != null) {
            if (getCachedBitmap(key) != null) {
                cache.remove(key);
            }
            cache.put(key, bitmap);
        }
    }

    public void loadFilteredImage(final String path, final String filterConfig, final ImageView imageView) {
        // cache key is the filter config followed by the image path
        Bitmap bitmap = getCachedBitmap(filterConfig + path);
        // The view remembers the last key asked for, so a late render for another item is dropped.
        imageView.setTag(filterConfig + path);
        if (bitmap == null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        File file = new File(path);
                        // A path with no file behind it produces no work and leaves the view's
                        // current image in place.
                        if (file.exists()) {
                            final Bitmap bmp = BitmapFactory.decodeFile(path);
                            final Bitmap outbmp = CGENativeLibrary.cgeFilterImage_MultipleEffects(bmp, filterConfig, 1.0f);
                            putCachedBitmap(filterConfig + path, outbmp);
                            ((Activity) imageView.getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if ((filterConfig + path).equals(imageView.getTag())) {
                                        imageView.setImageBitmap(outbmp);
                                    }
                                }
                            });
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    public void clearCache() {
        try {
            cache.evictAll();
        } catch (Throwable e) {
        }
    }
}
