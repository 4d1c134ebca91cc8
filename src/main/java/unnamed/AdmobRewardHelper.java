package unnamed;

import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Wraps an AdMob rewarded video. show and isLoaded assume rewardedAd is non-null.
 */
public class AdmobRewardHelper extends AdHelper {

    static String tag = "AdwardAdAdmobHelpr";
    private RewardedVideoAd rewardedAd;

    public boolean show() {
        boolean showed = false;
        if (rewardedAd.isLoaded()) {
            Log.e(tag,"lq admob AdwardAd showAd");
            rewardedAd.show();
            showed = true;
        }
        return showed;
    }

    public boolean isLoaded() {
        return rewardedAd.isLoaded();
    }
}
