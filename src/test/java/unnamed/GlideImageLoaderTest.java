/*
 * Checks end to end that the picker shows a stored photo. A small PNG is written into the shared
 * DCIM folder, and the host activity starts the picker through GalleryPicker. The intent that
 * start fired is used to build GalleryPickerActivity. The test then polls the picker's grid until
 * its first cell holds an image that was loaded in the background.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GlideImageLoaderTest {

    @Test
    public void pickerShowsPhotosThroughGlide() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The DCIM folder may not exist in a fresh test environment, and FileOutputStream fails
        // when the parent folder is missing.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "p.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GalleryPicker.create(host).image().start();
        Activity picker = Robolectric.buildActivity(GalleryPickerActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // The grid is taken to be the last child of the picker layout's root view.
        GridView grid = (GridView) root.getChildAt(root.getChildCount() - 1);
        ImageView cell = null;
        // Up to 500 rounds of 10 ms, about five seconds in all. Each round idles the main looper
        // so results handed back from background loading get delivered. The loop stops once the
        // first cell exists and has a drawable.
        for (int i = 0; i < 500 && (cell == null || cell.getDrawable() == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            cell = (ImageView) grid.getChildAt(0);
        }
        assertNotNull(cell.getDrawable());
    }
}
