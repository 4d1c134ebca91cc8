/*
 * Exercises three commonlib views under Robolectric: ImageTextButton reading its custom attributes
 * and defaults, TypeBtnRecylerView offsetting only the first item of its list, and
 * AnimationImageView placing a focus marker at a touch and hiding it a fixed time after its latest
 * show. The marker test drives the paused main looper by hand, so hide timing is checked against
 * queued task times on the looper clock, not against wall-clock time.
 */
package galdevio.camera.com.commonlib.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class CommonViewsTest {
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void imageTextButtonTakesItsAttributes() {
        // Both a literal text and a text resource are given; the asserts show the literal text
        // wins, #ff0000 is parsed to red, and the padding of 3 lands on the image view.
        ImageTextButton b = new ImageTextButton(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.buttonImage, "@drawable/icon_back")
                .addAttribute(R.attr.buttonText, "Go")
                .addAttribute(R.attr.buttonTextResId, "@string/upgradeto_pro")
                .addAttribute(R.attr.buttonTextColor, "#ff0000")
                .addAttribute(R.attr.buttonImagePadding, "3").build());
        assertEquals("Go", b.getTextView().getText().toString());
        assertEquals(Color.RED, b.getTextView().getCurrentTextColor());
        assertEquals(3, b.getImageView().getPaddingTop());
        assertEquals(R.drawable.icon_back, shadowOf(b.getImageView().getDrawable()).getCreatedFromResId());
        assertNotNull(b.getImageView().getColorFilter());
        // With only a resource id, the text comes from that resource and the defaults show: black
        // text, an image padding of 5 and a text size of 12 at the default density.
        ImageTextButton plain = new ImageTextButton(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.buttonTextResId, "@string/upgradeto_pro").build());
        assertEquals(app.getString(R.string.upgradeto_pro), plain.getTextView().getText().toString());
        assertEquals(Color.BLACK, plain.getTextView().getCurrentTextColor());
        assertEquals(5, plain.getImageView().getPaddingLeft());
        assertEquals(12f, plain.getTextView().getTextSize(), 0.01f);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void imageTextButtonTextSizeIsScaledOnce() {
        ImageTextButton b = new ImageTextButton(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.buttonTextSize, "10sp").build());
        // At xhdpi the density is 2, so 10sp must read as 20 px; a size scaled twice would read
        // 40.
        assertEquals(20f, b.getTextView().getTextSize(), 0.01f);
    }

    @Test
    public void typeListSpacesOnlyItsFirstItem() {
        TypeBtnRecylerView view = new TypeBtnRecylerView(app);
        assertNotNull(view.typeButton);
        RecyclerView list = view.recyclerView;
        list.setLayoutManager(new LinearLayoutManager(app, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View item = new View(app);
                item.setLayoutParams(new RecyclerView.LayoutParams(40, 40));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            public int getItemCount() {
                return 3;
            }
        });
        // The items are 40 wide, so a first left edge of 65 means only the first item is pushed
        // in, and the second follows right after it at 65+40=105 with no gap of its own.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 100);
        assertEquals(65, list.getChildAt(0).getLeft());
        assertEquals(105, list.getChildAt(1).getLeft());
    }

    void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task that falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits (bounded) until the view's delayed hide has been queued, i.e. the last queued task is not the next one. */
    void awaitHideQueued(long hideTime) throws InterruptedException {
        // Polls in 5 ms sleeps, at most 200 times, until the last task scheduled on the main
        // looper is due no earlier than hideTime; it gives up after that bound even if this never
        // happens.
        for (int i = 0; i < 200 && shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() < hideTime; i++) {
            Thread.sleep(5);
        }
    }

    @Test
    public void focusMarkerShowsAtTheTouchAndHidesAfterItsLastShow() throws Exception {
        FrameLayout parent = new FrameLayout(app);
        AnimationImageView marker = new AnimationImageView(app);
        parent.addView(marker);
        long t0 = SystemClock.uptimeMillis();
        // The touch at (200,150) with a 60-wide marker centres it: margins 200-30=170 and
        // 150-30=120.
        marker.showAtTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 150, 0));
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) marker.getLayoutParams();
        assertEquals(View.VISIBLE, marker.getVisibility());
        assertEquals(170, lp.leftMargin);
        assertEquals(120, lp.topMargin);
        assertEquals(60, lp.width);
        // The first hide is expected 1000 ms after the show at t0.
        awaitHideQueued(t0 + 1000);
        idle(500);
        // A second show 500 ms later at (100,100) gives margin 100-30=70 and raises the show
        // counter to 1.
        marker.showAtTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        assertEquals(1, marker.showSequence);
        assertEquals(70, ((FrameLayout.LayoutParams) marker.getLayoutParams()).leftMargin);
        marker.hide();
        marker.showAtTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // After hide() and a new show at t0+500, the pending hide is due at t0+1500, 1000 ms after
        // this last show.
        awaitHideQueued(t0 + 1500);
        // At t0+1100 the first show's hide time has passed but the marker is still visible,
        // because only the latest show counts; at t0+1600 it has been hidden.
        idle(600);
        assertEquals(View.VISIBLE, marker.getVisibility());
        idle(500);
        assertEquals(View.INVISIBLE, marker.getVisibility());
    }
}
