package unnamed;

import static org.junit.Assert.*;

import android.widget.TextView;

import com.camera.galdevio.newupink.activity.CameraActivity;
import com.shytj.rtht.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * AppPurchaseView (galdevio.camera.com.adslib.purchase) when the store says "alllock" is owned:
 * here in package unnamed, as only a test in this package may make the store stand-in paid.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPurchaseViewOwnedTest {

    @Test
    public void anOwnedUnlockAllIsRestored() {
        PurchaseManager.ownedSkus.add("alllock");
        try {
            CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
            assertTrue(LockUtils.isAllLocked(camera));
            assertEquals(camera.getString(R.string.restore_success), ((TextView) camera.findViewById(R.id.textview_unlockall_price)).getText().toString());
            assertEquals("", ((TextView) camera.findViewById(R.id.purchaseprice)).getText().toString());
            assertEquals("$1.49", LockUtils.getLockPrice(camera, ""));
        } finally {
            PurchaseManager.ownedSkus.clear();
        }
    }
}
