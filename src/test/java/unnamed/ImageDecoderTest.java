package unnamed;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageDecoderTest {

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
        File jpg = new File(dir, "p.jpg");
        assertTrue(BitmapFileWriter.write(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888), jpg));
        Bitmap b = ImageDecoder.decodeSampledBitmap(jpg.getPath(), 100, 100);
        assertEquals(200, b.getWidth());
        assertEquals(150, b.getHeight());
        assertNull(ImageDecoder.decodeSampledBitmap(new File(dir, "none.jpg").getPath(), 100, 100));
        assertFalse(BitmapFileWriter.write(b, new File(dir, "no/such/folder.jpg")));
    }
}
