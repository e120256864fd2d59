/*
 * Concrete binding for item_indicators that collects all twenty-nine identified views in one tree
 * walk and passes them to the base class. sViewsWithIds assigns each view id a slot from 1 to 29,
 * and mapBindings fills an array of 30 with the root ConstraintLayout at slot 0. The constructor
 * then casts every slot into the base-class parameter it belongs to. No variables or observed
 * fields exist, so the only state is a dirty flag: invalidateAll sets one bit and requests a
 * rebind, and executeBindings clears it without touching any view.
 */
package fun.game4play.health.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemIndicatorsBindingImpl extends ItemIndicatorsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers run from tv_empty at 1 to tv_suggestion at 29. The size of 30 given to
        // mapBindings leaves slot 0 for the root, so adding an id here also means raising that
        // size.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(fun.game4play.health.android.R.id.tv_empty, 1);
        sViewsWithIds.put(fun.game4play.health.android.R.id.ll_basic, 2);
        sViewsWithIds.put(fun.game4play.health.android.R.id.iv_icon, 3);
        sViewsWithIds.put(fun.game4play.health.android.R.id.tv_label, 4);
        sViewsWithIds.put(fun.game4play.health.android.R.id.tag_view, 5);
        sViewsWithIds.put(fun.game4play.health.android.R.id.imageView10, 6);
        sViewsWithIds.put(fun.game4play.health.android.R.id.iv_pay_mask, 7);
        sViewsWithIds.put(fun.game4play.health.android.R.id.iv_mask, 8);
        sViewsWithIds.put(fun.game4play.health.android.R.id.ll_desc, 9);
        sViewsWithIds.put(fun.game4play.health.android.R.id.tv_number, 10);
        sViewsWithIds.put(fun.game4play.health.android.R.id.tv_unit, 11);
        sViewsWithIds.put(fun.game4play.health.android.R.id.tv_label_desc, 12);
        sViewsWithIds.put(fun.game4play.health.android.R.id.value_range, 13);
        sViewsWithIds.put(fun.game4play.health.android.R.id.tv_high, 14);
        sViewsWithIds.put(fun.game4play.health.android.R.id.value_range_high, 15);
        sViewsWithIds.put(fun.game4play.health.android.R.id.tv_low, 16);
        sViewsWithIds.put(fun.game4play.health.android.R.id.value_range_low, 17);
        sViewsWithIds.put(fun.game4play.health.android.R.id.gp_indicators, 18);
        sViewsWithIds.put(fun.game4play.health.android.R.id.gp_blood_pressure, 19);
        sViewsWithIds.put(fun.game4play.health.android.R.id.textView12, 20);
        sViewsWithIds.put(fun.game4play.health.android.R.id.tv_introduction, 21);
        sViewsWithIds.put(fun.game4play.health.android.R.id.textView16, 22);
        sViewsWithIds.put(fun.game4play.health.android.R.id.tv_meaning, 23);
        sViewsWithIds.put(fun.game4play.health.android.R.id.textView13, 24);
        sViewsWithIds.put(fun.game4play.health.android.R.id.tv_abnormal, 25);
        sViewsWithIds.put(fun.game4play.health.android.R.id.textView14, 26);
        sViewsWithIds.put(fun.game4play.health.android.R.id.tv_influence, 27);
        sViewsWithIds.put(fun.game4play.health.android.R.id.textView15, 28);
        sViewsWithIds.put(fun.game4play.health.android.R.id.tv_suggestion, 29);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemIndicatorsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root once and places each view whose id appears in
        // sViewsWithIds into its slot. The private constructor therefore receives a filled array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ItemIndicatorsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count. Arguments follow the base constructor's order, not slot
        // order: gpBloodPressure is slot 19, gpIndicators is slot 18, and tvEmpty, the sixteenth
        // view argument, comes from slot 1. A new view needs a table entry, a larger array and an
        // argument placed at its parameter position.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[19]
            , (androidx.constraintlayout.widget.Group) bindings[18]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (fun.game4play.health.android.widget.LevelTagView) bindings[5]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[11]
            , (fun.game4play.health.android.widget.HealthRangeView) bindings[13]
            , (fun.game4play.health.android.widget.HealthRangeView) bindings[15]
            , (fun.game4play.health.android.widget.HealthRangeView) bindings[17]
            );
        // Slot 0 is always the root and is cast to ConstraintLayout, so the layout's top element
        // must be one or this cast throws.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared first so that setRootTag can store this binding on it for
        // later lookups.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because nothing finer than the whole binding is tracked.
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
        // No observable fields are registered, so a field change never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound from variables, so executing bindings only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
