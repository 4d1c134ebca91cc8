/*
 * Robolectric tests that drive the photo editor through its lists, function buttons, seek bar and
 * touches. They then compare the filter config held by the GL view, read by reflection through
 * shown(), with the pending command from getFilterManager().buildCommand(). A match means the
 * effect was applied; a mismatch means it is still pending. Before each test, the shared bitmap
 * and the thumbnail cache are cleared so the editor loads its bundled 600-pixel-wide photo and
 * builds thumbnails from it again. pick() scrolls a list before clicking so the target view holder
 * exists. drag() turns a fraction of the track into a touch x coordinate.
 */
package com.camera.galdevio.newupink.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.karumi.dexter.DexterActivity;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.shytj.rtht.R;

import galdevio.camera.com.commonlib.TwoLineSeekBar;
import galdevio.camera.com.commonlib.view.TypeBtnRecylerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import unnamed.BaseFilter;
import unnamed.FilterImageLoader;
import unnamed.FilterRepository;
import unnamed.GalleryPickerActivity;
import unnamed.InstagramFilter;

/**
 * The main looper is paused, so each action is followed by idle() to run its posted work.
 */
@RunWith(RobolectricTestRunner.class)
public class MainHandleActivityTest {
    private ActivityController<MainHandleActivity> controller;
    private MainHandleActivity a;

    @Before
    public void start() {
        // Clearing the companion bitmap makes the editor load its bundled photo rather than one
        // left over from another test.
        MainHandleActivity.Companion.setBitmap(null); // a fresh process: no photo, no thumbnails
        FilterImageLoader.getInstance().clearCache();
        controller = Robolectric.buildActivity(MainHandleActivity.class).setup();
        a = controller.get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getDeclaredField is looked up on the runtime class of o, so it only finds fields declared on
     * that exact class and not on its superclasses.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The config the GL view stand-in holds. */
    private String shown() throws Exception {
        return (String) field(a.findViewById(R.id.filterglview), "filterConfig");
    }

    private RecyclerView list(int id) {
        View v = a.findViewById(id);
        // A TypeBtnRecylerView wraps a RecyclerView together with a type button. Any other id is
        // cast directly and must already be a RecyclerView.
        return v instanceof TypeBtnRecylerView ? ((TypeBtnRecylerView) v).recyclerView : (RecyclerView) v;
    }

    private void pick(int listId, int position) {
        RecyclerView rv = list(listId);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out.
        // Scrolling and idling first let a far item such as 15 be clicked.
        rv.scrollToPosition(position);
        idle();
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Presses the seek bar at a fraction of its track, moves there and, if asked, lets go. */
    private TwoLineSeekBar drag(float fraction, boolean release) {
        TwoLineSeekBar bar = a.findViewById(R.id.filterSeekBar);
        // The track is inset by r = 8 dp at each end.
        float r = 8 * bar.getResources().getDisplayMetrics().density;
        // For example, at density 1 with a width of 300, r is 8. A fraction of 0.5 gives x = 8 +
        // 0.5 × 284 = 150, and a fraction of 1 gives x = 292.
        float x = r + fraction * (bar.getWidth() - 2 * r);
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 5, 0));
        // Without the UP event, only the live progress changes. Tests use this to tell live
        // feedback apart from what is applied on release.
        if (release) {
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
        }
        idle();
        return bar;
    }

