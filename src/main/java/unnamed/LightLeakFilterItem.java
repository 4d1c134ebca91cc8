package unnamed;

/**
 * A list item whose strength is the asset name of a light-leak image; the "None" item has none.
 */
public class LightLeakFilterItem extends BaseFilter {
    public String strength;
}
