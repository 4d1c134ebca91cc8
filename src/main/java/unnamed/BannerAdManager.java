/*
 * Keeps one Facebook banner and one AdMob banner in a shared container. Facebook is tried first,
 * and AdMob is loaded when Facebook reports an error. loadAds builds the two views and their
 * listeners, and attachToContainer adds them to a ViewGroup held weakly. refresh starts a Facebook
 * load when no banner has loaded or the last request is over two minutes old. Whichever network
 * loads makes the container visible through setBannerLoaded. destroyAds empties the container and
 * drops both views, so loadAds and attachToContainer must run again before the next refresh can
 * show anything.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdRequest;

import java.lang.ref.WeakReference;

public class BannerAdManager {

    /**
     * Shared instance, created on the first getInstance call.
     */
    private static BannerAdManager instance;
    private com.google.android.gms.ads.AdView admobBanner;
    private com.facebook.ads.AdView facebookBanner;
    /**
     * Held weakly so the static singleton does not keep the container's views alive; every use
     * checks get() for null first.
     */
    private WeakReference<ViewGroup> container;
    private String tag = "BannerHelpr";
    /**
     * Set true by either network's onAdLoaded and cleared by refresh and destroyAds; refresh uses
     * it to decide whether a new request is needed.
     */
    private boolean bannerLoaded = false;
    private boolean enabled = true;
    public static BannerAdManager getInstance() {
        if (instance == null) {
            instance = new BannerAdManager();
        }
        return instance;
    }

    /**
     * Only ever makes the container visible. Passing false clears the flag but never hides the
     * container, so a container shown earlier stays visible while a new load runs.
     */
    private void setBannerLoaded(boolean value) {
        this.bannerLoaded = value;
        if (container != null && container.get() != null) {
            if (bannerLoaded) {
               container.get().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * With no saved time the default is the current time, so the difference is about 0 and a first
     * run counts as not expired. Example: a request saved 150000 ms ago gives 150000 > 120000, so
     * it is expired.
     */
    private boolean isRequestExpired(Context context){
        long nowTime = System.currentTimeMillis();
        long lastRequestTime = PrefsUtil.getLong( context, "lastrequestAfs", System.currentTimeMillis());
        return nowTime - lastRequestTime > 120000;
    }

    private void saveRequestTime(Context context){
        PrefsUtil.putLong(context, "lastrequestAfs", System.currentTimeMillis());
    }

    /**
     * Creates each banner view only if its field is null, so repeated calls keep the existing
     * views and listeners. Views are built but not loaded here; loading starts in
     * showFacebookBanner and showAdmobBanner. Any exception while building is printed and
     * swallowed, leaving whichever views were already built.
     */
    public void loadAds(final Context context) {
        try {
            if(facebookBanner == null){
                Log.e(tag, "facebook banner start load " + AdUnitIds.getFacebookBannerPlacementId(context));
                facebookBanner = new com.facebook.ads.AdView(context, AdUnitIds.getFacebookBannerPlacementId(context), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                facebookBanner.setAdListener(new com.facebook.ads.AdListener() {

                    // A Facebook failure falls back to loading the AdMob banner in the same
                    // container.
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e(tag, "facebook banner error  " + adError.getErrorMessage());
                            showAdmobBanner();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        Log.e(tag, "facebook banner loaded");
                            setBannerLoaded(true);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        Log.e(tag, "facebook banner click");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                });
            }

            if(admobBanner == null){
                admobBanner = new com.google.android.gms.ads.AdView(context);
                admobBanner.setAdUnitId(AdUnitIds.getAdMobBannerUnitId(context));
                admobBanner.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                admobBanner.setAdListener(new com.google.android.gms.ads.AdListener(){
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        Log.e(tag, "admob banner click ");
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    // An AdMob failure is only logged, with no further fallback.
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        Log.e(tag, "admob banner failed " + errorCode);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }

                    // Either network loading sets the shared flag and shows the container.
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.e(tag, "admob banner loaded ");
                        setBannerLoaded(true);
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }
                });
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();;
        }
    }

    /**
     * Adds whichever banners exist to the given ViewGroup and remembers it, so it has effect only
     * after loadAds. When LockUtils.isAllLocked is true it returns before storing the container,
     * and with no container stored earlier, refresh's Facebook load does nothing.
     */
    public void attachToContainer(ViewGroup container)
    {
        try {
            if (LockUtils.isAllLocked(container.getContext())) { //如果全部锁住就不需要的添加banner了
                return;
            }
            this.container = new WeakReference<>(container);

            if (admobBanner != null) {
                container.addView(admobBanner);
            }

            if (facebookBanner != null) {
                container.addView(facebookBanner);
            }
            // A banner that loaded before attaching shows at once instead of waiting for the next
            // load callback.
            if (bannerLoaded) {
                container.setVisibility(View.VISIBLE);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();;
        }
    }

    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    /**
     * Removes the banners from the container before destroying them. The fields are set to null and
     * the loaded flag cleared, so a later loadAds builds new views and refresh loads them.
     */
    public void destroyAds() {
        bannerLoaded = false;
        Log.e(tag, "FACEBOOK banner destory ads");
        // Views are removed from the container before they are destroyed, so no destroyed view
        // stays in the layout.
        if (container != null && container.get() != null) {
            container.get().removeAllViews();
        }

        if (facebookBanner != null) {
            facebookBanner.destroy();
            facebookBanner = null;
        }

        if (admobBanner != null) {
            admobBanner.destroy();
            admobBanner = null;
        }
    }

    /**
     * Starts a new Facebook load when no banner has loaded or the last request is over 120000 ms
     * old. The request time is saved even if the load later fails. Example: a loaded banner whose
     * request was 60 s ago makes this call do nothing.
     */
    public void refresh(Context context) {
        if (!bannerLoaded || isRequestExpired(context)) {
            setBannerLoaded(false);
            showFacebookBanner();
            saveRequestTime(context);
        }
    }

    /**
     * Needs the Facebook view and a live container. It brings Facebook to the front and hides the
     * AdMob view, so only one banner shows in the container while the load runs.
     */
    public void showFacebookBanner() {
        if (facebookBanner != null && container != null && container.get() != null) {
            facebookBanner.loadAd();
            facebookBanner.bringToFront();
            admobBanner.setVisibility(View.GONE);
            facebookBanner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from the Facebook error callback. It builds a default AdRequest and swaps visibility
     * so the AdMob view replaces the Facebook one.
     */
    public void showAdmobBanner() {
        if (admobBanner != null) {
            Log.e(tag, "admob banner start load ");
            AdRequest.Builder builder = new AdRequest.Builder();
            admobBanner.loadAd(builder.build());
            admobBanner.bringToFront();
            facebookBanner.setVisibility(View.GONE);
            admobBanner.setVisibility(View.VISIBLE);
        }
    }

}
