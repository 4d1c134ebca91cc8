/*
 * Tests ImageDecoder's power-of-two sample size on bare dimensions. Then it decodes a bundled
 * photo at a reduced size and checks that BitmapFileWriter reports success and failure through its
 * return value.
 */
package unnamed;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImageDecoderTest {

    /**
     * Only outWidth and outHeight are set, as a bounds-only decode would leave them, so the
     * sample-size rule is checked without any image file.
     */
    int sample(int w, int h, int reqW, int reqH) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.outWidth = w;
        o.outHeight = h;
        return ImageDecoder.calculateInSampleSize(o, reqW, reqH);
    }

    @Test
    public void sampleSizeDoublesUntilHalfTheImageFits() {
        assertEquals(1, sample(800, 600, 1000, 1000));
        assertEquals(1, sample(1600, 1200, 1000, 1000));
        assertEquals(2, sample(4000, 3000, 1000, 1000));
        assertEquals(4, sample(4000, 1000, 500, 2000));
    }

    @Test
    public void decodesSampledAndWritesJpeg() {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // the bundled 600 x 800 photo, asked for 100 x 100: halves of 300 x 400 fit at 4, giving 150 x 200
        Bitmap b = ImageDecoder.decodeSampledBitmap("src/main/res/drawable-nodpi/testbmp.jpg", 100, 100);
        assertEquals(150, b.getWidth());
        assertEquals(200, b.getHeight());
        assertTrue(BitmapFileWriter.write(b, new File(dir, "p.jpg")));
        // A missing parent folder makes the write return false rather than throw.
        assertFalse(BitmapFileWriter.write(b, new File(dir, "no/such/folder.jpg")));
    }
}
