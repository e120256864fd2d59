/*
 * Bridges view-tree global layout events to KeyboardLayoutAdjuster.resizeForKeyboard, passing the
 * adjuster and activity it was built with so every layout pass rechecks the keyboard.
 */
package ai.dordevik.anurasdk.output.login;

import android.app.Activity;
import android.view.ViewTreeObserver;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final KeyboardLayoutAdjuster layoutAdjuster;

    public final Activity activity;

    public KeyboardLayoutListener(KeyboardLayoutAdjuster layoutAdjuster, Activity activity) {
        this.layoutAdjuster = layoutAdjuster;
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        KeyboardLayoutAdjuster.resizeForKeyboard(this.layoutAdjuster, this.activity);
    }
}
