/*
 * Holds the view-ID constants under type byte 0x0b, with entries from 0x00 to 0xdb. Declaration
 * order does not follow value order: title is declared after textView1 yet holds 0x04, below its
 * 0x05. An ID cannot be inferred from its neighbour in the list; only the value counts. Some
 * numbered families are contiguous and others are interleaved or split, as noted at each.
 */
package com.braberex.bubbleshoot;

public final class R$id {
  
  /**
   * textView through btnAction fill the first eight entries, 0x00..0x07, though in a different
   * order from their declarations.
   */
  public static final int textView=0x7f0b0000;
  
  public static final int imageView=0x7f0b0001;
  
  public static final int tlayout=0x7f0b0002;
  
  public static final int imageView1=0x7f0b0003;
  
  public static final int textView1=0x7f0b0005;
  
  public static final int imgb=0x7f0b0006;
  
  /**
   * layout_root (0x08) and layout_root1 (0x1c) share a stem but lie far apart, so neither can be
   * derived from the other.
   */
  public static final int layout_root=0x7f0b0008;
  
  public static final int title_layout=0x7f0b0009;
  
  public static final int title=0x7f0b0004;
  
  public static final int btnAction=0x7f0b0007;
  
  public static final int wrapper=0x7f0b000c;
  
  /**
   * Each 1-suffixed ID in the next group is its base plus 5: layout 0x0d and layout1 0x12,
   * game_icon 0x0e and game_icon1 0x13, up to game_desc 0x11 + 5 = 0x16 = game_desc1. Both sets
   * follow the value order icon, name, download, desc.
   */
  public static final int layout=0x7f0b000d;
  
  public static final int icon=0x7f0b001f;
  
  public static final int game_icon=0x7f0b000e;
  
  public static final int game_name=0x7f0b000f;
  
  public static final int game_desc=0x7f0b0011;
  
  public static final int download=0x7f0b0010;
  
  public static final int layout1=0x7f0b0012;
  
  public static final int game_icon1=0x7f0b0013;
  
  public static final int download1=0x7f0b0015;
  
  public static final int game_name1=0x7f0b0014;
  
  public static final int game_desc1=0x7f0b0016;
  
  public static final int layout_root1=0x7f0b001c;
  
  /**
   * yes, more and no take 0x19..0x1b; button_layout and quit_question sit just below them at 0x17
   * and 0x18.
   */
  public static final int yes=0x7f0b0019;
  
  public static final int more=0x7f0b001a;
  
  public static final int no=0x7f0b001b;
  
  public static final int button_layout=0x7f0b0017;
  
  public static final int quit_question=0x7f0b0018;
  
  /**
   * notice_title and ok take 0x0a and 0x0b, between title_layout (0x09) and wrapper (0x0c).
   */
  public static final int notice_title=0x7f0b000a;
  
  public static final int ok=0x7f0b000b;
  
  public static final int btnleadboltPush=0x7f0b00a3;
  
  public static final int btnairPush=0x7f0b00a2;
  
  public static final int webbanner=0x7f0b009c;
  
  /**
   * btn1 to btn5 run 0x9d..0xa1, and btn6 to btn9 resume at 0xa4..0xa7. The two IDs declared just
   * above take 0xa2 and 0xa3, so btn1 + 5 is not btn6.
   */
  public static final int btn1=0x7f0b009d;
  
  public static final int btn2=0x7f0b009e;
  
  public static final int btn3=0x7f0b009f;
  
  public static final int btn4=0x7f0b00a0;
  
  public static final int btn5=0x7f0b00a1;
  
  public static final int btn6=0x7f0b00a4;
  
  public static final int btn7=0x7f0b00a5;
  
  public static final int btn8=0x7f0b00a6;
  
  public static final int btn9=0x7f0b00a7;
  
  /**
   * level_test holds 0xa8, one past btn9.
   */
  public static final int level_test=0x7f0b00a8;
  
  /**
   * topPanel, title_template, titleDivider, contentPanel and buttonPanel hold 0x1d, 0x1e, 0x20,
   * 0x21 and 0x22. icon at 0x1f falls between title_template and titleDivider.
   */
  public static final int topPanel=0x7f0b001d;
  
  public static final int title_template=0x7f0b001e;
  
  public static final int contentPanel=0x7f0b0021;
  
  public static final int titleDivider=0x7f0b0020;
  
  public static final int buttonPanel=0x7f0b0022;
  
