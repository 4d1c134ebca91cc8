/*
 * Handles the exit dialog's Ok button. Before the five-star flag is set, it passes the activity to
 * LinkOpener.openLink, dismisses the dialog and sets the flag. Once the flag is set, Ok finishes
 * the activity instead.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
    final Activity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!RatingPrompt.Companion.hasShownFiveStar(this.activity)) {
            LinkOpener.openLink(this.activity);
            dialog.dismiss();
            // The flag is set after opening the link, so the next exit dialog shows the plain Exit
            // prompt.
            RatingPrompt.Companion.markFiveStarShown(this.activity);
        } else {
            this.activity.finish();
        }
    }

    ExitConfirmListener(Activity activity) {
        this.activity = activity;
    }
}
