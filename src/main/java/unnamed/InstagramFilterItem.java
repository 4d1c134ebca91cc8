package unnamed;

/**
 * A list item for one InstagramFilter; its filter config is the CGE command string.
 */
public class InstagramFilterItem extends BaseFilter {
}
