/*
 * Translates between layout resource ids, root-view tag strings and binding classes for the app's
 * data-bound layouts, and turns bindable property ids back into names. A caller can turn a root
 * tag into a resource id with getLayoutId, then pass that id to one of the two getDataBinder
 * overloads. Each overload maps the id through INTERNAL_LAYOUT_ID_LOOKUP to a small local code,
 * checks the root view's tag against the expected string and constructs the matching binding. Ids
 * the table does not know yield null rather than an error, and collectDependencies supplies two
 * further mappers. All lookup tables are static and filled in static initializers when the class
 * loads, before any method can read them.
 */
package be.zaltator.ketnet;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsafen.android.internal.databinding.ActivityCategoryBindingImpl;
import com.valsafen.android.internal.databinding.ActivityDrawingAppBindingImpl;
import com.valsafen.android.internal.databinding.SignUpFormBinding;
import com.valsafen.android.internal.databinding.CollectionIconBinding;
import com.valsafen.android.internal.databinding.AutoTextBinding;
import com.valsafen.android.internal.databinding.MathGameBinding;
import com.valsafen.android.internal.databinding.DrawItemBinding;
import com.valsafen.android.internal.databinding.MergedImagesBinding;
import com.valsafen.android.internal.databinding.FavouriteActivityBindingImpl;
import com.valsafen.android.internal.databinding.ProfilesEditBindingImpl;
import com.valsafen.android.internal.databinding.ListItemContentGameBindingImpl;
import com.valsafen.android.internal.databinding.ViewPencilBindingImpl;
import com.valsafen.android.internal.databinding.ActivityFinalDrawingBindingImpl;
import com.valsafen.android.internal.databinding.FragmentSettingsBindingImpl;
import com.valsafen.android.internal.databinding.ListItemContentLiveStreamBindingImpl;
import com.valsafen.android.internal.databinding.ViewStampBindingImpl;
import com.valsafen.android.internal.databinding.ActivityHomeBindingImpl;
import com.valsafen.android.internal.databinding.FragmentStep1BindingImpl;
import com.valsafen.android.internal.databinding.ListItemContentStickerBindingImpl;
import com.valsafen.android.internal.databinding.PlayerBindingImpl;
import com.valsafen.android.internal.databinding.Step2FragmentBindingImpl;
import com.valsafen.android.internal.databinding.StickerSearchItemContentBindingImpl;
import com.valsafen.android.internal.databinding.NewProfileActivityBindingImpl;
import com.valsafen.android.internal.databinding.Step3FragmentBindingImpl;
import com.valsafen.android.internal.databinding.VideoItemContentBindingImpl;
import com.valsafen.android.internal.databinding.ActivityProfileBindingImpl;
import com.valsafen.android.internal.databinding.FragmentStep4BindingImpl;
import com.valsafen.android.internal.databinding.ListItemNewProfileBindingImpl;
import com.valsafen.android.internal.databinding.ActivitySearchBindingImpl;
import com.valsafen.android.internal.databinding.FragmentStep5BindingImpl;
import com.valsafen.android.internal.databinding.ListItemPaletteColorBindingImpl;
import com.valsafen.android.internal.databinding.SettingsBindingImpl;
import com.valsafen.android.internal.databinding.ProfileEmailBindingImpl;
import com.valsafen.android.internal.databinding.PaletteStampItemBindingImpl;
import com.valsafen.android.internal.databinding.TimerLockActivityBindingImpl;
import com.valsafen.android.internal.databinding.TimerFragmentBindingImpl;
import com.valsafen.android.internal.databinding.ProfileItemBindingImpl;
import com.valsafen.android.internal.databinding.ActivityWebBindingImpl;
import com.valsafen.android.internal.databinding.ListItemAvatarBindingImpl;
import com.valsafen.android.internal.databinding.ListItemProfileEditBindingImpl;
import com.valsafen.android.internal.s5.ActivityDrawingBindingImpl;
import com.valsafen.android.internal.s5.FragmentIntroBindingImpl;
import com.valsafen.android.internal.s5.ListItemContentCustomBindingImpl;
import com.valsafen.android.internal.s5.ViewKetnetEditTextBindingImpl;
import com.valsafen.android.internal.s5.ActivityFaqBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state, since every method reads only the static tables below, so any number of
 * instances behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout codes run from 1 to 45 in the alphabetical order of the layout names. They must
   * stay unique and above zero, because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder treats 0 as a layout this mapper does not handle.
   */
  public static final int LAYOUT_ACTIVITYCATEGORY = 1;

  public static final int LAYOUT_ACTIVITYDRAWING = 2;

  public static final int LAYOUT_ACTIVITYDRAWINGAPP = 3;

  public static final int LAYOUT_ACTIVITYFAQ = 4;

  public static final int LAYOUT_ACTIVITYFAVOURITE = 5;

  public static final int LAYOUT_ACTIVITYFINALDRAWING = 6;

  public static final int LAYOUT_ACTIVITYHOME = 7;

  /**
   * The binding class does not always follow the layout name. getDataBinder builds
   * PlayerBindingImpl for this code, and codes 15, 17, 25 and 28 likewise use SignUpFormBinding,
   * MathGameBinding, ProfileEmailBindingImpl and CollectionIconBinding.
   */
  public static final int LAYOUT_ACTIVITYMEDIAZONEVIDEO = 8;

  public static final int LAYOUT_ACTIVITYNEWPROFILE = 9;

  public static final int LAYOUT_ACTIVITYPROFILE = 10;

  public static final int LAYOUT_ACTIVITYSEARCH = 11;

  public static final int LAYOUT_ACTIVITYSETTINGS = 12;

  public static final int LAYOUT_ACTIVITYTIMERLOCK = 13;

  public static final int LAYOUT_ACTIVITYWEB = 14;

  public static final int LAYOUT_FRAGMENTINFORMATION = 15;

  public static final int LAYOUT_FRAGMENTINTRO = 16;

  public static final int LAYOUT_FRAGMENTPARENTALLOCK = 17;

  public static final int LAYOUT_FRAGMENTPROFILESEDIT = 18;

  public static final int LAYOUT_FRAGMENTSETTINGS = 19;

  public static final int LAYOUT_FRAGMENTSTEP1 = 20;

  public static final int LAYOUT_FRAGMENTSTEP2 = 21;

  public static final int LAYOUT_FRAGMENTSTEP3 = 22;

  public static final int LAYOUT_FRAGMENTSTEP4 = 23;

  public static final int LAYOUT_FRAGMENTSTEP5 = 24;

  public static final int LAYOUT_FRAGMENTSTEP6 = 25;

  public static final int LAYOUT_FRAGMENTTIMER = 26;

  public static final int LAYOUT_LISTITEMAVATAR = 27;

  public static final int LAYOUT_LISTITEMCONTENTCOLLECTION = 28;

  public static final int LAYOUT_LISTITEMCONTENTCUSTOM = 29;

  public static final int LAYOUT_LISTITEMCONTENTDRAW = 30;

  public static final int LAYOUT_LISTITEMCONTENTGAME = 31;

  public static final int LAYOUT_LISTITEMCONTENTLIVESTREAM = 32;

  public static final int LAYOUT_LISTITEMCONTENTSTICKER = 33;

  public static final int LAYOUT_LISTITEMCONTENTSTICKERSEARCH = 34;

  public static final int LAYOUT_LISTITEMCONTENTVIDEO = 35;

  public static final int LAYOUT_LISTITEMNEWPROFILE = 36;

  public static final int LAYOUT_LISTITEMPALETTECOLOR = 37;

  public static final int LAYOUT_LISTITEMPALETTESTAMP = 38;

  public static final int LAYOUT_LISTITEMPROFILE = 39;

  public static final int LAYOUT_LISTITEMPROFILEEDIT = 40;

  /**
   * Codes 41 and 42 take their binding classes from two different imported packages,
   * AutoTextBinding from one and ViewKetnetEditTextBindingImpl from the other.
   */
  public static final int LAYOUT_VIEWKETNETAUTOCOMPLETEEDITTEXT = 41;

  public static final int LAYOUT_VIEWKETNETEDITTEXT = 42;

  /**
   * Codes 43 to 45 are the only ones the View[] overload of getDataBinder handles. The single-view
   * overload wraps the root in a one-element array for these three.
   */
  public static final int LAYOUT_VIEWMARKER = 43;

  public static final int LAYOUT_VIEWPENCIL = 44;

  public static final int LAYOUT_VIEWSTAMP = 45;

  /**
   * Keyed by R.layout resource id and valued by the local codes above. The 45 passed to the
   * constructor is only an initial capacity and equals the number of entries put in the static
   * block. A resource id absent from this table reads back as 0.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(45);

  static {
    // Each put pairs one layout resource with its local code. A new layout needs a constant, an
    // entry here, a case in getDataBinder and a tag entry in InnerLayoutIdLookup, or this mapper
    // will return 0 or null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.activity_category, LAYOUT_ACTIVITYCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.activity_drawing, LAYOUT_ACTIVITYDRAWING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.activity_drawing_app, LAYOUT_ACTIVITYDRAWINGAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.activity_faq, LAYOUT_ACTIVITYFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.activity_favourite, LAYOUT_ACTIVITYFAVOURITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.activity_final_drawing, LAYOUT_ACTIVITYFINALDRAWING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.activity_mediazone_video, LAYOUT_ACTIVITYMEDIAZONEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.activity_new_profile, LAYOUT_ACTIVITYNEWPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.activity_profile, LAYOUT_ACTIVITYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.activity_timer_lock, LAYOUT_ACTIVITYTIMERLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.fragment_information, LAYOUT_FRAGMENTINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.fragment_intro, LAYOUT_FRAGMENTINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.fragment_parental_lock, LAYOUT_FRAGMENTPARENTALLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.fragment_profiles_edit, LAYOUT_FRAGMENTPROFILESEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.fragment_step_1, LAYOUT_FRAGMENTSTEP1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.fragment_step_2, LAYOUT_FRAGMENTSTEP2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.fragment_step_3, LAYOUT_FRAGMENTSTEP3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.fragment_step_4, LAYOUT_FRAGMENTSTEP4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.fragment_step_5, LAYOUT_FRAGMENTSTEP5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.fragment_step_6, LAYOUT_FRAGMENTSTEP6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.fragment_timer, LAYOUT_FRAGMENTTIMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.list_item_avatar, LAYOUT_LISTITEMAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.list_item_content_collection, LAYOUT_LISTITEMCONTENTCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.list_item_content_custom, LAYOUT_LISTITEMCONTENTCUSTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.list_item_content_draw, LAYOUT_LISTITEMCONTENTDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.list_item_content_game, LAYOUT_LISTITEMCONTENTGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.list_item_content_live_stream, LAYOUT_LISTITEMCONTENTLIVESTREAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.list_item_content_sticker, LAYOUT_LISTITEMCONTENTSTICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.list_item_content_sticker_search, LAYOUT_LISTITEMCONTENTSTICKERSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.list_item_content_video, LAYOUT_LISTITEMCONTENTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.list_item_new_profile, LAYOUT_LISTITEMNEWPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.list_item_palette_color, LAYOUT_LISTITEMPALETTECOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.list_item_palette_stamp, LAYOUT_LISTITEMPALETTESTAMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.list_item_profile, LAYOUT_LISTITEMPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.list_item_profile_edit, LAYOUT_LISTITEMPROFILEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.view_ketnet_autocomplete_edittext, LAYOUT_VIEWKETNETAUTOCOMPLETEEDITTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.view_ketnet_edittext, LAYOUT_VIEWKETNETEDITTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.view_marker, LAYOUT_VIEWMARKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.view_pencil, LAYOUT_VIEWPENCIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(be.zaltator.ketnet.ketnetjr.R.layout.view_stamp, LAYOUT_VIEWSTAMP);
  }

  /**
   * Builds a new list on every call, with the base adapters mapper first and the be.zaltator.ketnet.ui
   * mapper second; the capacity of 2 matches the two entries.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new be.zaltator.ketnet.ui.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for one inflated root view in three steps: resource id to local code, local
   * code to expected tag, and tag match to constructor. For example, with layoutId
   * R.layout.activity_home the lookup gives 7, case 7 requires the tag "layout/activity_home_0",
   * and a match returns a new ActivityHomeBindingImpl. The same id with a root tagged
   * "layout/activity_search_0" throws IllegalArgumentException naming that tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get yields 0 for a resource id not in the table. Since the table only holds
    // codes 1 to 45, the positive test below separates mapped ids from unmapped ones, and unmapped
    // layouts fall straight through to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read from the root view passed in, not from any child. It is kept as an Object
      // because getTag can hold any type.
      final Object tag = view.getTag();
      // For a known layout, an untagged root raises an exception instead of producing a null
      // result, so the failure is distinct from the unmapped-id case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no default. Every local code from 1 to 45 has a case, and each case either
      // returns a binding or throws, so no mapped layout reaches the return at the end.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCATEGORY: {
          // The literal is the receiver of equals, so only a String with exactly these characters
          // matches. A tag of another type, such as an Integer, fails the match and reaches the
          // throw below.
          if ("layout/activity_category_0".equals(tag)) {
            return new ActivityCategoryBindingImpl(bindingComponent, view);
          }
          // The message includes the received tag, so a mismatch between the id passed in and the
          // tag found on the view can be read from the exception alone.
          throw new IllegalArgumentException("The tag for activity_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDRAWING: {
          // ActivityDrawingBindingImpl comes from a different imported package than
          // ActivityDrawingAppBindingImpl in the next case, so a change to either class must be
          // made in its own package.
          if ("layout/activity_drawing_0".equals(tag)) {
            return new ActivityDrawingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_drawing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDRAWINGAPP: {
          if ("layout/activity_drawing_app_0".equals(tag)) {
            return new ActivityDrawingAppBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_drawing_app is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFAQ: {
          if ("layout/activity_faq_0".equals(tag)) {
            return new ActivityFaqBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_faq is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFAVOURITE: {
          if ("layout/activity_favourite_0".equals(tag)) {
            return new FavouriteActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_favourite is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFINALDRAWING: {
          if ("layout/activity_final_drawing_0".equals(tag)) {
            return new ActivityFinalDrawingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_final_drawing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEDIAZONEVIDEO: {
          if ("layout/activity_mediazone_video_0".equals(tag)) {
            return new PlayerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_mediazone_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWPROFILE: {
          if ("layout/activity_new_profile_0".equals(tag)) {
            return new NewProfileActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROFILE: {
          if ("layout/activity_profile_0".equals(tag)) {
            return new ActivityProfileBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new SettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTIMERLOCK: {
          if ("layout/activity_timer_lock_0".equals(tag)) {
            return new TimerLockActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_timer_lock is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINFORMATION: {
          if ("layout/fragment_information_0".equals(tag)) {
            return new SignUpFormBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_information is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINTRO: {
          if ("layout/fragment_intro_0".equals(tag)) {
            return new FragmentIntroBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_intro is invalid. Received: " + tag);
        }
        // Some bindings, such as this MathGameBinding and SignUpFormBinding, use classes without
        // the Impl suffix. Their construction still takes the same two arguments, the component
        // and the root view.
        case  LAYOUT_FRAGMENTPARENTALLOCK: {
          if ("layout/fragment_parental_lock_0".equals(tag)) {
            return new MathGameBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_parental_lock is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILESEDIT: {
          if ("layout/fragment_profiles_edit_0".equals(tag)) {
            return new ProfilesEditBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profiles_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTEP1: {
          if ("layout/fragment_step_1_0".equals(tag)) {
            return new FragmentStep1BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_step_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTEP2: {
          if ("layout/fragment_step_2_0".equals(tag)) {
            return new Step2FragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_step_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTEP3: {
          if ("layout/fragment_step_3_0".equals(tag)) {
            return new Step3FragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_step_3 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTEP4: {
          if ("layout/fragment_step_4_0".equals(tag)) {
            return new FragmentStep4BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_step_4 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTEP5: {
          if ("layout/fragment_step_5_0".equals(tag)) {
            return new FragmentStep5BindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_step_5 is invalid. Received: " + tag);
        }
        // Step six of the fragment_step layouts is bound by ProfileEmailBindingImpl, while steps 2
        // and 3 use Step2FragmentBindingImpl and Step3FragmentBindingImpl. The class for a step
        // therefore cannot be derived from its number.
        case  LAYOUT_FRAGMENTSTEP6: {
          if ("layout/fragment_step_6_0".equals(tag)) {
            return new ProfileEmailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_step_6 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTIMER: {
          if ("layout/fragment_timer_0".equals(tag)) {
            return new TimerFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_timer is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMAVATAR: {
          if ("layout/list_item_avatar_0".equals(tag)) {
            return new ListItemAvatarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_avatar is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCONTENTCOLLECTION: {
          if ("layout/list_item_content_collection_0".equals(tag)) {
            return new CollectionIconBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_content_collection is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCONTENTCUSTOM: {
          if ("layout/list_item_content_custom_0".equals(tag)) {
            return new ListItemContentCustomBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_content_custom is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCONTENTDRAW: {
          if ("layout/list_item_content_draw_0".equals(tag)) {
            return new DrawItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_content_draw is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCONTENTGAME: {
          if ("layout/list_item_content_game_0".equals(tag)) {
            return new ListItemContentGameBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_content_game is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCONTENTLIVESTREAM: {
          if ("layout/list_item_content_live_stream_0".equals(tag)) {
            return new ListItemContentLiveStreamBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_content_live_stream is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCONTENTSTICKER: {
          if ("layout/list_item_content_sticker_0".equals(tag)) {
            return new ListItemContentStickerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_content_sticker is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCONTENTSTICKERSEARCH: {
          if ("layout/list_item_content_sticker_search_0".equals(tag)) {
            return new StickerSearchItemContentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_content_sticker_search is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCONTENTVIDEO: {
          if ("layout/list_item_content_video_0".equals(tag)) {
            return new VideoItemContentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_content_video is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMNEWPROFILE: {
          if ("layout/list_item_new_profile_0".equals(tag)) {
            return new ListItemNewProfileBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_new_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPALETTECOLOR: {
          if ("layout/list_item_palette_color_0".equals(tag)) {
            return new ListItemPaletteColorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_palette_color is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPALETTESTAMP: {
          if ("layout/list_item_palette_stamp_0".equals(tag)) {
            return new PaletteStampItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_palette_stamp is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPROFILE: {
          if ("layout/list_item_profile_0".equals(tag)) {
            return new ProfileItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPROFILEEDIT: {
          if ("layout/list_item_profile_edit_0".equals(tag)) {
            return new ListItemProfileEditBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_profile_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWKETNETAUTOCOMPLETEEDITTEXT: {
          if ("layout/view_ketnet_autocomplete_edittext_0".equals(tag)) {
            return new AutoTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_ketnet_autocomplete_edittext is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWKETNETEDITTEXT: {
          if ("layout/view_ketnet_edittext_0".equals(tag)) {
            return new ViewKetnetEditTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_ketnet_edittext is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMARKER: {
          if ("layout/view_marker_0".equals(tag)) {
            // MergedImagesBinding, ViewPencilBindingImpl and ViewStampBindingImpl take a View[] in
            // their constructors, so this overload wraps the single root in a one-element array.
            // These same three layouts are the only ones the View[] overload below accepts.
            return new MergedImagesBinding(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_marker is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPENCIL: {
          if ("layout/view_pencil_0".equals(tag)) {
            return new ViewPencilBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_pencil is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSTAMP: {
          if ("layout/view_stamp_0".equals(tag)) {
            return new ViewStampBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_stamp is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id was not in INTERNAL_LAYOUT_ID_LOOKUP, because every mapped
    // code returns or throws inside the switch.
    return null;
  }

  /**
   * Turns a root-view tag such as "layout/activity_home_0" into its R.layout id using
   * InnerLayoutIdLookup. This is the reverse of the tag check in getDataBinder, so both places
   * must use the same strings for a tag to round-trip into a binding.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag gets 0, the same value returned for any tag not in the map, so 0 is the single
    // answer for an unknown layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check, because unboxing a missing entry would
    // throw NullPointerException. For example, "layout/unknown_0" gives null from the map and 0
    // from here.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Handles a binding that spans several root views at once. The tag of the first view decides
   * which binding applies, and the whole array is handed to the constructor.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read from
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // This is the same resource-id-to-code step as in the single-view overload. An unmapped id
    // gives 0 and ends at the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is checked, and tags on later views in the array are not examined here. A
      // null tag on that first view throws, as in the single-view overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only codes 43 to 45 have cases. Any other mapped layout, for example activity_home with
      // code 7, leaves the switch without throwing and gets null, unlike in the single-view
      // overload.
      switch(localizedLayoutId) {
        case  LAYOUT_VIEWMARKER: {
          if ("layout/view_marker_0".equals(tag)) {
            return new MergedImagesBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for view_marker is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPENCIL: {
          if ("layout/view_pencil_0".equals(tag)) {
            return new ViewPencilBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for view_pencil is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSTAMP: {
          if ("layout/view_stamp_0".equals(tag)) {
            return new ViewStampBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for view_stamp is invalid. Received: " + tag);
        }
      }
    }
    // Reached for an unmapped id, or for a mapped layout other than the three handled above.
    return null;
  }

  /**
   * Returns the property name for a bindable id from InnerBrLookup. SparseArray.get returns null
   * for an id outside 0 to 8, so, for example, 9 yields null rather than an exception.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * A fixed table from bindable property id to property name, read only by convertBrIdToString.
   */
  public static class InnerBrLookup {
    /**
     * The capacity of 9 equals the nine entries, and the ids are contiguous from 0.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      // Id 0 maps to "_all", and ids 1 to 8 follow the remaining property names in alphabetical
      // order, so a new name inserted in that order would shift the ids after it.
      sKeys.put(0, "_all");
      sKeys.put(1, "collectionIconRes");
      sKeys.put(2, "isDoneVisible");
      sKeys.put(3, "isFavourite");
      sKeys.put(4, "isLoading");
      sKeys.put(5, "isSelected");
      sKeys.put(6, "isSendEnabled");
      sKeys.put(7, "profile");
      sKeys.put(8, "tint");
    }
  }

  /**
   * Maps each expected root tag string back to its R.layout id. Within this class, getLayoutId is
   * its only reader.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Holds 45 entries, one per local layout code. The constructor argument is only an initial
     * size, and the HashMap grows past it as entries are added.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(45);

    static {
      // Every key has the form "layout/<layout name>_0", the same literal that the matching case
      // in getDataBinder compares against. Changing one side alone breaks either the lookup in
      // getLayoutId or the tag check in getDataBinder.
      sKeys.put("layout/activity_category_0", be.zaltator.ketnet.ketnetjr.R.layout.activity_category);
      sKeys.put("layout/activity_drawing_0", be.zaltator.ketnet.ketnetjr.R.layout.activity_drawing);
      sKeys.put("layout/activity_drawing_app_0", be.zaltator.ketnet.ketnetjr.R.layout.activity_drawing_app);
      sKeys.put("layout/activity_faq_0", be.zaltator.ketnet.ketnetjr.R.layout.activity_faq);
      sKeys.put("layout/activity_favourite_0", be.zaltator.ketnet.ketnetjr.R.layout.activity_favourite);
      sKeys.put("layout/activity_final_drawing_0", be.zaltator.ketnet.ketnetjr.R.layout.activity_final_drawing);
      sKeys.put("layout/activity_home_0", be.zaltator.ketnet.ketnetjr.R.layout.activity_home);
      sKeys.put("layout/activity_mediazone_video_0", be.zaltator.ketnet.ketnetjr.R.layout.activity_mediazone_video);
      sKeys.put("layout/activity_new_profile_0", be.zaltator.ketnet.ketnetjr.R.layout.activity_new_profile);
      sKeys.put("layout/activity_profile_0", be.zaltator.ketnet.ketnetjr.R.layout.activity_profile);
      sKeys.put("layout/activity_search_0", be.zaltator.ketnet.ketnetjr.R.layout.activity_search);
      sKeys.put("layout/activity_settings_0", be.zaltator.ketnet.ketnetjr.R.layout.activity_settings);
      sKeys.put("layout/activity_timer_lock_0", be.zaltator.ketnet.ketnetjr.R.layout.activity_timer_lock);
      sKeys.put("layout/activity_web_0", be.zaltator.ketnet.ketnetjr.R.layout.activity_web);
      sKeys.put("layout/fragment_information_0", be.zaltator.ketnet.ketnetjr.R.layout.fragment_information);
      sKeys.put("layout/fragment_intro_0", be.zaltator.ketnet.ketnetjr.R.layout.fragment_intro);
      sKeys.put("layout/fragment_parental_lock_0", be.zaltator.ketnet.ketnetjr.R.layout.fragment_parental_lock);
      sKeys.put("layout/fragment_profiles_edit_0", be.zaltator.ketnet.ketnetjr.R.layout.fragment_profiles_edit);
      sKeys.put("layout/fragment_settings_0", be.zaltator.ketnet.ketnetjr.R.layout.fragment_settings);
      sKeys.put("layout/fragment_step_1_0", be.zaltator.ketnet.ketnetjr.R.layout.fragment_step_1);
      sKeys.put("layout/fragment_step_2_0", be.zaltator.ketnet.ketnetjr.R.layout.fragment_step_2);
      sKeys.put("layout/fragment_step_3_0", be.zaltator.ketnet.ketnetjr.R.layout.fragment_step_3);
      sKeys.put("layout/fragment_step_4_0", be.zaltator.ketnet.ketnetjr.R.layout.fragment_step_4);
      sKeys.put("layout/fragment_step_5_0", be.zaltator.ketnet.ketnetjr.R.layout.fragment_step_5);
      sKeys.put("layout/fragment_step_6_0", be.zaltator.ketnet.ketnetjr.R.layout.fragment_step_6);
      sKeys.put("layout/fragment_timer_0", be.zaltator.ketnet.ketnetjr.R.layout.fragment_timer);
      sKeys.put("layout/list_item_avatar_0", be.zaltator.ketnet.ketnetjr.R.layout.list_item_avatar);
      sKeys.put("layout/list_item_content_collection_0", be.zaltator.ketnet.ketnetjr.R.layout.list_item_content_collection);
      sKeys.put("layout/list_item_content_custom_0", be.zaltator.ketnet.ketnetjr.R.layout.list_item_content_custom);
      sKeys.put("layout/list_item_content_draw_0", be.zaltator.ketnet.ketnetjr.R.layout.list_item_content_draw);
      sKeys.put("layout/list_item_content_game_0", be.zaltator.ketnet.ketnetjr.R.layout.list_item_content_game);
      sKeys.put("layout/list_item_content_live_stream_0", be.zaltator.ketnet.ketnetjr.R.layout.list_item_content_live_stream);
      sKeys.put("layout/list_item_content_sticker_0", be.zaltator.ketnet.ketnetjr.R.layout.list_item_content_sticker);
      sKeys.put("layout/list_item_content_sticker_search_0", be.zaltator.ketnet.ketnetjr.R.layout.list_item_content_sticker_search);
      sKeys.put("layout/list_item_content_video_0", be.zaltator.ketnet.ketnetjr.R.layout.list_item_content_video);
      sKeys.put("layout/list_item_new_profile_0", be.zaltator.ketnet.ketnetjr.R.layout.list_item_new_profile);
      sKeys.put("layout/list_item_palette_color_0", be.zaltator.ketnet.ketnetjr.R.layout.list_item_palette_color);
      sKeys.put("layout/list_item_palette_stamp_0", be.zaltator.ketnet.ketnetjr.R.layout.list_item_palette_stamp);
      sKeys.put("layout/list_item_profile_0", be.zaltator.ketnet.ketnetjr.R.layout.list_item_profile);
      sKeys.put("layout/list_item_profile_edit_0", be.zaltator.ketnet.ketnetjr.R.layout.list_item_profile_edit);
      sKeys.put("layout/view_ketnet_autocomplete_edittext_0", be.zaltator.ketnet.ketnetjr.R.layout.view_ketnet_autocomplete_edittext);
      sKeys.put("layout/view_ketnet_edittext_0", be.zaltator.ketnet.ketnetjr.R.layout.view_ketnet_edittext);
      sKeys.put("layout/view_marker_0", be.zaltator.ketnet.ketnetjr.R.layout.view_marker);
      sKeys.put("layout/view_pencil_0", be.zaltator.ketnet.ketnetjr.R.layout.view_pencil);
      sKeys.put("layout/view_stamp_0", be.zaltator.ketnet.ketnetjr.R.layout.view_stamp);
    }
  }
}
