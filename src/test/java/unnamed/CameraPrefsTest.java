package unnamed;

import static org.junit.Assert.*;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraPrefsTest {

    @Test
    public void freshInstallShutterSoundsAndEverythingElseIsOff() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(CameraPrefs.isShutterSoundEnabled(app));
        assertFalse(CameraPrefs.isPhotoMirrored(app) || CameraPrefs.getOrientation(app) || CameraPrefs.getRotation(app)
                || CameraPrefs.isSquareMode(app) || CameraPrefs.isGridLinesEnabled(app) || CameraPrefs.isTouchCaptureEnabled(app));
        assertEquals(0, CameraPrefs.getDelaySeconds(app) + CameraPrefs.getBeautifyLevel(app));
        assertEquals(1440, CameraPrefs.computeSquareSize(app, 1080));
    }
}
