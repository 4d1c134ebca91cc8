/*
 * Collects ObjectAnimators into one list shared by every Chain of a builder. Each property call
 * adds one animator per current view, and Chain.animate switches to new views while keeping the
 * same list. start wraps the whole list in one AnimatorSet that plays it together, so chained
 * groups run at the same time, not one after another.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one AnimatorSet of view property animations: animate(views), the properties, then
 * animate(next views) and so on; duration, delay and the end listener apply to the whole set.
 */
public class ViewAnimatorBuilder {

    private final List<Animator> animators = new ArrayList<>();
    /**
     * -1 means unset, and start then leaves each animator's own duration. A value of 0 is applied
     * as a real duration.
     */
    private long duration = -1;
    private long delay = 0;
    private AnimatorCallbacks.AnimatorEndListener endListener;

    public static Chain animate(View... views) {
        return new ViewAnimatorBuilder().new Chain(views);
    }

    /**
     * The views the next property calls animate.
     */
    public class Chain {
        private final View[] views;

        Chain(View[] views) {
            this.views = views;
        }

        public Chain animate(View... next) {
            return new Chain(next);
        }

        public Chain alpha(float... values) {
            return property("alpha", values);
        }

        /**
         * Adds two animators per view with the same values, so animate(a, b).scale(0f, 1f) adds
         * four.
         */
        public Chain scale(float... values) {
            property("scaleX", values);
            return property("scaleY", values);
        }

        public Chain translationY(float... values) {
            return property("translationY", values);
        }

        /**
         * Duration, delay and the end listener live on the builder, so the last call on any chain
         * sets them for the whole set.
         */
        public Chain duration(long duration) {
            ViewAnimatorBuilder.this.duration = duration;
            return this;
        }

        public Chain delay(long delay) {
            ViewAnimatorBuilder.this.delay = delay;
            return this;
        }

        public Chain onEnd(AnimatorCallbacks.AnimatorEndListener listener) {
            endListener = listener;
            return this;
        }

        public AnimatorSet start() {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(animators);
            if (duration >= 0) {
                set.setDuration(duration);
            }
            set.setStartDelay(delay);
            if (endListener != null) {
                set.addListener(new AnimatorCallbacks(endListener));
            }
            set.start();
            return set;
        }

        private Chain property(String name, float... values) {
            for (View view : views) {
                animators.add(ObjectAnimator.ofFloat(view, name, values));
            }
            return this;
        }
    }
}
