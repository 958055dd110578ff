/*
 * Maps Android layout resource ids and root-view tags to the app's fifty data-binding classes, and
 * names the bindable property ids. A layout resource id is first turned into a small local number
 * through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then switches on that number, checks the root
 * view's tag string, and builds the matching binding class. getLayoutId goes the other way, from a
 * tag string back to a resource id, through InnerLayoutIdLookup, and convertBrIdToString reads
 * names from InnerBrLookup. collectDependencies returns the base-adapters mapper as this mapper's
 * one dependency. Every table is static, filled once when its class is initialized, and only read
 * after that.
 */
package android.com.parkpass;

import android.com.parkpass.databinding.ActivityLoginBindingImpl;
import android.com.parkpass.databinding.ActivityMainBindingImpl;
import android.com.parkpass.databinding.ActivityMenuBindingImpl;
import android.com.parkpass.databinding.ActivityPayBindingImpl;
import android.com.parkpass.databinding.ActivitySplashBindingImpl;
import android.com.parkpass.databinding.ActivitySubscriptionsBindingImpl;
import android.com.parkpass.databinding.ActivityTestBindingImpl;
import android.com.parkpass.databinding.ActivityTutorialBindingImpl;
import android.com.parkpass.databinding.DialogCustomBindingImpl;
import android.com.parkpass.databinding.DialogProgressBindingImpl;
import android.com.parkpass.databinding.DialogReceiptBindingImpl;
import android.com.parkpass.databinding.FragmentAboutBindingImpl;
import android.com.parkpass.databinding.FragmentAboutSessionBindingImpl;
import android.com.parkpass.databinding.FragmentAccountBindingImpl;
import android.com.parkpass.databinding.FragmentCardAboutBindingImpl;
import android.com.parkpass.databinding.FragmentCardAddingBindingImpl;
import android.com.parkpass.databinding.FragmentCardBindingImpl;
import android.com.parkpass.databinding.FragmentHelpBindingImpl;
import android.com.parkpass.databinding.FragmentHelpCommonBindingImpl;
import android.com.parkpass.databinding.FragmentHelpOtherBindingImpl;
import android.com.parkpass.databinding.FragmentHistoryBindingImpl;
import android.com.parkpass.databinding.FragmentHistorySubsBindingImpl;
import android.com.parkpass.databinding.FragmentInputCardBindingImpl;
import android.com.parkpass.databinding.FragmentInputCodeBindingImpl;
import android.com.parkpass.databinding.FragmentInputNumberBindingImpl;
import android.com.parkpass.databinding.FragmentKeyboardBindingImpl;
import android.com.parkpass.databinding.FragmentMapBindingImpl;
import android.com.parkpass.databinding.FragmentMenuBindingImpl;
import android.com.parkpass.databinding.FragmentPayCard1BindingImpl;
import android.com.parkpass.databinding.FragmentPayCard2BindingImpl;
import android.com.parkpass.databinding.FragmentSessionBindingImpl;
import android.com.parkpass.databinding.FragmentSettingsBindingImpl;
import android.com.parkpass.databinding.FragmentSubscriptionBuyBindingImpl;
import android.com.parkpass.databinding.FragmentSubscriptionSelectBindingImpl;
import android.com.parkpass.databinding.FragmentSubscriptionsMyBindingImpl;
import android.com.parkpass.databinding.FragmentTutorialBindingImpl;
import android.com.parkpass.databinding.HolderCardBindingImpl;
import android.com.parkpass.databinding.HolderHistoryBindingImpl;
import android.com.parkpass.databinding.HolderHistoryDateBindingImpl;
import android.com.parkpass.databinding.HolderMenuBindingImpl;
import android.com.parkpass.databinding.HolderReceiptBindingImpl;
import android.com.parkpass.databinding.HolderSubscriptionBindingImpl;
import android.com.parkpass.databinding.HolderSubscriptionVariantBindingImpl;
import android.com.parkpass.databinding.HolderTitleBindingImpl;
import android.com.parkpass.databinding.HolderTutorialBindingImpl;
import android.com.parkpass.databinding.PopupParkingBindingImpl;
import android.com.parkpass.databinding.PopupParkingWantBindingImpl;
import android.com.parkpass.databinding.ViewClusterBindingImpl;
import android.com.parkpass.databinding.ViewMarkerBindingImpl;
import android.com.parkpass.databinding.ViewholderHistorySubsBindingImpl;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The data-binding runtime calls these overrides. The lookup methods answer null or 0 for ids and
 * tags they do not know rather than throwing. The one exception is a layout this class does know
 * that arrives with a missing or mismatched tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 50 with no gaps, one per layout, in the same order as the static block
   * and the switch below. Zero is never used because SparseIntArray.get returns 0 for a missing
   * key, so a constant of 0 could not be told apart from an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYLOGIN = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_ACTIVITYMENU = 3;

  private static final int LAYOUT_ACTIVITYPAY = 4;

  private static final int LAYOUT_ACTIVITYSPLASH = 5;

  private static final int LAYOUT_ACTIVITYSUBSCRIPTIONS = 6;

  private static final int LAYOUT_ACTIVITYTEST = 7;

  private static final int LAYOUT_ACTIVITYTUTORIAL = 8;

  private static final int LAYOUT_DIALOGCUSTOM = 9;

  private static final int LAYOUT_DIALOGPROGRESS = 10;

  private static final int LAYOUT_DIALOGRECEIPT = 11;

  private static final int LAYOUT_FRAGMENTABOUT = 12;

  private static final int LAYOUT_FRAGMENTABOUTSESSION = 13;

  private static final int LAYOUT_FRAGMENTACCOUNT = 14;

  private static final int LAYOUT_FRAGMENTCARD = 15;

  private static final int LAYOUT_FRAGMENTCARDABOUT = 16;

  private static final int LAYOUT_FRAGMENTCARDADDING = 17;

  private static final int LAYOUT_FRAGMENTHELP = 18;

  private static final int LAYOUT_FRAGMENTHELPCOMMON = 19;

  private static final int LAYOUT_FRAGMENTHELPOTHER = 20;

  private static final int LAYOUT_FRAGMENTHISTORY = 21;

  private static final int LAYOUT_FRAGMENTHISTORYSUBS = 22;

  private static final int LAYOUT_FRAGMENTINPUTCARD = 23;

  private static final int LAYOUT_FRAGMENTINPUTCODE = 24;

  private static final int LAYOUT_FRAGMENTINPUTNUMBER = 25;

  private static final int LAYOUT_FRAGMENTKEYBOARD = 26;

  private static final int LAYOUT_FRAGMENTMAP = 27;

  private static final int LAYOUT_FRAGMENTMENU = 28;

  /**
   * Layout names that already end in a digit, such as fragment_pay_card_1, keep that digit in the
   * constant name. Their view tag still gets its own trailing _0, as the matching switch case
   * shows.
   */
  private static final int LAYOUT_FRAGMENTPAYCARD1 = 29;

  private static final int LAYOUT_FRAGMENTPAYCARD2 = 30;

  private static final int LAYOUT_FRAGMENTSESSION = 31;

  private static final int LAYOUT_FRAGMENTSETTINGS = 32;

  private static final int LAYOUT_FRAGMENTSUBSCRIPTIONBUY = 33;

  private static final int LAYOUT_FRAGMENTSUBSCRIPTIONSELECT = 34;

  private static final int LAYOUT_FRAGMENTSUBSCRIPTIONSMY = 35;

  private static final int LAYOUT_FRAGMENTTUTORIAL = 36;

  private static final int LAYOUT_HOLDERCARD = 37;

  private static final int LAYOUT_HOLDERHISTORY = 38;

  private static final int LAYOUT_HOLDERHISTORYDATE = 39;

  private static final int LAYOUT_HOLDERMENU = 40;

  private static final int LAYOUT_HOLDERRECEIPT = 41;

  private static final int LAYOUT_HOLDERSUBSCRIPTION = 42;

  private static final int LAYOUT_HOLDERSUBSCRIPTIONVARIANT = 43;

  private static final int LAYOUT_HOLDERTITLE = 44;

  private static final int LAYOUT_HOLDERTUTORIAL = 45;

  private static final int LAYOUT_POPUPPARKING = 46;

  private static final int LAYOUT_POPUPPARKINGWANT = 47;

  private static final int LAYOUT_VIEWCLUSTER = 48;

  private static final int LAYOUT_VIEWMARKER = 49;

  /**
   * The highest local id, 50, equals the number of layouts. A new layout would take 51 and needs
   * an entry in the lookup block, a switch case and an InnerLayoutIdLookup key. Otherwise the
   * layout's inflation and its reverse lookup fall out of step.
   */
  private static final int LAYOUT_VIEWHOLDERHISTORYSUBS = 50;

  /**
   * Keys are app resource ids (R.layout values) and values are the local constants above. The
   * initial capacity of 50 matches the number of puts in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(50);

  static {
    // Each put pairs one resource id with its local constant. A layout left out of this block gets
    // 0 from the lookup, so getDataBinder returns null for it even if the switch has a case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_menu, LAYOUT_ACTIVITYMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay, LAYOUT_ACTIVITYPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_subscriptions, LAYOUT_ACTIVITYSUBSCRIPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test, LAYOUT_ACTIVITYTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tutorial, LAYOUT_ACTIVITYTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_custom, LAYOUT_DIALOGCUSTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_progress, LAYOUT_DIALOGPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_receipt, LAYOUT_DIALOGRECEIPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about_session, LAYOUT_FRAGMENTABOUTSESSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account, LAYOUT_FRAGMENTACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_card, LAYOUT_FRAGMENTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_card_about, LAYOUT_FRAGMENTCARDABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_card_adding, LAYOUT_FRAGMENTCARDADDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_help, LAYOUT_FRAGMENTHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_help_common, LAYOUT_FRAGMENTHELPCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_help_other, LAYOUT_FRAGMENTHELPOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_history, LAYOUT_FRAGMENTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_history_subs, LAYOUT_FRAGMENTHISTORYSUBS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_input_card, LAYOUT_FRAGMENTINPUTCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_input_code, LAYOUT_FRAGMENTINPUTCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_input_number, LAYOUT_FRAGMENTINPUTNUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_keyboard, LAYOUT_FRAGMENTKEYBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map, LAYOUT_FRAGMENTMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menu, LAYOUT_FRAGMENTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pay_card_1, LAYOUT_FRAGMENTPAYCARD1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pay_card_2, LAYOUT_FRAGMENTPAYCARD2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_session, LAYOUT_FRAGMENTSESSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subscription_buy, LAYOUT_FRAGMENTSUBSCRIPTIONBUY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subscription_select, LAYOUT_FRAGMENTSUBSCRIPTIONSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subscriptions_my, LAYOUT_FRAGMENTSUBSCRIPTIONSMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tutorial, LAYOUT_FRAGMENTTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_card, LAYOUT_HOLDERCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_history, LAYOUT_HOLDERHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_history_date, LAYOUT_HOLDERHISTORYDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_menu, LAYOUT_HOLDERMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_receipt, LAYOUT_HOLDERRECEIPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_subscription, LAYOUT_HOLDERSUBSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_subscription_variant, LAYOUT_HOLDERSUBSCRIPTIONVARIANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_title, LAYOUT_HOLDERTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.holder_tutorial, LAYOUT_HOLDERTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_parking, LAYOUT_POPUPPARKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_parking_want, LAYOUT_POPUPPARKINGWANT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_cluster, LAYOUT_VIEWCLUSTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_marker, LAYOUT_VIEWMARKER);
    // This is the last of the fifty puts, and its value equals the highest constant. No two puts
    // share a resource id or a local value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.viewholder_history_subs, LAYOUT_VIEWHOLDERHISTORYSUBS);
  }

  /**
   * Builds the binding for a layout with a single root view in three steps: resource id to local
   * id, tag check, then construct. Unknown layout ids give null. A known id with a null tag throws
   * RuntimeException, and a known id with the wrong tag throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Worked example: R.layout.fragment_map yields 27 (LAYOUT_FRAGMENTMAP). A resource id that was
    // never put into the table, such as a layout without data binding, yields the SparseIntArray
    // default of 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only known layouts go past this point. An unknown id skips the tag read entirely and reaches
    // the final return of null, so a view without a tag is not an error for such layouts.
    if(localizedLayoutId > 0) {
      // The root view's tag records which layout file was inflated. Each case compares it by
      // calling equals on a String literal, so a tag that is not a String never matches and ends
      // in IllegalArgumentException.
      final Object tag = view.getTag();
      // A missing tag raises a plain RuntimeException, not IllegalArgumentException. A caller that
      // catches only the latter will not catch this case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every one of the fifty constants has a case, and each case either returns a new binding or
      // throws. No case falls through into the next, and there is no default branch.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLOGIN: {
          // Worked example: inflating activity_login gives the local id 1, and a root tag of
          // "layout/activity_login_0" builds ActivityLoginBindingImpl with the caller's component.
          // If that view carried "layout/activity_main_0" instead, the call throws and the message
          // shows the received tag.
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          // The received tag is put into the message so a mismatch between the resource id and the
          // inflated view can be traced. Putting the tag into a string calls its toString, so a
          // non-String tag also shows up here.
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMENU: {
          if ("layout/activity_menu_0".equals(tag)) {
            return new ActivityMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAY: {
          if ("layout/activity_pay_0".equals(tag)) {
            return new ActivityPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUBSCRIPTIONS: {
          if ("layout/activity_subscriptions_0".equals(tag)) {
            return new ActivitySubscriptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_subscriptions is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEST: {
          if ("layout/activity_test_0".equals(tag)) {
            return new ActivityTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTUTORIAL: {
          if ("layout/activity_tutorial_0".equals(tag)) {
            return new ActivityTutorialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tutorial is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCUSTOM: {
          if ("layout/dialog_custom_0".equals(tag)) {
            return new DialogCustomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_custom is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPROGRESS: {
          if ("layout/dialog_progress_0".equals(tag)) {
            return new DialogProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_progress is invalid. Received: " + tag);
        }
        // Dialog layouts follow the same one-tag pattern as activities. Whatever inflates the
        // dialog's root must pass that root view, because only its tag is read.
        case  LAYOUT_DIALOGRECEIPT: {
          if ("layout/dialog_receipt_0".equals(tag)) {
            return new DialogReceiptBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_receipt is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABOUT: {
          if ("layout/fragment_about_0".equals(tag)) {
            return new FragmentAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABOUTSESSION: {
          if ("layout/fragment_about_session_0".equals(tag)) {
            return new FragmentAboutSessionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about_session is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNT: {
          if ("layout/fragment_account_0".equals(tag)) {
            return new FragmentAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCARD: {
          if ("layout/fragment_card_0".equals(tag)) {
            return new FragmentCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCARDABOUT: {
          if ("layout/fragment_card_about_0".equals(tag)) {
            return new FragmentCardAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_card_about is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCARDADDING: {
          if ("layout/fragment_card_adding_0".equals(tag)) {
            return new FragmentCardAddingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_card_adding is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHELP: {
          if ("layout/fragment_help_0".equals(tag)) {
            return new FragmentHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_help is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHELPCOMMON: {
          if ("layout/fragment_help_common_0".equals(tag)) {
            return new FragmentHelpCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_help_common is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHELPOTHER: {
          if ("layout/fragment_help_other_0".equals(tag)) {
            return new FragmentHelpOtherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_help_other is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHISTORY: {
          if ("layout/fragment_history_0".equals(tag)) {
            return new FragmentHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHISTORYSUBS: {
          if ("layout/fragment_history_subs_0".equals(tag)) {
            return new FragmentHistorySubsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_history_subs is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINPUTCARD: {
          if ("layout/fragment_input_card_0".equals(tag)) {
            return new FragmentInputCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_input_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINPUTCODE: {
          if ("layout/fragment_input_code_0".equals(tag)) {
            return new FragmentInputCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_input_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINPUTNUMBER: {
          if ("layout/fragment_input_number_0".equals(tag)) {
            return new FragmentInputNumberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_input_number is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTKEYBOARD: {
          if ("layout/fragment_keyboard_0".equals(tag)) {
            return new FragmentKeyboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_keyboard is invalid. Received: " + tag);
        }
        // Worked example: fragment_map resolves to 27, and only the exact string
        // "layout/fragment_map_0" builds FragmentMapBindingImpl. A tag of "layout/fragment_map"
        // without the suffix fails equals and throws.
        case  LAYOUT_FRAGMENTMAP: {
          if ("layout/fragment_map_0".equals(tag)) {
            return new FragmentMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_map is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENU: {
          if ("layout/fragment_menu_0".equals(tag)) {
            return new FragmentMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYCARD1: {
          // The expected tag is "layout/fragment_pay_card_1_0": the layout's own _1 followed by
          // the _0 suffix. Dropping either part makes every inflation of this layout throw.
          if ("layout/fragment_pay_card_1_0".equals(tag)) {
            return new FragmentPayCard1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pay_card_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYCARD2: {
          if ("layout/fragment_pay_card_2_0".equals(tag)) {
            return new FragmentPayCard2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pay_card_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSESSION: {
          if ("layout/fragment_session_0".equals(tag)) {
            return new FragmentSessionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_session is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBSCRIPTIONBUY: {
          if ("layout/fragment_subscription_buy_0".equals(tag)) {
            return new FragmentSubscriptionBuyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subscription_buy is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBSCRIPTIONSELECT: {
          if ("layout/fragment_subscription_select_0".equals(tag)) {
            return new FragmentSubscriptionSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subscription_select is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBSCRIPTIONSMY: {
          if ("layout/fragment_subscriptions_my_0".equals(tag)) {
            return new FragmentSubscriptionsMyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subscriptions_my is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTUTORIAL: {
          if ("layout/fragment_tutorial_0".equals(tag)) {
            return new FragmentTutorialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tutorial is invalid. Received: " + tag);
        }
        // Holder layouts build a fresh binding object on each call, and nothing in this class
        // caches them. A caller that reuses views has to keep the binding it gets back.
        case  LAYOUT_HOLDERCARD: {
          if ("layout/holder_card_0".equals(tag)) {
            return new HolderCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_card is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERHISTORY: {
          if ("layout/holder_history_0".equals(tag)) {
            return new HolderHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_history is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERHISTORYDATE: {
          if ("layout/holder_history_date_0".equals(tag)) {
            return new HolderHistoryDateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_history_date is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERMENU: {
          if ("layout/holder_menu_0".equals(tag)) {
            return new HolderMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERRECEIPT: {
          if ("layout/holder_receipt_0".equals(tag)) {
            return new HolderReceiptBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_receipt is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERSUBSCRIPTION: {
          if ("layout/holder_subscription_0".equals(tag)) {
            return new HolderSubscriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_subscription is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERSUBSCRIPTIONVARIANT: {
          if ("layout/holder_subscription_variant_0".equals(tag)) {
            return new HolderSubscriptionVariantBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_subscription_variant is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERTITLE: {
          if ("layout/holder_title_0".equals(tag)) {
            return new HolderTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_title is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERTUTORIAL: {
          if ("layout/holder_tutorial_0".equals(tag)) {
            return new HolderTutorialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_tutorial is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPPARKING: {
          if ("layout/popup_parking_0".equals(tag)) {
            return new PopupParkingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_parking is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPPARKINGWANT: {
          if ("layout/popup_parking_want_0".equals(tag)) {
            return new PopupParkingWantBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_parking_want is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCLUSTER: {
          if ("layout/view_cluster_0".equals(tag)) {
            return new ViewClusterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_cluster is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMARKER: {
          if ("layout/view_marker_0".equals(tag)) {
            return new ViewMarkerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_marker is invalid. Received: " + tag);
        }
        // This is the last case, matching local id 50. The switch then closes with every constant
        // handled.
        case  LAYOUT_VIEWHOLDERHISTORYSUBS: {
          if ("layout/viewholder_history_subs_0".equals(tag)) {
            return new ViewholderHistorySubsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for viewholder_history_subs is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only when the lookup gave 0, because every known id returns or throws inside
    // the switch.
    return null;
  }

  /**
   * Overload for layouts inflated as several root views. A null or empty array gives null. A known
   * layout id has its first view's tag checked for null, and then this method returns null,
   * because none of the fifty layouts has a case here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This guard returns before views[0] is indexed, so an empty array cannot raise
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected. The tags of the other views in the array are not
      // read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every input that does not throw above ends here with null.
    return null;
  }

  /**
   * Reverse mapping from a tag string to an R.layout resource id. For example,
   * "layout/holder_card_0" gives R.layout.holder_card, while an unknown string or
   * "layout/holder_card" without the suffix gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 right away. InnerLayoutIdLookup is never touched in that case, so its
    // table is not built for this call.
    if (tag == null) {
      return 0;
    }
    // The first read of sKeys initializes the nested class, which fills all fifty entries before
    // get runs.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key comes back as a null Integer. It is checked before unboxing, so an unknown tag
    // yields 0 instead of a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a bindable property id into its name: 0 gives "_all" and 1 gives "handler". Any other
   * id, negative ones included, gives null because SparseArray.get returns null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on each call, sized for exactly one element. The caller owns the list and
   * can change it without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new base-adapters mapper instance is created on every call rather than shared. This class
    // itself holds no reference to it afterwards.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the names for bindable property ids. Because it is a nested class, it is only
   * initialized when convertBrIdToString first reads sKeys.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 2 matches the two puts below. Ids 0 and 1 are the only keys, so the range of valid
     * input is exactly 0 to 1.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Key 0 is the name returned for id 0. The id-to-name pairing here must stay aligned with
      // whatever numbering the bindable ids use elsewhere in the app.
      sKeys.put(0, "_all");
      sKeys.put(1, "handler");
    }
  }

  /**
   * Holds the inverse of the tag strings checked in getDataBinder. Each key here is the same
   * literal that the matching switch case compares against, so renaming a layout means changing
   * both places together.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are full tag strings and values are R.layout ids. The capacity hint of 50 equals the
     * number of puts in the static block.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(50);

    static {
      // Every key follows the form "layout/" plus the layout name plus "_0". For example,
      // activity_login becomes "layout/activity_login_0" and maps back to R.layout.activity_login.
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_menu_0", R.layout.activity_menu);
      sKeys.put("layout/activity_pay_0", R.layout.activity_pay);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_subscriptions_0", R.layout.activity_subscriptions);
      sKeys.put("layout/activity_test_0", R.layout.activity_test);
      sKeys.put("layout/activity_tutorial_0", R.layout.activity_tutorial);
      sKeys.put("layout/dialog_custom_0", R.layout.dialog_custom);
      sKeys.put("layout/dialog_progress_0", R.layout.dialog_progress);
      sKeys.put("layout/dialog_receipt_0", R.layout.dialog_receipt);
      sKeys.put("layout/fragment_about_0", R.layout.fragment_about);
      sKeys.put("layout/fragment_about_session_0", R.layout.fragment_about_session);
      sKeys.put("layout/fragment_account_0", R.layout.fragment_account);
      sKeys.put("layout/fragment_card_0", R.layout.fragment_card);
      sKeys.put("layout/fragment_card_about_0", R.layout.fragment_card_about);
      sKeys.put("layout/fragment_card_adding_0", R.layout.fragment_card_adding);
      sKeys.put("layout/fragment_help_0", R.layout.fragment_help);
      sKeys.put("layout/fragment_help_common_0", R.layout.fragment_help_common);
      sKeys.put("layout/fragment_help_other_0", R.layout.fragment_help_other);
      sKeys.put("layout/fragment_history_0", R.layout.fragment_history);
      sKeys.put("layout/fragment_history_subs_0", R.layout.fragment_history_subs);
      sKeys.put("layout/fragment_input_card_0", R.layout.fragment_input_card);
      sKeys.put("layout/fragment_input_code_0", R.layout.fragment_input_code);
      sKeys.put("layout/fragment_input_number_0", R.layout.fragment_input_number);
      sKeys.put("layout/fragment_keyboard_0", R.layout.fragment_keyboard);
      sKeys.put("layout/fragment_map_0", R.layout.fragment_map);
      sKeys.put("layout/fragment_menu_0", R.layout.fragment_menu);
      // This key keeps the layout's own digit and then adds _0, giving
      // "layout/fragment_pay_card_1_0". That matches the string the pay-card-1 switch case
      // expects.
      sKeys.put("layout/fragment_pay_card_1_0", R.layout.fragment_pay_card_1);
      sKeys.put("layout/fragment_pay_card_2_0", R.layout.fragment_pay_card_2);
      sKeys.put("layout/fragment_session_0", R.layout.fragment_session);
      sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
      sKeys.put("layout/fragment_subscription_buy_0", R.layout.fragment_subscription_buy);
      sKeys.put("layout/fragment_subscription_select_0", R.layout.fragment_subscription_select);
      sKeys.put("layout/fragment_subscriptions_my_0", R.layout.fragment_subscriptions_my);
      sKeys.put("layout/fragment_tutorial_0", R.layout.fragment_tutorial);
      sKeys.put("layout/holder_card_0", R.layout.holder_card);
      sKeys.put("layout/holder_history_0", R.layout.holder_history);
      sKeys.put("layout/holder_history_date_0", R.layout.holder_history_date);
      sKeys.put("layout/holder_menu_0", R.layout.holder_menu);
      sKeys.put("layout/holder_receipt_0", R.layout.holder_receipt);
      sKeys.put("layout/holder_subscription_0", R.layout.holder_subscription);
      sKeys.put("layout/holder_subscription_variant_0", R.layout.holder_subscription_variant);
      sKeys.put("layout/holder_title_0", R.layout.holder_title);
      sKeys.put("layout/holder_tutorial_0", R.layout.holder_tutorial);
      sKeys.put("layout/popup_parking_0", R.layout.popup_parking);
      sKeys.put("layout/popup_parking_want_0", R.layout.popup_parking_want);
      sKeys.put("layout/view_cluster_0", R.layout.view_cluster);
      sKeys.put("layout/view_marker_0", R.layout.view_marker);
      // This is the last of the fifty keys, one per local constant. A layout added to the switch
      // but not here would still inflate, but getLayoutId would return 0 for its tag.
      sKeys.put("layout/viewholder_history_subs_0", R.layout.viewholder_history_subs);
    }
  }
}
