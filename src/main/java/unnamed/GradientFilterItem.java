package unnamed;

/**
 * A list item for a gradient or color image in the assets; "Origin" has no assetName.
 */
public class GradientFilterItem extends BaseFilter {
    public String assetName;
}
