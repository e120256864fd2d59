/*
 * Concrete binding for item_history that finds its views by id in one pass over the view tree and
 * hands them to the base class. The static sViewsWithIds table maps each view id to a slot in the
 * array that mapBindings fills, with slot 0 reserved for the root ConstraintLayout. The
 * constructor casts each slot into the matching base-class field. The layout declares no variables
 * or observed fields, so the rebind cycle only toggles the dirty flag: invalidateAll sets it and
 * requests a rebind, and executeBindings resets it to zero.
 */
package fun.game4play.health.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemHistoryBindingImpl extends ItemHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots start at 1 because slot 0 is the root. The array size of 8 passed to mapBindings
        // is the seven ids here plus that root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(fun.game4play.health.android.R.id.ai_summary, 1);
        sViewsWithIds.put(fun.game4play.health.android.R.id.imageView4, 2);
        sViewsWithIds.put(fun.game4play.health.android.R.id.tagView, 3);
        sViewsWithIds.put(fun.game4play.health.android.R.id.imageView3, 4);
        sViewsWithIds.put(fun.game4play.health.android.R.id.textView5, 5);
        sViewsWithIds.put(fun.game4play.health.android.R.id.tv_score, 6);
        sViewsWithIds.put(fun.game4play.health.android.R.id.tv_time, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, since nothing here is observed. Arguments follow the
        // base parameter order, not slot order: imageView3 comes from slot 4 and imageView4 from
        // slot 2, matching the ids put in the static table.
        super(bindingComponent, root, 0
            // the included summary layout is bound from its root view
            , (bindings[1] != null) ? fun.game4play.health.android.databinding.ViewAiSummaryBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (fun.game4play.health.android.widget.LevelTagView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the root's tag before setRootTag lets the root carry this binding, so a later
        // bind on the same view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit marks the whole binding dirty because there are no individual variables
                // to track.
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
