/*
 * Concrete data binding for the dialog_invite layout: a ConstraintLayout root with four identified
 * children and no binding variables. mapBindings fills a 5-slot array using sViewsWithIds. The
 * private constructor passes the slots to the superclass in its parameter order, keeps slot 0 as
 * the root and calls invalidateAll. The rebind that call requests reaches executeBindings, which
 * only resets the dirty flag.
 */
package fun.game4play.health.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fun.game4play.health.android.R;

public class DialogInviteBindingImpl extends DialogInviteBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers follow the order in this map, not the superclass parameter order; for
        // example close is slot 4 yet is the first view passed below.
        sViewsWithIds.put(R.id.imageView11, 1);
        sViewsWithIds.put(R.id.tv_open_wechat, 2);
        sViewsWithIds.put(R.id.copy, 3);
        sViewsWithIds.put(R.id.close, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * -1 sets every bit, so the binding reports pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public DialogInviteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root at 0 plus four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogInviteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, so no observables are registered.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks bit 0x1 dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // No variables exist, so any id is accepted and ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so there is never a field change to act on.
        return false;
    }
        @Override
        public void executeBindings() {
        synchronized(this) {
            // After this hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0x0L;
        }
    }
}
