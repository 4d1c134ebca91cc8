package unnamed;

import android.app.Activity;

/**
 * Decides what shows in place of the share sheet and before the exit dialog: the rating prompt
 * or a loaded interstitial, the latter only while not everything is unlocked.
 */
public class AdGate {

    public static final AdGate instance = new AdGate();

    /**
     * Returns true when it showed something in place of the share sheet. The rating prompt comes
     * first, as it counts the shares.
     */
    public boolean canShow(Activity activity) {
        if (RatingPrompt.Companion.showRatingIfNeeded(activity)) {
            return true;
        }
        return showInterstitial(activity);
    }

    /**
     * Shows a loaded interstitial first, then the exit dialog.
     */
    public void showExitAd(Activity activity) {
        showInterstitial(activity);
        RatingPrompt.Companion.showExitDialog(activity);
    }

    private boolean showInterstitial(Activity activity) {
        if (LockUtils.isAllLocked(activity) || !InterstitialAdManager.getInstance().isAnyLoaded()) {
            return false;
        }
        InterstitialAdManager.getInstance().show();
        return true;
    }
}
