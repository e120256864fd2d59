/*
 * Reuses another IToastStyle's view while replacing its placement: only view creation goes to the
 * delegate. Gravity, offsets and margins come from this object's own fixed values, so the
 * delegate's placement values are never consulted.
 */
package ai.dordevik.anurasdk.output.toast;

import android.content.Context;
import android.view.View;

import com.hjq.toast.config.IToastStyle;

public class WrappedToastStyle implements IToastStyle {
    public final int gravity;
    public final int xOffset;
    public final int yOffset;
    public final float horizontalMargin;
    public final float verticalMargin;
    public final IToastStyle delegate;

    public WrappedToastStyle(IToastStyle delegate, int gravity, int xOffset, int yOffset, float horizontalMargin, float verticalMargin) {
        this.delegate = delegate;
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
     * delegate must be non-null, or requesting a view throws NullPointerException.
     */
    @Override
    public View c(Context context) {
        return delegate.c(context);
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
