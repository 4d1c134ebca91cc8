/*
 * Returns the boolean meta-data value firebase_crashlytics_collection_enabled from the app's
 * manifest, for the Crashlytics init provider.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.crashlytics.android.CrashlyticsInitProvider;

public class CollectionEnabledChecker implements CrashlyticsInitProvider.a {

    @Override
    public boolean a(Context context) {

        // Defaults to true. A missing package, a missing meta-data bundle or an absent key all
        // leave collection enabled, and the lookup exception is swallowed.
        boolean collectionEnabled = true;
        try {
            String packageName = context.getPackageName();
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (bundle != null) {
                collectionEnabled = bundle.getBoolean("firebase_crashlytics_collection_enabled", true);
            }
        } catch (PackageManager.NameNotFoundException ignore) {
        }

        return collectionEnabled;
    }
}
