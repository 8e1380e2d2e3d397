/*
 * Holds the drawable-resource IDs under type byte 0x02, running from entry 0x000 to 0x119 with no
 * gaps, 282 entries in all. Declaration order matches value order here. Numbered families such as
 * bubble_1..bubble_8 or num_0..num_9 sit on consecutive entries, so a family's first ID plus an
 * offset reaches a later member. Past the family's last member, that arithmetic lands on whichever
 * name follows. Names that also appear in other groups, such as level, more, share and icon, carry
 * different values here because each group has its own type byte.
 */
package com.braberex.bubbleshoot;

public final class R$drawable {
  
  public static final int app_frozen_bubble=0x7f020000;
  
  public static final int arcade_btn=0x7f020001;
  
  public static final int background=0x7f020002;
  
  /**
   * background_1 to background_4 take 0x03..0x06, directly after background at 0x02, so background
   * plus n gives background_n for n from 1 to 4, e.g. 0x7f020002 + 3 = 0x7f020005 = background_3.
   */
  public static final int background_1=0x7f020003;
  
  public static final int background_2=0x7f020004;
  
  public static final int background_3=0x7f020005;
  
  public static final int background_4=0x7f020006;
  
  /**
   * background_arcade follows background_4 at 0x07, so background_1 + 4 reaches background_arcade
   * rather than a fifth numbered background.
   */
  public static final int background_arcade=0x7f020007;
  
  public static final int background_puzzle=0x7f020008;
  
  /**
   * The banner drawables come in pairs whose _land partner is one entry higher, e.g.
   * banner_ad_dialog_bg at 0x09 and banner_ad_dialog_bg_land at 0x0a.
   */
  public static final int banner_ad_dialog_bg=0x7f020009;
  
  public static final int banner_ad_dialog_bg_land=0x7f02000a;
  
  public static final int banner_ad_item_bg=0x7f02000b;
  
  public static final int banner_ad_item_bg_land=0x7f02000c;
  
  public static final int banner_no_ad=0x7f02000d;
  
  public static final int bg_s=0x7f02000e;
  
  public static final int btn_ball=0x7f02000f;
  
  /**
   * Each of btn_cancel, btn_more, btn_no, btn_quit and btn_yes has a _click partner exactly one
   * entry higher, e.g. btn_cancel at 0x10 and btn_cancel_click at 0x11.
   */
  public static final int btn_cancel=0x7f020010;
  
  public static final int btn_cancel_click=0x7f020011;
  
  public static final int btn_frame_bg_blue=0x7f020012;
  
  public static final int btn_frame_bg_green=0x7f020013;
  
  public static final int btn_frame_bg_red=0x7f020014;
  
  public static final int btn_more=0x7f020015;
  
  public static final int btn_more_click=0x7f020016;
  
  public static final int btn_no=0x7f020017;
  
  public static final int btn_no_click=0x7f020018;
  
  public static final int btn_quit=0x7f020019;
  
  public static final int btn_quit_click=0x7f02001a;
  
  public static final int btn_yes=0x7f02001b;
  
  public static final int btn_yes_click=0x7f02001c;
  
  /**
   * bubble1 to bubble7 occupy 0x1d..0x23, a family separate from bubble_1..bubble_8, which starts
   * right after. bubble1 + 7 is therefore bubble_1, not an eighth bubble.
   */
  public static final int bubble1=0x7f02001d;
  
  public static final int bubble2=0x7f02001e;
  
  public static final int bubble3=0x7f02001f;
  
  public static final int bubble4=0x7f020020;
  
  public static final int bubble5=0x7f020021;
  
  public static final int bubble6=0x7f020022;
  
  public static final int bubble7=0x7f020023;
  
  /**
   * bubble_1 to bubble_8 occupy 0x24..0x2b, so bubble_1 + k gives bubble_(k+1) for k from 0 to 7,
   * e.g. 0x7f020024 + 5 = 0x7f020029 = bubble_6.
   */
  public static final int bubble_1=0x7f020024;
  
  public static final int bubble_2=0x7f020025;
  
  public static final int bubble_3=0x7f020026;
  
  public static final int bubble_4=0x7f020027;
  
  public static final int bubble_5=0x7f020028;
  
  public static final int bubble_6=0x7f020029;
  
  public static final int bubble_7=0x7f02002a;
  
  public static final int bubble_8=0x7f02002b;
  
