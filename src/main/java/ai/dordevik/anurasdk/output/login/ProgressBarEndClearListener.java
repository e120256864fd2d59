/*
 * Ends each 300 ms progress step by clearing any view Animation on the bar; visibility, progress
 * and the animating flag are left as they are.
 */
package ai.dordevik.anurasdk.output.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ProgressBarEndClearListener
extends AnimatorListenerAdapter {
    public final ProgressAnimator progressAnimator;

    public ProgressBarEndClearListener(ProgressAnimator progressAnimator) {
        this.progressAnimator = progressAnimator;
    }

    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.progressAnimator.progressBar.clearAnimation();
    }
}
