/*
 * Coil image target that shows each loaded image as a drawable and ties its animation to a
 * lifecycle. Every Coil callback (start, error, success) goes through setImage. setImage stops the
 * old drawable's animation, installs the new drawable, and then calls updateAnimation. onStart and
 * onStop of the LifecycleOwner flip autoStart, and updateAnimation starts or stops the current
 * Animatable to match. Subclasses supply where the drawable is stored.
 */
package ai.dordevik.anurasdk.output.image;

import coil3.Image_androidKt;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import coil3.Image;
import coil3.target.ViewTarget;
import coil3.transition.TransitionTarget;

public abstract class AnimatableImageTarget implements ViewTarget, TransitionTarget, DefaultLifecycleObserver {

    /**
     * True between lifecycle onStart and onStop. A drawable set while it is true starts animating
     * at once.
     */
    public boolean autoStart;

    @Override public abstract Drawable getDrawable();
    public abstract void setDrawable(Drawable drawable);

    /**
     * A null or non-Animatable drawable from getDrawable() is left untouched.
     */
    public final void updateAnimation() {
        Drawable drawable = getDrawable();
        Animatable animatable = (drawable instanceof Animatable) ? (Animatable) drawable : null;
        if (animatable == null) return;

        if (autoStart) {
            animatable.start();
        } else {
            animatable.stop();
        }
    }

    public final void setImage(Image image) {
        // A null image clears the drawable.
        final Drawable newDrawable = image != null ? Image_androidKt.asDrawable(image, getView().getResources()) : null;
        final Drawable oldDrawable = getDrawable();
        final Animatable oldAnimatable = (oldDrawable instanceof Animatable) ? (Animatable) oldDrawable : null;

        if (oldAnimatable != null) {
            // Stopped before replacement, so an animation that was running does not keep running
            // once its drawable is removed.
            oldAnimatable.stop();
        }

        setDrawable(newDrawable);
        // Runs after setDrawable so that it acts on the new drawable, not the old one.
        updateAnimation();
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        autoStart = true;
        updateAnimation();
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        autoStart = false;
        updateAnimation();
    }

    @Override
    public void onStart(Image image) {
        setImage(image);
    }

    @Override
    public void onError(Image image) {
        setImage(image);
    }

    @Override
    public void onSuccess(Image image) {
        setImage(image);
    }
}
