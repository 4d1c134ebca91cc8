/*
 * Checks two helpers under Robolectric. The first is the permission dialog: its positive button
 * opens this app's details screen in system settings, and its negative button only closes it. The
 * second is the vibration helper: the duration it uses and how it takes a null context.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UiHelperTest {

    @Test
    public void permissionDialogLeadsToThisAppsSettingsOrCancels() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AlertDialog dialog = UiHelper.showPermissionDialog(activity);
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dialog buttons dismiss through a posted message, so the main looper is idled before
        // isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The details-settings screen learns which app to show from this "package:" data URI.
        assertEquals(Uri.parse("package:" + activity.getPackageName()), settings.getData());
        // A second dialog is needed because the first was dismissed.
        dialog = UiHelper.showPermissionDialog(activity);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // getNextStartedActivity consumed the settings intent above, so null here means cancelling
        // started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void vibrationRunsForTheGivenTimeAndFailsQuietly() {
        Context app = RuntimeEnvironment.getApplication();
        VibrationHelper.vibrate(app, 40);
        assertEquals(40, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // Passes only if vibrate returns without throwing for a null context.
        VibrationHelper.vibrate(null, 40);
    }
}
