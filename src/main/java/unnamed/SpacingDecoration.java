/*
 * Adds extra left space, in pixels, before the first adapter item only. Every other item keeps the
 * offsets set by the superclass.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing items at the start of the recycler view.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
  private final int spacing;

  public SpacingDecoration(int spacing) {
    this.spacing = spacing;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    // Views with no adapter position, such as ones being removed, get -1 here and no extra space.
    int position = parent.getChildAdapterPosition(view);
    if (position == 0) {
      // The spacing is added to the existing offset rather than replacing it. It goes on the left
      // even in right-to-left layouts.
      outRect.left += spacing;
    }
  }
}
