/*
 * Turns an inflated view and its layout resource id into the matching generated binding. The
 * layout id is first translated to a small internal id through a sparse lookup filled once in the
 * static initializer. A switch on that id then checks the view's tag before constructing the
 * binding. A layout this mapper does not register gives 0 from the lookup and a null result. The
 * array overload, getLayoutId and convertBrIdToString resolve nothing and return null, 0 and null.
 */
package fun.game4play.health.android;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fun.game4play.health.android.databinding.ActivityAboutBindingImpl;
import fun.game4play.health.android.databinding.ActivityAnuraMeasurementBindingImpl;
import fun.game4play.health.android.databinding.ActivityFeedbackBindingImpl;
import fun.game4play.health.android.databinding.ActivityGuideBindingImpl;
import fun.game4play.health.android.databinding.ActivityMainBindingImpl;
import fun.game4play.health.android.databinding.ActivityPersonalInfoEditBindingImpl;
import fun.game4play.health.android.databinding.ActivityPersonalInfoInputBindingImpl;
import fun.game4play.health.android.databinding.ActivityResultBindingImpl;
import fun.game4play.health.android.databinding.ActivitySettingBindingImpl;
import fun.game4play.health.android.databinding.ActivitySplashBindingImpl;
import fun.game4play.health.android.databinding.ActivitySubscribeBindingImpl;
import fun.game4play.health.android.databinding.DialogCommonBindingImpl;
import fun.game4play.health.android.databinding.DialogFreeBindingImpl;
import fun.game4play.health.android.databinding.DialogInviteBindingImpl;
import fun.game4play.health.android.databinding.DialogPrivacyBindingImpl;
import fun.game4play.health.android.databinding.DialogScoreBindingImpl;
import fun.game4play.health.android.databinding.ItemHeaderBindingImpl;
import fun.game4play.health.android.databinding.ItemHistoryBindingImpl;
import fun.game4play.health.android.databinding.ItemIndicatorsBindingImpl;
import fun.game4play.health.android.databinding.ItemIndicatorsShrinkBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps this module's layout resource ids to generated binding classes. collectDependencies()
 * lists the mappers of the two dependency modules.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for an unknown key, and
   * getDataBinder(View) and getDataBinder(View[]) treat 0 as "not registered here". A new layout
   * needs a unique positive id here, an entry in the static block and a case in
   * getDataBinder(View).
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYANURAMEASUREMENT = 2;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 3;

  private static final int LAYOUT_ACTIVITYGUIDE = 4;

  private static final int LAYOUT_ACTIVITYMAIN = 5;

  private static final int LAYOUT_ACTIVITYPERSONALINFOEDIT = 6;

  private static final int LAYOUT_ACTIVITYPERSONALINFOINPUT = 7;

  private static final int LAYOUT_ACTIVITYRESULT = 8;

  private static final int LAYOUT_ACTIVITYSETTING = 9;

  private static final int LAYOUT_ACTIVITYSPLASH = 10;

  private static final int LAYOUT_ACTIVITYSUBSCRIBE = 11;

  private static final int LAYOUT_DIALOGCOMMON = 12;

  private static final int LAYOUT_DIALOGFREE = 13;

  private static final int LAYOUT_DIALOGINVITE = 14;

  private static final int LAYOUT_DIALOGPRIVACY = 15;

  private static final int LAYOUT_DIALOGSCORE = 16;

  private static final int LAYOUT_ITEMHEADER = 17;

  private static final int LAYOUT_ITEMHISTORY = 18;

  private static final int LAYOUT_ITEMINDICATORS = 19;

  private static final int LAYOUT_ITEMINDICATORSSHRINK = 20;

  /**
   * Keyed by the R.layout resource id and valued by the internal id; absent keys read as 0. The
   * initial capacity of 20 matches the twenty puts below, so the array need not grow while the
   * static block runs.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    // Each put pairs one layout resource with its internal constant. A layout left out here
    // returns null from getDataBinder even if its case exists. Two puts with the same resource id
    // would keep only the later value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_anura_measurement, LAYOUT_ACTIVITYANURAMEASUREMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guide, LAYOUT_ACTIVITYGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal_info_edit, LAYOUT_ACTIVITYPERSONALINFOEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal_info_input, LAYOUT_ACTIVITYPERSONALINFOINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_result, LAYOUT_ACTIVITYRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_subscribe, LAYOUT_ACTIVITYSUBSCRIBE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common, LAYOUT_DIALOGCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_free, LAYOUT_DIALOGFREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_invite, LAYOUT_DIALOGINVITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_privacy, LAYOUT_DIALOGPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_score, LAYOUT_DIALOGSCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_header, LAYOUT_ITEMHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_history, LAYOUT_ITEMHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_indicators, LAYOUT_ITEMINDICATORS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_indicators_shrink, LAYOUT_ITEMINDICATORSSHRINK);
  }

  /**
   * Builds a new list on every call, holding the base adapters mapper and then the com.tools.base
   * mapper, in that order.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 2 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.tools.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves one root view in three steps: the internal id lookup, a check that a tag is present,
   * and a comparison of the tag string inside the matching case.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For R.layout.activity_main the lookup yields 5 (LAYOUT_ACTIVITYMAIN). For a layout resource
    // not put in the static block it yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive ids are stored, so a miss skips straight to the null return without reading
    // the view's tag.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A registered layout whose view carries no tag fails loudly instead of returning null, so
      // null here always means the layout is unregistered.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a binding or throws, so none falls through to the next, and
      // there is no default because all twenty ids have cases.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          // equals is called on the literal, so a tag that is not a String just fails the
          // comparison instead of throwing a ClassCastException.
          if ("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBindingImpl(component, view);
          }
          // A mismatched tag, such as "layout/activity_about_1" or another layout's tag, is
          // rejected, and the received value is put in the message.
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYANURAMEASUREMENT: {
          if ("layout/activity_anura_measurement_0".equals(tag)) {
            return new ActivityAnuraMeasurementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_anura_measurement is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if ("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGUIDE: {
          if ("layout/activity_guide_0".equals(tag)) {
            return new ActivityGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guide is invalid. Received: " + tag);
        }
        // Traced: the activity_main resource maps to 5, reaches this case, and a view tagged
        // "layout/activity_main_0" yields ActivityMainBindingImpl.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONALINFOEDIT: {
          if ("layout/activity_personal_info_edit_0".equals(tag)) {
            return new ActivityPersonalInfoEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal_info_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONALINFOINPUT: {
          if ("layout/activity_personal_info_input_0".equals(tag)) {
            return new ActivityPersonalInfoInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal_info_input is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRESULT: {
          if ("layout/activity_result_0".equals(tag)) {
            return new ActivityResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUBSCRIBE: {
          if ("layout/activity_subscribe_0".equals(tag)) {
            return new ActivitySubscribeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_subscribe is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMON: {
          if ("layout/dialog_common_0".equals(tag)) {
            return new DialogCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFREE: {
          if ("layout/dialog_free_0".equals(tag)) {
            return new DialogFreeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_free is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINVITE: {
          if ("layout/dialog_invite_0".equals(tag)) {
            return new DialogInviteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_invite is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPRIVACY: {
          if ("layout/dialog_privacy_0".equals(tag)) {
            return new DialogPrivacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_privacy is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSCORE: {
          if ("layout/dialog_score_0".equals(tag)) {
            return new DialogScoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_score is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHEADER: {
          if ("layout/item_header_0".equals(tag)) {
            return new ItemHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHISTORY: {
          if ("layout/item_history_0".equals(tag)) {
            return new ItemHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINDICATORS: {
          if ("layout/item_indicators_0".equals(tag)) {
            return new ItemIndicatorsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_indicators is invalid. Received: " + tag);
        }
        // Internal id 20, the highest in use; the ids run from 1 to 20 without gaps, one per put
        // in the static block.
        case  LAYOUT_ITEMINDICATORSSHRINK: {
          if ("layout/item_indicators_shrink_0".equals(tag)) {
            return new ItemIndicatorsShrinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_indicators_shrink is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for unregistered layout ids, because a registered id always returns or throws
    // inside the switch.
    return null;
  }

  /**
   * Returns null in every case. For a registered layout it still requires the first view to carry
   * a tag and throws a RuntimeException otherwise.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before any lookup, so views[0] below is always in bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same translation as in the single-view overload, where 0 means the layout is not
    // registered here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected, and the later elements are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Both registered and unregistered layouts end here once the tag check passes.
    return null;
  }

  /**
   * Returns 0 for every tag, including registered forms such as "layout/activity_main_0"; the
   * argument is never read.
   */
  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  /**
   * Returns null for every id; localId is ignored.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
