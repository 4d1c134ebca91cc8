/*
 * Drives BannerAdManager, InterstitialAdManager and the two reward helpers through their paths
 * when loads fail. The tests check which ad view is visible, that the banner container is left
 * hidden, and that no banner views are attached after setAllLocked(a, true). The main looper is
 * idled by hand, so the failure callbacks run only at the points the tests choose.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The ad stand-ins report every load as failed: what the managers do then. */
@RunWith(RobolectricTestRunner.class)
public class AdManagersTest {

    /**
     * JUnit makes a new instance of the class for each test, so each test gets a freshly set-up
     * activity.
     */
    private final Activity a = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void bannerFallsBackToAdmobAndLeavesContainerHidden() {
        FrameLayout box = new FrameLayout(a);
        box.setVisibility(View.GONE);
        BannerAdManager m = new BannerAdManager();
        m.loadAds(a);
        m.attachToContainer(box);
        // attachToContainer puts the admob view at index 0 and the facebook view at index 1.
        View admob = box.getChildAt(0), facebook = box.getChildAt(1);
        // refresh shows the facebook view first; when the looper runs its failure callback, the
        // manager hides that view and shows admob instead, while the container stays GONE.
        m.refresh(a);
        assertEquals(View.VISIBLE, facebook.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, facebook.getVisibility());
        assertEquals(View.VISIBLE, admob.getVisibility());
        assertEquals(View.GONE, box.getVisibility());
        // A second refresh tries the facebook view again instead of staying on admob.
        m.refresh(a);
        assertEquals(View.VISIBLE, facebook.getVisibility());
        m.destroyAds();
        assertEquals(0, box.getChildCount());

        // After setAllLocked(a, true), the same load and attach calls add no views.
        LockUtils.setAllLocked(a, true);
        m.loadAds(a);
        m.attachToContainer(box);
        assertEquals(0, box.getChildCount());
    }

    @Test
    public void bannerLoadedBeforeARestartIsLoadedAgainAfterIt() throws Exception {
        BannerAdManager m = new BannerAdManager();
        m.loadAds(a);
        m.attachToContainer(new FrameLayout(a));
        // The admob banner's private listener is reached by reflection and its onAdLoaded is
        // called directly, so the banner counts as loaded before destroyAds.
        Field listener = AdView.class.getDeclaredField("adListener");
        listener.setAccessible(true);
        Field admob = BannerAdManager.class.getDeclaredField("admobBanner");
        admob.setAccessible(true);
        ((AdListener) listener.get(admob.get(m))).onAdLoaded(); // no ad network here: as if one loaded
        m.destroyAds();
        FrameLayout box = new FrameLayout(a);
        box.setVisibility(View.GONE);
        m.loadAds(a);
        m.attachToContainer(box);
        m.refresh(a);
        // The earlier load is not carried over as shown: after loadAds, attach and refresh, the
        // admob view and the container stay GONE and the facebook view is the visible one.
        assertEquals(View.GONE, box.getVisibility());
        assertEquals(View.GONE, box.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, box.getChildAt(1).getVisibility());
    }

    @Test
    public void rewardHelpersWithNoAdShowNothing() {
        assertFalse(new AdmobRewardHelper().show() || new AdmobRewardHelper().isLoaded() || new FacebookRewardHelper().show());
    }

    @Test
    public void interstitialFacebookFailureFallsBackToAdmob() {
        final int[] failed = {0};
        InterstitialAdManager m = new InterstitialAdManager().init(a).setListener(new InterstitialAdListener() {
            public void onAdLoaded() {}
            public void onAdFailed() { failed[0]++; }
            public void onAdClicked() {}
            public void onAdDisplayed() {}
            public void onAdDismissed() {}
        });
        // The first tryLoad starts a load and returns true; a second one while that load is
        // pending returns false.
        assertTrue(m.tryLoad(a));
        assertFalse(m.tryLoad(a));
        // Idling runs the facebook failure, then the admob fallback's failure, so the listener
        // counts 2 and the screenadshowCountAdmob pref reads 1; with nothing loaded, tryLoad can
        // start again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, failed[0]);
        assertEquals(1, PrefsUtil.getInt(a, "screenadshowCountAdmob", 0));
        assertFalse(m.isAnyLoaded());
        assertTrue(m.tryLoad(a));
    }
}
