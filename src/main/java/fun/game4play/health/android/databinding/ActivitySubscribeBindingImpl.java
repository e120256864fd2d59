/*
 * Concrete binding for activity_subscribe. On construction it has the library walk the inflated
 * tree once, collecting views into a 25-slot array whose indices come from the static id-to-slot
 * table. It then passes those slots to the parent constructor in field order. The layout has no
 * binding variables or expressions, so the dirty-flag cycle is minimal. invalidateAll marks the
 * binding dirty and schedules a rebind, executeBindings only clears the flag, and
 * hasPendingBindings reports whether that clear has happened yet. mDirtyFlags is only read or
 * written while holding the instance lock.
 */
package fun.game4play.health.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fun.game4play.health.android.R;

public class ActivitySubscribeBindingImpl extends ActivitySubscribeBinding {
    /**
     * Null because this layout has no included layouts that need their own bindings.
     */
    @Nullable
    private static final    ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so
     * numbering starts at 1. For example, R.id.video goes to slot 4, which the constructor casts
     * to VideoView and passes as the video field.
     */
    @Nullable
    private static final    SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll narrows the flags to 1.
     */
    private long mDirtyFlags = -1L;
    static {
        sViewsWithIds.put(R.id.top_icon, 1);
        sViewsWithIds.put(R.id.top_icon1, 2);
        sViewsWithIds.put(R.id.top_icon2, 3);
        sViewsWithIds.put(R.id.video, 4);
        sViewsWithIds.put(R.id.sub_back, 5);
        sViewsWithIds.put(R.id.sub_restore, 6);
        sViewsWithIds.put(R.id.bottom_sku_scroll_container, 7);
        sViewsWithIds.put(R.id.banner_item_1, 8);
        sViewsWithIds.put(R.id.banner_item_2, 9);
        sViewsWithIds.put(R.id.banner_item_3, 10);
        sViewsWithIds.put(R.id.banner_item_4, 11);
        sViewsWithIds.put(R.id.sub_member, 12);
        sViewsWithIds.put(R.id.tv_sku_info, 13);
        sViewsWithIds.put(R.id.pay_type_view, 14);
        sViewsWithIds.put(R.id.sub_btn_view, 15);
        sViewsWithIds.put(R.id.endTime, 16);
        sViewsWithIds.put(R.id.hour, 17);
        sViewsWithIds.put(R.id.min, 18);
        sViewsWithIds.put(R.id.millisecond, 19);
        sViewsWithIds.put(R.id.sub_btn, 20);
        sViewsWithIds.put(R.id.sub_btn_text, 21);
        sViewsWithIds.put(R.id.ll_sub_checkbox, 22);
        sViewsWithIds.put(R.id.iv_sub_checkbox, 23);
        sViewsWithIds.put(R.id.sub_checkbox, 24);
    }

    public ActivitySubscribeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the root's slot 0 plus the 24 ids in sViewsWithIds, so the array reaches the
        // highest slot, 24.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivitySubscribeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks its slot from the table. For example, bannerItem1 comes first and reads
        // slot 8 because R.id.banner_item_1 maps to 8, while rootLayout reads slot 0, the root
        // itself. The 0 local field count means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[11]
            , (ScrollView) bindings[7]
            , (LinearLayout) bindings[16]
            , (TextView) bindings[17]
            , (ImageView) bindings[23]
            , (LinearLayout) bindings[22]
            , (TextView) bindings[19]
            , (TextView) bindings[18]
            , (LinearLayout) bindings[14]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[20]
            , (TextView) bindings[21]
            , (ConstraintLayout) bindings[15]
            , (TextView) bindings[24]
            , (RecyclerView) bindings[12]
            , (TextView) bindings[6]
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (TextView) bindings[13]
            , (VideoView) bindings[4]
            );
        // Clears the layout tag the root carried, which mapBindings has already read, so
        // setRootTag can then record this binding on the root for later lookup.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules its first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        // The rebind is requested after the lock is released, so the flag update never holds the
        // lock during scheduling.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, including the initial -1L.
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
        // No observable fields are registered, so no field change can make the binding dirty, and
        // returning false tells the library no rebind is needed.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so clearing the flags is the whole rebind, and
            // hasPendingBindings returns false afterwards.
            mDirtyFlags = 0;
        }
    }
}