  /**
   * The dialog IDs from button_yes to content_pannel fill 0x23..0x2c as one run, declared out of
   * order. The run holds button_yes/more/cancel at 0x23..0x25, top_pannel at 0x26, the rate_share
   * pair at 0x27..0x28, the dialog_ buttons at 0x29..0x2b and content_pannel last.
   */
  public static final int content_pannel=0x7f0b002c;
  
  public static final int rate_share_title=0x7f0b0027;
  
  public static final int rate_share_content=0x7f0b0028;
  
  public static final int top_pannel=0x7f0b0026;
  
  public static final int button_yes=0x7f0b0023;
  
  public static final int button_more=0x7f0b0024;
  
  public static final int button_cancel=0x7f0b0025;
  
  public static final int dialog_rate_btn=0x7f0b0029;
  
  public static final int dialog_share_btn=0x7f0b002a;
  
  public static final int dialog_cancel_btn=0x7f0b002b;
  
  /**
   * The five r_dlg_ IDs run 0x2d..0x31 in declaration order.
   */
  public static final int r_dlg_icon=0x7f0b002d;
  
  public static final int r_dlg_title=0x7f0b002e;
  
  public static final int r_dlg_desc=0x7f0b002f;
  
  public static final int r_dlg_download=0x7f0b0030;
  
  public static final int r_dlg_cancel=0x7f0b0031;
  
  /**
   * The app-detail IDs run 0x32..0x36, with indicator and pager following at 0x37 and 0x38.
   */
  public static final int appIcon=0x7f0b0032;
  
  public static final int appPriceRegion=0x7f0b0033;
  
  public static final int appPrice=0x7f0b0034;
  
  public static final int appName=0x7f0b0035;
  
  public static final int appDesc=0x7f0b0036;
  
  public static final int indicator=0x7f0b0037;
  
  public static final int pager=0x7f0b0038;
  
  /**
   * The high-score IDs fill 0x59..0x63. history_highscores1 (0x60) and history_highscores (0x62)
   * are not adjacent, because daily_highscores at 0x61 sits between them.
   */
  public static final int tab_layout=0x7f0b005f;
  
  public static final int local_highscores=0x7f0b005e;
  
  public static final int daily_highscores=0x7f0b0061;
  
  public static final int history_highscores1=0x7f0b0060;
  
  public static final int iv_lock=0x7f0b005a;
  
  public static final int tv_seq=0x7f0b0059;
  
  public static final int mode_btns_layout=0x7f0b005c;
  
  public static final int mode_A_btn=0x7f0b005d;
  
  public static final int history_highscores=0x7f0b0062;
  
  public static final int highscores_layout=0x7f0b005b;
  
  public static final int highscores_list=0x7f0b0063;
  
  /**
   * b_resume, b_replay, b_menu and b_more run 0x39..0x3c, followed by cb_sound, cb_music and
   * ib_help at 0x3d..0x3f.
   */
  public static final int b_resume=0x7f0b0039;
  
  public static final int b_replay=0x7f0b003a;
  
  public static final int b_menu=0x7f0b003b;
  
  public static final int b_more=0x7f0b003c;
  
  public static final int cb_sound=0x7f0b003d;
  
  public static final int cb_music=0x7f0b003e;
  
  public static final int ib_help=0x7f0b003f;
  
  /**
   * The ib_ IDs do not form one range: ib_next, ib_replay, ib_quit and ib_more sit at 0x43..0x46,
   * while ib_pause is far off at 0x57.
   */
  public static final int win_result_image=0x7f0b0042;
  
  public static final int ib_replay=0x7f0b0044;
  
  public static final int ib_pause=0x7f0b0057;
  
  public static final int ib_next=0x7f0b0043;
  
  public static final int ib_quit=0x7f0b0045;
  
  public static final int ib_more=0x7f0b0046;
  
  /**
   * unlock_star_num1 to unlock_star_num3 take 0x4b..0x4d, so unlock_star_num1 + k reaches each for
   * k from 0 to 2. consume_stars follows at 0x4e.
   */
  public static final int star_num=0x7f0b0047;
  
  public static final int consume_stars=0x7f0b004e;
  
  public static final int total_stars=0x7f0b004a;
  
  public static final int unlock_star_num1=0x7f0b004b;
  
  public static final int unlock_star_num2=0x7f0b004c;
  
  public static final int unlock_star_num3=0x7f0b004d;
  
  public static final int unlock_consume_star_num1=0x7f0b004f;
  
  public static final int unlock_confirm=0x7f0b0050;
  
  public static final int unlock_cancel=0x7f0b0051;
  
  public static final int container=0x7f0b0065;
  
  public static final int iv_result=0x7f0b0040;
  
  public static final int star_container_wapper=0x7f0b0041;
  
  public static final int unlock_tips=0x7f0b0049;
  
