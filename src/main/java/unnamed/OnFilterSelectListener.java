/*
 * Adapters call this when a tapped item becomes selected or is re-tapped.
 */
package unnamed;

public interface OnFilterSelectListener {
    public void onFilterSelected(BaseFilter filter, int position);
    public void onFilterCleared();
}
