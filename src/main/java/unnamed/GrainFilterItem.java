package unnamed;

/**
 * A list item for a dust image in the assets; the "None" item has no assetName.
 */
public class GrainFilterItem extends BaseFilter {
    public String assetName;
}
