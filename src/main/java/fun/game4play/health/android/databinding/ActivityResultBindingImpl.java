/*
 * Pushes ResultsViewModel values into the result screen's views and writes the score text back to
 * the model. Eight observables on the view model occupy local slots 0 to 7 and dirty bits 0x1 to
 * 0x80, setting the view model sets 0x100, and invalidateAll sets 0x200. onFieldChange and
 * setViewModel only set bits, and setViewModel also requests a rebind. executeBindings then
 * snapshots and clears the bits under the lock, re-reads and re-registers each observable whose
 * own bit or either high bit is set, and updates only the views tied to those bits.
 */
package fun.game4play.health.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fun.game4play.health.android.R;

public class ActivityResultBindingImpl extends ActivityResultBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_back, 10);
        sViewsWithIds.put(R.id.iv_more, 11);
        sViewsWithIds.put(R.id.tv_mock, 12);
        sViewsWithIds.put(R.id.view, 13);
        sViewsWithIds.put(R.id.textView11, 14);
        sViewsWithIds.put(R.id.view3, 15);
        sViewsWithIds.put(R.id.ll_score, 16);
        sViewsWithIds.put(R.id.tv_abnormalContent, 17);
        sViewsWithIds.put(R.id.tv_highest_riskContent, 18);
        sViewsWithIds.put(R.id.tv_highRiskContent, 19);
        sViewsWithIds.put(R.id.tv_midRiskContent, 20);
        sViewsWithIds.put(R.id.view1, 21);
        sViewsWithIds.put(R.id.textView2, 22);
        sViewsWithIds.put(R.id.materialSwitch, 23);
        sViewsWithIds.put(R.id.rv_core, 24);
        sViewsWithIds.put(R.id.textView3, 25);
        sViewsWithIds.put(R.id.rv_cardiocerebrovascular, 26);
        sViewsWithIds.put(R.id.textView4, 27);
        sViewsWithIds.put(R.id.rv_diabetes, 28);
        sViewsWithIds.put(R.id.textView5, 29);
        sViewsWithIds.put(R.id.rv_hyperlipidemia, 30);
        sViewsWithIds.put(R.id.textView6, 31);
        sViewsWithIds.put(R.id.rv_obesity, 32);
        sViewsWithIds.put(R.id.textView7, 33);
        sViewsWithIds.put(R.id.rv_body, 34);
        sViewsWithIds.put(R.id.tv_reference, 35);
        sViewsWithIds.put(R.id.tv_source, 36);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Views 2 and 8 have no entry in sViewsWithIds and are not passed to the base class, so they
     * are kept privately here.
     */
    @NonNull
    private final fun.game4play.health.android.widget.BatteryScoreView mboundView2;
    @NonNull
    private final android.view.View mboundView8;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener hgvScoreandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.healthScore
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(hgvScore);
            // viewModel.healthScore
            androidx.databinding.ObservableField<java.lang.String> viewModelHealthScore = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            fun.game4play.health.android.anura.viewmodel.ResultsViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // Writing the text sets healthScore, whose change sets bit 0x20, so the next
                // executeBindings calls setText with this same text.
                viewModelHealthScore = viewModel.getHealthScore();

                if (viewModelHealthScore != null) {
                    // write viewModel.healthScore
                    viewModelHealthScore.set((java.lang.String) callbackArg_0);
                }
            }
        }
    };

    public ActivityResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 37 slots are the root, nine bound views and the 27 id-only views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private ActivityResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observable slots and matches the updateRegistration indices 0 to 7
        // used in executeBindings.
        super(bindingComponent, root, 8
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[16]
            , (com.airbnb.lottie.LottieAnimationView) bindings[9]
            , (android.widget.Switch) bindings[23]
            , (fun.game4play.health.android.widget.RatingItemView) bindings[4]
            , (fun.game4play.health.android.widget.RatingItemView) bindings[5]
            , (fun.game4play.health.android.widget.RatingItemView) bindings[3]
            , (fun.game4play.health.android.widget.RatingItemView) bindings[6]
            , (fun.game4play.health.android.widget.RatingItemView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[34]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (androidx.recyclerview.widget.RecyclerView) bindings[30]
            , (androidx.recyclerview.widget.RecyclerView) bindings[32]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[21]
            , (android.view.View) bindings[15]
            );
        // Clears the tag that located each bound view during mapBindings.
        this.hgvScore.setTag(null);
        this.loading.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (fun.game4play.health.android.widget.BatteryScoreView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        this.rivBody.setTag(null);
        this.rivPhysiology.setTag(null);
        this.rivPsychology.setTag(null);
        this.rivRisk.setTag(null);
        this.rivVitalSigns.setTag(null);
        setRootTag(root);
        // The field initializer's all-ones value is replaced here by 0x200, so the first
        // executeBindings runs every block, including the text-watcher setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x200 is part of every mask in executeBindings, which forces a full re-read
                // of all eight observables and every view update.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, even a single field change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 1 is the same id passed to notifyPropertyChanged in setViewModel; any other id
        // returns false without touching state.
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((fun.game4play.health.android.anura.viewmodel.ResultsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable fun.game4play.health.android.anura.viewmodel.ResultsViewModel ViewModel) {
        // Only bit 0x100 is added. All the 0x3xx masks match, so every observable is re-read and
        // rebound, but the 0x200-only text-watcher block is skipped because the listener reads
        // mViewModel itself on each change.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Notifies listeners of property 1, the viewModel, before scheduling the rebind.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The casts rely on slot numbers matching the updateRegistration calls in executeBindings;
        // for example, slot 5 is healthScore, so renumbering one side without the other would cast
        // the wrong observable type.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPsychologyScore((androidx.databinding.ObservableFloat) object, fieldId);
            case 1 :
                return onChangeViewModelVitalSignsScore((androidx.databinding.ObservableFloat) object, fieldId);
            case 2 :
                return onChangeViewModelHgvScore((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelShowLoading((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeViewModelPhysiologyScore((androidx.databinding.ObservableFloat) object, fieldId);
            case 5 :
                return onChangeViewModelHealthScore((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelRiskScore((androidx.databinding.ObservableFloat) object, fieldId);
            case 7 :
                return onChangeViewModelBodyScore((androidx.databinding.ObservableFloat) object, fieldId);
        }
        return false;
    }
    // fieldId 0 means that the whole observable changed
    private boolean onChangeViewModelPsychologyScore(androidx.databinding.ObservableFloat ViewModelPsychologyScore, int fieldId) {
        // Returning true tells the base class a rebind is needed; any other fieldId is ignored and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVitalSignsScore(androidx.databinding.ObservableFloat ViewModelVitalSignsScore, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 gates both the read of hgvScore and the battery view update, through the mask 0x304.
     */
    private boolean onChangeViewModelHgvScore(androidx.databinding.ObservableInt ViewModelHgvScore, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowLoading(androidx.databinding.ObservableInt ViewModelShowLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhysiologyScore(androidx.databinding.ObservableFloat ViewModelPhysiologyScore, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 covers healthScore, and an edit written back by the text listener arrives here too.
     */
    private boolean onChangeViewModelHealthScore(androidx.databinding.ObservableField<java.lang.String> ViewModelHealthScore, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRiskScore(androidx.databinding.ObservableFloat ViewModelRiskScore, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBodyScore(androidx.databinding.ObservableFloat ViewModelBodyScore, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Flags are copied and zeroed inside the lock, so a change that arrives while views update
        // sets fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at null or zero, and when the view model or an observable is null the views
        // receive these defaults, such as 0.0f scores and null text.
        androidx.databinding.ObservableFloat viewModelPsychologyScore = null;
        float viewModelPsychologyScoreGet = 0.0f;
        androidx.databinding.ObservableFloat viewModelVitalSignsScore = null;
        float viewModelVitalSignsScoreGet = 0.0f;
        int viewModelShowLoadingGet = 0;
        androidx.databinding.ObservableInt viewModelHgvScore = null;
        int viewModelHgvScoreGet = 0;
        androidx.databinding.ObservableInt viewModelShowLoading = null;
        androidx.databinding.ObservableFloat viewModelPhysiologyScore = null;
        float viewModelPhysiologyScoreGet = 0.0f;
        androidx.databinding.ObservableField<java.lang.String> viewModelHealthScore = null;
        java.lang.String viewModelHealthScoreGet = null;
        androidx.databinding.ObservableFloat viewModelRiskScore = null;
        float viewModelRiskScoreGet = 0.0f;
        androidx.databinding.ObservableFloat viewModelBodyScore = null;
        float viewModelBodyScoreGet = 0.0f;
        fun.game4play.health.android.anura.viewmodel.ResultsViewModel viewModel = mViewModel;

        // 0x301 combines viewModel set (0x100), invalidate (0x200) and psychologyScore (0x1); each
        // block below uses the same pattern with a different low bit.
        if ((dirtyFlags & 0x301L) != 0) {



                if (viewModel != null) {
                    // read viewModel.psychologyScore
                    viewModelPsychologyScore = viewModel.getPsychologyScore();
                }
                // Called even when the observable is null so that a listener on a previous view
                // model's observable is removed; a new observable gets the listener instead.
                updateRegistration(0, viewModelPsychologyScore);


                if (viewModelPsychologyScore != null) {
                    // read viewModel.psychologyScore.get()
                    viewModelPsychologyScoreGet = viewModelPsychologyScore.get();
                }
        }
        // 0x302 selects vital signs, and its registration slot 1 matches case 1 in onFieldChange.
        if ((dirtyFlags & 0x302L) != 0) {



                if (viewModel != null) {
                    // read viewModel.vitalSignsScore
                    viewModelVitalSignsScore = viewModel.getVitalSignsScore();
                }
                updateRegistration(1, viewModelVitalSignsScore);


                if (viewModelVitalSignsScore != null) {
                    // read viewModel.vitalSignsScore.get()
                    viewModelVitalSignsScoreGet = viewModelVitalSignsScore.get();
                }
        }
        if ((dirtyFlags & 0x308L) != 0) {



                if (viewModel != null) {
                    // read viewModel.showLoading
                    viewModelShowLoading = viewModel.getShowLoading();
                }
                updateRegistration(3, viewModelShowLoading);


                if (viewModelShowLoading != null) {
                    // read viewModel.showLoading.get()
                    viewModelShowLoadingGet = viewModelShowLoading.get();
                }
        }
        if ((dirtyFlags & 0x310L) != 0) {



                if (viewModel != null) {
                    // read viewModel.physiologyScore
                    viewModelPhysiologyScore = viewModel.getPhysiologyScore();
                }
                updateRegistration(4, viewModelPhysiologyScore);


                if (viewModelPhysiologyScore != null) {
                    // read viewModel.physiologyScore.get()
                    viewModelPhysiologyScoreGet = viewModelPhysiologyScore.get();
                }
        }
        // Each block reads only its own observable and locals, so their order relative to one
        // another has no effect on the result.
        if ((dirtyFlags & 0x304L) != 0) {



                if (viewModel != null) {
                    // read viewModel.hgvScore
                    viewModelHgvScore = viewModel.getHgvScore();
                }
                updateRegistration(2, viewModelHgvScore);


                if (viewModelHgvScore != null) {
                    // read viewModel.hgvScore.get()
                    viewModelHgvScoreGet = viewModelHgvScore.get();
                }
        }
        // Take a case where only healthScore changed, so dirtyFlags is 0x20. Then 0x20 & 0x320 is
        // nonzero here and at the setText block, while every other mask gives 0, so only the text
        // is refreshed.
        if ((dirtyFlags & 0x320L) != 0) {



                if (viewModel != null) {
                    // read viewModel.healthScore
                    viewModelHealthScore = viewModel.getHealthScore();
                }
                updateRegistration(5, viewModelHealthScore);


                if (viewModelHealthScore != null) {
                    // read viewModel.healthScore.get()
                    viewModelHealthScoreGet = viewModelHealthScore.get();
                }
        }
        if ((dirtyFlags & 0x340L) != 0) {



                if (viewModel != null) {
                    // read viewModel.riskScore
                    viewModelRiskScore = viewModel.getRiskScore();
                }
                updateRegistration(6, viewModelRiskScore);


                if (viewModelRiskScore != null) {
                    // read viewModel.riskScore.get()
                    viewModelRiskScoreGet = viewModelRiskScore.get();
                }
        }
        if ((dirtyFlags & 0x380L) != 0) {



                if (viewModel != null) {
                    // read viewModel.bodyScore
                    viewModelBodyScore = viewModel.getBodyScore();
                }
                updateRegistration(7, viewModelBodyScore);


                if (viewModelBodyScore != null) {
                    // read viewModel.bodyScore.get()
                    viewModelBodyScoreGet = viewModelBodyScore.get();
                }
        }
        // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged, which
        // keeps the listener's write-back from looping.
        if ((dirtyFlags & 0x320L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hgvScore, viewModelHealthScoreGet);
        }
        // The text watcher is installed only on a full invalidate; setViewModel alone does not
        // reinstall it.
        if ((dirtyFlags & 0x200L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.hgvScore, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, hgvScoreandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            // The int is passed straight through as a View visibility, so showLoading must hold
            // View.VISIBLE, INVISIBLE or GONE. With no view model the value is 0, which equals
            // View.VISIBLE, so both loading views show.
            this.loading.setVisibility(viewModelShowLoadingGet);
            this.mboundView8.setVisibility(viewModelShowLoadingGet);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            // The hgvScore int feeds the battery view and is 0 when the view model or observable
            // is missing.
            this.mboundView2.setBatteryScore(viewModelHgvScoreGet);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            // Each rating view gets its own float score, with these bit-to-view pairs: 0x80 body,
            // 0x10 physiology, 0x1 psychology, 0x40 risk and 0x2 vital signs.
            this.rivBody.setScore(viewModelBodyScoreGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {
            this.rivPhysiology.setScore(viewModelPhysiologyScoreGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            this.rivPsychology.setScore(viewModelPsychologyScoreGet);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            this.rivRisk.setScore(viewModelRiskScoreGet);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            this.rivVitalSigns.setScore(viewModelVitalSignsScoreGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
