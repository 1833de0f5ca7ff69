/*
 * Stand-in for the per.goweii.anylayer library's AnimHelper, written from this app's callers: the
 * slide-in-from-bottom and slide-out-to-bottom animators for a layer's content.
 */
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public class AnimHelper {

    public static Animator createBottomInAnim(View target) {
        Animator animator = ObjectAnimator.ofFloat(target, "translationY", distanceToBottom(target), 0f);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(300);
        return animator;
    }

    public static Animator createBottomOutAnim(View target) {
        Animator animator = ObjectAnimator.ofFloat(target, "translationY", target.getTranslationY(), distanceToBottom(target));
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(300);
        return animator;
    }

    /** How far the view must move down to be just below its parent's bottom edge. */
    private static float distanceToBottom(View target) {
        View parent = (View) target.getParent();
        return parent != null ? parent.getHeight() - target.getTop() : target.getHeight();
    }
}
