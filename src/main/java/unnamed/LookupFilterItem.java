package unnamed;

/**
 * A list item whose strength is the asset name of a lookup table; the "None" item has none.
 */
public class LookupFilterItem extends BaseFilter {
    public String strength;
}
