package unnamed;

/**
 * A list item whose strength is the asset name of a dust image; the "None" item has none.
 */
public class GrainFilterItem extends BaseFilter {
    public String strength;
}
