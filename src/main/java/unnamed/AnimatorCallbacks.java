package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener that hands the end of an animation to an AnimatorEndListener.
 */
public class AnimatorCallbacks extends AnimatorListenerAdapter {

    public interface AnimatorEndListener {
        void onAnimationEnd();
    }

    private final AnimatorEndListener endListener;

    public AnimatorCallbacks(AnimatorEndListener endListener) {
        this.endListener = endListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        endListener.onAnimationEnd();
    }
}
