/*
 * Exercises the unlock and ad rules by writing SharedPreferences keys directly. Timestamps are
 * backdated from now to stand for elapsed time instead of waiting. Several managers are singletons
 * that outlive a single test: the tests that change RemoteAdConfig values, RemoteConfig defaults
 * or PromoAdManager.instance set them back afterwards.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The rules beneath the editor's unlocks and ads: LockUtils, the interstitial budget, the random ad gate,
 *  RatingPrompt through AdGate, PromoAdManager's config and RemoteAdConfig's defaults. */
@RunWith(RobolectricTestRunner.class)
public class UnlockAndAdRulesTest {

    /**
     * JUnit builds a new test instance per method, so each test gets a fresh activity to use as
     * its context.
     */
    private final Activity a = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Captured when the instance is built. Backdated timestamps below are offsets from it.
     */
    private final long now = System.currentTimeMillis();
    private static final long HOUR = 3600_000L;

    /**
     * Advances the main looper's clock, running posts due within ms, with no real waiting.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void lockUtilsGrantsForAllVideoSavedIdOrTypeMarkedWithinADay() {
        assertFalse(LockUtils.isLocked(a, "lookup filter 1", "lookup"));
        // Here true means granted. A saved id grants only itself: "lookup filter 11" does not
        // match by prefix.
        LockUtils.addLockId(a, "lookup filter 1");
        assertTrue(LockUtils.isLocked(a, "lookup filter 1", null));
        assertFalse(LockUtils.isLocked(a, "lookup filter 11", null));
        LockUtils.markFilterType(a, "grain");
        assertTrue(LockUtils.isLocked(a, null, "grain"));
        // A filter-type mark grants for a day. At 25 hours old it no longer does.
        PrefsUtil.putLong(a, "newlockidfiltertypegrain", now - 25 * HOUR);
        assertFalse(LockUtils.isLocked(a, null, "grain"));
        // A watched video grants every item for 72 hours: 71 hours old still grants, 73 does not.
        PrefsUtil.putLong(a, "watchadvideo_lasttime", now - 71 * HOUR);
        assertTrue(LockUtils.isLocked(a, null, null));
        PrefsUtil.putLong(a, "watchadvideo_lasttime", now - 73 * HOUR);
        assertFalse(LockUtils.isLocked(a, null, null));
        LockUtils.setLockState(a, "alllock", true);
        assertTrue(LockUtils.isAllLocked(a) && LockUtils.isLocked(a, null, null));
    }

    @Test
    public void interstitialBudgetCountsPausesAndResets() {
        InterstitialAdManager m = InterstitialAdManager.getInstance();
        InterstitialAdManager.AdNetwork admob = InterstitialAdManager.AdNetwork.Admob;
        // Admob allows three shows in a row, and then canShow turns false. Facebook has its own
        // count: one show is allowed, after which neither network can show.
        for (int i = 0; i < 3; i++) {
            assertTrue(m.canShow(a, admob));
            m.recordShown(a, admob);
        }
        assertFalse(m.canShow(a, admob));
        assertTrue(m.canShow(a, InterstitialAdManager.AdNetwork.Facebook));
        m.recordShown(a, InterstitialAdManager.AdNetwork.Facebook);
        assertFalse(m.canShowAny(a));
        // Backdating Admob's last show by 11 minutes passes the 10-minute pause. That frees it
        // again and resets its count to 0.
        PrefsUtil.putLong(a, "watchadScreen_lasttimeAdmob", now - 11 * 60_000L);
        assertTrue(m.canShowAny(a));
        assertEquals(0, PrefsUtil.getInt(a, "screenadshowCountAdmob", -1));
    }

    @Test
    public void randomAdRunsAtMostOncePerTenMinutes() {
        InterstitialAdManager.getInstance().init(a);
        // Forced to 100 so the random share does not decide the outcome. The finally block
        // re-applies the remote values.
        RemoteAdConfig.getInstance().randomShowPercent = 100;
        try {
            UnlockDialogManager.instance.maybeShowRandomAd(a);
            // Right after the call, loading is still allowed. Only after two seconds of looper
            // time does it turn false and the loading toast appear.
            assertTrue(UnlockDialogManager.instance.canLoadRandomAd(a));
            idleFor(2000);
            assertFalse(UnlockDialogManager.instance.canLoadRandomAd(a));
            assertTrue(ShadowToast.showedToast("Ad loading..."));
            ShadowToast.reset();
            // A second call within the ten minutes shows no toast.
            UnlockDialogManager.instance.maybeShowRandomAd(a);
            idleFor(3000);
            assertFalse(ShadowToast.showedToast("Ad loading..."));
        } finally {
            RemoteAdConfig.getInstance().applyValues();
        }
    }

    @Test
    public void ratingPromptOnTheFifthShareOnceAndTheExitDialogAsksUntilRated() {
        // The first four calls return false. The fifth shows the five-star dialog and returns
        // true.
        for (int i = 0; i < 4; i++) {
            assertFalse(AdGate.instance.canShow(a));
        }
        assertTrue(AdGate.instance.canShow(a));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.dlg_fivestar_content), shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(0);
        // Declining closes the dialog without recording the prompt as shown, yet the next call
        // still returns false.
        assertFalse(d.isShowing() || RatingPrompt.Companion.hasShownFiveStar(a));
        assertFalse(AdGate.instance.canShow(a));
        // Because no rating was recorded, the exit path asks again. Declining there finishes the
        // activity.
        AdGate.instance.showExitAd(a);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(0);
        assertTrue(a.isFinishing());
    }

    @Test
    public void promoConfigIsReadUnderThisPackageAndHiddenOnceAllIsUnlocked() {
        // Clearing the static field makes getInstance build a fresh manager. It is cleared again
        // at the end so later tests do not inherit this config.
        PromoAdManager.instance = null;
        // Marks the last request as just made and stores the config string that requestConfig
        // reads in this test.
        PrefsUtil.putLong(a, "config_requesttime", now);
        PrefsUtil.putString(a, "currentAdsconfiginfo", "{'other.app':{'adtitle':'X','adimage':'','adurl':'u','directShowAds':true}}");
        PromoAdManager p = PromoAdManager.getInstance();
        FrameLayout box = new FrameLayout(a);
        TextView title = new TextView(a);
        p.requestConfig(a);
        p.bindPromo(box, null, title);
        // An entry under another package is ignored: directShowAds stays false and the box is not
        // made visible.
        assertFalse(p.directShowAds || box.getVisibility() == View.VISIBLE);
        PrefsUtil.putString(a, "currentAdsconfiginfo", "{'" + a.getPackageName() + "':{'adtitle':'A','adimage':'','adurl':'u'}}");
        p.requestConfig(a);
        p.bindPromo(box, null, title);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals("A", title.getText().toString());
        // Once everything is unlocked, binding hides the promo even though a matching entry
        // exists.
        LockUtils.setAllLocked(a, true);
        p.bindPromo(box, null, title);
        assertEquals(View.GONE, box.getVisibility());
        PromoAdManager.instance = null;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void remoteAdConfigKeepsItsDefaultsOnZero() throws Exception {
        // Reflection reaches RemoteConfig's private defaults map. The test edits that live map and
        // puts the saved copy back in finally.
        Field f = RemoteConfig.class.getDeclaredField("defaults");
        f.setAccessible(true);
        Map<String, String> values = (Map<String, String>) f.get(RemoteConfig.getInstance());
        Map<String, String> kept = new HashMap<>(values);
        RemoteAdConfig r = RemoteAdConfig.getInstance();
        try {
            for (String key : new String[]{"screenAdPauseTime", "continueAdmobScreenAdsCount", "continueFBScreenAdsCount", "randomShowAds"}) {
                values.put(key, "0");
            }
            values.put("randomShowAds", "25");
            r.applyValues();
            // Zeros for the pause and both counts fall back to 10 minutes, 3 and 1. The random
            // share of 25 is applied as given.
            assertArrayEquals(new double[]{10, 3, 1, 25}, new double[]{r.screenAdPauseMinutes,
                    r.continueAdmobScreenAdsCount, r.continueFbScreenAdsCount, r.randomShowPercent}, 0);
        } finally {
            values.putAll(kept);
            r.applyValues();
        }
    }
}