  public static final int unlock_current=0x7f0b0048;
  
  public static final int scene_id=0x7f0b0093;
  
  public static final int tv_name=0x7f0b0091;
  
  public static final int iv_icon=0x7f0b0090;
  
  public static final int tv_explain=0x7f0b0092;
  
  /**
   * scene1..scene4 and scene_select1..scene_select4 interleave over 0x94..0x9b, so sceneN = scene1
   * + 2(N - 1) and scene_selectN = sceneN + 1, e.g. scene3 = 0x94 + 4 = 0x98 and scene_select3 =
   * 0x99.
   */
  public static final int scene1=0x7f0b0094;
  
  public static final int scene_select1=0x7f0b0095;
  
  public static final int scene2=0x7f0b0096;
  
  public static final int scene_select2=0x7f0b0097;
  
  public static final int scene3=0x7f0b0098;
  
  public static final int scene_select3=0x7f0b0099;
  
  public static final int scene4=0x7f0b009a;
  
  public static final int scene_select4=0x7f0b009b;
  
  /**
   * rl_btm, pannel_center, ib_more_app, ib_play and ib_score run 0x8b..0x8f in declaration order.
   */
  public static final int rl_btm=0x7f0b008b;
  
  public static final int pannel_center=0x7f0b008c;
  
  public static final int ib_more_app=0x7f0b008d;
  
  public static final int ib_play=0x7f0b008e;
  
  public static final int ib_score=0x7f0b008f;
  
  public static final int app_icon=0x7f0b0066;
  
  /**
   * scroll_view (0x85) sits one above level_select_panel (0x84), the reverse of their declaration
   * order.
   */
  public static final int scroll_view=0x7f0b0085;
  
  public static final int level_select_panel=0x7f0b0084;
  
  public static final int ad_layout=0x7f0b0064;
  
  public static final int l1=0x7f0b006c;
  
  public static final int l2=0x7f0b006d;
  
  public static final int l3=0x7f0b006e;
  
  public static final int l4=0x7f0b006f;
  
  public static final int l5=0x7f0b0070;
  
  public static final int l6=0x7f0b0071;
  
  public static final int l7=0x7f0b0072;
  
  public static final int l8=0x7f0b0073;
  
  public static final int l9=0x7f0b0074;
  
  public static final int l10=0x7f0b0075;
  
  public static final int l11=0x7f0b0076;
  
  public static final int l12=0x7f0b0077;
  
  public static final int l13=0x7f0b0078;
  
  public static final int l14=0x7f0b0079;
  
  public static final int l15=0x7f0b007a;
  
  public static final int l16=0x7f0b007b;
  
  public static final int l17=0x7f0b007c;
  
  public static final int l18=0x7f0b007d;
  
  public static final int l19=0x7f0b007e;
  
  public static final int l20=0x7f0b007f;
  
  public static final int l21=0x7f0b0080;
  
  public static final int l22=0x7f0b0081;
  
  public static final int l23=0x7f0b0082;
  
  public static final int l24=0x7f0b0083;
  
  public static final int title_title=0x7f0b0068;
  
  /**
   * right_button holds 0x6a, one below left_button's 0x6b, the reverse of their declaration order.
   */
  public static final int left_button=0x7f0b006b;
  
  public static final int right_button=0x7f0b006a;
  
  public static final int level=0x7f0b0069;
  
  /**
   * game and ib_level hold 0x52 and 0x53. ib_level_num1 to ib_level_num3 follow at 0x54..0x56, so
   * ib_level + n gives ib_level_numN for n from 1 to 3.
   */
  public static final int game=0x7f0b0052;
  
  public static final int ib_level=0x7f0b0053;
  
  public static final int ib_level_num1=0x7f0b0054;
  
  public static final int ib_level_num2=0x7f0b0055;
  
  public static final int ib_level_num3=0x7f0b0056;
  
  public static final int score_level=0x7f0b0087;
  
  public static final int score_value=0x7f0b008a;
  
  public static final int gv_levels=0x7f0b0067;
  
  public static final int adContainer=0x7f0b0058;
  
  public static final int ad_area=0x7f0b0086;
  
  /**
   * best_shoot (0x89) sits one above last_shoot (0x88), again the reverse of declaration order.
   */
  public static final int best_shoot=0x7f0b0089;
  
  public static final int last_shoot=0x7f0b0088;
  
  /**
   * share, feedback_about, about and end hold the group's top entries 0xd8..0xdb, declared in a
   * different order.
   */
  public static final int feedback_about=0x7f0b00d9;
  
  public static final int end=0x7f0b00db;
  
