package unnamed;

import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Wraps an AdMob rewarded video. With no rewardedAd, nothing is loaded and nothing shows.
 */
public class AdmobRewardHelper extends AdHelper {

    static String tag = "AdwardAdAdmobHelpr";
    private RewardedVideoAd rewardedAd;

    public boolean show() {
        boolean showed = false;
        if (rewardedAd != null && rewardedAd.isLoaded()) {
            Log.e(tag,"lq admob AdwardAd showAd");
            rewardedAd.show();
            showed = true;
        }
        return showed;
    }

    public boolean isLoaded() {
        return rewardedAd != null && rewardedAd.isLoaded();
    }
}
