/*
 * Fades views in and out with ViewAnimatorBuilder, 200 ms by default. A fade-out ends with the
 * view GONE and its alpha restored to 1. A fade-in always brings the view to the front, and
 * animates only when the view was not already visible.
 */
package unnamed;

import android.view.View;

import unnamed.AnimatorCallbacks.AnimatorEndListener;

public class ViewAnimations {

    public static void fadeOut(final View view)
    {
        int duration = 200;

        fadeOutWithDuration(view, duration);
    }

    public static void fadeOutWithDuration(final View view, int duration)
    {
        // Skips the animation only when the view is both fully transparent and not VISIBLE. A
        // VISIBLE view at alpha 0 still animates.
        if (!(view.getAlpha() > 0) && view.getVisibility() != View.VISIBLE)
        {
            view.setVisibility(View.GONE);
            return;
        }

        ViewAnimatorBuilder.animate(view)
                .duration(duration).alpha(1, 0).onEnd(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd() {
                // Alpha goes back to 1 so the view is opaque if later made visible without fadeIn.
                view.setAlpha(1);
                view.setVisibility(View.GONE);
            }
        }).start();
    }

    public static void fadeIn(final View view)
    {
        // A view that is already VISIBLE is raised but not re-faded.
        if (view.getVisibility() != View.VISIBLE) {
            view.bringToFront();
            view.setVisibility(View.VISIBLE);

            ViewAnimatorBuilder.animate(view).duration(200).alpha(0, 1).start();
        } else {
            view.bringToFront();
        }
    }
}
