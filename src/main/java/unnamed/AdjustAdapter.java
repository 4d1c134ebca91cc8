/*
 * Binds a list of BaseFilter items to RecyclerView rows showing an image, a name and a selection
 * marker, and reports taps to an OnFilterSelectListener. Each row loads its image through Glide
 * from thumbPath, or from the iconRes drawable when thumbPath is null or empty. The adapter keeps
 * one selectedPosition. A tap on a different row moves it, refreshes both rows and calls
 * onFilterSelected, while a tap on the already selected row calls onFilterCleared.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shytj.rtht.R;

import java.util.List;

public class AdjustAdapter extends RecyclerView.Adapter<AdjustAdapter.ItemViewHolder> {
    private List<BaseFilter> items;
    /**
     * -1 means no row starts selected, so no marker shows until the first tap.
     */
    private int selectedPosition = -1;
    private OnFilterSelectListener listener;
    public AdjustAdapter(List<BaseFilter> items) {
        this.items = items;
    }


    @NonNull
    @Override
    public AdjustAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.imageadjust_item_layout, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final AdjustAdapter.ItemViewHolder viewHolder, final int position) {

            final BaseFilter item = items.get(position);
            ViewUtils.setColorFilterResource(viewHolder.itemView.getContext(), viewHolder.imageView, R.color.white);
            final Context context = viewHolder.itemView.getContext();
            if (item.thumbPath != null && !item.thumbPath.equals("")) {
                Glide.with(context).asBitmap().load(item.thumbPath).apply(new RequestOptions()).into(viewHolder.imageView);
            } else {
                Glide.with(context).asBitmap().load(item.iconRes).apply(new RequestOptions()).into(viewHolder.imageView);
            }
            // Selection is shown through the selected state of the marker view, so the layout
            // decides how a selected row looks.
            viewHolder.selectView.setSelected(selectedPosition == position);
            viewHolder.textView.setText(item.name);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // A second tap on the selected row only calls onFilterCleared;
                        // selectedPosition and the marker stay as they were.
                        if(selectedPosition == position) {
                            listener.onFilterCleared();
                        } else {
                            int oldPosition = selectedPosition;
                            selectedPosition = position;
                            // Both the previous and the new row are rebound so the marker moves;
                            // taps do nothing at all while no listener is set.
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


    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        ImageView selectView;

        public ItemViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imageview);
            selectView = (ImageView) view.findViewById(R.id.selectView);
            textView = (TextView) view.findViewById(R.id.textview);
        }
    }
}
