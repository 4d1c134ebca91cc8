/*
 * Pairs each list title with a CGE command string made of @adjust steps, which run in the order
 * written. Constant order is list order, so reordering the constants reorders the list.
 */
package unnamed;

/**
 * Titled CGE configs for the Instagram-style items of the lookup list, in list order.
 */
public enum InstagramFilter {
    CLARENDON("Clarendon", "@adjust contrast 1.2 @adjust saturation 1.35 @adjust shadowhighlight -20 10"),
    /**
     * The second whitebalance number, 1, equals the tint default that ParameterFactory uses.
     */
    GINGHAM("Gingham", "@adjust brightness 0.05 @adjust saturation 0.8 @adjust whitebalance 0.1 1"),
    /**
     * Saturation 0 is the bottom of the 0 to 2 range ParameterFactory uses, where 1 is no change.
     */
    MOON("Moon", "@adjust saturation 0 @adjust contrast 1.1 @adjust brightness 0.1"),
    LARK("Lark", "@adjust exposure 0.15 @adjust saturation 1.1 @adjust contrast 0.9"),
    REYES("Reyes", "@adjust brightness 0.1 @adjust contrast 0.85 @adjust saturation 0.75"),
    JUNO("Juno", "@adjust saturation 1.3 @adjust contrast 1.15 @adjust whitebalance 0.15 1"),
    SLUMBER("Slumber", "@adjust saturation 0.66 @adjust brightness 0.05 @adjust whitebalance 0.2 1"),
    CREMA("Crema", "@adjust saturation 0.8 @adjust contrast 0.9 @adjust whitebalance 0.1 1"),
    LUDWIG("Ludwig", "@adjust saturation 0.9 @adjust contrast 1.05 @adjust exposure 0.05 @adjust sharpen 0.5"),
    ADEN("Aden", "@adjust hsl -0.05 0 0 @adjust saturation 0.85 @adjust brightness 0.1"),
    PERPETUA("Perpetua", "@adjust whitebalance -0.1 1 @adjust contrast 1.1 @adjust saturation 1.1"),
    AMARO("Amaro", "@adjust exposure 0.1 @adjust contrast 0.9 @adjust saturation 1.5"),
    MAYFAIR("Mayfair", "@adjust level 0.05 1 1 @adjust contrast 1.1 @adjust saturation 1.1");

    public final String title;
    public final String config;

    InstagramFilter(String title, String config) {
        this.title = title;
        this.config = config;
    }
}
