package unnamed;

/**
 * CGE blend modes: the name a blend command takes and the name shown on the blend button.
 */
public enum BlendMode {
    LIGHTEN("lighten", "Lighten"),
    COLOR("color", "Color"),
    ADD("add", "Add"),
    HARDLIGHT("hardlight", "Hard Light"),
    SOFTLIGHT("softlight", "Soft Light"),
    OVERLAY("overlay", "Overlay"),
    SCREEN("screen", "Screen"),
    COLORDODGE("colordodge", "Color Dodge");

    private final String configName;
    private final String displayName;

    BlendMode(String configName, String displayName) {
        this.configName = configName;
        this.displayName = displayName;
    }

    public String getConfigName() {
        return configName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
