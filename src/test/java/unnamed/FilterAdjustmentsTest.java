/*
 * Tests FilterAdjustments, which keeps one parameter per AdjustmentType plus asset names and turns
 * the effects in use into a filter command for an ImageGLSurfaceView. Parameter values are written
 * directly, then the command text, the index each effect gets from its place in the command, the
 * in-use flags and the gradient blend cycle are checked. applyIntensity is tested against a real
 * view, whose private state is read by reflection.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.AdjustmentType.*;

import android.util.SparseArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.wysaid.view.ImageGLSurfaceView;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class FilterAdjustmentsTest {
    private final FilterAdjustments f = new FilterAdjustments();

    private void set(AdjustmentType type, float value) {
        // Writes the value straight into the parameter without going through applyIntensity, so no
        // view is involved.
        f.getParameter(type).value = value;
    }

    private static Object field(Object o, String name) throws Exception {
        // Only fields declared on the object's own class are found, not inherited ones.
        Field field = o.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(o);
    }

    @Test
    public void buildCommandJoinsTheEffectsInUseInOrder() {
        // With every parameter at its default, nothing is in use and the command is empty.
        assertEquals("", f.buildCommand());
        set(BRIGHTNESS, 0.1f);
        set(CONTRAST, 1.5f);
        set(SATURATION, 0.5f);
        set(SHARPEN, 1f);
        set(Whitebalance_Temp, 0.2f);
        set(Whitebalance_Tint, 2f);
        set(Shadowhighlight_Shadow, -50f);
        set(Shadowhighlight_Hightlight, 50f);
        set(EXPOSURE, 0.5f);
        set(HUE, 0.25f);
        set(LEVEL_Dark, 0.1f);
        set(Beautify, 0.5f);
        set(ColorBlend, 0.5f);
        set(ThreeD_Effect, 0.5f);
        set(EMBOSS, 0.5f);
        set(VIGNETTE, 0.4f);
        f.setLutName("lut.png");
        f.setGradientName("g.jpg");
        f.setGrainName("d.jpg");
        f.setIfImage("@ig");
        f.setLightLeakName("l.jpg");
        // Effects appear in a fixed order, not the order in which they were set, and the whole
        // string is compared, so spacing counts: for example, the double spaces after whitebalance
        // and hsl, and no space before @ig.
        assertEquals(" @adjust brightness 0.1 @adjust contrast 1.5 @adjust saturation 0.5 @adjust sharpen 1.0"
                + " @adjust whitebalance 0.2 1 1  @adjust whitebalance 0 2.0 0  @adjust shadowhighlight -50.0 0"
                + "  @adjust shadowhighlight 0 50.0 @adjust exposure 0.5 @adjust hsl 0.25 0 0  @adjust level 0.1 0.0 1"
                + "  @beautify face 0.5 720 720  @adjust chromaticabberation 5 0.5 @adjust newlut lut.png 1.0"
                + " @blend overlay g.jpg 50.0 @blend colordodge d.jpg 50.0@ig 1.0 @adjust emboss2 0.5"
                + " @krblend lighten l.jpg 70.0 @krblend mix vignette_1.png 40.0", f.buildCommand());
        // each effect's index is its place in the command; the level takes a place but keeps none
        assertEquals(0, f.getParameter(BRIGHTNESS).index);
        // Counting entries, brightness through hsl take places 0 to 9 and level takes place 10,
        // which puts Beautify at 11.
        assertEquals(-1, f.getParameter(LEVEL_Dark).index);
        assertEquals(11, f.getParameter(Beautify).index);
        assertEquals(-1, f.getParameter(ColorBlend).index);
        // a name with no intensity, or an intensity with no name, adds nothing
        set(FILTER_LOOKUP, 0f);
        // The lut drops out because FILTER_LOOKUP is 0 even though its name is kept; grain, @ig
        // and the light leak drop out because their names are empty or null.
        f.setGrainName("");
        f.setIfImage("");
        f.setLightLeakName(null);
        assertFalse(f.buildCommand().contains("lut.png") || f.buildCommand().contains("@blend colordodge")
                || f.buildCommand().contains("@ig") || f.buildCommand().contains("l.jpg"));
        // An effect that leaves the command goes back to index -1 when the command is rebuilt.
        assertEquals(-1, f.getParameter(IFIMAGE).index);
    }

    @Test
    public void applyIntensityRebuildsUntilTheEffectHasAPlaceThenSetsItsIntensity() throws Exception {
        ImageGLSurfaceView view = new ImageGLSurfaceView(RuntimeEnvironment.getApplication(), null);
        f.setLutName("lut.png");
        // FILTER_LOOKUP has no place yet, so the command is rebuilt with the value 0.3 and handed
        // to the view.
        f.applyIntensity(0.3f, FILTER_LOOKUP, view);
        assertEquals(" @adjust newlut lut.png 0.3", field(view, "filterConfig"));
        // The lut now holds index 0, so only intensity 0 of the view changes to 0.6; the command
        // text keeps 0.3 while the parameter records 0.6.
        f.applyIntensity(0.6f, FILTER_LOOKUP, view);
        assertEquals(" @adjust newlut lut.png 0.3", field(view, "filterConfig"));
        assertEquals(0.6f, ((SparseArray<?>) field(view, "filterIntensities")).get(0));
        assertEquals(0.6f, f.getParameter(FILTER_LOOKUP).value, 0f);
        f.applyIntensity(0.9f, FILTER_NONE, view); // no such parameter: nothing changes
        assertEquals(0.6f, ((SparseArray<?>) field(view, "filterIntensities")).get(0));
    }

    @Test
    public void flagsTellWhichEffectsAreInUse() {
        assertFalse(f.hasAnyAdjustment() || f.hasChromaticAberration() || f.hasGrain() || f.hasGradient()
                || f.hasFilter() || f.hasLightLeak());
        // In a fresh instance, moving any one of these types 0.5 away from its default is enough
        // on its own to make hasAnyAdjustment true.
        for (AdjustmentType t : new AdjustmentType[]{CONTRAST, VIGNETTE, SHARPEN, BRIGHTNESS, HUE, LEVEL_Dark,
                LEVEL_Light, SATURATION, EXPOSURE, Whitebalance_Temp}) {
            FilterAdjustments one = new FilterAdjustments();
            one.getParameter(t).value += 0.5f;
            assertTrue(t.name(), one.hasAnyAdjustment());
        }
        set(ThreeD_Effect, 0.5f);
        assertTrue(f.hasChromaticAberration());
        ThreeDFilterItem none = new ThreeDFilterItem();
        none.effectIndex = -1;
        // An aberration item with effectIndex -1 turns chromatic aberration off.
        f.applyAberration(none);
        assertFalse(f.hasChromaticAberration());
        f.setIfImage("@ig");
        set(IFIMAGE, 0f);
        // An @ig image counts as a filter even with IFIMAGE at 0, whereas a lut counts only while
        // FILTER_LOOKUP is non-zero.
        assertTrue(f.hasFilter());
        f.setIfImage("");
        f.setLutName("lut.png");
        assertTrue(f.hasFilter());
        set(FILTER_LOOKUP, 0f);
        assertFalse(f.hasFilter());
        f.setGrainName("d.jpg");
        f.setGradientName("g.jpg");
        f.setLightLeakName("l.jpg");
        assertTrue(f.hasGrain() && f.hasGradient() && f.hasLightLeak());
        set(Grain, 0f);
        set(Gradient, 0f);
        set(LightLeak, 0f);
        // Grain, gradient and light leak each need both a name and a non-zero intensity to count
        // as in use.
        assertFalse(f.hasGrain() || f.hasGradient() || f.hasLightLeak());
    }

    @Test
    public void gradientBlendCyclesItsSixModes() {
        StringBuilder names = new StringBuilder(f.getGradientBlendName());
        for (int i = 0; i < 6; i++) {
            f.cycleGradientBlend();
            names.append(',').append(f.getGradientBlendName());
        }
        // Six steps pass through all six modes and land back on Overlay, so the cycle wraps
        // around.
        assertEquals("Overlay,Color Dodge,Add,Soft Light,Screen,Color,Overlay", names.toString());
    }
}
