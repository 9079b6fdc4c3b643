/*
 * Turns Android layout resource ids into binding objects for thirty layouts, and turns binding
 * tags and BR ids back into layout ids and property names. For a layout id,
 * INTERNAL_LAYOUT_ID_LOOKUP gives a local number from 1 to 30. That number selects a switch case,
 * which checks the root view's tag string before it builds the matching binding class. getLayoutId
 * works the other way, from tag string to resource id, through InnerLayoutIdLookup.
 * convertBrIdToString reads InnerBrLookup. Static initialisers fill all three tables, and the
 * methods here only read them.
 */
package com.landenor.unodiary.unodiary2;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landenor.unodiary.unodiary2.databinding.ActivityAppLockBindingImpl;
import com.landenor.unodiary.unodiary2.databinding.ActivityDataManageBindingImpl;
import com.landenor.unodiary.unodiary2.databinding.ActivityDebugBindingImpl;
import com.landenor.unodiary.unodiary2.databinding.ActivityDefaultBkImageBindingImpl;
import com.landenor.unodiary.unodiary2.databinding.ActivityDiaryListBindingImpl;
import com.landenor.unodiary.unodiary2.databinding.ActivityGalleryBindingImpl;
import com.landenor.unodiary.unodiary2.databinding.ActivityHelpBindingImpl;
import com.landenor.unodiary.unodiary2.databinding.ActivityImageViewerBindingImpl;
import com.landenor.unodiary.unodiary2.databinding.ActivityInformationBindingImpl;
import com.landenor.unodiary.unodiary2.databinding.ActivityReadDiaryBindingImpl;
import com.landenor.unodiary.unodiary2.databinding.ActivitySearchResultBindingImpl;
import com.landenor.unodiary.unodiary2.databinding.ActivitySettingsBindingImpl;
import com.landenor.unodiary.unodiary2.databinding.ActivitySlideShowNoadsBindingImpl;
import com.landenor.unodiary.unodiary2.databinding.ActivitySyncBindingImpl;
import com.landenor.unodiary.unodiary2.databinding.ActivityWriteDiaryBindingImpl;
import com.landenor.unodiary.unodiary2.databinding.CardDiaryItemBindingImpl;
import com.landenor.unodiary.unodiary2.databinding.CellAttImageBindingImpl;
import com.landenor.unodiary.unodiary2.databinding.CellDiaryCalendarItemBindingImpl;
import com.landenor.unodiary.unodiary2.databinding.CellImageViewBindingImpl;
import com.landenor.unodiary.unodiary2.databinding.CellListViewDiaryItemBindingImpl;
import com.landenor.unodiary.unodiary2.databinding.ContentNoItemBindingImpl;
import com.landenor.unodiary.unodiary2.databinding.DialogAppExitBindingImpl;
import com.landenor.unodiary.unodiary2.databinding.DialogColorThemeBindingImpl;
import com.landenor.unodiary.unodiary2.databinding.DialogDateRangeChooseBindingImpl;
import com.landenor.unodiary.unodiary2.databinding.DialogEmotionsBindingImpl;
import com.landenor.unodiary.unodiary2.databinding.DialogImageShowBindingImpl;
import com.landenor.unodiary.unodiary2.databinding.DialogNoticeBindingImpl;
import com.landenor.unodiary.unodiary2.databinding.FragmentDiaryCalendarBindingImpl;
import com.landenor.unodiary.unodiary2.databinding.InflaterHelpBindingImpl;
import com.landenor.unodiary.unodiary2.databinding.ItemThumbNailBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every lookup returns null or 0 for a layout or tag it does not know, rather than throwing. The
 * exception is getDataBinder on a registered layout whose view tag is missing or does not match:
 * that throws.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 30 with no gaps. 0 is left unused because
   * SparseIntArray.get returns 0 for an absent key, and getDataBinder reads 0 as "not a layout of
   * this mapper".
   */
  private static final int LAYOUT_ACTIVITYAPPLOCK = 1;

  private static final int LAYOUT_ACTIVITYDATAMANAGE = 2;

  private static final int LAYOUT_ACTIVITYDEBUG = 3;

  private static final int LAYOUT_ACTIVITYDEFAULTBKIMAGE = 4;

  private static final int LAYOUT_ACTIVITYDIARYLIST = 5;

  private static final int LAYOUT_ACTIVITYGALLERY = 6;

  private static final int LAYOUT_ACTIVITYHELP = 7;

  private static final int LAYOUT_ACTIVITYIMAGEVIEWER = 8;

  private static final int LAYOUT_ACTIVITYINFORMATION = 9;

  private static final int LAYOUT_ACTIVITYREADDIARY = 10;

  private static final int LAYOUT_ACTIVITYSEARCHRESULT = 11;

  private static final int LAYOUT_ACTIVITYSETTINGS = 12;

  private static final int LAYOUT_ACTIVITYSLIDESHOWNOADS = 13;

  private static final int LAYOUT_ACTIVITYSYNC = 14;

  private static final int LAYOUT_ACTIVITYWRITEDIARY = 15;

  private static final int LAYOUT_CARDDIARYITEM = 16;

  private static final int LAYOUT_CELLATTIMAGE = 17;

  private static final int LAYOUT_CELLDIARYCALENDARITEM = 18;

  private static final int LAYOUT_CELLIMAGEVIEW = 19;

  private static final int LAYOUT_CELLLISTVIEWDIARYITEM = 20;

  private static final int LAYOUT_CONTENTNOITEM = 21;

  private static final int LAYOUT_DIALOGAPPEXIT = 22;

  private static final int LAYOUT_DIALOGCOLORTHEME = 23;

  private static final int LAYOUT_DIALOGDATERANGECHOOSE = 24;

  private static final int LAYOUT_DIALOGEMOTIONS = 25;

  private static final int LAYOUT_DIALOGIMAGESHOW = 26;

  private static final int LAYOUT_DIALOGNOTICE = 27;

  private static final int LAYOUT_FRAGMENTDIARYCALENDAR = 28;

  private static final int LAYOUT_INFLATERHELP = 29;

  private static final int LAYOUT_ITEMTHUMBNAIL = 30;

  /**
   * Maps each R.layout resource id to its local LAYOUT_ constant. Resource ids are large
   * build-assigned ints rather than 1 to 30, so they go in a sparse map and not an array. The
   * capacity of 30 equals the number of entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(30);

  static {
    // Runs once, when the class is initialised, before any method can read the table. A new layout
    // needs four additions kept in step: a LAYOUT_ constant, a line here, a switch case in
    // getDataBinder, and an InnerLayoutIdLookup entry with the same tag string.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_app_lock, LAYOUT_ACTIVITYAPPLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_data_manage, LAYOUT_ACTIVITYDATAMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_debug, LAYOUT_ACTIVITYDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_default_bk_image, LAYOUT_ACTIVITYDEFAULTBKIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_diary_list, LAYOUT_ACTIVITYDIARYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gallery, LAYOUT_ACTIVITYGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_help, LAYOUT_ACTIVITYHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_image_viewer, LAYOUT_ACTIVITYIMAGEVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_information, LAYOUT_ACTIVITYINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_read_diary, LAYOUT_ACTIVITYREADDIARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_result, LAYOUT_ACTIVITYSEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_slide_show_noads, LAYOUT_ACTIVITYSLIDESHOWNOADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sync, LAYOUT_ACTIVITYSYNC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_write_diary, LAYOUT_ACTIVITYWRITEDIARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_diary_item, LAYOUT_CARDDIARYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_att_image, LAYOUT_CELLATTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_diary_calendar_item, LAYOUT_CELLDIARYCALENDARITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_image_view, LAYOUT_CELLIMAGEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cell_list_view_diary_item, LAYOUT_CELLLISTVIEWDIARYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_no_item, LAYOUT_CONTENTNOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_app_exit, LAYOUT_DIALOGAPPEXIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_color_theme, LAYOUT_DIALOGCOLORTHEME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_date_range_choose, LAYOUT_DIALOGDATERANGECHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_emotions, LAYOUT_DIALOGEMOTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_image_show, LAYOUT_DIALOGIMAGESHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_notice, LAYOUT_DIALOGNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_diary_calendar, LAYOUT_FRAGMENTDIARYCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inflater_help, LAYOUT_INFLATERHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_thumb_nail, LAYOUT_ITEMTHUMBNAIL);
  }

  /**
   * Builds the binding for a layout with one root view. For example, layoutId
   * R.layout.activity_help gives local number 7, which takes case LAYOUT_ACTIVITYHELP. If the
   * view's tag is exactly "layout/activity_help_0", that case returns a new
   * ActivityHelpBindingImpl over the view and component.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId that was never put in the table comes back as 0. That skips the whole block, and
    // the method ends by returning null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for registered layouts. A missing tag on one of these layouts throws
      // instead of returning null, so the caller learns the view was not prepared for binding.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts one tag, the layout's name between "layout/" and "_0". Any other
      // non-null tag throws IllegalArgumentException with the layout name and the tag received. So
      // a view inflated from a different layout is never wrapped in the wrong binding class.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAPPLOCK: {
          // equals is called on the string literal, so the Object tag needs no cast. A tag that is
          // not a String never matches and falls through to the throw.
          if ("layout/activity_app_lock_0".equals(tag)) {
            return new ActivityAppLockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_app_lock is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDATAMANAGE: {
          if ("layout/activity_data_manage_0".equals(tag)) {
            return new ActivityDataManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_data_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEBUG: {
          if ("layout/activity_debug_0".equals(tag)) {
            return new ActivityDebugBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_debug is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEFAULTBKIMAGE: {
          if ("layout/activity_default_bk_image_0".equals(tag)) {
            return new ActivityDefaultBkImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_default_bk_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDIARYLIST: {
          if ("layout/activity_diary_list_0".equals(tag)) {
            return new ActivityDiaryListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_diary_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGALLERY: {
          if ("layout/activity_gallery_0".equals(tag)) {
            return new ActivityGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHELP: {
          if ("layout/activity_help_0".equals(tag)) {
            return new ActivityHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_help is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIMAGEVIEWER: {
          if ("layout/activity_image_viewer_0".equals(tag)) {
            return new ActivityImageViewerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_image_viewer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINFORMATION: {
          if ("layout/activity_information_0".equals(tag)) {
            return new ActivityInformationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_information is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREADDIARY: {
          if ("layout/activity_read_diary_0".equals(tag)) {
            return new ActivityReadDiaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_read_diary is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHRESULT: {
          if ("layout/activity_search_result_0".equals(tag)) {
            return new ActivitySearchResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSLIDESHOWNOADS: {
          if ("layout/activity_slide_show_noads_0".equals(tag)) {
            return new ActivitySlideShowNoadsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_slide_show_noads is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSYNC: {
          if ("layout/activity_sync_0".equals(tag)) {
            return new ActivitySyncBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sync is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWRITEDIARY: {
          if ("layout/activity_write_diary_0".equals(tag)) {
            return new ActivityWriteDiaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_write_diary is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDDIARYITEM: {
          if ("layout/card_diary_item_0".equals(tag)) {
            return new CardDiaryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_diary_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLATTIMAGE: {
          if ("layout/cell_att_image_0".equals(tag)) {
            return new CellAttImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_att_image is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLDIARYCALENDARITEM: {
          if ("layout/cell_diary_calendar_item_0".equals(tag)) {
            return new CellDiaryCalendarItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_diary_calendar_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLIMAGEVIEW: {
          if ("layout/cell_image_view_0".equals(tag)) {
            return new CellImageViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_image_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CELLLISTVIEWDIARYITEM: {
          if ("layout/cell_list_view_diary_item_0".equals(tag)) {
            return new CellListViewDiaryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cell_list_view_diary_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTNOITEM: {
          if ("layout/content_no_item_0".equals(tag)) {
            return new ContentNoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_no_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAPPEXIT: {
          if ("layout/dialog_app_exit_0".equals(tag)) {
            return new DialogAppExitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_app_exit is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOLORTHEME: {
          if ("layout/dialog_color_theme_0".equals(tag)) {
            return new DialogColorThemeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_color_theme is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDATERANGECHOOSE: {
          if ("layout/dialog_date_range_choose_0".equals(tag)) {
            return new DialogDateRangeChooseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_date_range_choose is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEMOTIONS: {
          if ("layout/dialog_emotions_0".equals(tag)) {
            return new DialogEmotionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_emotions is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGIMAGESHOW: {
          if ("layout/dialog_image_show_0".equals(tag)) {
            return new DialogImageShowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_image_show is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNOTICE: {
          if ("layout/dialog_notice_0".equals(tag)) {
            return new DialogNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDIARYCALENDAR: {
          if ("layout/fragment_diary_calendar_0".equals(tag)) {
            return new FragmentDiaryCalendarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_diary_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_INFLATERHELP: {
          if ("layout/inflater_help_0".equals(tag)) {
            return new InflaterHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for inflater_help is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTHUMBNAIL: {
          if ("layout/item_thumb_nail_0".equals(tag)) {
            return new ItemThumbNailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_thumb_nail is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for unregistered layout ids. All thirty cases either return or throw, and the
    // table holds only the values 1 to 30.
    return null;
  }

  /**
   * Form for layouts with several root views. A null or empty array returns null before any
   * lookup. For a registered layout it still requires views[0] to carry a tag and throws if it has
   * none. No switch follows, so the method returns null even when that tag is present.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. Views after index 0 are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Turns a binding tag back into its layout resource id. For example, "layout/dialog_notice_0"
   * gives R.layout.dialog_notice. A null tag, or one not in InnerLayoutIdLookup, gives 0, the same
   * value INTERNAL_LAYOUT_ID_LOOKUP uses for "unknown".
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unboxing happens only after the null test; returning layoutId directly for an absent tag would
    // throw a NullPointerException.
    Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  /**
   * Returns the property name for a BR id. For example, 17 gives "message" and 0 gives "_all". Any
   * id outside 0 to 20 gives null, because SparseArray.get returns null for an absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Returns a list with one element: a new instance of the library's base adapters mapper. The
   * list capacity is set to exactly that one entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds a new list and a new mapper, and nothing is cached in this class.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so its table is built when convertBrIdToString first touches it, not
   * when DataBinderMapperImpl loads. Java initialises a nested class on its first active use.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 21 covers ids 0 through 20, one slot per BR constant.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(21);

    static {
      // Each key must equal the BR constant of the same name. For example, BR.udi is 20 and key 20
      // maps to "udi". If the numbering shifts, convertBrIdToString reports a different property's
      // name for the same id.
      sKeys.put(0, "_all");
      sKeys.put(1, "currEmotion");
      sKeys.put(2, "currWeather");
      sKeys.put(3, "currentVersion");
      sKeys.put(4, "diaryBody");
      sKeys.put(5, "helpText");
      sKeys.put(6, "inputCharCnt");
      sKeys.put(7, "isBkMintPurchased");
      sKeys.put(8, "isBkPinkPurchased");
      sKeys.put(9, "isGifImage");
      sKeys.put(10, "isHeader");
      sKeys.put(11, "isNewVersionExist");
      sKeys.put(12, "isPurchagedUser");
      sKeys.put(13, "isPurchasedUser");
      sKeys.put(14, "itemCount");
      sKeys.put(15, "latestVersion");
      sKeys.put(16, "maxCodeLen");
      sKeys.put(17, "message");
      sKeys.put(18, "sectionTitle");
      sKeys.put(19, "showGifMarker");
      sKeys.put(20, "udi");
    }
  }

  /**
   * Reverse of the tag checks in getDataBinder. Each key is the exact tag string that the matching
   * switch case accepts. Each value is the resource id that INTERNAL_LAYOUT_ID_LOOKUP maps to that
   * case's local number. It is built lazily on the first getLayoutId call, in the same way as
   * InnerBrLookup.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Initial capacity 30 matches the thirty tags. With HashMap's default load factor of 0.75, the
     * table still resizes once while the static block fills it, and it is only read after that.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(30);

    static {
      // Round trip: getLayoutId("layout/activity_app_lock_0") returns R.layout.activity_app_lock.
      // Passing that id and a view with the same tag to getDataBinder reaches case
      // LAYOUT_ACTIVITYAPPLOCK and passes its tag test. Changing a tag here without changing the
      // switch breaks that pairing.
      sKeys.put("layout/activity_app_lock_0", com.landenor.unodiary.unodiary2.R.layout.activity_app_lock);
      sKeys.put("layout/activity_data_manage_0", com.landenor.unodiary.unodiary2.R.layout.activity_data_manage);
      sKeys.put("layout/activity_debug_0", com.landenor.unodiary.unodiary2.R.layout.activity_debug);
      sKeys.put("layout/activity_default_bk_image_0", com.landenor.unodiary.unodiary2.R.layout.activity_default_bk_image);
      sKeys.put("layout/activity_diary_list_0", com.landenor.unodiary.unodiary2.R.layout.activity_diary_list);
      sKeys.put("layout/activity_gallery_0", com.landenor.unodiary.unodiary2.R.layout.activity_gallery);
      sKeys.put("layout/activity_help_0", com.landenor.unodiary.unodiary2.R.layout.activity_help);
      sKeys.put("layout/activity_image_viewer_0", com.landenor.unodiary.unodiary2.R.layout.activity_image_viewer);
      sKeys.put("layout/activity_information_0", com.landenor.unodiary.unodiary2.R.layout.activity_information);
      sKeys.put("layout/activity_read_diary_0", com.landenor.unodiary.unodiary2.R.layout.activity_read_diary);
      sKeys.put("layout/activity_search_result_0", com.landenor.unodiary.unodiary2.R.layout.activity_search_result);
      sKeys.put("layout/activity_settings_0", com.landenor.unodiary.unodiary2.R.layout.activity_settings);
      sKeys.put("layout/activity_slide_show_noads_0", com.landenor.unodiary.unodiary2.R.layout.activity_slide_show_noads);
      sKeys.put("layout/activity_sync_0", com.landenor.unodiary.unodiary2.R.layout.activity_sync);
      sKeys.put("layout/activity_write_diary_0", com.landenor.unodiary.unodiary2.R.layout.activity_write_diary);
      sKeys.put("layout/card_diary_item_0", com.landenor.unodiary.unodiary2.R.layout.card_diary_item);
      sKeys.put("layout/cell_att_image_0", com.landenor.unodiary.unodiary2.R.layout.cell_att_image);
      sKeys.put("layout/cell_diary_calendar_item_0", com.landenor.unodiary.unodiary2.R.layout.cell_diary_calendar_item);
      sKeys.put("layout/cell_image_view_0", com.landenor.unodiary.unodiary2.R.layout.cell_image_view);
      sKeys.put("layout/cell_list_view_diary_item_0", com.landenor.unodiary.unodiary2.R.layout.cell_list_view_diary_item);
      sKeys.put("layout/content_no_item_0", com.landenor.unodiary.unodiary2.R.layout.content_no_item);
      sKeys.put("layout/dialog_app_exit_0", com.landenor.unodiary.unodiary2.R.layout.dialog_app_exit);
      sKeys.put("layout/dialog_color_theme_0", com.landenor.unodiary.unodiary2.R.layout.dialog_color_theme);
      sKeys.put("layout/dialog_date_range_choose_0", com.landenor.unodiary.unodiary2.R.layout.dialog_date_range_choose);
      sKeys.put("layout/dialog_emotions_0", com.landenor.unodiary.unodiary2.R.layout.dialog_emotions);
      sKeys.put("layout/dialog_image_show_0", com.landenor.unodiary.unodiary2.R.layout.dialog_image_show);
      sKeys.put("layout/dialog_notice_0", com.landenor.unodiary.unodiary2.R.layout.dialog_notice);
      sKeys.put("layout/fragment_diary_calendar_0", com.landenor.unodiary.unodiary2.R.layout.fragment_diary_calendar);
      sKeys.put("layout/inflater_help_0", com.landenor.unodiary.unodiary2.R.layout.inflater_help);
      sKeys.put("layout/item_thumb_nail_0", com.landenor.unodiary.unodiary2.R.layout.item_thumb_nail);
    }
  }
}
