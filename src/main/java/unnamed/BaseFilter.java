package unnamed;

/**
 * One entry of a filter list: its label, lock id, thumbnail, lock flag, type and CGE config.
 */
public class BaseFilter {
    public String name;
    /** The lock id. */
    public String key;
    public String thumbPath;
    public int iconRes;
    public boolean locked;
    public AdjustmentType type;
    private String filterConfig = "";

    public String getFilterConfig() {
        return filterConfig;
    }

    public void setFilterConfig(String filterConfig) {
        this.filterConfig = filterConfig;
    }

    public String describe() {
        return type + " " + name + " " + key;
    }
}
