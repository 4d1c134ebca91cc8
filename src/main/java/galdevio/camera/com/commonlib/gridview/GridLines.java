/*
 * Draws a rule-of-thirds overlay of two vertical and two horizontal lines that split a rectangle
 * into a 3x3 grid. Lines are semi-transparent white and 1 dp wide after DensityUtils conversion.
 * Nothing is drawn until setDrawBounds supplies the rectangle, and each call to it triggers a
 * redraw.
 */
package galdevio.camera.com.commonlib.gridview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DensityUtils;

public class GridLines extends View
{
    private RectF drawBounds;
    Paint paint;

    public GridLines(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        paint = new Paint();
        paint.setStrokeWidth(DensityUtils.dip2px(getContext(),1));
        paint.setColor(0x99ffffff);
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if(drawBounds != null)
        {
            // For bounds with left 0 and width 300, widthPiece is 100, so vertical lines land at
            // x=100 and x=200; i takes only 1 and 2, so the outer edges are never drawn.
            float widthPiece = drawBounds.width()/3;
            float heightPiece = drawBounds.height()/3;

            for(int i=1; i<3;i++)
            {
                canvas.drawLine(drawBounds.left + i*widthPiece,drawBounds.top,drawBounds.left + i*widthPiece,drawBounds.bottom,paint);
                canvas.drawLine(drawBounds.left,drawBounds.top + heightPiece*i,drawBounds.right,drawBounds.top + heightPiece*i,paint);
            }
        }
    }

    public void setDrawBounds(RectF rect)
    {
        // Copying means later edits to the caller's RectF cannot shift the grid without a redraw.
        drawBounds = new RectF(rect);
        invalidate();
    }
}
