/*
 * Inflates view_type_recylerview into this FrameLayout and exposes its AutofitTextView button and
 * RecyclerView as public fields for callers to configure. The only setup done here is adding a
 * SpacingDecoration of 65 dp converted to pixels. No adapter or layout manager is set in this
 * class.
 */
package galdevio.camera.com.commonlib.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import me.grantland.widget.AutofitTextView;

import unnamed.DensityUtils;
import unnamed.R;
import unnamed.SpacingDecoration;

public class TypeBtnRecylerView extends FrameLayout {

    public RecyclerView recyclerView;
    public AutofitTextView typeButton;

    /**
     * Both constructors run initViews, so the public fields are filled as soon as the view exists.
     */
    public TypeBtnRecylerView(@NonNull Context context)
    {
        super(context);
        initViews();
    }

    public TypeBtnRecylerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews()
    {
        String infalService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li;
        li= (LayoutInflater) getContext().getSystemService(infalService);
        View v = li.inflate(R.layout.view_type_recylerview, this, true);

        this.typeButton = (AutofitTextView)v.findViewById(R.id.masktypebutton);
        this.recyclerView = (RecyclerView)v.findViewById(R.id.lomomasklistview2);
        // The 65 dp goes through dip2px so the spacing scales with screen density.
        this.recyclerView.addItemDecoration(new SpacingDecoration(DensityUtils.dip2px(getContext(),65)));
    }
}
