/*
 * Checks FilterImageLoader with a 6x4 red PNG written to a temp file. A missing path leaves the
 * view's drawable as it was, an existing path gets its thumbnail once loading ends, and a repeat
 * request for the same path and filter is answered at once with the same Bitmap.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FilterImageLoaderTest {

    @Test
    public void rendersCachesAndLeavesViewOnMissingFile() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        File f = File.createTempFile("thumb", ".png");
        Bitmap src = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(f)) {
            src.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView missing = new ImageView(a), shown = new ImageView(a), again = new ImageView(a);
        ColorDrawable before = new ColorDrawable();
        missing.setImageDrawable(before);
        FilterImageLoader loader = FilterImageLoader.getInstance();
        // The path with an extra x does not exist.
        loader.loadFilteredImage(f.getPath() + "x", "@adjust hue 20", missing);
        loader.loadFilteredImage(f.getPath(), "@adjust hue 20", shown);
        // The result arrives later, so the test alternates a 10 ms sleep with idling the main
        // looper, at most 500 times, until a drawable shows up.
        for (int i = 0; i < 500 && shown.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap thumb = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        assertEquals(6, thumb.getWidth());
        // The thumbnail keeps the source's width of 6, and its last pixel at (5,3) is still red.
        assertEquals(Color.RED, thumb.getPixel(5, 3));
        assertSame(before, missing.getDrawable());
        loader.loadFilteredImage(f.getPath(), "@adjust hue 20", again);
        // No waiting here: the same path and filter are served synchronously from the cache with
        // the very same Bitmap object.
        assertSame(thumb, ((BitmapDrawable) again.getDrawable()).getBitmap());
    }
}
