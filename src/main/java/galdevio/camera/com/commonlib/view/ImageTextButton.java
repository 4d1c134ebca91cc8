/*
 * A compound control that inflates button_imagetext into itself and keeps references to its
 * ImageView and TextView. The constructors read the ImageTextButton XML attributes to set the
 * image, text, colour, text size and image padding. Setters let code change these later. A single
 * colour drives both the image's colour filter and the text colour.
 */
package galdevio.camera.com.commonlib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.DensityUtils;
import unnamed.R;
import unnamed.ViewUtils;

public class ImageTextButton extends FrameLayout
{
    ImageView imageView;
    TextView textView;

    public ImageTextButton(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        // initViews must run before applyAttributes, which writes into the child views that
        // initViews looks up.
        initViews();
        applyAttributes(attrs);
    }

    public ImageTextButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        applyAttributes(attrs);
    }

    private void initViews()
    {
        String infService = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li;
        li = (LayoutInflater) getContext().getSystemService(infService);
        // With attachToRoot true the layout's views become children of this FrameLayout, and the
        // lookups below search inside it.
        View v = li.inflate(R.layout.button_imagetext, this, true);

        imageView = (ImageView) v.findViewById(R.id.imageview);
        textView = (TextView) v.findViewById(R.id.textview);
    }

    private void applyAttributes(AttributeSet attrs)
    {
        TypedArray attributeArray = getContext().obtainStyledAttributes(
                attrs,
                R.styleable.ImageTextButton);

        // 0 means no image was given; the imageId > 0 and buttonTextId > 0 checks below rely on
        // this.
        int imageId  = attributeArray.getResourceId(R.styleable.ImageTextButton_buttonImage,0);
        String buttonText  = attributeArray.getString(R.styleable.ImageTextButton_buttonText);
        int buttonTextId = attributeArray.getResourceId(R.styleable.ImageTextButton_buttonTextResId,0);
        int textColor  = attributeArray.getColor(R.styleable.ImageTextButton_buttonTextColor, Color.BLACK);
        // A dimension from XML arrives already converted to pixels; the fallback is 12 sp in
        // pixels, and setTextSize below takes pixels.
        float textSize  = attributeArray.getDimension(R.styleable.ImageTextButton_buttonTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        // Read as a plain integer in dp (default 5), converted to pixels and applied to all four
        // sides.
        int padding = attributeArray.getInteger(R.styleable.ImageTextButton_buttonImagePadding,5);

        int px = DensityUtils.dip2px(getContext(), padding);
        imageView.setPadding(px,px,px,px);

        // Every value has already been copied out, so the array can be released before the values
        // are applied.
        attributeArray.recycle();

        if(imageId > 0)
            imageView.setImageResource(imageId);
        // If both a text resource and a literal string are given, the resource is set first and
        // then overwritten by the string.
        if(buttonTextId > 0)
            textView.setText(buttonTextId);
        if(buttonText != null)
            textView.setText(buttonText);

        // When no colour attribute is given this is black, and it is still applied to both views.
        ViewUtils.setColorFilterColor(getContext(),imageView,textColor);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public ImageView getImageView() {
        return imageView;
    }
    public TextView getTextView() {
        return textView;
    }

    public void setButtonBitmap(Bitmap bitmap)
    {
        imageView.setImageBitmap(bitmap);
    }
    public void setButtonBitmapResid(int resid)
    {
        imageView.setImageResource(resid);
    }

    /**
     * Takes a colour resource id rather than a colour value; it is resolved to an int and applied
     * like buttonTextColor.
     */
    public void setButtonColorId(int colorId)
    {
        int colorInt = getContext().getResources().getColor(colorId);
        ViewUtils.setColorFilterColor(getContext(),imageView,colorInt);
        textView.setTextColor(colorInt);
    }

    public void setButtonText(String title)
    {
        textView.setText(title);
    }
    public void setButtonTextId(int textId)
    {
       textView.setText(textId);
    }
}
