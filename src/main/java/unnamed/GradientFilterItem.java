package unnamed;

/**
 * A list item whose strength is the asset name of a gradient or color image; "Origin" has none.
 */
public class GradientFilterItem extends BaseFilter {
    public String strength;
}
