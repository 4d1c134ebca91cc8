/*
 * Handles the exit dialog's negative button. While the five-star flag is unset, that button reads
 * Exit and finishes the activity. The dialog is dismissed in both cases.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

final class ExitCancelListener implements DialogInterface.OnClickListener {
    final Activity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!RatingPrompt.Companion.hasShownFiveStar(this.activity)) {
            this.activity.finish();
        }

        dialog.dismiss();
    }

    ExitCancelListener(Activity activity) {
        this.activity = activity;
    }
}
