/*
 * Concrete binding for the personal-info edit layout. Its constructor walks the inflated tree once
 * with an id-to-slot table and hands 24 named views to the parent. It keeps the root itself and
 * requests a first rebind. One variable, the view model, can be set by id through setVariable or
 * directly through setViewModel; both only store the reference. No expressions read it, so
 * executeBindings only clears the dirty flags.
 */
package fun.game4play.health.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fun.game4play.health.android.R;

public class ActivityPersonalInfoEditBindingImpl extends ActivityPersonalInfoEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.gender_container, 2);
        sViewsWithIds.put(R.id.gender_title, 3);
        sViewsWithIds.put(R.id.gender_male, 4);
        sViewsWithIds.put(R.id.gender_female, 5);
        sViewsWithIds.put(R.id.age_container, 6);
        sViewsWithIds.put(R.id.age_title, 7);
        // R.id.age_input gets slot 8, and the constructor passes bindings[8] as ageInput, the
        // second view argument. The array size of 25 used below is these 24 ids plus the root in
        // slot 0.
        sViewsWithIds.put(R.id.age_input, 8);
        sViewsWithIds.put(R.id.age_unit, 9);
        sViewsWithIds.put(R.id.iv_age_edit, 10);
        sViewsWithIds.put(R.id.height_container, 11);
        sViewsWithIds.put(R.id.height_title, 12);
        sViewsWithIds.put(R.id.height_input, 13);
        sViewsWithIds.put(R.id.height_unit, 14);
        sViewsWithIds.put(R.id.iv_height_edit, 15);
        sViewsWithIds.put(R.id.weight_container, 16);
        sViewsWithIds.put(R.id.weight_title, 17);
        sViewsWithIds.put(R.id.weight_input, 18);
        sViewsWithIds.put(R.id.weight_unit, 19);
        sViewsWithIds.put(R.id.iv_weight_edit, 20);
        sViewsWithIds.put(R.id.follow_option_container, 21);
        sViewsWithIds.put(R.id.follow_option_title, 22);
        sViewsWithIds.put(R.id.recyclerView, 23);
        sViewsWithIds.put(R.id.tv_save, 24);
    }
    /**
     * The root is kept here because the parent class declares no field for it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ActivityPersonalInfoEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityPersonalInfoEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order here follows the parent's alphabetical parameter list. For example,
        // bindings[6] (age_container) comes first and bindings[19] (weight_unit) comes last.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.EditText) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.EditText) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.EditText) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's lookup tag, then setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings return true until executeBindings
                // resets the flags to 0.
                mDirtyFlags = 0x2L;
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
        // Returns true only for the view model's id. For any other id the result is false and
        // nothing is stored.
        boolean variableSet = true;
        // 1 is the generated id of the "viewModel" variable
        if (1 == variableId) {
            setViewModel((fun.game4play.health.android.ui.viewmodel.PersonalInfoEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable fun.game4play.health.android.ui.viewmodel.PersonalInfoEditViewModel ViewModel) {
        // Only stores the reference. It leaves mDirtyFlags alone and requests no rebind, so
        // getViewModel returns the new value at once, but no view is updated by this call.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The field count given to the parent is 0, so no observed field exists and this never
        // asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No binding expression reads mViewModel, so clearing the flags is all a rebind does.
            mDirtyFlags = 0;
        }
    }
}