  /**
   * bubble_blink sits between the two eight-member families. bubble_1 + 8 lands here rather than
   * on a ninth color, and the colourblind family starts 9 entries after bubble_1.
   */
  public static final int bubble_blink=0x7f02002c;
  
  /**
   * bubble_colourblind_n equals bubble_n + 9 for n from 1 to 8, e.g. bubble_3 at 0x7f020026 + 9 =
   * 0x7f02002f = bubble_colourblind_3.
   */
  public static final int bubble_colourblind_1=0x7f02002d;
  
  public static final int bubble_colourblind_2=0x7f02002e;
  
  public static final int bubble_colourblind_3=0x7f02002f;
  
  public static final int bubble_colourblind_4=0x7f020030;
  
  public static final int bubble_colourblind_5=0x7f020031;
  
  public static final int bubble_colourblind_6=0x7f020032;
  
  public static final int bubble_colourblind_7=0x7f020033;
  
  public static final int bubble_colourblind_8=0x7f020034;
  
  public static final int bubble_font=0x7f020035;
  
  /**
   * Where a button_ image has a _click variant, the variant is one entry higher, e.g.
   * button_arcade at 0x36 and button_arcade_click at 0x37. button_help, button_more_game and
   * button_pause stand alone.
   */
  public static final int button_arcade=0x7f020036;
  
  public static final int button_arcade_click=0x7f020037;
  
  public static final int button_help=0x7f020038;
  
  public static final int button_menu=0x7f020039;
  
  public static final int button_menu_click=0x7f02003a;
  
  public static final int button_more=0x7f02003b;
  
  public static final int button_more_click=0x7f02003c;
  
  public static final int button_more_game=0x7f02003d;
  
  /**
   * button_music and button_sound each have an _off partner one entry higher (0x3e/0x3f and
   * 0x4d/0x4e) rather than a _click one.
   */
  public static final int button_music=0x7f02003e;
  
  public static final int button_music_off=0x7f02003f;
  
  public static final int button_next=0x7f020040;
  
  public static final int button_next_click=0x7f020041;
  
  public static final int button_pause=0x7f020042;
  
  public static final int button_play=0x7f020043;
  
  public static final int button_play_click=0x7f020044;
  
  public static final int button_puzzle=0x7f020045;
  
  public static final int button_puzzle_click=0x7f020046;
  
  public static final int button_replay=0x7f020047;
  
  public static final int button_replay_click=0x7f020048;
  
  public static final int button_resume=0x7f020049;
  
  public static final int button_resume_click=0x7f02004a;
  
  public static final int button_scene=0x7f02004b;
  
  public static final int button_scene_click=0x7f02004c;
  
  public static final int button_sound=0x7f02004d;
  
  public static final int button_sound_off=0x7f02004e;
  
  public static final int cancel=0x7f02004f;
  
  public static final int cancel_click=0x7f020050;
  
  public static final int checkbox_music=0x7f020051;
  
  public static final int checkbox_sound=0x7f020052;
  
  public static final int close_eyes=0x7f020053;
  
  /**
   * Each common_btn_ image pairs a base entry with an _on entry one higher. The three rate buttons
   * add a _selector entry after the pair, so each rate set spans three consecutive entries, e.g.
   * 0x58..0x5a for rate_cancel.
   */
  public static final int common_btn_cancel=0x7f020054;
  
  public static final int common_btn_cancel_on=0x7f020055;
  
  public static final int common_btn_more=0x7f020056;
  
  public static final int common_btn_more_on=0x7f020057;
  
  public static final int common_btn_rate_cancel=0x7f020058;
  
  public static final int common_btn_rate_cancel_on=0x7f020059;
  
  public static final int common_btn_rate_cancel_selector=0x7f02005a;
  
  public static final int common_btn_rate_rate=0x7f02005b;
  
  public static final int common_btn_rate_rate_on=0x7f02005c;
  
  public static final int common_btn_rate_rate_selector=0x7f02005d;
  
  public static final int common_btn_rate_share=0x7f02005e;
  
  public static final int common_btn_rate_share_on=0x7f02005f;
  
  public static final int common_btn_rate_share_selector=0x7f020060;
  
  /**
   * Each recommend button also spans three entries, in the order base, _default, _pressed:
   * 0x61..0x63 for cancel and 0x64..0x66 for download.
   */
  public static final int common_btn_recommend_cancel=0x7f020061;
  
  public static final int common_btn_recommend_cancel_default=0x7f020062;
  
