package unnamed;

/**
 * A list item for a light-leak image in the assets; the "None" item has no assetName.
 */
public class LightLeakFilterItem extends BaseFilter {
    public String assetName;
}
