package ai.dordevik.anurasdk.output.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ProgressHideListener
extends AnimatorListenerAdapter {
    public final ProgressAnimator progressAnimator;

    public ProgressHideListener(ProgressAnimator progressAnimator) {
        this.progressAnimator = progressAnimator;
    }

    /**
     * Runs after the fade-out. Resets progress to 0, sets visibility View.GONE, and clears
     * animating so the next value of 100 or more can fade again.
     */
    public final void onAnimationEnd(Animator animator) {
        this.progressAnimator.progressBar.clearAnimation();
        this.progressAnimator.progressBar.setProgress(0);
        this.progressAnimator.progressBar.setVisibility(View.GONE);
        this.progressAnimator.animating = false;
    }
}