  public static final int common_btn_recommend_cancel_pressed=0x7f020063;
  
  public static final int common_btn_recommend_download=0x7f020064;
  
  public static final int common_btn_recommend_download_default=0x7f020065;
  
  public static final int common_btn_recommend_download_pressed=0x7f020066;
  
  public static final int common_btn_yes=0x7f020067;
  
  public static final int common_btn_yes_on=0x7f020068;
  
  public static final int common_button_acancel=0x7f020069;
  
  public static final int common_button_amore=0x7f02006a;
  
  public static final int common_button_ayes=0x7f02006b;
  
  public static final int common_button_cancel=0x7f02006c;
  
  public static final int common_button_download=0x7f02006d;
  
  public static final int common_button_exitcancel=0x7f02006e;
  
  public static final int common_button_exitmore=0x7f02006f;
  
  public static final int common_button_exityes=0x7f020070;
  
  public static final int common_button_free=0x7f020071;
  
  public static final int common_button_more=0x7f020072;
  
  public static final int common_button_yes=0x7f020073;
  
  public static final int common_more_arrow=0x7f020074;
  
  public static final int common_more_background=0x7f020075;
  
  public static final int common_more_default=0x7f020076;
  
  public static final int common_more_free=0x7f020077;
  
  public static final int common_more_title=0x7f020078;
  
  public static final int common_push1=0x7f020079;
  
  public static final int common_rate_share_background=0x7f02007a;
  
  public static final int common_recommend_background=0x7f02007b;
  
  public static final int compressor=0x7f02007c;
  
  public static final int compressor_body=0x7f02007d;
  
  public static final int confirm=0x7f02007e;
  
  public static final int confirm_click=0x7f02007f;
  
  public static final int default_icon=0x7f020080;
  
  public static final int dlg_btn_menu=0x7f020081;
  
  public static final int dlg_btn_more=0x7f020082;
  
  public static final int dlg_btn_replay=0x7f020083;
  
  public static final int dlg_btn_resume=0x7f020084;
  
  public static final int dlg_result_btn_menu=0x7f020085;
  
  public static final int dlg_result_btn_next=0x7f020086;
  
  public static final int dlg_result_btn_replay=0x7f020087;
  
  public static final int dlg_unlock_btn_cancel=0x7f020088;
  
  public static final int dlg_unlock_btn_confirm=0x7f020089;
  
  public static final int downloads=0x7f02008a;
  
  public static final int downloads_click=0x7f02008b;
  
  public static final int exit=0x7f02008c;
  
  public static final int feedback=0x7f02008d;
  
  /**
   * fixed_1 to fixed_6 take 0x8e..0x93. fixed_1 + 5 is fixed_6, and fixed_1 + 6 already reaches
   * frame_bg at 0x94.
   */
  public static final int fixed_1=0x7f02008e;
  
  public static final int fixed_2=0x7f02008f;
  
  public static final int fixed_3=0x7f020090;
  
  public static final int fixed_4=0x7f020091;
  
  public static final int fixed_5=0x7f020092;
  
  public static final int fixed_6=0x7f020093;
  
  public static final int frame_bg=0x7f020094;
  
  public static final int free=0x7f020095;
  
  public static final int free2=0x7f020096;
  
  /**
   * frozen_1 to frozen_8 take 0x97..0x9e as a contiguous run of the same length as
   * bubble_1..bubble_8, so frozen_n = bubble_n + 0x73, e.g. 0x25 + 0x73 = 0x98 = frozen_2.
   */
  public static final int frozen_1=0x7f020097;
  
  public static final int frozen_2=0x7f020098;
  
  public static final int frozen_3=0x7f020099;
  
  public static final int frozen_4=0x7f02009a;
  
  public static final int frozen_5=0x7f02009b;
  
  public static final int frozen_6=0x7f02009c;
  
  public static final int frozen_7=0x7f02009d;
  
  public static final int frozen_8=0x7f02009e;
  
  /**
   * highscore_btn_top follows the same base, _on, _selector triple as the rate buttons, at
   * 0x9f..0xa1.
   */
  public static final int highscore_btn_top=0x7f02009f;
  
  public static final int highscore_btn_top_on=0x7f0200a0;
  
  public static final int highscore_btn_top_selector=0x7f0200a1;
  
  public static final int hurry=0x7f0200a2;
  
  public static final int ic_dialog_info=0x7f0200a3;
  
