/*
 * State lives in the MaterialPreferences storage module: the counter "sharePicNum" and two flags.
 * "hasShowFiveStarAtSharePicture" stops the share-triggered dialog from showing twice.
 * "hasShowFiveStar" is set only when the user presses Ok on a rating dialog. That second flag
 * switches the exit dialog from the rating request to a plain Exit prompt. The button listeners
 * read and set that flag by calling back into Companion.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.yarolegovich.mp.io.MaterialPreferences;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Rating prompt dialogs.
 * Counts shared pictures and shows the rating dialog once a threshold is reached.
 */
public final class RatingPrompt {

    /**
     * Single holder through which the listeners and other callers reach the methods, like Kotlin's
     * companion object.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Static Companion
     */
    public static final class Companion {
        /**
         * Checks if the user needs to be prompted for a 5-star rating.
         * Returns true if the rating dialog was shown.
         */
        public final boolean showRatingIfNeeded(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            // The counter stops growing at 4. Calls one to four raise it from 0 to 4 and return
            // false, and the fifth call reaches the dialog.
            int count = getSharePicCount(activity);
            if (count < 4) {
                incrementSharePicCount(activity);
                return false;
            }

            if (hasShownFiveStarAtSharePicture(activity)) {
                return false;
            }

            // The toast shows only on the path that opens the dialog.
            Toast.makeText(activity, "Photo saved successfully", Toast.LENGTH_SHORT).show();
            // The flag is set before the dialog opens, so the share dialog appears at most once
            // even if it is cancelled.
            markFiveStarAtSharePictureShown(activity);

            String content = activity.getResources().getString(R.string.dlg_fivestar_content);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            // Cancel only dismisses and leaves "hasShowFiveStar" unset, so the exit dialog keeps
            // asking for a rating.
            builder.setTitle("").setMessage(content).setPositiveButton("Ok", new RatingPositiveListener(activity)).setNegativeButton("Cancel", DismissListener.INSTANCE);

            AlertDialog alertDialog = builder.create();
            alertDialog.show();

            return true;
        }

        /**
         * Shows the exit dialog. Until the five-star dialog has been shown,
         * it asks for a rating instead.
         */
        public final void showExitDialog(Activity activity) {
            Intrinsics.checkNotNullParameter(activity, "activity");

            //  Get the dialog information
            String message = "Exit ?";
            String negativeButtonText = "Cancel";

            // Unset flag: the rating text with Ok and Exit, where Exit finishes the activity. Set
            // flag: "Exit ?" where Ok finishes and Cancel only dismisses.
            if (!hasShownFiveStar(activity)) {
                message = activity.getResources().getString(R.string.dlg_fivestar_content);
                Intrinsics.checkNotNullExpressionValue(message, "activity.resources.getSt…ing.dlg_fivestar_content)");

                negativeButtonText = "Exit";
            }

            // Build the dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("").setMessage(message).setPositiveButton("Ok", new ExitConfirmListener(activity)).setNegativeButton(negativeButtonText, new ExitCancelListener(activity));

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }

        /**
         * Internal counter for tracking the number of shared pictures.
         */
        public final int getSharePicCount(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return MaterialPreferences.getStorageModule(context).getInt("sharePicNum", 0);
        }

        /**
         * Read, add one and save happen without a lock. Two concurrent calls can therefore both
         * store the same count.
         */
        public final void incrementSharePicCount(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            int curCount = MaterialPreferences.getStorageModule(context).getInt("sharePicNum", 0);
            int newCount = curCount + 1;
            MaterialPreferences.getStorageModule(context).saveInt("sharePicNum", newCount);
        }

        /**
         * Has this rating been shown before at any point?
         */
        public final boolean hasShownFiveStar(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return MaterialPreferences.getStorageModule(context).getBoolean("hasShowFiveStar", false);
        }

        public final void markFiveStarShown(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            MaterialPreferences.getStorageModule(context).saveBoolean("hasShowFiveStar", true);
        }

        public final boolean hasShownFiveStarAtSharePicture(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            return MaterialPreferences.getStorageModule(context).getBoolean("hasShowFiveStarAtSharePicture", false);
        }

        public final void markFiveStarAtSharePictureShown(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            MaterialPreferences.getStorageModule(context).saveBoolean("hasShowFiveStarAtSharePicture", true);
        }

        private Companion() {
        }

        /**
         * Constructor used by the static field; the marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
