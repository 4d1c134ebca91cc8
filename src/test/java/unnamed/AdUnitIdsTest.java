/*
 * Checks how AdUnitIds picks each ad unit id. A key set in RemoteAdConfig wins; otherwise an id
 * set fixed for the context's package name is used, and a package with no entry gets empty ids.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdUnitIdsTest {

    private static String[] ids(Context c) {
        return new String[]{AdUnitIds.getAdMobInterstitialUnitId(c), AdUnitIds.getAdMobBannerUnitId(c),
                AdUnitIds.getFacebookBannerPlacementId(c), AdUnitIds.getFacebookNativePlacementId(c)};
    }

    @Test
    public void remoteKeyThenPackageElseEmpty() {
        Context own = RuntimeEnvironment.getApplication();
        Context pink = new ContextWrapper(own) {
            @Override
            public String getPackageName() {
                return "COM.CameraFilter.PinkAnalog";
            }
        };
        // The test application's own package has no entry, so all four ids come back empty.
        assertEquals("[, , , ]", Arrays.toString(ids(own)));
        Context darkRoom = new ContextWrapper(own) {
            @Override
            public String getPackageName() {
                return FilterPackages.drakRoomPhotographer;
            }
        };
        // Each package has its own id set: this one gets the _03 banner id and the pink package
        // gets the _02 set.
        assertEquals("ADMOB_BANNER_ID_03", AdUnitIds.getAdMobBannerUnitId(darkRoom));
        assertEquals("[ADMOB_INTERSTITIAL_ID_02, ADMOB_BANNER_ID_02, FB_BANNER_PLACEMENT_ID_02, FB_NATIVE_PLACEMENT_ID_02]",
                Arrays.toString(ids(pink)));
        RemoteAdConfig c = RemoteAdConfig.getInstance();
        // RemoteAdConfig is a shared singleton, so the four keys are overridden for this check
        // only, and finally calls applyValues so the overrides are not left in place for other
        // tests.
        c.admobBannerAdKey = c.admobScreenAdKey = c.fbScreenAdKey = c.fbBannerAdKey = "remote";
        try {
            assertEquals("[remote, remote, remote, remote]", Arrays.toString(ids(pink)));
        } finally {
            c.applyValues();
        }
    }
}
