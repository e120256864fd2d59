/*
 * Concrete settings-screen binding that keeps the views in step with four SettingViewModel
 * observables: VIP text, VIP state, user id and login state. Setting the model, invalidating, or a
 * change reported through onFieldChange each ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits, reads only the values the set bits need,
 * re-registers what it read, and writes only the views whose masks match. Login state chooses
 * between model values and fixed labels.
 */
package fun.game4play.health.android.databinding;

import android.graphics.drawable.Drawable;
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
import androidx.databinding.adapters.ViewBindingAdapter;

import com.tools.base.databind.BooleanObservableField;
import com.tools.base.databind.StringObservableField;

import fun.game4play.health.android.R;
import fun.game4play.health.android.ui.viewmodel.SettingViewModel;

public class ActivitySettingBindingImpl extends ActivitySettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits 1, 2, 4 and 8 mark changes of vipText, isVip, userId and isLogin; 16 marks a new model
     * and 32 a full refresh, and 63 covers all six. Bits 1024 and above are set only on
     * executeBindings' local copy, to record which way isLogin went.
     */
    private long mDirtyFlags;
    /**
     * Slots 1 to 3 of the bindings array hold bound views that are not listed in sViewsWithIds, so
     * they are kept private here.
     */
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;

    static {
        sIncludes = null;
        // Maps view ids to bindings-array slots 6 to 20; slots 0 to 5 are found by their binding
        // tags instead. The constructor casts by these same numbers, so a slot changed here must
        // change there too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 6);
        sViewsWithIds.put(R.id.header, 7);
        sViewsWithIds.put(R.id.iv_header, 8);
        sViewsWithIds.put(R.id.ll_user_info, 9);
        sViewsWithIds.put(R.id.subscribe_title, 10);
        sViewsWithIds.put(R.id.subscribe_info, 11);
        sViewsWithIds.put(R.id.subscribe_btn, 12);
        sViewsWithIds.put(R.id.item_container, 13);
        sViewsWithIds.put(R.id.ll_tips, 14);
        sViewsWithIds.put(R.id.ll_share, 15);
        sViewsWithIds.put(R.id.ll_evaluate, 16);
        sViewsWithIds.put(R.id.ll_invite, 17);
        sViewsWithIds.put(R.id.ll_call, 18);
        sViewsWithIds.put(R.id.ll_feedback, 19);
        sViewsWithIds.put(R.id.ll_about, 20);
    }

    public ActivitySettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private ActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable slots, matching onFieldChange cases 0 to 3; slot 0 is the
        // root ConstraintLayout exposed as main.
        super(bindingComponent, root, 4, (CardView) bindings[7], (LinearLayout) bindings[13], (ImageView) bindings[6], (ImageView) bindings[8], (LinearLayout) bindings[20], (LinearLayout) bindings[18], (LinearLayout) bindings[16], (LinearLayout) bindings[19], (LinearLayout) bindings[17], (LinearLayout) bindings[15], (LinearLayout) bindings[14], (LinearLayout) bindings[9], (ConstraintLayout) bindings[0], (TextView) bindings[12], (TextView) bindings[11], (TextView) bindings[10], (TextView) bindings[4], (ConstraintLayout) bindings[5]);
        // The -1 is overwritten by invalidateAll at the end, so the first pass runs with flag 32
        // only.
        this.mDirtyFlags = -1;
        this.main.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvLogin.setTag(null);
        this.vipBannerContainer.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings; until a model is set, null unboxes to false and the
        // views show the logged-out, non-VIP state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 32 lies inside every mask that executeBindings tests (63, 50, 61, 56, 57, 60), so
            // the next pass recomputes all bound views.
            this.mDirtyFlags = 32L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 1 is the model's variable id, the same id that setViewModel passes to
        // notifyPropertyChanged. Any other id returns false, so the caller knows it was not
        // applied.
        if (1 == variableId) {
            this.setViewModel((SettingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SettingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 16 is inside every mask, so the next pass re-reads the new model's observables
            // that it needs and re-registers them.
            this.mDirtyFlags |= 16L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings. Returning true
        // marks the binding dirty so the library schedules a rebind; false ignores the event.
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModelVipText((StringObservableField) object, fieldId);
            case 1:
                return this.onChangeViewModelIsVip((BooleanObservableField) object, fieldId);
            case 2:
                return this.onChangeViewModelUserId((StringObservableField) object, fieldId);
            case 3:
                return this.onChangeViewModelIsLogin((BooleanObservableField) object, fieldId);
            default:
                return false;
        }
    }

    // Field id 0 stands for a change of the whole observable value.
    private boolean onChangeViewModelVipText(StringObservableField ViewModelVipText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Flag 2 falls only in mask 50, so a VIP change redoes just the two visibility toggles.
     */
    private boolean onChangeViewModelIsVip(BooleanObservableField ViewModelIsVip, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Flag 4 falls in masks 61 and 60: isLogin is re-read and only the user id line is rewritten.
     */
    private boolean onChangeViewModelUserId(StringObservableField ViewModelUserId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Flag 8 falls in masks 61, 56, 57 and 60, so a login change rewrites both text lines and the
     * login button.
     */
    private boolean onChangeViewModelIsLogin(BooleanObservableField ViewModelIsLogin, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags under the lock lets a change that arrives during this pass
        // set fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        SettingViewModel viewModel = this.mViewModel;
        StringObservableField viewModelVipText = null;

        int viewModelIsVipViewVisibleGone1 = 0;
        boolean viewModelIsLogin = false;

        String viewModelUserId = null;

        String viewModelIsLoginViewModelUserId = null;

        int tvLoginAndroidColorViewModelIsLoginTvLoginAndroidColorWhiteTvLoginAndro = 0;
        String viewModelIsLoginViewModelVipText = null;

        String tvLoginAndroidTextViewModelIsLoginTvLoginAndro = null;

        Drawable tvLoginAndroidBackgroundViewModelIsLoginTvLoginAndro = null;

        String viewModelVipTextValue = null;
        boolean viewModelIsVipBoolean = false;

        int viewModelIsVipViewVisibleGone2 = 0;

        BooleanObservableField viewModelIsVip = null;
        BooleanObservableField viewModelIsLogin1 = null;
        StringObservableField viewModelUserId1 = null;

        if ((dirtyFlags & 63L) != 0L) {

            // 50 is full refresh, new model or VIP change (32+16+2).
            if ((dirtyFlags & 50L) != 0L) {

                if (viewModel != null) {
                    viewModelIsVip = viewModel.isVip();
                }
                this.updateRegistration(1, viewModelIsVip);

                // safeUnbox turns a null model, field or value into false, so a missing model
                // counts as not VIP.
                viewModelIsVipBoolean = ViewDataBinding.safeUnbox(viewModelIsVip != null ? viewModelIsVip.get() : null);
                if ((dirtyFlags & 50L) != 0L) {
                    if (viewModelIsVipBoolean) {
                        dirtyFlags |= 524416L;
                    } else {
                        dirtyFlags |= 262208L;
                    }
                }

                // The two visibilities are opposites: a VIP shows mboundView1 and hides
                // vipBannerContainer, and anyone else gets the reverse.
                viewModelIsVipViewVisibleGone1 = viewModelIsVipBoolean ? View.VISIBLE : View.GONE;
                viewModelIsVipViewVisibleGone2 = viewModelIsVipBoolean ? View.GONE : View.VISIBLE;
            }

            // 61 is every change bit except VIP (32+16+8+4+1). isLogin is re-read even when only
            // vipText or userId changed, because it decides whether those values are shown at all.
            if ((dirtyFlags & 61L) != 0) {

                if (viewModel != null) {
                    viewModelIsLogin1 = viewModel.isLogin();
                }
                this.updateRegistration(3, viewModelIsLogin1);

                viewModelIsLogin = ViewDataBinding.safeUnbox(viewModelIsLogin1 != null ? viewModelIsLogin1.get() : null);
                if ((dirtyFlags & 56L) != 0) {
                    if (viewModelIsLogin) {
                        dirtyFlags |= 41472L;
                    } else {
                        dirtyFlags |= 20736L;
                    }
                }
                // 57 covers the VIP text line. The bit set here, 2048 when logged in or 1024 when
                // not, is what the later read of vipText tests.
                if ((dirtyFlags & 57L) != 0) {
                    if (viewModelIsLogin) {
                        dirtyFlags |= 2_048L;
                    } else {
                        dirtyFlags |= 1_024L;
                    }
                }
                // 60 covers the user id line. Bit 131072 when logged in or 65536 when not gates
                // the read of userId below.
                if ((dirtyFlags & 60L) != 0) {
                    if (viewModelIsLogin) {
                        dirtyFlags |= 131_072L;
                    } else {
                        dirtyFlags |= 65_536L;
                    }
                }

                // 56 (full refresh, new model or login change) recomputes the button's label, text
                // color and background, each chosen by isLogin.
                if ((dirtyFlags & 56L) != 0) {
                    tvLoginAndroidTextViewModelIsLoginTvLoginAndro = viewModelIsLogin
                            ?
                            "退出登录"
                            :
                            "立即登录";
                    tvLoginAndroidColorViewModelIsLoginTvLoginAndroidColorWhiteTvLoginAndro = ViewDataBinding.getColorFromResource(this.tvLogin, viewModelIsLogin ? com.tools.pay.huawei.R.color.black_70 : R.color.white);
                    tvLoginAndroidBackgroundViewModelIsLoginTvLoginAndro = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.tvLogin.getContext(), viewModelIsLogin
                            ?
                            R.drawable.bg_white_corner_20
                            :
                            R.drawable.bg_ff304f_corner_20);
                }
            }
        }

        // vip text is only read while logged in
        if ((dirtyFlags & 2_048L) != 0L) {

            if (viewModel != null) {
                viewModelVipText = viewModel.getVipText();
            }
            // Slot 0 links this observable to flag 1 through onFieldChange.
            this.updateRegistration(0, viewModelVipText);

            if (viewModelVipText != null) {
                viewModelVipTextValue = viewModelVipText.get();
            }
        }
        // user id is only read while logged in
        if ((dirtyFlags & 131_072L) != 0) {

            if (viewModel != null) {
                viewModelUserId1 = viewModel.getUserId();
            }
            this.updateRegistration(2, viewModelUserId1);

            if (viewModelUserId1 != null) {
                viewModelUserId = viewModelUserId1.get();
            }
        }

        // Example: vipText changes while logged out, so the flags are 1. 1 & 61 re-reads isLogin
        // as false, and 1 & 57 sets 1024 rather than 2048. vipText is never read, and mboundView3
        // gets the fixed logged-out label.
        if ((dirtyFlags & 57L) != 0) {
            viewModelIsLoginViewModelVipText = viewModelIsLogin
                    ?
                    viewModelVipTextValue
                    :
                    "登录同步会员权益";
        }
        if ((dirtyFlags & 60L) != 0) {
            viewModelIsLoginViewModelUserId = viewModelIsLogin
                    ?
                    viewModelUserId
                    :
                    "点击登录";
        }

        // Views are written only when their own mask matches. For a login change (flags 8), 8 & 50
        // is 0, so visibility is left as it was while the three blocks below all run.
        if ((dirtyFlags & 50L) != 0) {

            this.mboundView1.setVisibility(viewModelIsVipViewVisibleGone1);

            this.vipBannerContainer.setVisibility(viewModelIsVipViewVisibleGone2);
        }
        if ((dirtyFlags & 60L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, viewModelIsLoginViewModelUserId);
        }
        if ((dirtyFlags & 57L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, viewModelIsLoginViewModelVipText);
        }
        if ((dirtyFlags & 56L) != 0) {

            ViewBindingAdapter.setBackground(this.tvLogin, tvLoginAndroidBackgroundViewModelIsLoginTvLoginAndro);
            TextViewBindingAdapter.setText(this.tvLogin, tvLoginAndroidTextViewModelIsLoginTvLoginAndro);

            this.tvLogin.setTextColor(tvLoginAndroidColorViewModelIsLoginTvLoginAndroidColorWhiteTvLoginAndro);
        }
    }
}