    private boolean lit(int id) {
        int color = a.getResources().getColor(R.color.bgcolor);
        // A button counts as lit only when its color filter equals a SRC_ATOP filter in bgcolor. A
        // null filter does not equal it and counts as unlit.
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP).equals(((ImageView) a.findViewById(id)).getColorFilter());
    }

    @Test
    public void opensOnBundledPhotoWithLookupThumbnailsFromIt() throws Exception {
        Bitmap photo = (Bitmap) field(a.findViewById(R.id.filterglview), "bitmap");
        assertEquals(600, photo.getWidth());
        assertTrue(a.findViewById(R.id.filterglview).getHeight() > 0 && a.findViewById(R.id.funcScrollView).getHeight() > 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.filterlistviewcontainer).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.lookupListView).getVisibility());
        BaseFilter first = FilterRepository.provider.getInstagramFilters().get(1);
        // String.valueOf turns a null thumbPath into "null", which does not start with the cache
        // dir. The loop therefore keeps waiting, for at most 100 × 50 ms.
        for (int i = 0; i < 100 && !String.valueOf(first.thumbPath).startsWith(a.getCacheDir().getPath()); i++) {
            Thread.sleep(50);
            idle();
        }
        // The generated thumbnail file is 150 pixels wide, and the list item later shows a bitmap
        // of that same width.
        assertEquals(150, BitmapFactory.decodeFile(first.thumbPath).getWidth());
        ImageView thumb = list(R.id.lookupListView).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageview);
        for (int i = 0; i < 100 && thumb.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(150, ((RoundedDrawable) thumb.getDrawable()).getSourceBitmap().getWidth());
    }

    @Test
    public void cameraButtonOpensPickerAndShowsPickedPhotoUnfiltered() throws Exception {
        // Both permissions are granted so the camera button goes straight to the picker. A 40×20
        // JPEG is written to Pictures for the picker to show.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "picked.jpg"))) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        pick(R.id.lookupListView, 1);
        Bitmap before = MainHandleActivity.Companion.getBitmap();
        // The first pass cancels the picker and the second pass picks the image, both starting
        // from Clarendon applied at 1.0.
        for (boolean cancel : new boolean[]{true, false}) {
            click(R.id.cameraButton);
            Intent picker = shadowOf(a).getNextStartedActivity();
            assertEquals(GalleryPickerActivity.class.getName(), picker.getComponent().getClassName());
            controller.pause();
            GalleryPickerActivity g = Robolectric.buildActivity(GalleryPickerActivity.class, picker).setup().get();
            if (cancel) {
                g.onBackPressed();
            } else {
                // The grid is the second child of the first child of the picker's content view.
                GridView grid = (GridView) ((ViewGroup) ((ViewGroup) g.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
                // Position 0 is the only image the test wrote.
                grid.performItemClick(null, 0, 0);
            }
            assertTrue(g.isFinishing());
            controller.resume();
            idle();
            if (cancel) {
                assertSame(before, MainHandleActivity.Companion.getBitmap());
                assertEquals(InstagramFilter.CLARENDON.config + " 1.0", shown());
            }
        }
        Bitmap shownPhoto = (Bitmap) field(a.findViewById(R.id.filterglview), "bitmap");
        assertEquals(40, shownPhoto.getWidth());
        // A newly picked photo is shown at its 40-pixel width with no filter.
        assertEquals("", shown());
    }

    @Test
    public void cameraButtonRefusedSaysPermissionDenied() {
        // No permissions are granted in this test, so the click goes through Dexter. Every
        // permission it asks for is then denied.
        click(R.id.cameraButton);
        Intent intent = shadowOf(a).getNextStartedActivity();
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, intent).setup().get();
        idle();
        String[] asked = shadowOf(dexter).getLastRequestedPermission().requestedPermissions;
        int[] refused = new int[asked.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode, asked, refused);
        idle();
        assertEquals("Permission Denied!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lookupAndInstagramPicksApplyAndSeekBarSetsIntensity() throws Exception {
        pick(R.id.lookupListView, 15);
        // Item 15 applies the lookup image at full strength 1.0.
        assertEquals(" @adjust newlut lookup/lookup_2.png 1.0", shown());
        pick(R.id.lookupListView, 1);
        assertEquals(InstagramFilter.CLARENDON.config + " 1.0", shown());
        TwoLineSeekBar bar = a.findViewById(R.id.filterSeekBar);
        assertEquals(View.GONE, bar.getVisibility());
        // Picking the item that is already chosen shows the seek bar, and picking it a third time
        // hides the bar again.
        pick(R.id.lookupListView, 1);
        assertEquals(View.VISIBLE, bar.getVisibility());
        drag(0.5f, false);
        // Dragging without releasing only updates the label to two decimals. Releasing then writes
        // 0.5 into the pending command.
        assertEquals("0.50", ((TextView) a.findViewById(R.id.showProgressTextView)).getText().toString());
        drag(0.5f, true);
        assertEquals(InstagramFilter.CLARENDON.config + " 0.5", a.getFilterManager().buildCommand());
        pick(R.id.lookupListView, 1);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void adjustPickDragsItsRangeAndLevelsApplyOnRelease() throws Exception {
        click(R.id.adjustbutton);
        pick(R.id.adjustListView, 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.filterSeekBar).getVisibility());
        drag(1f, true);
        // At the right end of its range, contrast reaches 2.0.
        assertEquals(" @adjust contrast 2.0", shown());
        pick(R.id.adjustListView, 2);
        drag(1f, false);
        // After the level item is dragged without release, the command still holds only contrast.
        // Level is added only on release.
        assertEquals(" @adjust contrast 2.0", a.getFilterManager().buildCommand());
        drag(1f, true);
        assertEquals(" @adjust contrast 2.0 @adjust level 1.0 0.0 1 ", shown());
    }

    @Test
    public void lightLeakPickAndBlendButtonCycle() throws Exception {
        click(R.id.lightshadowbutton);
        pick(R.id.lightleakListViewContainer, 1);
        assertEquals(" @krblend lighten lightleak/lightleak_1.jpg 70.0", shown());
        TextView blend = ((TypeBtnRecylerView) a.findViewById(R.id.lightleakListViewContainer)).typeButton;
        // The blend button cycles Lighten → Color → Add → Lighten, and each press re-applies the
        // light leak with that mode at 70.0.
        for (String mode : new String[]{"Color", "Add", "Lighten"}) {
            blend.performClick();
            assertEquals(mode, blend.getText().toString());
            assertEquals(" @krblend " + mode.toLowerCase() + " lightleak/lightleak_1.jpg 70.0", shown());
        }
    }

    @Test
    public void grainPickApplies() throws Exception {
        click(R.id.grainfilterbutton);
        pick(R.id.dustListView, 1);
        assertEquals(" @blend colordodge dust/dust_1.jpg 50.0", shown());
    }

    @Test
    public void threeDPickStartsAtHalfStrengthAndKeepsAChosenOne() throws Exception {
        click(R.id.threedfilterbutton);
        pick(R.id.threedListView, 1);
        // A newly picked 3D item starts at 0.5. After the bar is dragged to 1, picking item 2
        // carries 1.0 instead of the initial 0.5.
        assertEquals(" @adjust chromaticabberation 0 0.5", shown());
        pick(R.id.threedListView, 1);
        drag(1f, true);
        pick(R.id.threedListView, 2);
        assertEquals(" @adjust chromaticabberation 1 1.0", shown());
    }

    @Test
    public void gradientPickAndBlendButton() throws Exception {
        click(R.id.gradientfilterbutton);
        pick(R.id.gradientListViewContainer, 1);
        assertEquals(" @blend overlay gradient/gradient_1.jpg 50.0", shown());
        TextView blend = ((TypeBtnRecylerView) a.findViewById(R.id.gradientListViewContainer)).typeButton;
        blend.performClick();
        // One press moves the gradient blend from overlay to Color Dodge, and the shown config
        // changes with it.
        assertEquals("Color Dodge", blend.getText().toString());
        assertEquals(" @blend colordodge gradient/gradient_1.jpg 50.0", shown());
    }

    @Test
    public void noneClearsEveryEffect() throws Exception {
        pick(R.id.lookupListView, 15);
        click(R.id.grainfilterbutton);
        pick(R.id.dustListView, 1);
        click(R.id.nonebutton);
        // None clears the config, hides the list container and unlights both buttons that were in
        // use.
        assertEquals("", shown());
        assertEquals(View.GONE, a.findViewById(R.id.filterlistviewcontainer).getVisibility());
        assertFalse(lit(R.id.lookupfilterbutton) || lit(R.id.grainfilterbutton));
    }

    @Test
    public void randomAppliesEffects() throws Exception {
        click(R.id.randomButton);
        assertNotEquals("", shown());
        // Random applies its effects right away, so the shown config equals the pending command.
        assertEquals(a.getFilterManager().buildCommand(), shown());
        assertTrue(lit(R.id.adjustbutton) || lit(R.id.lightshadowbutton));
    }

    @Test
    public void holdingThePhotoShowsTheOriginal() {
        ViewGroup photo = a.findViewById(R.id.imagecontainer);
        ImageView origin = a.findViewById(R.id.originImageView);
        assertSame(MainHandleActivity.Companion.getBitmap(), ((BitmapDrawable) origin.getDrawable()).getBitmap());
        long t = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // While the finger is down, the original photo is the last child, so it draws on top of
        // the filtered view. On UP the GL view is back on top.
        assertSame(origin, photo.getChildAt(photo.getChildCount() - 1));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        assertSame(a.findViewById(R.id.filterglview), photo.getChildAt(photo.getChildCount() - 1));
    }

    @Test
    public void functionBarLightsEffectsInUse() {
        pick(R.id.lookupListView, 15);
        click(R.id.adjustbutton);
        pick(R.id.adjustListView, 0);
        drag(1f, true);
        // Only the function buttons whose effects are in use are lit: lookup and adjust here.
        assertTrue(lit(R.id.lookupfilterbutton) && lit(R.id.adjustbutton));
        assertFalse(lit(R.id.lightshadowbutton) || lit(R.id.grainfilterbutton) || lit(R.id.threedfilterbutton) || lit(R.id.gradientfilterbutton));
    }
}
