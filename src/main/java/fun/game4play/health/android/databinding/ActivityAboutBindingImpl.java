/*
 * Keeps one text view, version, in step with the view model's observable version string, while the
 * other views are only referenced. mDirtyFlags is a bit mask: 0x1 marks a change of the version
 * field, 0x2 a new view model and 0x4 a full invalidate. setViewModel and the field-change
 * callback set bits and ask for a rebind. executeBindings later takes and clears the mask under
 * the lock, re-registers the listener on the current version field and pushes its value into the
 * text view.
 */
package fun.game4play.health.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tools.base.databind.StringObservableField;

import fun.game4play.health.android.R;
import fun.game4play.health.android.ui.viewmodel.AboutViewModel;

public class ActivityAboutBindingImpl extends ActivityAboutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each layout id to its slot in the array that mapBindings fills. Slot 0 (the root)
        // and slot 1 (the version text view) are not listed here; their tags are cleared in the
        // constructor instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_about, 3);
        sViewsWithIds.put(R.id.imageView12, 4);
        sViewsWithIds.put(R.id.textView7, 5);
        sViewsWithIds.put(R.id.item_container, 6);
        sViewsWithIds.put(R.id.ll_user_agreement, 7);
        sViewsWithIds.put(R.id.ll_privacy, 8);
        sViewsWithIds.put(R.id.ll_third_party_data, 9);
        sViewsWithIds.put(R.id.ll_personal_collection, 10);
        sViewsWithIds.put(R.id.ll_disclaimer, 11);
        sViewsWithIds.put(R.id.ll_deregister, 12);
    }
    // Dirty Flags
    private long mDirtyFlags = -1L;
    public ActivityAboutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of the bindings array: slots 0 through 12, matching the highest index in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityAboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves registration slot 0, which executeBindings uses for
        // the view model's version field.
        super(bindingComponent, root, 1
            , (CardView) bindings[4]
            , (LinearLayout) bindings[6]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[7]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        // Only the root and the version view are reached without sViewsWithIds, and their tags are
        // cleared once the array is built.
        this.main.setTag(null);
        this.version.setTag(null);
        setRootTag(root);
        // Sets the full-invalidate bit, so the first pass of executeBindings fills in the version
        // text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops earlier bits; 0x4 alone still passes the 0x7
                // test in executeBindings.
                mDirtyFlags = 0x4L;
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
        // Id 1 is the only variable this binding accepts. Any other id returns false, so the
        // caller can tell the value was not applied.
        if (1 == variableId) {
            setViewModel((AboutViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AboutViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks the view-model bit and notifies property id 1 before the rebind, so listeners
            // on the binding itself also see the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the slot that executeBindings registers through updateRegistration(0,
        // ...). With a field count of 1 there is no other slot.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVersion((StringObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelVersion(StringObservableField ViewModelVersion, int fieldId) {
        // Only property id 0 of the field marks the version bit; other ids are ignored and return
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the lock, so a change arriving during the pass
            // sets fresh bits and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelVersionGet = null;
        AboutViewModel ViewModel = mViewModel;
        StringObservableField viewModelVersion = null;

        // Any of the three bits means the text must be recomputed. For example, a new view model
        // gives 0x2 & 0x7 = 2, which is non-zero.
        if ((dirtyFlags & 0x7L) != 0) {



                if (ViewModel != null) {
                    // read viewModel.version
                    viewModelVersion = ViewModel.getVersion();
                }
                // Slot 0 is re-registered on every pass, so replacing the view model moves the
                // listener to the new model's version field. With no model, null is registered and
                // the old listener is dropped.
                updateRegistration(0, viewModelVersion);


                if (viewModelVersion != null) {
                    // read viewModel.version.get()
                    viewModelVersionGet = viewModelVersion.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null model or null version field leaves viewModelVersionGet null, and that null is
            // passed to the text view as is.
            TextViewBindingAdapter.setText(this.version, viewModelVersionGet);
        }
    }
}
