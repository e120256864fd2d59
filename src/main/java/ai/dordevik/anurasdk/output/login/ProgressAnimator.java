/*
 * Drives a ProgressBar: values below 100 animate to the target in 300 ms, and the first value of
 * 100 or more starts a 1.5 s fade-out, after which ProgressHideListener resets and hides the bar.
 * The animating flag keeps a second value of 100 or more from starting another fade while one
 * runs; show() makes the bar visible and opaque again.
 */
package ai.dordevik.anurasdk.output.login;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import java.util.ArrayList;

public final class ProgressAnimator {
    public ArrayList completedUpdates;
    public boolean animating = false;
    public final ProgressBar progressBar;
    public ArrayList pendingUpdates;

    public ProgressAnimator(ProgressBar progressBar) {
        this.pendingUpdates = new ArrayList();
        this.completedUpdates = new ArrayList();
        this.progressBar = progressBar;
    }

    /**
     * Moves progress from startProgress toward 100 by the animation's fraction; example: start 60
     * at fraction 0.5 gives 60 + 40 × 0.5 = 80.
     */
    public final void onAnimationUpdate(int startProgress, ValueAnimator valueAnimator) {
        float fraction = valueAnimator.getAnimatedFraction();
        this.progressBar.setProgress((int)((float)startProgress + (float)(100 - startProgress) * fraction));
    }

    public final void fadeOutAndHide(int startProgress) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.progressBar, "alpha", new float[]{1.0f, 0.0f});
        animator.setDuration(1500L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(valueAnimator -> this.onAnimationUpdate(startProgress, valueAnimator));
        animator.addListener(new ProgressHideListener(this));
        animator.start();
    }

    public final void setProgress(int progress) {
        int currentProgress = this.progressBar.getProgress();
        if (progress >= 100 && !this.animating) {
            this.animating = true;
            this.progressBar.setProgress(progress);
            // Read back because ProgressBar clamps to its max, so 120 on a bar of max 100 fades
            // from 100.
            progress = this.progressBar.getProgress();
            this.fadeOutAndHide(progress);
            return;
        }
        // While a fade runs, values of 100 or more also come here and animate normally.
        ObjectAnimator animator = ObjectAnimator.ofInt(this.progressBar, "progress", new int[]{currentProgress, progress});
        animator.setDuration(300L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new ProgressBarEndClearListener(this));
        animator.start();
    }

    public final void show() {
        this.progressBar.setVisibility(View.VISIBLE);
        this.progressBar.setAlpha(1.0f);
    }
}
