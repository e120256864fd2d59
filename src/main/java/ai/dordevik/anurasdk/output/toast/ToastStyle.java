/*
 * Holds a toast layout resource and placement values fixed at construction and serves them through
 * IToastStyle. The single-letter accessors return the stored gravity, offsets and margins
 * unchanged, and c builds the view from the layout.
 */
package ai.dordevik.anurasdk.output.toast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.hjq.toast.config.IToastStyle;

public class ToastStyle implements IToastStyle {

    public final int layoutId;
    public final int gravity;
    public final int xOffset;
    public final int yOffset;
    public final float horizontalMargin;
    public final float verticalMargin;

    public ToastStyle(int layoutId, int gravity, int xOffset, int yOffset, float horizontalMargin, float verticalMargin) {
        this.layoutId = layoutId;
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.horizontalMargin = horizontalMargin;
        this.verticalMargin = verticalMargin;
    }

    @Override
    public int a() {
        return gravity;
    }

    @Override
    public float b() {
        return horizontalMargin;
    }

    /**
     * Each call inflates a new view from layoutId with no parent, so the layout's root parameters
     * are not resolved against a container here.
     */
    @Override
    public View c(Context context) {
        LayoutInflater inflate = LayoutInflater.from(context);
        return inflate.inflate(layoutId, null);
    }

    @Override
    public float d() {
        return verticalMargin;
    }

    @Override
    public int e() {
        return xOffset;
    }

    @Override
    public int f() {
        return yOffset;
    }
}
