package unnamed;

/**
 * A 3D (chromatic aberration) list item: effectIndex is -1 for "None", else 0 to 11.
 */
public class ThreeDFilterItem extends BaseFilter {
    public int effectIndex;
}