  public static final int ic_launcher=0x7f0200a4;
  
  public static final int icon=0x7f0200a5;
  
  public static final int icon_highlight_square=0x7f0200a6;
  
  public static final int img_lock=0x7f0200a7;
  
  public static final int in_button_a=0x7f0200a8;
  
  public static final int in_button_b=0x7f0200a9;
  
  public static final int in_button_more=0x7f0200aa;
  
  public static final int launcher=0x7f0200ab;
  
  public static final int launchers=0x7f0200ac;
  
  public static final int level=0x7f0200ad;
  
  /**
   * level_1 to level_4 take 0xae..0xb1, directly after level at 0xad, so level + n gives level_n
   * for n from 1 to 4.
   */
  public static final int level_1=0x7f0200ae;
  
  public static final int level_2=0x7f0200af;
  
  public static final int level_3=0x7f0200b0;
  
  public static final int level_4=0x7f0200b1;
  
  public static final int level_bg=0x7f0200b2;
  
  public static final int level_font=0x7f0200b3;
  
  public static final int life=0x7f0200b4;
  
  public static final int lose_panel=0x7f0200b5;
  
  public static final int mode_btn_bg=0x7f0200b6;
  
  public static final int mode_btn_bg_selected=0x7f0200b7;
  
  public static final int mode_spinner=0x7f0200b8;
  
  public static final int more=0x7f0200b9;
  
  public static final int msg=0x7f0200ba;
  
  public static final int msgp1=0x7f0200bb;
  
  public static final int msgp2=0x7f0200bc;
  
  public static final int my_score_tip=0x7f0200bd;
  
  /**
   * num_0 to num_9 take 0xbe..0xc7, so a digit d maps to num_0 + d, e.g. 7 gives 0x7f0200be + 7 =
   * 0x7f0200c5 = num_7. An offset of 10 already lands on penguins at 0xc8, so d must stay within
   * 0..9.
   */
  public static final int num_0=0x7f0200be;
  
  public static final int num_1=0x7f0200bf;
  
  public static final int num_2=0x7f0200c0;
  
  public static final int num_3=0x7f0200c1;
  
  public static final int num_4=0x7f0200c2;
  
  public static final int num_5=0x7f0200c3;
  
  public static final int num_6=0x7f0200c4;
  
  public static final int num_7=0x7f0200c5;
  
  public static final int num_8=0x7f0200c6;
  
  public static final int num_9=0x7f0200c7;
  
  public static final int penguins=0x7f0200c8;
  
  public static final int pic=0x7f0200c9;
  
  public static final int play=0x7f0200ca;
  
  public static final int play_btn=0x7f0200cb;
  
  public static final int plugin_button_cancel=0x7f0200cc;
  
  public static final int plugin_button_quit=0x7f0200cd;
  
  public static final int push_icon=0x7f0200ce;
  
  public static final int puzzle_btn=0x7f0200cf;
  
  public static final int q=0x7f0200d0;
  
  public static final int qbar=0x7f0200d1;
  
  /**
   * scene_1 to scene_4 take 0xd2..0xd5, so scene_1 + (n - 1) gives scene_n, and one step further
   * reaches scene_bg.
   */
  public static final int scene_1=0x7f0200d2;
  
  public static final int scene_2=0x7f0200d3;
  
  public static final int scene_3=0x7f0200d4;
  
  public static final int scene_4=0x7f0200d5;
  
  public static final int scene_bg=0x7f0200d6;
  
  public static final int scene_btn=0x7f0200d7;
  
  public static final int scene_select=0x7f0200d8;
  
  public static final int score_header_bg=0x7f0200d9;
  
  public static final int score_list_bg=0x7f0200da;
  
  public static final int score_mode_bg=0x7f0200db;
  
  public static final int share=0x7f0200dc;
  
  public static final int showme_bg=0x7f0200dd;
  
  public static final int splash=0x7f0200de;
  
  /**
   * The star images alternate rather than run in two blocks. star0_big is 0xdf, and starN =
   * star0_big + 2N - 1 and starN_big = star0_big + 2N for N from 1 to 3, e.g. star2 = 0xdf + 3 =
   * 0xe2. star_0 sits apart at 0xe6.
   */
  public static final int star0_big=0x7f0200df;
  
  public static final int star1=0x7f0200e0;
  
  public static final int star1_big=0x7f0200e1;
  
  public static final int star2=0x7f0200e2;
  
