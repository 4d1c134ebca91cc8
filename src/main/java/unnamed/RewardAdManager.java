/*
 * Picks between an AdMob and a Facebook rewarded video wrapper, preferring AdMob, and keeps one
 * shared instance. canShow and show check both helpers for null before use, and show returns
 * whether the chosen helper displayed its ad.
 */
package unnamed;

import android.content.Context;

public class RewardAdManager implements AdHelper.AdHelperListener {

    private AdHelper.AdHelperListener listener;
    private Context context;
    private AdmobRewardHelper admobHelper;
    private FacebookRewardHelper facebookHelper;
    private boolean showing = false;
    private boolean rewardPending=false;
    public static RewardAdManager getInstance() {
        return InstanceHolder.instance;
    }

    public RewardAdManager setContext(Context context) {
        this.context = context;
        return this;
    }
    public void setListener(AdHelper.AdHelperListener listener) {
        this.listener = listener;
    }
    public boolean canShow() {
        return (admobHelper != null && admobHelper.isLoaded()) ||
                (facebookHelper != null && facebookHelper.isLoaded());
    }
    public boolean show() {
        boolean showed = false;
        if(admobHelper != null && admobHelper.isLoaded()) {
            showing = true;
            showed = admobHelper.show();
        }
        else
        if( facebookHelper != null && facebookHelper.isLoaded()) {
            showing = true;
            showed = facebookHelper.show();
            }
        return showed;
    }
    /**
     * The instance is built when InstanceHolder is first loaded, which the JVM does once, on the
     * first getInstance call.
     */
    static class InstanceHolder {
        private static RewardAdManager instance = new RewardAdManager();
    }
}
