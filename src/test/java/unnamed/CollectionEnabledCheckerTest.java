/*
 * Checks that CollectionEnabledChecker.a reads the firebase_crashlytics_collection_enabled
 * manifest meta-data flag. It answers true when there is no meta-data or the flag is absent, and
 * false when the flag is false.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CollectionEnabledCheckerTest {

    @Test
    public void readsTheManifestFlagDefaultingToOn() {
        Application app = RuntimeEnvironment.getApplication();
        CollectionEnabledChecker checker = new CollectionEnabledChecker();
        assertTrue(checker.a(app));
        Bundle meta = new Bundle();
        // The installed package info is edited in place through the shadow package manager, so the
        // checker sees this Bundle and any later puts into it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        assertTrue(checker.a(app));
        meta.putBoolean("firebase_crashlytics_collection_enabled", false);
        assertFalse(checker.a(app));
    }
}