  public static final int star2_big=0x7f0200e3;
  
  public static final int star3=0x7f0200e4;
  
  public static final int star3_big=0x7f0200e5;
  
  public static final int star_0=0x7f0200e6;
  
  public static final int startpage_bg=0x7f0200e7;
  
  public static final int support=0x7f0200e8;
  
  /**
   * The pressed, selected and unselected tab images each run left, middle, right on consecutive
   * entries (0xeb..0xed, 0xef..0xf1, 0xf2..0xf4). The three _selector entries are scattered at
   * 0xe9, 0xea and 0xee.
   */
  public static final int tab_left_selector=0x7f0200e9;
  
  public static final int tab_middle_selector=0x7f0200ea;
  
  public static final int tab_pressed_left=0x7f0200eb;
  
  public static final int tab_pressed_middle=0x7f0200ec;
  
  public static final int tab_pressed_right=0x7f0200ed;
  
  public static final int tab_right_selector=0x7f0200ee;
  
  public static final int tab_selected_left=0x7f0200ef;
  
  public static final int tab_selected_middle=0x7f0200f0;
  
  public static final int tab_selected_right=0x7f0200f1;
  
  public static final int tab_unselected_left=0x7f0200f2;
  
  public static final int tab_unselected_middle=0x7f0200f3;
  
  public static final int tab_unselected_right=0x7f0200f4;
  
  /**
   * Entries 0xf5 through 0x10a form one 22-member block with a shared prefix. Within it, the
   * list_item, see_list and write images each come as a normal and a pressed entry followed by a
   * _selector entry.
   */
  public static final int umeng_fb_bar_bg=0x7f0200f5;
  
  public static final int umeng_fb_blank_selector=0x7f0200f6;
  
  public static final int umeng_fb_bottom_banner=0x7f0200f7;
  
  public static final int umeng_fb_dev_bubble=0x7f0200f8;
  
  public static final int umeng_fb_gradient_green=0x7f0200f9;
  
  public static final int umeng_fb_gradient_orange=0x7f0200fa;
  
  public static final int umeng_fb_gray_frame=0x7f0200fb;
  
  public static final int umeng_fb_list_item=0x7f0200fc;
  
  public static final int umeng_fb_list_item_pressed=0x7f0200fd;
  
  public static final int umeng_fb_list_item_selector=0x7f0200fe;
  
  public static final int umeng_fb_point_new=0x7f0200ff;
  
  public static final int umeng_fb_point_normal=0x7f020100;
  
  public static final int umeng_fb_see_list_normal=0x7f020101;
  
  public static final int umeng_fb_see_list_pressed=0x7f020102;
  
  public static final int umeng_fb_see_list_selector=0x7f020103;
  
  public static final int umeng_fb_statusbar_icon=0x7f020104;
  
  public static final int umeng_fb_submit_selector=0x7f020105;
  
  public static final int umeng_fb_top_banner=0x7f020106;
  
  public static final int umeng_fb_user_bubble=0x7f020107;
  
  public static final int umeng_fb_write_normal=0x7f020108;
  
  public static final int umeng_fb_write_pressed=0x7f020109;
  
  public static final int umeng_fb_write_selector=0x7f02010a;
  
  public static final int void_panel=0x7f02010b;
  
  /**
   * The vpi__tab entries run 0x10c..0x112: the indicator first, then the selected states and then
   * the unselected states, each in the order focused, plain, pressed.
   */
  public static final int vpi__tab_indicator=0x7f02010c;
  
  public static final int vpi__tab_selected_focused_holo=0x7f02010d;
  
  public static final int vpi__tab_selected_holo=0x7f02010e;
  
  public static final int vpi__tab_selected_pressed_holo=0x7f02010f;
  
  public static final int vpi__tab_unselected_focused_holo=0x7f020110;
  
  public static final int vpi__tab_unselected_holo=0x7f020111;
  
  public static final int vpi__tab_unselected_pressed_holo=0x7f020112;
  
  /**
   * win_panel holds 0x113; the six entries after it run up to 0x119, the highest value in the
   * group.
   */
  public static final int win_panel=0x7f020113;
  
  public static final int z1=0x7f020114;
  
  public static final int z2=0x7f020115;
  
  public static final int z3=0x7f020116;
  
  public static final int z4=0x7f020117;
  
  public static final int z5=0x7f020118;
  
  public static final int z6=0x7f020119;
}
