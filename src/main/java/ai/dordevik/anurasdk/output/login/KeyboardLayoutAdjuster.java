/*
 * Shrinks an activity's root content view so it stays above the soft keyboard. The constructor
 * takes the first child of the android.R.id.content frame, registers a KeyboardLayoutListener on
 * its view tree and keeps that child's FrameLayout params. Each global layout then calls
 * resizeForKeyboard, which compares the visible window height with the last one seen. Only when
 * that height has changed does it set the params height and request a new layout.
 */
package ai.dordevik.anurasdk.output.login;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public final class KeyboardLayoutAdjuster {
    public final View contentView;
    public final FrameLayout.LayoutParams contentParams;
    /**
     * Visible window height from the previous resize pass; it starts at 0, so the first layout
     * pass always resizes.
     */
    public int lastVisibleHeight;

    public KeyboardLayoutAdjuster(Activity activity) {
        FrameLayout.LayoutParams layoutParams;

        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        // The content frame must already hold a child view, otherwise contentView is null and the
        // next line throws.
        this.contentView = content.getChildAt(0);
        ViewTreeObserver observer = this.contentView.getViewTreeObserver();
        KeyboardLayoutListener listener = new KeyboardLayoutListener(this, activity);
        observer.addOnGlobalLayoutListener(listener);

        layoutParams = (FrameLayout.LayoutParams) this.contentView.getLayoutParams();

        this.contentParams = layoutParams;
    }

    public static void resizeForKeyboard(KeyboardLayoutAdjuster adjuster, Activity activity) {

        Rect r = new Rect();
        adjuster.contentView.getWindowVisibleDisplayFrame(r);

        int visibleHeight = r.bottom - r.top;
        if (visibleHeight != adjuster.lastVisibleHeight) {

            int screenHeight = DisplayUtils.getScreenHeight(activity);
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = 0;
            if (resourceId > 0) {
                statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
            }

            int totalHeight = screenHeight + statusBarHeight;

            int resourceId2 = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight2 = 0;
            if (resourceId2 > 0) {
                statusBarHeight2 = activity.getResources().getDimensionPixelSize(resourceId2);
            }
            // The status bar height is added into totalHeight and then subtracted again, so
            // keypadHeight equals screenHeight minus visibleHeight. Example: screen 2000, status
            // bar 80, visible 1200 gives total 2080 and keypad 800.
            int keypadHeight = totalHeight - visibleHeight - statusBarHeight2;
            // A gap above a quarter of totalHeight counts as an open keyboard: in the example 800
            // > 520, so the height becomes 2080 - 800 = 1280. A smaller gap restores the full
            // 2080.
            if (keypadHeight > totalHeight / 4) {

                adjuster.contentParams.height = totalHeight - keypadHeight;
            } else {
                adjuster.contentParams.height = totalHeight;
            }

            adjuster.contentView.requestLayout();
            // Stored only after a resize, so later layout passes with the same visible height skip
            // all the work above.
            adjuster.lastVisibleHeight = visibleHeight;
        }

    }


}
