/*
 * Robolectric tests for the editor's share, unlock dialogs, promo slots, banner and back-button
 * dialogs, each driven by clicking views. start() mounts external storage, grants storage
 * permission and idles once. Saving runs away from the main thread, so share tests reset the toast
 * record and then alternate sleep and idle until a toast appears. The promo test writes its config
 * into prefs before start() and afterwards clears PromoAdManager's private static instance, so the
 * kept config does not carry into other tests.
 */
package com.camera.galdevio.newupink.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.shytj.rtht.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import unnamed.FilterRepository;
import unnamed.LockUtils;
import unnamed.PrefsUtil;
import unnamed.PromoAdManager;

/** The editor's share, unlock, promo, banner and exit behaviour, driven through its views. */
@RunWith(RobolectricTestRunner.class)
public class MainHandleShareUnlockTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainHandleActivity start() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainHandleActivity a = Robolectric.buildActivity(MainHandleActivity.class).setup().get();
        idle();
        return a;
    }

    /**
     * The text is read from the dialog's android.R.id.message view, which works for both support
     * and framework alert dialogs.
     */
    private static String message(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void shareSavesUnderDcimAndOpensShareSheetTheFifthShareAsksForRating() throws Exception {
        MainHandleActivity a = start();
        String dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
        for (int share = 1; share <= 5; share++) {
            // The reset makes getLatestToast null until this share's toast arrives. Each wait is
            // bounded at 250 × 20 ms.
            ShadowToast.reset();
            a.findViewById(R.id.shareButton).performClick();
            for (int i = 0; i < 250 && ShadowToast.getLatestToast() == null; i++) {
                Thread.sleep(20);
                idle();
            }
            assertTrue(ShadowToast.showedToast("Photo save successfully!"));
            Intent chooser = shadowOf(a).getNextStartedActivity();
            if (share < 5) {
                // The chooser wraps the send intent in EXTRA_INTENT, and the send intent's
                // EXTRA_STREAM points at the file saved under DCIM.
                Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals("image/jpeg", send.getType());
                File photo = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
                assertTrue(photo.getPath(), photo.exists() && photo.getPath().startsWith(dcim));
            } else {
                // On the fifth share no chooser starts. The rating dialog is shown instead.
                assertNull(chooser);
                assertEquals(a.getString(R.string.dlg_fivestar_content), message(ShadowAlertDialog.getLatestAlertDialog()));
            }
        }
    }

    @Test
    public void shareThatCannotSaveSaysSoAndOpensNoShareSheet() throws Exception {
        MainHandleActivity a = start();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "galdevio");
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile()); // a file where the photo folder goes: nothing can be written
        a.findViewById(R.id.shareButton).performClick();
        for (int i = 0; i < 250 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("Photo save failed!", ShadowToast.getTextOfLatestToast());
        // When the save fails, nothing is started.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void lockedItemUnlockAllStaysUnpaidAndWatchAdsUnlocksTheType() {
        // Empties the list held by the process-wide FilterCache object before the activity builds
        // its lookup list.
        FilterRepository.FilterCache.INSTANCE.getInstagramList().clear();
        MainHandleActivity a = start();
        RecyclerView list = a.findViewById(R.id.lookupListView);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Want to unlock this series of filters?", message(d));
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Declining the unlock closes the dialog, leaves isAllLocked false and applies no filter.
        assertFalse(d.isShowing() || LockUtils.isAllLocked(a) || a.getFilterManager().hasFilter());
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        idle();
        d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Choosing to watch ads only shows a loading toast, and the item stays unapplied at this
        // point.
        assertTrue(ShadowToast.showedToast("Ad loading..."));
        assertFalse(a.getFilterManager().hasFilter());
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        // Item 2 no longer opens a dialog and applies right away, which shows that the ad choice
        // on item 4 unlocked item 2's type as well.
        assertSame(d, ShadowDialog.getLatestDialog());
        assertTrue(a.getFilterManager().hasFilter());
    }

    @Test
    public void promoSlotsAndUnlockAllButtonFollowTheKeptConfig() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PrefsUtil.putString(app, "currentAdsconfiginfo", "{'" + app.getPackageName() + "':{'adtitle':'One',"
                + "'adimage':'','adurl':'https://one.example','adtitle2':'Two','adimage2':'','adurl2':'https://two.example',"
                + "'directShowAds':true}}");
        // Storing the request time as now makes the kept config count as current when the editor
        // reads it.
        PrefsUtil.putLong(app, "config_requesttime", System.currentTimeMillis());
        MainHandleActivity a = start();
        assertEquals("One", ((TextView) a.findViewById(R.id.splashtextview)).getText().toString());
        assertEquals("Two", ((TextView) a.findViewById(R.id.splashtextview2)).getText().toString());
        a.findViewById(R.id.logocontainer2).performClick();
        // The second promo slot opens the second URL from the config.
        assertEquals(Uri.parse("https://two.example"), shadowOf(a).getNextStartedActivity().getData());
        View unlockAll = a.findViewById(R.id.unlockallbutton);
        assertEquals(View.VISIBLE, unlockAll.getVisibility());
        unlockAll.performClick();
        idle();
        assertFalse(LockUtils.isAllLocked(a));
        Field kept = PromoAdManager.class.getDeclaredField("instance");
        kept.setAccessible(true);
        // The private static instance is reset to null.
        kept.set(null, null);
    }

    @Test
    public void bannerIsRequestedAndItsEmptyContainerStaysHidden() {
        MainHandleActivity a = start();
        // Two seconds of looper time let the delayed banner request run, and the request time is
        // stored in prefs. With no ad loaded, the container stays hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(PrefsUtil.getLong(a, "lastrequestAfs", 0) > 0);
        assertEquals(View.GONE, a.findViewById(R.id.banneradcontainer).getVisibility());
    }

    @Test
    public void backAsksForRatingUntilRatedThenOkExits() {
        MainHandleActivity a = start();
        a.onBackPressed();
        android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.dlg_fivestar_content), message(d));
        assertEquals("Exit", d.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        // The positive button of the rating dialog opens an ACTION_VIEW intent. After that, back
        // shows the plain exit question.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
        a.onBackPressed();
        d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit ?", message(d));
        // The negative button of the exit dialog keeps the activity, and only its positive button
        // finishes it.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
    }
}
