/*
 * Shows BaseFilter items as rows whose thumbnails are rendered with each item's own filter applied
 * through FilterImageLoader, each with a name, a selection slider and a lock icon. setItems swaps
 * the whole list and clears the loader's rendered-bitmap cache first. Selection works with one
 * selectedPosition, which moves on a tap on a different row, and onFilterSelected or
 * onFilterCleared is sent to the listener.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.shytj.rtht.R;

import java.util.List;

public class CachedFilterAdapter extends RecyclerView.Adapter<CachedFilterAdapter.CachedFilterViewHolder> {
    private List<BaseFilter> items;
    /**
     * Starts at 0, so the first row shows the slider before any tap.
     */
    private int selectedPosition = 0;
    private OnFilterSelectListener listener;
    public CachedFilterAdapter(List<BaseFilter> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public CachedFilterAdapter.CachedFilterViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.imagefilter_item_layout, viewGroup, false);
        return new CachedFilterViewHolder(view);
    }

    public void setItems(List<BaseFilter> items) {
        // The loader keys bitmaps by filter config plus path, so clearing here frees the renders
        // of the old list before the new one is bound.
        FilterImageLoader.getInstance().clearCache();
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final CachedFilterViewHolder viewHolder, final int position) {
        final BaseFilter item = items.get(position);


        if (selectedPosition == position) {
            viewHolder.sliderView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.sliderView.setVisibility(View.GONE);
        }

        // Items of any other type keep the empty config, so their thumbnail is loaded with an
        // empty filter string.
        String filterConfig = "";
        if (item instanceof LookupFilterItem) {
            filterConfig = item.getFilterConfig();
        } else if (item instanceof ThreeDFilterItem) {
            filterConfig = item.getFilterConfig();
        } else if (item instanceof InstagramFilterItem) {
            filterConfig = item.getFilterConfig();
        }

        FilterImageLoader.getInstance().loadFilteredImage(item.thumbPath, filterConfig, viewHolder.imageView);
        viewHolder.textView.setText(item.name);
        // The lock icon shows only when all three hold: item.locked is true, LockUtils.isLocked
        // returns false for this key and type key, and LockUtils.isAllLocked returns false. A true
        // from either LockUtils call hides it.
        boolean isLocked = item.locked;
        if(isLocked) {
            isLocked = !LockUtils.isLocked(viewHolder.itemView.getContext(), item.key, item.type.getKey());
            if (isLocked) {
                isLocked = !LockUtils.isAllLocked(viewHolder.itemView.getContext());
            }
        }

        if(isLocked) {
            viewHolder.lockView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.lockView.setVisibility(View.GONE);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Re-tapping the selected row only reports onFilterCleared; the slider stays
                    // on it.
                    if(selectedPosition == position) {
                        listener.onFilterCleared();
                    } else {
                        int oldPosition = selectedPosition;
                        selectedPosition = position;
                        notifyItemChanged(oldPosition);
                        notifyItemChanged(selectedPosition);
                        listener.onFilterSelected(items.get(position), position);
                    }
                }
            }
        });
    }

    public void setListener(OnFilterSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    class CachedFilterViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView imageView;
        TextView textView;
        ImageView sliderView;
        ImageView lockView;
        public CachedFilterViewHolder(View view) {
            super(view);
            imageView = (RoundedImageView) view.findViewById(R.id.imageview);
            lockView = (ImageView) view.findViewById(R.id.lockView);
            sliderView = (ImageView) view.findViewById(R.id.sliderView);
            textView = (TextView) view.findViewById(R.id.textview);
            // The slider view is given the bgcolor color resource once, when the holder is
            // created, rather than on every bind.
            ViewUtils.setColorFilterResource(view.getContext(), sliderView, R.color.bgcolor);
        }
    }
}
