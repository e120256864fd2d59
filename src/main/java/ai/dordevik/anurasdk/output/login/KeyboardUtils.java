/*
 * Measures the soft keyboard height from the gap between the decor view bottom and the visible
 * window frame, hides the keyboard, and watches for height changes. observeKeyboard adds a global
 * layout listener to the content frame that calls getInvisibleHeight and reports only changed
 * values. It stores that listener as a view tag so removeKeyboardObserver can find and detach it
 * later. getInvisibleHeight keeps a static baseline shared by every window.
 */
package ai.dordevik.anurasdk.output.login;

import androidx.core.graphics.Insets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.login.KeyboardHeightListener;

public abstract class KeyboardUtils {

    /**
     * Gap recorded on the last pass judged keyboard-hidden; it is subtracted from later gaps and
     * stays 0 until such a pass has run.
     */
    public static int lastKeyboardHeight = 0;


    public static int getInvisibleHeight(Window window) {
        if (window == null) return 0;
        View view = window.getDecorView();
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);

        Log.d("ZooKeyboardUtils", "getDecorViewInvisibleHeight: " + (view.getBottom() - rect.bottom));

        // The absolute value keeps the gap positive if the visible frame ends below the decor
        // view.
        int contentInvisibleHeight = Math.abs(view.getBottom() - rect.bottom);

        // 计算导航栏高度
        int navBarHeight = 0;
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);

        if (insets != null) {
            Insets edgeInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            // Navigation bar size is the absolute difference of the bottom and top insets; it
            // stays 0 when the view has no root insets yet.
            navBarHeight = Math.abs(edgeInsets.bottom - edgeInsets.top);
        }

        Context context = view.getContext();
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");

        // 获取状态栏高度
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        // 排除导航栏高度的影响，算出键盘真正的可视高度
        // 当键盘隐藏的时候，高度差仅为导航栏高度
        if (contentInvisibleHeight <= navBarHeight + statusBarHeight) {
            // A gap no larger than nav bar plus status bar means the keyboard is hidden; that gap
            // becomes the baseline. Example: nav 130, status 80, gap 130 stores 130 and returns 0.
            lastKeyboardHeight = contentInvisibleHeight;
            return 0;
        } else {
            // With the keyboard open the baseline is removed: a gap of 930 after the baseline 130
            // returns 800.
            return contentInvisibleHeight - lastKeyboardHeight;
        }
    }

    /**
     * Does nothing when there is no activity, no input method service, or no focused view whose
     * window token can be used.
     */
    public static void hideKeyboard(Activity ctx) {
        if (ctx == null) return;
        InputMethodManager manager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = ctx.getCurrentFocus();
        if (v == null || manager == null) return;
        // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
        manager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void observeKeyboard(final Window window, final KeyboardHeightListener callback) {
        if (window == null) {
            return;
        }
        // The FLAG_LAYOUT_NO_LIMITS flag is cleared before the first measurement and before the
        // listener is attached.
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        FrameLayout content = window.findViewById(android.R.id.content);

        ViewTreeObserver.OnGlobalLayoutListener listener;
        // A one-element array lets the lambda update the last height; it starts from the height at
        // registration, so the callback fires only on a later change, including a drop back to 0.
        final int[] lastInvisibleHeight = new int[]{getInvisibleHeight(window)};

        listener = () -> {
            final int decorViewInvisibleHeight = getInvisibleHeight(window);
            if (lastInvisibleHeight[0] != decorViewInvisibleHeight) {
                callback.onHeightChanged(decorViewInvisibleHeight);
                lastInvisibleHeight[0] = decorViewInvisibleHeight;
            }
        };

        content.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        // The listener is kept under tag key -8 for removeKeyboardObserver; a second observe call
        // replaces the tag with the newer listener.
        content.setTag(-8, listener);
    }

    public static void removeKeyboardObserver(final Window window) {
        if (window == null) {
            return;
        }
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        FrameLayout content = window.findViewById(android.R.id.content);
        // The tag is left in place after removal; nothing is detached if the tag holds no layout
        // listener.
        Object listener = content.getTag(-8);
        if (listener instanceof ViewTreeObserver.OnGlobalLayoutListener) {
            ViewTreeObserver viewTreeObserver = content.getViewTreeObserver();
            viewTreeObserver.removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) listener);
        }
    }
}
