/*
 * Finds the two views of item_indicators_shrink under a LinearLayout root and passes them to the
 * base binding. mapBindings fills a three-slot array from sViewsWithIds: the root at 0, tv_text at
 * 1 and iv_arrow at 2. The constructor then casts those slots into the base fields. With no
 * variables or observed fields, the dirty flag is the only state: invalidateAll sets it and
 * requests a rebind, and executeBindings clears it.
 */
package fun.game4play.health.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemIndicatorsShrinkBindingImpl extends ItemIndicatorsShrinkBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(fun.game4play.health.android.R.id.tv_text, 1);
        sViewsWithIds.put(fun.game4play.health.android.R.id.iv_arrow, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemIndicatorsShrinkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemIndicatorsShrinkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor, so slot 2 (iv_arrow) is passed first and slot 1
        // (tv_text) second. The 0 before them is the local field count.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root tag before setRootTag leaves the root holding this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit marks the whole binding dirty, since no variable changes are tracked.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
