/*
 * Provides two kinds of UI help: tinting an ImageView with an SRC_ATOP color filter, from either a
 * color resource or a color int, and a permission-denied dialog. The dialog's Settings button
 * opens this app's system details page so the user can grant access. Cancel, or the back button,
 * just closes it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

/**
 * Helper class to do common, repeated UI tasks.
 */
public class UiHelper {

    public static void tintFromResource(Context ctx, final ImageView img, int resId) {
        // SRC_ATOP paints the color only over the image's non-transparent pixels, so the shape is
        // kept and its colors are replaced.
        img.setColorFilter(ctx.getResources().getColor(resId), PorterDuff.Mode.SRC_ATOP);
    }

    public static void tintWithColor(final ImageView img, int color)
    {
        img.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Returns the shown dialog, or null if building or showing it throws. Callers must handle
     * null.
     */
    public static AlertDialog showPermissionDialog(final Activity activity) {

        AlertDialog alertDialog = null;
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setTitle("Permission Denied!")
                    .setMessage("Change permissions in your app settings."
                            + "(Grant access)")
                    .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                dialog.dismiss();
                                // The "package:" URI points the settings screen at this app's own
                                // entry.
                                Intent intent = new Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()
                                        )
                                );
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                // NEW_TASK starts the settings screen in its own task, separate
                                // from this activity's back stack.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                            } catch (Throwable ignore) {
                            }
                        }

                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            dialog.dismiss();
                        }
                    }).setCancelable(true);
            alertDialog = builder.create();
            // The dialog can be closed with back but not by tapping outside it.
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        } catch (Throwable t) {
            t.printStackTrace();
            alertDialog = null;
        }

        return alertDialog;
    }
}