  public static final int about=0x7f0b00da;
  
  public static final int share=0x7f0b00d8;
  
  /**
   * The seven IDs at 0xa9..0xaf and the seven at 0xb0..0xb6 share the suffixes app, appIcon,
   * progress_text, notification, title, description and progress_bar in the same value order. Each
   * ID in the second set is its counterpart plus 7, e.g. 0x7f0b00ac + 7 = 0x7f0b00b3 for the
   * notification pair.
   */
  public static final int umeng_analytics_app=0x7f0b00a9;
  
  public static final int umeng_analytics_appIcon=0x7f0b00aa;
  
  public static final int umeng_analytics_progress_text=0x7f0b00ab;
  
  public static final int umeng_analytics_notification=0x7f0b00ac;
  
  public static final int umeng_analytics_title=0x7f0b00ad;
  
  public static final int umeng_analytics_description=0x7f0b00ae;
  
  public static final int umeng_analytics_progress_bar=0x7f0b00af;
  
  public static final int umeng_common_app=0x7f0b00b0;
  
  public static final int umeng_common_appIcon=0x7f0b00b1;
  
  public static final int umeng_common_progress_text=0x7f0b00b2;
  
  public static final int umeng_common_notification=0x7f0b00b3;
  
  public static final int umeng_common_title=0x7f0b00b4;
  
  public static final int umeng_common_description=0x7f0b00b5;
  
  public static final int umeng_common_progress_bar=0x7f0b00b6;
  
  /**
   * The spinner, submit and content IDs fill 0xd4..0xd7, directly below the 0xd8..0xdb run at the
   * end of the group.
   */
  public static final int umeng_fb_age_spinner=0x7f0b00d5;
  
  public static final int umeng_fb_gender_spinner=0x7f0b00d6;
  
  public static final int umeng_fb_submit=0x7f0b00d7;
  
  public static final int umeng_fb_content=0x7f0b00d4;
  
  public static final int umeng_fb_atomLinearLayout=0x7f0b00b7;
  
  public static final int umeng_fb_atom_left_margin=0x7f0b00b8;
  
  public static final int umeng_fb_bubble=0x7f0b00b9;
  
  public static final int umeng_fb_atomtxt=0x7f0b00ba;
  
  public static final int umeng_fb_stateOrTime=0x7f0b00bb;
  
  public static final int umeng_fb_atom_right_margin=0x7f0b00bc;
  
  public static final int umeng_fb_conversation_title=0x7f0b00bd;
  
  public static final int umeng_fb_bottom_sub=0x7f0b00be;
  
  public static final int umeng_fb_editTxtFb=0x7f0b00bf;
  
  public static final int umeng_fb_btnSendFb=0x7f0b00c0;
  
  public static final int umeng_fb_imgBtn_submitFb=0x7f0b00c1;
  
  public static final int umeng_fb_new_reply_notifier=0x7f0b00c2;
  
  public static final int umeng_fb_feedbackpreview=0x7f0b00c3;
  
  public static final int umeng_fb_dev_reply=0x7f0b00c4;
  
  public static final int umeng_fb_state_or_date=0x7f0b00c5;
  
  /**
   * A third set with the same seven suffixes takes 0xc6..0xcc in the same value order but is
   * declared shuffled. Each ID is the matching 0xa9-based ID plus 0x1d, e.g. notification 0xac +
   * 0x1d = 0xc9.
   */
  public static final int umeng_fb_app=0x7f0b00c6;
  
  public static final int umeng_fb_appIcon=0x7f0b00c7;
  
  public static final int umeng_fb_notification=0x7f0b00c9;
  
  public static final int umeng_fb_progress_text=0x7f0b00c8;
  
  public static final int umeng_fb_progress_bar=0x7f0b00cc;
  
  public static final int umeng_fb_title=0x7f0b00ca;
  
  public static final int umeng_fb_description=0x7f0b00cb;
  
  public static final int umeng_fb_new_reply_alert_title=0x7f0b00cd;
  
  public static final int umeng_fb_new_dev_reply_box=0x7f0b00ce;
  
  public static final int umeng_fb_exitBtn=0x7f0b00cf;
  
  public static final int umeng_fb_see_detail_btn=0x7f0b00d0;
  
  public static final int umeng_fb_goback_btn=0x7f0b00d2;
  
  /**
   * rootId holds 0xd1, between see_detail_btn (0xd0) and goback_btn (0xd2), with see_list_btn last
   * at 0xd3.
   */
  public static final int umeng_fb_rootId=0x7f0b00d1;
  
  public static final int umeng_fb_see_list_btn=0x7f0b00d3;
}
