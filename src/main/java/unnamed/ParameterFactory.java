/*
 * Returns a new HashMap on every call, so one caller's changes to a parameter's value never reach
 * another caller's map. Each entry is an AdjustmentParam whose value starts at its default and
 * whose index starts at -1. FILTER_NOSEL, FILTER_NONE and ADJUST get no entry, so looking them up
 * returns null.
 */
package unnamed;

import java.util.HashMap;

/**
 * Builds the parameters FilterAdjustments reads, in the ranges the CGE commands take. Every
 * adjustment starts at its no-change value, 3D, vignette and emboss start off, and the lookup,
 * Instagram, light leak, grain and gradient intensities start visible.
 */
public class ParameterFactory {

    public static HashMap<AdjustmentType, AdjustmentParam> createParameters() {
        HashMap<AdjustmentType, AdjustmentParam> map = new HashMap<>();
        map.put(AdjustmentType.BRIGHTNESS, new AdjustmentParam(-1f, 1f, 0f, 0.01f));
        // Contrast and saturation use 1 as no change, in the middle of 0 to 2, so a bar over this
        // range starts centred.
        map.put(AdjustmentType.CONTRAST, new AdjustmentParam(0f, 2f, 1f, 0.01f));
        map.put(AdjustmentType.SATURATION, new AdjustmentParam(0f, 2f, 1f, 0.01f));
        map.put(AdjustmentType.SHARPEN, new AdjustmentParam(0f, 5f, 0f, 0.05f));
        map.put(AdjustmentType.Whitebalance_Temp, new AdjustmentParam(-1f, 1f, 0f, 0.01f));
        // Tint's default of 1 lies at 0.2 of its 0 to 5 range, and with a step of 0.05 the range
        // has 100 steps.
        map.put(AdjustmentType.Whitebalance_Tint, new AdjustmentParam(0f, 5f, 1f, 0.05f));
        // Shadow's default of 0 sits 200 of 300 units along its range, two thirds of the way along
        // a bar. Highlight's default sits at one third.
        map.put(AdjustmentType.Shadowhighlight_Shadow, new AdjustmentParam(-200f, 100f, 0f, 1f));
        map.put(AdjustmentType.Shadowhighlight_Hightlight, new AdjustmentParam(-100f, 200f, 0f, 1f));
        map.put(AdjustmentType.EXPOSURE, new AdjustmentParam(-2f, 2f, 0f, 0.01f));
        map.put(AdjustmentType.HUE, new AdjustmentParam(-1f, 1f, 0f, 0.01f));
        map.put(AdjustmentType.LEVEL_Dark, new AdjustmentParam(0f, 1f, 0f, 0.01f));
        map.put(AdjustmentType.LEVEL_Light, new AdjustmentParam(0f, 1f, 0f, 0.01f));
        map.put(AdjustmentType.Beautify, new AdjustmentParam(0f, 1f, 0f, 0.01f));
        map.put(AdjustmentType.ColorBlend, new AdjustmentParam(0f, 1f, 0f, 0.01f));
        map.put(AdjustmentType.ThreeD_Effect, new AdjustmentParam(0f, 1f, 0f, 0.01f));
        map.put(AdjustmentType.FILTER_LOOKUP, new AdjustmentParam(0f, 1f, 1f, 0.01f));
        map.put(AdjustmentType.Gradient, new AdjustmentParam(0f, 1f, 0.5f, 0.01f));
        map.put(AdjustmentType.Grain, new AdjustmentParam(0f, 1f, 0.5f, 0.01f));
        map.put(AdjustmentType.IFIMAGE, new AdjustmentParam(0f, 1f, 1f, 0.01f));
        map.put(AdjustmentType.EMBOSS, new AdjustmentParam(0f, 1f, 0f, 0.01f));
        map.put(AdjustmentType.LightLeak, new AdjustmentParam(0f, 1f, 0.7f, 0.01f));
        map.put(AdjustmentType.MASKILTER, new AdjustmentParam(0f, 1f, 1f, 0.01f));
        map.put(AdjustmentType.VIGNETTE, new AdjustmentParam(0f, 1f, 0f, 0.01f));
        return map;
    }
}
