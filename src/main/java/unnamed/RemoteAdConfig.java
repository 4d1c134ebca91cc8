/*
 * Holds ad pacing values and ad keys read from a remote config service, with zero values swapped
 * for built-in fallbacks. getInstance sets up the service with developer mode off and XML
 * defaults, then copies values once, so the fields are usable before any fetch. fetchConfig later
 * pulls new values and copies them again on success. InterstitialAdManager and UnlockDialogManager
 * read the public fields directly.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class RemoteAdConfig {
    private static RemoteAdConfig instance;
    private RemoteConfig remoteConfig = null;

    public boolean  needShowBanner = false;
    /**
     * These initial values match the fallbacks in applyValues and are overwritten by getInstance's
     * first applyValues call.
     */
    public double continueFbScreenAdsCount = 1;
    public double continueAdmobScreenAdsCount = 3;
    public double screenAdPauseMinutes = 10;
    public double randomShowPercent = 40;
    public String  fbScreenAdKey = "";
    public String  fbBannerAdKey = "";
    public String  fbRewardAdKey = "";
    public String  admobRewardAdKey = "";
    public String  admobScreenAdKey = "";
    public String  admobBannerAdKey = "";


    /**
     * Remote parameter names; the ad key names are written inline in applyValues instead.
     */
    private String continueFbScreenAdsCountKey = "continueFBScreenAdsCount";
    private String continueAdmobScreenAdsCountKey = "continueAdmobScreenAdsCount";
    private String screenAdPauseTimeKey = "screenAdPauseTime";
    private String needShowBannerKey = "needShowBanner";
    private String randomShowAdsKey = "randomShowAds";
    /**
     * Setup and the first applyValues run only on the first call, before the instance is returned.
     */
    public static RemoteAdConfig getInstance() {
        if (instance == null) {
            instance = new RemoteAdConfig();
            instance.initRemoteConfig();
            instance.applyValues();
        }
        return instance;
    }

    private void initRemoteConfig() {
        remoteConfig = RemoteConfig.getInstance();
        RemoteConfigSettings configSettings = new RemoteConfigSettings.RemoteConfigSettingsBuilder()
                .setDeveloperModeEnabled(false)
                .build();
        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setDefaults(R.xml.remote_config_defaults);
    }

    /**
     * The listener is tied to the given activity, so under the Tasks API it is removed when that
     * activity stops, and a result arriving later is not applied. 86400000 is passed as the cache
     * expiration.
     */
    public void fetchConfig(Activity activityToRegister) {
        long cacheExpiration = 86400000;
        remoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(activityToRegister, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            // The fetched set is activated first, so this pass reads the new
                            // values.
                            remoteConfig.activateFetched();
                            applyValues();
                        }
                    }
                });



    }

    /**
     * A value of 0 for any numeric key is replaced: pause 10 minutes, AdMob cap 3, Facebook cap 1,
     * random percent 40. So 0 cannot take effect remotely; e.g. a screenAdPauseTime of 0 yields
     * 10, which is a 600000 ms pause in InterstitialAdManager.canShow. needShowBanner has no
     * fallback.
     */
    public void applyValues(){
        needShowBanner = remoteConfig.getBoolean(needShowBannerKey);
        screenAdPauseMinutes = remoteConfig.getDouble(screenAdPauseTimeKey);
        if (screenAdPauseMinutes == 0) {
            screenAdPauseMinutes = 10;
        }
        continueAdmobScreenAdsCount = remoteConfig.getDouble(continueAdmobScreenAdsCountKey);
        if (continueAdmobScreenAdsCount == 0) {
            continueAdmobScreenAdsCount = 3;
        }
        continueFbScreenAdsCount = remoteConfig.getDouble(continueFbScreenAdsCountKey);
        if (continueFbScreenAdsCount == 0) {
            continueFbScreenAdsCount = 1;
        }
        randomShowPercent = remoteConfig.getDouble(randomShowAdsKey);
        if (randomShowPercent == 0) {
            randomShowPercent = 40;
        }
        fbScreenAdKey = remoteConfig.getString("FBScreenAdKey");
        fbBannerAdKey = remoteConfig.getString("FBBannerAdKey");
        fbRewardAdKey = remoteConfig.getString("FBRewardAdKey");
        admobRewardAdKey = remoteConfig.getString("AdmobRewardAdKey");
        admobScreenAdKey = remoteConfig.getString("AdmobScreenAdKey");
        admobBannerAdKey = remoteConfig.getString("AdmobBannerAdKey");

    }

}
