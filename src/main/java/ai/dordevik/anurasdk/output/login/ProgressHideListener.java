package ai.dordevik.anurasdk.output.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ProgressHideListener
extends AnimatorListenerAdapter {
    public final ProgressAnimator progressBar;

    public ProgressHideListener(ProgressAnimator progressAnimator) {
        this.progressBar = progressAnimator;
    }

    /**
     * Runs after the fade-out. Resets progress to 0, sets visibility View.GONE, and clears
     * animating so the next value of 100 or more can fade again.
     */
    public final void onAnimationEnd(Animator animator) {
        this.progressBar.progressBar.clearAnimation();
        this.progressBar.progressBar.setProgress(0);
        this.progressBar.progressBar.setVisibility(View.GONE);
        this.progressBar.animating = false;
    }
}
