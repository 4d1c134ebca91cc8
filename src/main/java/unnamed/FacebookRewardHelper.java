/*
 * Shows a loaded Facebook rewarded video and reports whether one is ready. show returns true only
 * when the ad was loaded and show was called on it.
 */
package unnamed;

import android.util.Log;

import com.facebook.ads.RewardedVideoAd;

/**
 * Wraps a Facebook rewarded video. isLoaded and show handle a null rewardedAd.
 */
public class FacebookRewardHelper extends AdHelper {

    static String tag = "ScreenBaFacebookHelpr";

    private RewardedVideoAd rewardedAd;

    public boolean show() {
        boolean showed = false;
        if (rewardedAd != null && rewardedAd.isAdLoaded()) {
            Log.e(tag,"facebook ScreenAd showAd");
            rewardedAd.show();
            showed = true;
        }
        return showed;
    }

    public boolean isLoaded() {
        if( rewardedAd!= null )
        return rewardedAd.isAdLoaded();

        return false;
    }
}
