package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens links: this app's store page, or any address.
 */
public class LinkOpener {

    /**
     * The store app's page of this app, or the web page when no store app is installed.
     */
    public static void openLink(Activity activity) {
        String id = activity.getPackageName();
        try {
            open("market://details?id=" + id, activity);
        } catch (ActivityNotFoundException e) {
            open("https://play.google.com/store/apps/details?id=" + id, activity);
        }
    }

    public static void open(String url, Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
