/*
 * Holds the string-resource IDs under type byte 0x07: 65 entries from 0x00 to 0x40 with no gaps.
 * Declaration order matches value order up to 0x37; after that several neighbouring pairs are
 * declared swapped, so no ID can be derived from its place in the list.
 */
package com.braberex.bubbleshoot;

public final class R$string {
  
  public static final int app_name=0x7f070000;
  
  /**
   * The paired menu options sit one entry apart: colorblind on/off at 0x02/0x03, fullscreen at
   * 0x04/0x05, sound at 0x06/0x07, the two touchscreen modes at 0x09/0x0a and the rush pair at
   * 0x0b/0x0c.
   */
  public static final int menu_new_game=0x7f070001;
  
  public static final int menu_colorblind_mode_on=0x7f070002;
  
  public static final int menu_colorblind_mode_off=0x7f070003;
  
  public static final int menu_fullscreen_on=0x7f070004;
  
  public static final int menu_fullscreen_off=0x7f070005;
  
  public static final int menu_sound_on=0x7f070006;
  
  public static final int menu_sound_off=0x7f070007;
  
  public static final int menu_about=0x7f070008;
  
  public static final int menu_touchscreen_aim_then_shoot=0x7f070009;
  
  public static final int menu_touchscreen_point_to_shoot=0x7f07000a;
  
  public static final int menu_dont_rush_me=0x7f07000b;
  
  public static final int menu_rush_me=0x7f07000c;
  
  public static final int menu_editor=0x7f07000d;
  
  public static final int install_editor=0x7f07000e;
  
  public static final int market_missing=0x7f07000f;
  
  public static final int level_locked_tip=0x7f070010;
  
  /**
   * The three btn_text_ strings run 0x11..0x13, and menu_feedback through menu_more follow at
   * 0x14..0x18.
   */
  public static final int btn_text_resume=0x7f070011;
  
  public static final int btn_text_restart=0x7f070012;
  
  public static final int btn_text_menu=0x7f070013;
  
  public static final int menu_feedback=0x7f070014;
  
  public static final int menu_support=0x7f070015;
  
  public static final int menu_exit=0x7f070016;
  
  public static final int menu_share=0x7f070017;
  
  public static final int menu_more=0x7f070018;
  
  public static final int title_share=0x7f070019;
  
  public static final int arg_download=0x7f07001a;
  
  public static final int label_more=0x7f07001b;
  
  /**
   * The UM-prefixed strings occupy every entry from 0x1c to the top of the group at 0x40.
   */
  public static final int UMEmptyFbNotAllowed=0x7f07001c;
  
  public static final int UMContentTooLong=0x7f07001d;
  
  /**
   * UMFbList_ListItem_State_ReSend, _Sending and _Fail take 0x1e..0x20, but _Resending is at 0x24,
   * after the three UMFb_Atom_State_ strings at 0x21..0x23.
   */
  public static final int UMFbList_ListItem_State_ReSend=0x7f07001e;
  
  public static final int UMFbList_ListItem_State_Sending=0x7f07001f;
  
  public static final int UMFbList_ListItem_State_Fail=0x7f070020;
  
  public static final int UMFb_Atom_State_Fail=0x7f070021;
  
  public static final int UMFb_Atom_State_Sending=0x7f070022;
  
  public static final int UMFb_Atom_State_Resend=0x7f070023;
  
  public static final int UMFbList_ListItem_State_Resending=0x7f070024;
  
  public static final int UMFeedbackUmengTitle=0x7f070025;
  
  public static final int UMFeedbackListTitle=0x7f070026;
  
  public static final int UMFeedbackConversationTitle=0x7f070027;
  
  public static final int UMFeedbackTitle=0x7f070028;
  
  public static final int UMFeedbackContent=0x7f070029;
  
  public static final int UMFeedbackSummit=0x7f07002a;
  
  public static final int UMFeedbackGoBack=0x7f07002b;
  
  public static final int UMFeedbackGotIt=0x7f07002c;
  
  public static final int UMFeedbackSeeDetail=0x7f07002d;
  
  public static final int UMViewThread=0x7f07002e;
  
  public static final int UMNewReplyAlertTitle=0x7f07002f;
  
  public static final int UMDeleteThread=0x7f070030;
  
  public static final int UMViewFeedback=0x7f070031;
  
  public static final int UMDeleteFeedback=0x7f070032;
  
  public static final int UMResendFeedback=0x7f070033;
  
  public static final int UMDeleteMsg=0x7f070034;
  
  public static final int UMNewReplyFlick=0x7f070035;
  
  public static final int UMNewReplyTitle=0x7f070036;
  
  public static final int UMNewReplyHint=0x7f070037;
  
  /**
   * UMUpdateTitle holds 0x39 although UMBreak_Network, declared after it, holds 0x38. The same
   * swap repeats for UMGprsCondition (0x3b) and UMNewVersion (0x3a).
   */
  public static final int UMUpdateTitle=0x7f070039;
  
  public static final int UMBreak_Network=0x7f070038;
  
  public static final int UMGprsCondition=0x7f07003b;
  
  public static final int UMNewVersion=0x7f07003a;
  
  public static final int UMUpdateNow=0x7f07003c;
  
  /**
   * UMNotNow holds 0x3e and UMAppUpdate 0x3d, again declared in reverse, with UMUpdateNow just
   * before them at 0x3c.
   */
  public static final int UMNotNow=0x7f07003e;
  
  public static final int UMAppUpdate=0x7f07003d;
  
  public static final int UMToast_IsUpdating=0x7f07003f;
  
  public static final int UMDialog_InstallAPK=0x7f070040;
}
