/*
 * Walks PhotoStorage through its steps in one test: the cache folder and capture file, then the
 * photo folder chosen by whether storage is mounted. Next comes an asynchronous save that calls
 * back and announces the file to the media scanner, and finally clearing the cache. Later steps
 * write into the cache folder made first, so the order of the steps matters.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoStorageTest {
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void foldersSaveAndMediaScan() throws Exception {
        File cache = PhotoStorage.getCacheDirectory();
        assertEquals(new File(app.getCacheDir(), "cacheimage"), cache);
        // Asking for the cache directory also creates it on disk.
        assertTrue(cache.isDirectory());
        File capture = PhotoStorage.getCaptureFile(null);
        assertEquals(new File(cache, "capture.jpg"), capture);
        assertTrue(capture.createNewFile());
        // The default capture file was just created, yet asking by the same explicit name gives a
        // file that does not exist.
        assertFalse(PhotoStorage.getCaptureFile("capture.jpg").exists());
        // photos go to DCIM/galdevio with storage mounted, else to the app's private folder
        File dcim = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "galdevio");
        // The mounted result ends with a separator, while the private-folder result below does
        // not.
        assertEquals(dcim + File.separator, PhotoStorage.resolvePhotoDirectory(app, true));
        assertTrue(dcim.isDirectory());
        assertEquals(app.getDir("swwwcam", Context.MODE_PRIVATE).getPath(), PhotoStorage.resolvePhotoDirectory(app, false));

        String[] saved = new String[1];
        File target = new File(cache, "x.jpg");
        PhotoStorage.saveBitmapAsync(app, Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888), true, target.getPath(),
                (ok, path) -> saved[0] = path);
        // The save finishes off the test thread. The loop idles the main looper, up to 100 times
        // 20 ms apart, until the callback has filled saved[0].
        for (int i = 0; i < 100 && saved[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(target.getPath(), saved[0]);
        assertTrue(target.length() > 0);
        // The first broadcast sent is the scan request, carrying the saved file as a file URI.
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(target), scan.getData());

        PhotoStorage.clearCache(app);
        // Clearing removes the cache folder itself, not only its contents.
        assertFalse(cache.exists());
    }
}
