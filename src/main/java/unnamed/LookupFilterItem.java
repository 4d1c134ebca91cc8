package unnamed;

/**
 * A list item for a lookup table in the assets; the "None" item has no assetName.
 */
public class LookupFilterItem extends BaseFilter {
    public String assetName;
}
