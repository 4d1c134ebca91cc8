/*
 * Looks up ad unit and placement identifiers for the running app, one lookup per ad kind. Each
 * lookup first reads one field of the RemoteAdConfig singleton and returns it when that field is
 * not blank, so a remotely supplied key wins over every built-in value. Otherwise it compares the
 * app's package name with the FilterPackages constants one after another and returns the value of
 * the first match, or an empty string when none matches. The lookups share no state except that
 * singleton and may be called in any order.
 */
package unnamed;

import android.content.Context;

public class AdUnitIds {

    /**
     * The remote override for this lookup is read from the admobBannerAdKey field of the remote
     * config, then the package chain below is tried.
     */
    public static String getAdMobInterstitialUnitId(Context ctx) {
        // The package name comes from the passed context, so the result depends on which installed
        // app runs this code, not on the calling screen.
        String pkg = ctx.getPackageName();

        // Blank here means null or zero length only, so a remote value of a single space is still
        // returned as the key.
        if (!isBlank(RemoteAdConfig.getInstance().admobBannerAdKey)) {
            return RemoteAdConfig.getInstance().admobBannerAdKey;
        }

        // Matching ignores case, so a package name that differs from the constant only in letter
        // case still selects this value; the first matching check ends the method.
        if (pkg.equalsIgnoreCase(FilterPackages.uLookPackage)) {
            return "ADMOB_INTERSTITIAL_ID_01";
        }

        if (pkg.equalsIgnoreCase(FilterPackages.pinkAnalogPackage)) {
            return "ADMOB_INTERSTITIAL_ID_02";
        }

        if (pkg.equalsIgnoreCase(FilterPackages.drakRoomPhotographer)) {
            return "ADMOB_INTERSTITIAL_ID_03";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.parisAnalogPackage)) {
            return "ADMOB_INTERSTITIAL_ID_04";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.lomoPalaroPackage)) {
            return "ADMOB_INTERSTITIAL_ID_05";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.greenAnalogFilter)) {
            return "ADMOB_INTERSTITIAL_ID_06";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.fujiCamPackage)) {
            return "ADMOB_INTERSTITIAL_ID_07";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.newYorkAnalogFilter)) {
            return "ADMOB_INTERSTITIAL_ID_08";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.yellowSunFilter)) {
            return "ADMOB_INTERSTITIAL_ID_09";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.pinkLookCarbonApp)) {
            return "ADMOB_INTERSTITIAL_ID_10";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.greenTreeFilter)) {
            return "ADMOB_INTERSTITIAL_ID_11";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.canonCamPackage)) {
            return "ADMOB_INTERSTITIAL_ID_12";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.colorCamPackage)) {
            return "ADMOB_INTERSTITIAL_ID_13";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.coffeeCameraPackage)) {
            return "ADMOB_INTERSTITIAL_ID_14";
        }
        // Unknown packages get an empty string rather than null, so callers must test for
        // emptiness before using the result.
        return "";
    }

    /**
     * Does not trim, so whitespace-only strings count as present.
     */
    private static boolean isBlank(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * The remote override for this lookup is read from admobScreenAdKey; without it, the same
     * package chain as the interstitial lookup is tried.
     */
    public static String getAdMobBannerUnitId(Context ctx) {
        String pkg = ctx.getPackageName();

        if (!isBlank(RemoteAdConfig.getInstance().admobScreenAdKey)) {
            return RemoteAdConfig.getInstance().admobScreenAdKey;
        }

        if (pkg.equalsIgnoreCase(FilterPackages.uLookPackage)) {
            return "ADMOB_BANNER_ID_01";
        }

        if (pkg.equalsIgnoreCase(FilterPackages.pinkAnalogPackage)) {
            return "ADMOB_BANNER_ID_02";
        }

        if (pkg.equalsIgnoreCase(FilterPackages.drakRoomPhotographer)) {
            return "ADMOB_BANNER_ID_03";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.parisAnalogPackage)) {
            return "ADMOB_BANNER_ID_04";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.lomoPalaroPackage)) {
            return "ADMOB_BANNER_ID_05";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.greenAnalogFilter)) {
            return "ADMOB_BANNER_ID_06";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.fujiCamPackage)) {
            return "ADMOB_BANNER_ID_07";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.drakRoomPhotographer)) {
            return "ADMOB_BANNER_ID_03";
        }

        // When the FilterPackages constants hold distinct names, the order of these checks does
        // not change any result, because at most one of them can match.
        if (pkg.equalsIgnoreCase(FilterPackages.pinkLookCarbonApp)) {
            return "ADMOB_BANNER_ID_10";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.newYorkAnalogFilter)) {
            return "ADMOB_BANNER_ID_08";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.yellowSunFilter)) {
            return "ADMOB_BANNER_ID_09";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.greenTreeFilter)) {
            return "ADMOB_BANNER_ID_11";
        }

        if (pkg.equalsIgnoreCase(FilterPackages.canonCamPackage)) {
            return "ADMOB_BANNER_ID_12";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.colorCamPackage)) {
            return "ADMOB_BANNER_ID_13";
        }

        if (pkg.equalsIgnoreCase(FilterPackages.coffeeCameraPackage)) {
            return "ADMOB_BANNER_ID_14";
        }
        // Reached when neither the remote field nor any package matches.
        return "";
    }

    /**
     * The override here is read from fbScreenAdKey; the uLook package is checked later in this
     * chain than in the two lookups above.
     */
    public static String getFacebookBannerPlacementId(Context ctx) {
        String pkg = ctx.getPackageName();
        if (!isBlank(RemoteAdConfig.getInstance().fbScreenAdKey)) {
            return RemoteAdConfig.getInstance().fbScreenAdKey;
        }

        if (pkg.equalsIgnoreCase(FilterPackages.pinkAnalogPackage)) {
            return "FB_BANNER_PLACEMENT_ID_02";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.drakRoomPhotographer)) {
            return "FB_BANNER_PLACEMENT_ID_03";

        }
        if (pkg.equalsIgnoreCase(FilterPackages.parisAnalogPackage)) {
            return "FB_BANNER_PLACEMENT_ID_04";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.lomoPalaroPackage)) {
            return "FB_BANNER_PLACEMENT_ID_05";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.greenAnalogFilter)) {
            return "FB_BANNER_PLACEMENT_ID_06";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.fujiCamPackage)) {
            return "FB_BANNER_PLACEMENT_ID_07";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.pinkLookCarbonApp)) {
            return "FB_BANNER_PLACEMENT_ID_10";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.newYorkAnalogFilter)) {
            return "FB_BANNER_PLACEMENT_ID_08";

        }
        if (pkg.equalsIgnoreCase(FilterPackages.uLookPackage)) {
            return "FB_BANNER_PLACEMENT_ID_01";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.yellowSunFilter)) {
            return "FB_BANNER_PLACEMENT_ID_09";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.greenTreeFilter)) {
            return "FB_BANNER_PLACEMENT_ID_11";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.canonCamPackage)) {
            return "FB_BANNER_PLACEMENT_ID_12";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.colorCamPackage)) {
            return "FB_BANNER_PLACEMENT_ID_13";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.coffeeCameraPackage)) {
            return "FB_BANNER_PLACEMENT_ID_14";
        }
        return "";
    }

    /**
     * The override here is read from fbBannerAdKey, so this lookup and the one above can be
     * overridden separately.
     */
    public static String getFacebookNativePlacementId(Context ctx) {
        String pkg = ctx.getPackageName();
        if (!isBlank(RemoteAdConfig.getInstance().fbBannerAdKey)) {
            return RemoteAdConfig.getInstance().fbBannerAdKey;
        }

        if (pkg.equalsIgnoreCase(FilterPackages.pinkAnalogPackage)) {
            return "FB_NATIVE_PLACEMENT_ID_02";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.drakRoomPhotographer)) {
            return "FB_NATIVE_PLACEMENT_ID_03";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.parisAnalogPackage)) {
            return "FB_NATIVE_PLACEMENT_ID_04";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.lomoPalaroPackage)) {
            return "FB_NATIVE_PLACEMENT_ID_05";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.greenAnalogFilter)) {
            return "FB_NATIVE_PLACEMENT_ID_06";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.fujiCamPackage)) {
            return "FB_NATIVE_PLACEMENT_ID_07";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.newYorkAnalogFilter)) {
            return "FB_NATIVE_PLACEMENT_ID_08";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.uLookPackage)) {
            return "FB_NATIVE_PLACEMENT_ID_01";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.yellowSunFilter)) {
            return "FB_NATIVE_PLACEMENT_ID_09";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.pinkLookCarbonApp)) {
            return "FB_NATIVE_PLACEMENT_ID_10";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.greenTreeFilter)) {
            return "FB_NATIVE_PLACEMENT_ID_11";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.canonCamPackage)) {
            return "FB_NATIVE_PLACEMENT_ID_12";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.colorCamPackage)) {
            return "FB_NATIVE_PLACEMENT_ID_13";
        }
        if (pkg.equalsIgnoreCase(FilterPackages.coffeeCameraPackage)) {
            return "FB_NATIVE_PLACEMENT_ID_14";
        }
        // Empty fallback, as in the other lookups.
        return "";
    }
}
