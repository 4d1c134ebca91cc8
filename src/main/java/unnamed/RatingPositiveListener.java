/*
 * Handles Ok on the share-triggered rating dialog. It passes the activity to LinkOpener, dismisses
 * the dialog and sets the flag that turns later exit dialogs into a plain exit prompt.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

final class RatingPositiveListener implements DialogInterface.OnClickListener {
    final Activity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LinkOpener.openLink(this.activity);
        dialog.dismiss();
        RatingPrompt.Companion.markFiveStarShown(this.activity);
    }

    RatingPositiveListener(Activity activity) {
        this.activity = activity;
    }

}
