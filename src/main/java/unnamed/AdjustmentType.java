/*
 * Lists the editor's functions and adjustments, each paired with a fixed lowercase key that getKey
 * returns. ParameterFactory gives a parameter to every constant except FILTER_NOSEL, FILTER_NONE
 * and ADJUST.
 */
package unnamed;

/**
 * The editor's functions and adjustments; the key names the type in the lock preferences.
 */
public enum AdjustmentType {
    FILTER_NOSEL("nosel"),
    FILTER_NONE("none"),
    FILTER_LOOKUP("lookup"),
    IFIMAGE("ifimage"),
    ADJUST("adjust"),
    LightLeak("lightleak"),
    Grain("grain"),
    ThreeD_Effect("threed"),
    Gradient("gradient"),
    MASKILTER("mask"),
    ColorBlend("colorblend"),
    VIGNETTE("vignette"),
    EMBOSS("emboss"),
    BRIGHTNESS("brightness"),
    CONTRAST("contrast"),
    SATURATION("saturation"),
    SHARPEN("sharpen"),
    HUE("hue"),
    EXPOSURE("exposure"),
    Whitebalance_Temp("temperature"),
    Whitebalance_Tint("tint"),
    Shadowhighlight_Shadow("shadow"),
    Shadowhighlight_Hightlight("highlight"),
    LEVEL_Dark("leveldark"),
    LEVEL_Light("levellight"),
    Beautify("beautify");

    /**
     * Keys are distinct, so a key maps back to exactly one constant. Changing a key detaches any
     * lock preference held under the old one.
     */
    private final String key;

    AdjustmentType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
