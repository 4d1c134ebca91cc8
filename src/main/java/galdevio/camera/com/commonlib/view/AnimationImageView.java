/*
 * A square focus marker shown where the user touches. showAtTouch centres it on the touch point,
 * makes it visible and plays a 200 ms zoom from double size down to normal. It then passes
 * mainHandler, message code 100 and the current showSequence to a DelayedMessageTask on a new
 * Thread, and the case 100 branch of messageHandler hides the marker. The animating flag blocks
 * overlapping shows, and showSequence ties each hide message to the show that scheduled it.
 */
package galdevio.camera.com.commonlib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import unnamed.DelayedMessageTask;
import unnamed.DensityUtils;
import unnamed.R;

public class AnimationImageView extends AppCompatImageView
{
    private Context context;

    /**
     * Set by showAtTouch and cleared only by hide. While it is true, further touches still move
     * the marker but neither restart the animation nor schedule another hide.
     */
    public boolean animating = false;
    private Animation scaleAnimation;
    private Handler mainHandler;
    /**
     * Incremented once per started show, so a stale hide message can be told apart from the
     * current one.
     */
    public int showSequence = 0;

    /**
     * Bound to the main looper, so hide() and its visibility change run on the UI thread even
     * though the task that schedules the hide runs on a separate Thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 100:
                    // A message without a sequence hides unconditionally. One with a sequence
                    // hides only if no newer show has begun: after show 1, an outside hide() and
                    // show 2, the message carrying 1 no longer matches 2 and is ignored.
                    if(msg.obj == null)
                        hide();
                    else
                    {
                        Integer sequence = (Integer) msg.obj;
                        if(showSequence == sequence)
                            hide();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public AnimationImageView(Context context)
    {
        super(context);
        this.context = context;
        init();
    }

    public AnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public AnimationImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Called from every constructor after the field initializers have run, so messageHandler
     * already exists when it is stored as mainHandler.
     */
    public void init()
    {
        // Scales from 2.0 to 1.0 on both axes, pivoting on the view's own centre (0.5 of its width
        // and height).
        Animation scaleAnimation = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        setmAnimation(scaleAnimation);
        Drawable viewDrawable = context.getResources().getDrawable(R.drawable.focus_succeed);
        viewDrawable.setColorFilter(getResources().getColor(R.color.bgcolor), PorterDuff.Mode.SRC_ATOP);
        setBackground(viewDrawable);
        setmMainHandler(messageHandler);
    }

    public void showAtTouch(MotionEvent touchEvent)
    {
        //center with touched position
        int size = DensityUtils.dip2px( getContext(), 60 );
        // If size comes to 120 px and the touch is at (300, 500), the margins become 240 and 440,
        // centring the square on the finger. This branch replaces the params outright, dropping
        // other fields such as gravity. The ConstraintLayout branch edits the existing params and
        // keeps their constraints. Under any other parent the marker is not moved.
        if(getLayoutParams() instanceof FrameLayout.LayoutParams)
        {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = (int) touchEvent.getX() - size /2;
            params.topMargin = (int) touchEvent.getY() - size /2;
            params.width = size;
            params.height = size;
            setLayoutParams(params);
        }
        else if(getLayoutParams() instanceof ConstraintLayout.LayoutParams)
        {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) getLayoutParams();
            params.leftMargin = (int) touchEvent.getX() - size /2;
            params.topMargin = (int) touchEvent.getY() - size /2;
            params.width = size;
            params.height = size;
            setLayoutParams(params);
        }

        if(!animating)
        {
            animating = true;
            showSequence ++;
            setVisibility(VISIBLE);
            startAnimation(scaleAnimation);
            // The same tinted background as in init is applied again on every show.
            Drawable viewDrawable = context.getResources().getDrawable(R.drawable.focus_succeed);
            viewDrawable.setColorFilter(getResources().getColor(R.color.bgcolor), PorterDuff.Mode.SRC_ATOP);
            setBackground(viewDrawable);
            //send the hide message after a delay
            DelayedMessageTask delayedMessageTask = new DelayedMessageTask(mainHandler,100,1000,showSequence);
            new Thread(delayedMessageTask).start();
        }
    }

    public void hide()
    {
        animating = false;
        setVisibility(INVISIBLE);
    }

    public void setmAnimation( Animation mAnimation ) {
        this.scaleAnimation = mAnimation;
    }

    public void setmMainHandler( Handler mMainHandler ) {
        this.mainHandler = mMainHandler;
    }
}
