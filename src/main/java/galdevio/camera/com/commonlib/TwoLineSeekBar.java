package galdevio.camera.com.commonlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.DensityUtils;

/**
 * A seek bar over a range with a default value and a step. It draws a base line, a second line
 * from the default value to the thumb, and the thumb; dragging changes the value.
 */
public class TwoLineSeekBar extends View {

    private float minValue = 0f;
    private float maxValue = 1f;
    private float defaultValue = 0f;
    private float stepValue = 0f;
    private float value = 0f;
    private OnSeekChangeListener listener;
    private final Paint basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TwoLineSeekBar(Context context) {
        this(context, null);
    }

    public TwoLineSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        basePaint.setColor(Color.LTGRAY);
        basePaint.setStrokeWidth(DensityUtils.dip2px(context, 2));
        linePaint.setColor(0xFFFF4081);
        linePaint.setStrokeWidth(DensityUtils.dip2px(context, 3));
    }

    /**
     * Takes a new range, default and step (0 for none); the value goes to the default.
     */
    public void setRange(float min, float max, float defaultValue, float step) {
        this.minValue = min;
        this.maxValue = max;
        this.defaultValue = defaultValue;
        this.stepValue = step;
        setValue(defaultValue);
    }

    /**
     * Moves the thumb to the value (kept in range) without telling the listener.
     */
    public void setValue(float value) {
        this.value = Math.max(minValue, Math.min(maxValue, value));
        invalidate();
    }

    /**
     * Puts the thumb back on the default value.
     */
    public void reset() {
        setValue(defaultValue);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    private float thumbRadius() {
        return DensityUtils.dip2px(getContext(), 8);
    }

    private float positionOf(float v) {
        float left = getPaddingLeft() + thumbRadius();
        float right = getWidth() - getPaddingRight() - thumbRadius();
        float fraction = maxValue > minValue ? (v - minValue) / (maxValue - minValue) : 0f;
        return left + fraction * (right - left);
    }

    private float valueAt(float x) {
        float left = getPaddingLeft() + thumbRadius();
        float right = getWidth() - getPaddingRight() - thumbRadius();
        float fraction = right > left ? (x - left) / (right - left) : 0f;
        fraction = Math.max(0f, Math.min(1f, fraction));
        float v = minValue + fraction * (maxValue - minValue);
        if (stepValue > 0) {
            v = minValue + Math.round((v - minValue) / stepValue) * stepValue;
        }
        return Math.max(minValue, Math.min(maxValue, v));
    }

    private float fraction() {
        return maxValue > minValue ? (value - minValue) / (maxValue - minValue) : 0f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(DensityUtils.dip2px(getContext(), 40), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        canvas.drawLine(positionOf(minValue), y, positionOf(maxValue), y, basePaint);
        canvas.drawLine(positionOf(defaultValue), y, positionOf(value), y, linePaint);
        canvas.drawCircle(positionOf(value), y, thumbRadius(), linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTracking();
                }
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                moveTo(event.getX());
                // falls through: both end the drag
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTracking(value, fraction());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x) {
        float v = valueAt(x);
        if (v != value) {
            value = v;
            invalidate();
            if (listener != null) {
                listener.onProgressChanged(value, fraction());
            }
        }
    }

    /**
     * Told when a drag starts, on each change of the value, and when the drag ends. The second
     * argument is the value's place in the range, 0 to 1.
     */
    public interface OnSeekChangeListener {
        void onStartTracking();

        void onProgressChanged(float value, float fraction);

        void onStopTracking(float value, float fraction);
    }
}
