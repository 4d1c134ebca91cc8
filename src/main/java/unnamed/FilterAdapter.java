/*
 * Binds BaseFilter items to rows with a Glide-loaded thumbnail, a name, a selection slider and a
 * lock icon, and reports taps to an OnFilterSelectListener. Unlike CachedFilterAdapter it shows
 * the stored thumbnail as is, loading thumbPath when it is set and falling back to the iconRes
 * drawable. The lock check and the single selectedPosition that moves on a tap on another row work
 * the same way in both adapters.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shytj.rtht.R;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    private List<BaseFilter> items;
    /**
     * 0 marks the first row as selected from the start; in each cached list FilterRepository
     * builds, index 0 holds the None or Origin item.
     */
    private int selectedPosition = 0;
    private OnFilterSelectListener listener;
    public FilterAdapter(List<BaseFilter> items) {
        this.items = items;
    }


    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.imagefilter_item_layout, viewGroup, false);
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final FilterViewHolder viewHolder, final int position) {
        final BaseFilter item = items.get(position);
            final Context context = viewHolder.itemView.getContext();
            // An empty thumbPath counts the same as null, so the item's drawable resource is used
            // instead.
            if (item.thumbPath != null && !item.thumbPath.equals("")) {
                Glide.with(context).asBitmap().load(item.thumbPath).apply(new RequestOptions()).into(viewHolder.imageView);
            } else {
                Glide.with(context).asBitmap().load(item.iconRes).apply(new RequestOptions()).into(viewHolder.imageView);
            }

            // Slider visibility is set in both branches because rows are recycled and may carry
            // the state of another position.
            if (selectedPosition == position) {
                viewHolder.sliderView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.sliderView.setVisibility(View.GONE);
            }
            viewHolder.textView.setText(item.name);

            // Example: item.locked true, LockUtils.isLocked false and LockUtils.isAllLocked false
            // gives a visible lock. If isLocked returns true, the second call is skipped and the
            // icon is hidden.
            boolean isLocked = item.locked;
            if(isLocked) {
                isLocked = !LockUtils.isLocked(viewHolder.imageView.getContext(), item.key, item.type.getKey());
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
                        // Re-tapping the selected row sends onFilterCleared without moving the
                        // slider; with no listener set, taps are ignored entirely.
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


    class FilterViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView imageView;
        TextView textView;
        ImageView sliderView;
        ImageView lockView;
        public FilterViewHolder(View view) {
            super(view);
            imageView = (RoundedImageView) view.findViewById(R.id.imageview);
            lockView = (ImageView) view.findViewById(R.id.lockView);
            sliderView = (ImageView) view.findViewById(R.id.sliderView);
            textView = (TextView) view.findViewById(R.id.textview);
            // The slider gets the bgcolor tint once per holder, not per bind.
            ViewUtils.setColorFilterResource(view.getContext(), sliderView, R.color.bgcolor);
        }
    }
}
