/*
 * Robolectric tests that drive the camera screen only through its views and touches, then check
 * view visibility, selection state, drawable resource ids, saved CameraPrefs values, and private
 * fields of CameraGLSurfaceView that are read by reflection. Every test first calls start(), which
 * grants permissions, mounts external storage, builds the activity and idles one second of looper
 * time. The helpers v, click, icon and touch all depend on the a and cam fields that start() fills
 * in. photo() connects the asynchronous save to the test thread by polling until the gallery
 * button shows the saved picture, and then returns the single file in the app's DCIM folder.
 */
package com.camera.galdevio.newupink.activity;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.karumi.dexter.DexterActivity;
import com.shytj.rtht.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.wysaid.camera.CameraInstance;
import org.wysaid.view.CameraGLSurfaceView;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import unnamed.CameraPrefs;
import unnamed.FilterRepository;
import unnamed.LockUtils;

/**
 * The main looper is advanced by hand through idle(), so delayed posts such as countdowns, focus
 * hiding and animations only run inside idle(), idleFor or click().
 */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    /** What the camera stand-in was told (the real view hands it to GL and the device). */
    @SuppressWarnings("unchecked")
    private static <T> T told(CameraGLSurfaceView cam, String name) throws Exception {
        // getDeclaredField only finds fields declared on CameraGLSurfaceView itself. A misspelt
        // name throws NoSuchFieldException and fails the test.
        Field f = CameraGLSurfaceView.class.getDeclaredField(name);
        f.setAccessible(true);
        // The cast is unchecked. A caller such as assertTrue(told(...)) infers T as Boolean, so a
        // field of another type fails with ClassCastException at the call site.
        return (T) f.get(cam);
    }

    /**
     * JUnit creates a new instance for each test method, so each test gets this field afresh.
     */
    Application app = RuntimeEnvironment.getApplication();
    /**
     * ctl, a and cam are null until start() runs, so start() must come first in every test.
     */
    ActivityController<CameraActivity> ctl;
    CameraActivity a;
    CameraGLSurfaceView cam;

    void start(String... granted) {
        // Permissions are granted before the activity is built so the checks in its create and
        // resume path already see them.
        shadowOf(app).grantPermissions(granted);
        // Saving under DCIM needs the storage state to report mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ctl = Robolectric.buildActivity(CameraActivity.class).setup();
        a = ctl.get();
        cam = a.findViewById(R.id.mCameraView);
        // The one second of looper time lets the camera open and delayed layout posts finish
        // before any assertion.
        idle(1000);
    }

    void start() {
        start(CAMERA, WRITE_EXTERNAL_STORAGE);
    }

    void idle(long ms) {
        // idleFor runs every task that falls due within the given span of looper time, and moves
        // the clock forward by that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    View v(int id) {
        return a.findViewById(id);
    }

    void click(int id) {
        v(id).performClick();
        // The 300 ms idle lets click-triggered animations and posted updates finish before the
        // caller checks state.
        idle(300);
    }

    int icon(int id) {
        // Reads the resource id that the ImageView's current drawable was created from, so the
        // test can compare icons by R.drawable id.
        return shadowOf(((ImageView) v(id)).getDrawable()).getCreatedFromResId();
    }

    void touch(int action) {
        // The arguments are downTime 0, eventTime 10, x 100, y 100 and no meta state. A DOWN
        // followed by an UP at the same point acts as a tap.
        cam.dispatchTouchEvent(MotionEvent.obtain(0, 10, action, 100, 100, 0));
    }

    /** Waits (bounded) for the saved photo to show on the gallery button; returns the file under DCIM. */
    File photo() throws InterruptedException {
        // The loop runs at most 100 rounds, which is about 5 s of real sleep and 10 s of looper
        // time. The sleep lets the background save run, and the idle delivers its posted result. A
        // non-zero left padding on the gallery button is the sign that the thumbnail is shown.
        for (int i = 0; i < 100 && v(R.id.galleryButton).getPaddingLeft() == 0; i++) {
            Thread.sleep(50);
            idle(100);
        }
        // Fails here if the loop ran out before the photo appeared.
        assertNotEquals(0, v(R.id.galleryButton).getPaddingLeft());
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "galdevio").listFiles();
        // Exactly one file is expected, which is the picture this test just captured.
        assertEquals(1, files.length);
        return files[0];
    }

    @Test
    public void opensWithPreviewIn3To4AndSavedSettings() throws Exception {
        // Prefs are written before start() so the activity reads them when it is created.
        CameraPrefs.setGridLinesEnabled(app, true);
        CameraPrefs.setBeautifyLevel(app, 1);
        CameraPrefs.setDelaySeconds(app, 5);
        CameraPrefs.setTouchCaptureEnabled(app, true);
        start();
        assertTrue(CameraInstance.getInstance().isCameraOpened());
        assertEquals(GONE, v(R.id.initmaskContainer).getVisibility());
        // In 3:4 mode the preview height is the root width divided by 0.75, truncated to an int.
        // For example, a width of 480 gives a height of 640.
        assertEquals((int) (v(R.id.rootview).getWidth() / 0.75f), v(R.id.mcameraviewcontainer).getHeight());
        assertEquals(GONE, v(R.id.topMaskContainer).getVisibility());
        assertEquals(VISIBLE, v(R.id.gridlinesview).getVisibility());
        assertTrue(v(R.id.touchtakesettingbutton).isSelected());
        assertTrue(v(R.id.selfiefaceNum1).isSelected());
        // Beautify level 1 maps to an intensity of 0.3. The selfie test shows levels 2 and 3
        // giving 0.6 and 0.9.
        assertEquals(" @beautify face 0.3 720 1280", told(cam, "filterConfig"));
        assertEquals(R.drawable.more_timer_5, icon(R.id.delaybutton));
    }

    @Test
    public void withoutCameraPermissionAsksForItAndStaysDark() {
        start(WRITE_EXTERNAL_STORAGE);
        // With CAMERA missing, the first permission the activity asks for is CAMERA, and the start
        // mask stays up.
        assertEquals(CAMERA, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(VISIBLE, v(R.id.initmaskContainer).getVisibility());
    }

    @Test
    public void shutterSavesUnderDcimAndGalleryOpensItInEditor() throws Exception {
        start();
        click(R.id.capturebutton);
        File photo = photo();
        assertTrue(photo.getName().endsWith(".jpg"));
        click(R.id.galleryButton);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainHandleActivity.class.getName(), next.getComponent().getClassName());
        // The editor's shared bitmap must have been decoded from the saved file's path, which the
        // shadow records.
        assertEquals(photo.getPath(), shadowOf(MainHandleActivity.Companion.getBitmap()).getCreatedFromPath());
    }

    @Test
    public void shutterAfterAStorageRefusalAsksAgainAndSaves() throws Exception {
        // Reporting that a rationale should be shown routes the shutter's storage check through
        // Dexter. Dexter starts its own activity, and the test builds that activity from the
        // recorded intent.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        start(CAMERA);
        click(R.id.capturebutton);
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        idle(300);
        String[] asked = shadowOf(dexter).getLastRequestedPermission().requestedPermissions;
        assertEquals(WRITE_EXTERNAL_STORAGE, asked[0]);
        // The grant is made before the result is delivered, so any later permission check agrees
        // with the result array.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        photo();
    }

    @Test
    public void delayCyclesAndCapturesAfterTheCountdown() throws Exception {
        start();
        click(R.id.morebutton);
        // With no saved delay, each click moves the value through 0 → 2 → 5 → 10 → 0. The fifth
        // click brings it back to 2, which is the delay used for the capture.
        int[] seconds = {2, 5, 10, 0, 2};
        int[] icons = {R.drawable.more_timer_2, R.drawable.more_timer_5, R.drawable.more_timer_10, R.drawable.more_timer_off, R.drawable.more_timer_2};
        for (int i = 0; i < seconds.length; i++) {
            click(R.id.delaybutton);
            assertEquals(seconds[i], CameraPrefs.getDelaySeconds(a));
            assertEquals(icons[i], icon(R.id.delaybutton));
        }
        click(R.id.capturebutton);
        assertEquals(VISIBLE, v(R.id.capturenotouchcontainer).getVisibility());
        // Right after the shutter is pressed, the screen is blocked and nothing has been saved
        // yet, so the gallery padding is still 0.
        assertEquals(0, v(R.id.galleryButton).getPaddingLeft());
        // photo() advances up to 10 s of looper time, which covers the 2 s countdown.
        photo();
        // After the capture the countdown label reads the configured 2 again.
        assertEquals("2", ((TextView) v(R.id.delaytimetextview)).getText().toString());
        assertEquals(GONE, v(R.id.capturenotouchcontainer).getVisibility());
    }

    @Test
    public void flashToggles() throws Exception {
        start();
        // Flash starts off, and each click switches between torch and off.
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, told(cam, "flashMode"));
        click(R.id.flashbutton);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, told(cam, "flashMode"));
        assertEquals(R.drawable.more_flash_on, icon(R.id.flashbutton));
        click(R.id.flashbutton);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, told(cam, "flashMode"));
        assertEquals(R.drawable.more_flash_off, icon(R.id.flashbutton));
    }

    @Test
    public void switchCameraFacesTheOtherWay() throws Exception {
        start();
        click(R.id.switchcambutton);
        // After the first switch, backForward is false, meaning the other camera is in use, and
        // the camera is reopened.
        assertFalse(told(cam, "backForward"));
        assertTrue(CameraInstance.getInstance().isCameraOpened());
        click(R.id.switchcambutton);
        assertTrue(told(cam, "backForward"));
    }

    @Test
    public void gridLinesToggle() {
        start();
        // Grid lines start hidden with fresh prefs, so the first click turns them on.
        click(R.id.gridlinebutton);
        assertEquals(VISIBLE, v(R.id.gridlinesview).getVisibility());
        assertTrue(v(R.id.gridlinebutton).isSelected());
        assertTrue(CameraPrefs.isGridLinesEnabled(a));
        click(R.id.gridlinebutton);
        assertEquals(GONE, v(R.id.gridlinesview).getVisibility());
        assertFalse(CameraPrefs.isGridLinesEnabled(a));
    }

    @Test
    public void squareOr3To4Toggle() throws Exception {
        start();
        // Square mode shows masks above and below the preview and tells the view to crop the
        // picture square.
        click(R.id.previewbutton);
        assertTrue(CameraPrefs.isSquareMode(a));
        assertTrue(told(cam, "squarePicture"));
        assertEquals(VISIBLE, v(R.id.topMaskContainer).getVisibility());
        assertEquals(VISIBLE, v(R.id.bottomMaskContainer).getVisibility());
        assertEquals(R.drawable.take_btn_crop_11_black, icon(R.id.previewbutton));
        click(R.id.previewbutton);
        assertFalse(told(cam, "squarePicture"));
        assertEquals(GONE, v(R.id.topMaskContainer).getVisibility());
        assertEquals(R.drawable.take_btn_crop_34, icon(R.id.previewbutton));
    }

    @Test
    public void selfiePanelSetsBeautifyLevel() throws Exception {
        start();
        click(R.id.selfiesettingbutton);
        assertEquals(VISIBLE, v(R.id.selfielevelcotnainer).getVisibility());
        click(R.id.selfiefaceNum2);
        assertEquals(" @beautify face 0.6 720 1280", told(cam, "filterConfig"));
        assertTrue(v(R.id.selfiefaceNum2).isSelected());
        assertTrue(v(R.id.selfiesettingbutton).isSelected());
        click(R.id.selfiefaceNum3);
        assertEquals(" @beautify face 0.9 720 1280", told(cam, "filterConfig"));
        click(R.id.selfiefaceNum0);
        // Level 0 clears the filter config to an empty string and deselects the selfie button.
        assertEquals("", told(cam, "filterConfig"));
        assertFalse(v(R.id.selfiesettingbutton).isSelected());
        assertEquals(0, CameraPrefs.getBeautifyLevel(a));
    }

    @Test
    public void panelsCloseEachOtherAndATouchClosesBoth() {
        start();
        click(R.id.morebutton);
        assertEquals(VISIBLE, v(R.id.morefunccontianer).getVisibility());
        click(R.id.selfiesettingbutton);
        assertEquals(VISIBLE, v(R.id.selfielevelcotnainer).getVisibility());
        assertEquals(GONE, v(R.id.morefunccontianer).getVisibility());
        // Opening the more panel closes the selfie panel, so at most one of the two panels shows
        // at a time.
        click(R.id.morebutton);
        assertEquals(GONE, v(R.id.selfielevelcotnainer).getVisibility());
        // Only ACTION_DOWN is sent, and that alone closes both panels.
        touch(MotionEvent.ACTION_DOWN);
        idle(300);
        assertEquals(GONE, v(R.id.morefunccontianer).getVisibility());
        assertEquals(GONE, v(R.id.selfielevelcotnainer).getVisibility());
    }

    @Test
    public void touchCaptureTapCapturesElseFocuses() throws Exception {
        start();
        touch(MotionEvent.ACTION_DOWN);
        touch(MotionEvent.ACTION_UP);
        // With touch capture off, a tap shows the focus image, which hides again within 500 ms.
        assertEquals(VISIBLE, v(R.id.mfocusimage).getVisibility());
        idle(500);
        assertEquals(INVISIBLE, v(R.id.mfocusimage).getVisibility());
        // performClick is used without idling so the hint text is checked before its timed hide
        // runs.
        v(R.id.touchtakesettingbutton).performClick();
        assertEquals(VISIBLE, v(R.id.touchscreenexpandtextview).getVisibility());
        idle(300);
        assertTrue(v(R.id.touchtakesettingbutton).isSelected());
        touch(MotionEvent.ACTION_DOWN);
        touch(MotionEvent.ACTION_UP);
        // With touch capture on, a tap captures instead of focusing, so no focus image appears.
        assertEquals(INVISIBLE, v(R.id.mfocusimage).getVisibility());
        photo();
    }

    void pick(int position) {
        RecyclerView list = (RecyclerView) v(R.id.filterListView);
        // getChildAt indexes the laid-out children, which match adapter positions only while the
        // list is unscrolled.
        list.getChildAt(position).performClick();
        idle(300);
    }

    @Test
    public void filterPickSetsPreviewAndLockedPickOpensPurchase() throws Exception {
        start();
        click(R.id.filterbutton);
        assertEquals(VISIBLE, v(R.id.filterListView).getVisibility());
        pick(1);
        assertEquals(FilterRepository.provider.getInstagramFilters().get(1).getFilterConfig(), told(cam, "filterConfig"));
        // Item 1 is usable, so the shutter stays unselected. Item 2 is locked, so pressing the
        // shutter shows the purchase panel, and pressing it again hides the panel.
        assertFalse(v(R.id.capturebutton).isSelected());
        pick(2);
        assertEquals(FilterRepository.provider.getInstagramFilters().get(2).getFilterConfig(), told(cam, "filterConfig"));
        click(R.id.capturebutton);
        assertEquals(VISIBLE, v(R.id.apppurchaseview).getVisibility());
        click(R.id.capturebutton);
        assertEquals(GONE, v(R.id.apppurchaseview).getVisibility());
    }

    @Test
    public void purchasePanelShowsPriceAndUnlockAllIsAnsweredUnpaid() {
        start();
        click(R.id.filterbutton);
        pick(2);
        click(R.id.capturebutton);
        assertEquals("$1.49", ((TextView) v(R.id.purchaseprice)).getText().toString());
        assertEquals(GONE, v(R.id.button_unlockfilter_withwatchvideo).getVisibility());
        click(R.id.button_unlocall);
        // Tapping unlock-all leaves isAllLocked false, and the button's text changes to the
        // upgrade string.
        assertFalse(LockUtils.isAllLocked(a));
        assertEquals(a.getString(R.string.upgradeto_pro), ((TextView) v(R.id.textview_unlockall_price)).getText().toString());
        LockUtils.setAllLocked(a, true); // bought elsewhere: back here the shutter captures again
        // Pausing and resuming makes the activity read the lock state again, so the shutter is
        // unselected and the panel is hidden.
        ctl.pause().resume();
        idle(300);
        assertFalse(v(R.id.capturebutton).isSelected());
        assertEquals(GONE, v(R.id.apppurchaseview).getVisibility());
    }

    @Test
    public void settingsApplyOnResumeAndOnCapture() throws Exception {
        start();
        // pictureOrientation starts false, and it only changes after the settings screen has been
        // used and the camera screen has resumed.
        assertFalse(told(cam, "pictureOrientation"));
        click(R.id.settingbutton);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AppConfigsActivity.class.getName(), next.getComponent().getClassName());
        // The camera screen is paused before the settings activity is built, as it would be when
        // the settings screen covers it.
        ctl.pause();
        AppConfigsActivity configs = Robolectric.buildActivity(AppConfigsActivity.class, next).setup().get();
        // Clicking each of the four switches flips shutter sound, mirror, orientation and rotation
        // from their defaults.
        for (int id : new int[]{R.id.switch_shutter_sound, R.id.switch_mirror, R.id.switch_orientation, R.id.switch_rotation}) {
            configs.findViewById(id).performClick();
        }
        configs.findViewById(R.id.btn_back).performClick();
        assertTrue(configs.isFinishing());
        // The changed settings are picked up on resume. The mirror and shutter-sound values only
        // reach the view when the shutter is pressed.
        ctl.resume();
        idle(300);
        assertTrue(told(cam, "pictureOrientation"));
        assertTrue(told(cam, "pictureRotation"));
        click(R.id.capturebutton);
        photo();
        assertTrue(told(cam, "lastMirror"));
        assertFalse(told(cam, "lastShutter"));
    }

    @Test
    public void backFinishesWithItsAnimation() {
        start();
        a.onBackPressed();
        assertTrue(a.isFinishing());
        // Back finishes the activity and sets a3 as the exit transition.
        assertEquals(R.anim.a3, shadowOf(a).getPendingTransitionExitAnimationResourceId());
    }
}
