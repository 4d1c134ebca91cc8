/*
 * Loads and shows one full-screen ad from Facebook or AdMob, preferring Facebook at each step.
 * init builds both ad objects and their listeners once. tryLoad then picks the first network whose
 * cap in canShow allows it, and a Facebook load error falls straight through to an AdMob load.
 * Each load request bumps a per-network count and timestamp in preferences. canShow allows
 * requests until the count reaches the remote-config cap, then waits out the pause and resets the
 * count. The loading flag, cleared by the load, failure, display and dismiss callbacks, stops
 * overlapping requests, and all events reach the single listener set through setListener.
 */
package unnamed;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class InterstitialAdManager {
    /**
     * Shared instance created on first getInstance; tryLoad and show act on the ad objects that
     * init stored in this same instance.
     */
    private static InterstitialAdManager instance;
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    private com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * True from tryLoad's load request until a callback reports the outcome; while it is true,
     * tryLoad refuses to start another request.
     */
    private boolean loading = false;
    /**
     * Replaced by setListener, so only the latest listener gets events; every callback checks it
     * for null first.
     */
    public InterstitialAdListener listener;

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    public InterstitialAdManager() {

        AdSettings.addTestDevice("HASHED ID");
    }

    /**
     * Counts this load request against Facebook's cap through recordShown, so canShow limits
     * requests made rather than ads displayed. With a null ad object nothing is loaded or
     * recorded.
     */
    private void loadFacebook(Context context) {
        if(facebookInterstitial != null) {
            facebookInterstitial.loadAd();
            recordShown(context, AdNetwork.Facebook);
            AdLogger.log("facebook screenad startload");
        }
    }

    /**
     * Reached both from tryLoad and directly from the Facebook error callback; either way the
     * request is counted under AdMob.
     */
    private void loadAdmob(Context context) {
        if(admobInterstitial != null) {
            AdRequest.Builder builder = new AdRequest.Builder();
            admobInterstitial.loadAd(builder.build());
            recordShown(context, AdNetwork.Admob);
        }
    }

    public InterstitialAdManager setListener(InterstitialAdListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Creates each ad object only when its field is null, so repeated calls keep the first context
     * and listeners. Until this runs, both fields are null and loads and shows reach no network.
     */
    public InterstitialAdManager init(final Context context) {
        if (facebookInterstitial == null) {
            facebookInterstitial = new com.facebook.ads.InterstitialAd(context, AdUnitIds.getFacebookNativePlacementId(context));
            facebookInterstitial.setAdListener(new InterstitialAdExtendedListener() {

                // Reports onAdFailed and then starts an AdMob load at once, so a listener can get
                // onAdFailed followed by AdMob's onAdLoaded.
                @Override
                public void onError(Ad ad, AdError error) {
                    if (listener != null) {
                        listener.onAdFailed();
                    }
                    loading = false;
                    loadAdmob(context);
                    AdLogger.log("facebook screenad loadfailed " + error.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    loading = false;
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                    AdLogger.log("facebook screenad loaded");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                    AdLogger.log("facebook screenad clicked");
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    if (listener != null) {
                        listener.onAdDisplayed();
                    }
                    AdLogger.log("facebook screenad display");
                    loading = false;
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (listener != null) {
                        listener.onAdDismissed();
                    }
                    loading = false;
                    AdLogger.log("facebook screenad dismiss");
                }

                @Override
                public void onInterstitialActivityDestroyed() {
                    loading = false;
                    AdLogger.log("facebook screenad destoryed");
                }

            });
        }

        if (admobInterstitial == null) {
            admobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
            admobInterstitial.setAdUnitId(AdUnitIds.getAdMobInterstitialUnitId(context));
            admobInterstitial.setAdListener(new AdListener() {

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    loading = false;
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                    AdLogger.log("admob screenad clicked");
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (listener != null) {
                        listener.onAdDismissed();
                    }
                    loading = false;
                    AdLogger.log("admob screenad close");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    loading = false;
                    if (listener != null) {
                        listener.onAdFailed();
                    }
                    AdLogger.log("admob screenad loadfailed " + errorCode);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    loading = false;
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                    AdLogger.log("admob screenad laoded");
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    loading = false;
                    if (listener != null) {
                        listener.onAdDisplayed();
                    }
                    AdLogger.log("admob screenad open");
                }
            });
        }
        return this;
    }

    /**
     * Adds one to the network's stored count and stamps the current time. Keys are a prefix plus
     * the network label, e.g. screenadshowCountFacebook, and canShow reads the same two keys.
     */
    public void recordShown(Context context, AdNetwork net) {
        int count = PrefsUtil.getInt(context, "screenadshowCount" + net.getLabel(), 0);
        PrefsUtil.putInt(context, "screenadshowCount" + net.getLabel(), count + 1);
        PrefsUtil.putLong(context, "watchadScreen_lasttime" + net.getLabel(), System.currentTimeMillis());
    }

    /**
     * True if either network holds a ready ad; tryLoad uses it to avoid loading over an ad that
     * has not been shown.
     */
    public boolean isAnyLoaded() {
        return (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) ||
                (admobInterstitial != null && admobInterstitial.isLoaded());
    }
    /**
     * Returns true only when a load request was started. Checks run in order: everything locked, a
     * load in flight, an ad already ready, then Facebook's cap, then AdMob's. Example: if Facebook
     * is capped and still in its pause while AdMob is under its cap, AdMob loads and true is
     * returned.
     */
    public boolean tryLoad(Context context) {
        if (LockUtils.isAllLocked(context)) {
            return false;
        }
        if (loading){
            return false;
        }
        if( isAnyLoaded() ) {
            return false;
        }
        if (canShow(context,AdNetwork.Facebook)) {
            loading = true;
            loadFacebook(context);
            return true;
        }
        if (canShow(context,AdNetwork.Admob)) {
            loading = true;
            loadAdmob(context);
            return true;
        }
        return false;
    }


    /**
     * Example with the fallback values: the Facebook cap is 1 and the pause 10 minutes. After one
     * request the count is 1, which is not below 1, so this returns false until 600000 ms have
     * passed since the stored time. It then resets the count to 0 and returns true. With no stored
     * time, lastLoadTime is 0, so the pause counts as over. The reset is a write, and it happens
     * even when the caller only asks, as canShowAny does.
     */
    public boolean canShow( Context context,AdNetwork net) {
        long nowTime = System.currentTimeMillis();
        long lastLoadTime = PrefsUtil.getLong(context, "watchadScreen_lasttime" + net.getLabel(), 0L);
        long showCount = PrefsUtil.getInt(context, "screenadshowCount" + net.getLabel(), 0);

        double maxshowCount = 2;
        if(net == AdNetwork.Admob ) {
            maxshowCount = RemoteAdConfig.getInstance().continueAdmobScreenAdsCount;
        }else if(net == AdNetwork.Facebook) {
            maxshowCount = RemoteAdConfig.getInstance().continueFbScreenAdsCount;
        }

        // Minutes from remote config become ms here; 10 gives 600000.
        boolean pauseOver = (nowTime - lastLoadTime) >= (60 * 1000 * RemoteAdConfig.getInstance().screenAdPauseMinutes) ;
        AdLogger.log("广告 " + net.getLabel() + "maxshowcount ：" +maxshowCount + " hasshowcount：" + showCount + "  lefttime:" + pauseOver);
        if (showCount < maxshowCount) {
            return true;
        }else if (pauseOver) {
            PrefsUtil.putInt(context, "screenadshowCount" + net.getLabel(), 0);
            return true;
        }
        return false;
    }
    public void destroy() {
        if(facebookInterstitial != null){
            facebookInterstitial.destroy();
        }
    }

    /**
     * Facebook is checked first, and the AdMob check runs only when Facebook returns false, so any
     * count reset follows that order.
     */
    public boolean canShowAny(Context context) {
        return  canShow( context, AdNetwork.Facebook) || canShow( context, AdNetwork.Admob);
    }
    /**
     * Shows Facebook when it is ready, else AdMob; does nothing when neither is loaded.
     */
    public void show() {
        if(facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.show();
            return;
        }
        if( admobInterstitial != null && admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        }
    }
    /**
     * Each label is the suffix of the preference keys, so changing a label loses that network's
     * stored counts and times.
     */
    public enum AdNetwork {

        Facebook(1998, "Facebook"),  Admob(1999,"Admob");
        private final int code;
        private final String label;

        AdNetwork(int code, String label) {
            this.code = code;
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }
}
