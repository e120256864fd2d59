/*
 * Turns touches that land outside a dialog's content area into events passed to the dialog's own
 * touch handling.
 */
package ai.dordevik.anurasdk.output.touch;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;

/**
 * 将弹窗内容区域外的触摸事件转发给弹窗
 */

public class DialogOutsideTouchListener  implements View.OnTouchListener {
    public final Dialog dialog;
    public final int left;
    public final int top;
    public final int touchSlop;

    /**
     * dialogRect's left and top are added to the content view's position to place it in the
     * touched view's coordinates.
     */
    public DialogOutsideTouchListener(Dialog dialog, Rect dialogRect) {
        this.dialog = dialog;
        this.left = dialogRect.left;
        this.top = dialogRect.top;
        ViewConfiguration viewConfiguration = ViewConfiguration.get(dialog.getContext());
        this.touchSlop = viewConfiguration.getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The touched view must contain the window content view; a null result here would throw.
        View decorView = view.findViewById(Window.ID_ANDROID_CONTENT);
        int decorViewLeft = left + decorView.getLeft();
        int decorViewRight = decorView.getWidth() + decorViewLeft;
        int decorViewTop = top + decorView.getTop();
        int decorViewBottom = decorViewTop + decorView.getHeight();
        RectF decorViewRect = new RectF(decorViewLeft, decorViewTop, decorViewRight, decorViewBottom);
        if (!decorViewRect.contains(motionEvent.getX(), motionEvent.getY())) {
            MotionEvent outsideEvent = MotionEvent.obtain(motionEvent);
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                outsideEvent.setAction(MotionEvent.ACTION_OUTSIDE);
            }
            // Below Android P the copy is rewritten as a down event placed further than the touch
            // slop above and left of the origin, replacing the ACTION_OUTSIDE set above.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                outsideEvent.setAction(MotionEvent.ACTION_DOWN);
                outsideEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
            }
            view.performClick();
            return dialog.onTouchEvent(outsideEvent);
        }
        // Touches inside the content area return false so normal dispatch continues.
        return false;
    }
}
