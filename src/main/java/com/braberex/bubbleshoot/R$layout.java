/*
 * Holds the layout-resource IDs under type byte 0x03: 42 entries filling 0x00 to 0x29 with no
 * gaps. Values do not follow declaration order; test_banner is declared first yet holds 0x1c. Only
 * the constant's value identifies a layout.
 */
package com.braberex.bubbleshoot;

public final class R$layout {
  
  public static final int test_banner=0x7f03001c;
  
  public static final int main=0x7f030016;
  
  /**
   * main_auto is main plus one (0x16 and 0x17).
   */
  public static final int main_auto=0x7f030017;
  
  public static final int game_view=0x7f03000e;
  
  public static final int exit_dialog=0x7f03000c;
  
  public static final int highscores=0x7f030010;
  
  public static final int test_unlock=0x7f03001e;
  
  public static final int common_more_listitem=0x7f030007;
  
  public static final int airpush_notify=0x7f030000;
  
  public static final int banner_list_item=0x7f030003;
  
  public static final int layout_widget=0x7f030011;
  
  public static final int grid_item=0x7f03000f;
  
  public static final int level_selector=0x7f030013;
  
  public static final int dlg_round_over=0x7f03000a;
  
  public static final int plugin_multimage_activity=0x7f030019;
  
  public static final int scene_select_view=0x7f03001b;
  
  /**
   * level_selector (0x13) and level_selector_scroll (0x14) are adjacent, with level_select_view
   * just below at 0x12.
   */
  public static final int level_selector_scroll=0x7f030014;
  
  public static final int list_item_score=0x7f030015;
  
  public static final int dlg_unlock_level=0x7f03000b;
  
  public static final int dlg_pause=0x7f030009;
  
  public static final int common_dialog_rate=0x7f030005;
  
  public static final int level_select_view=0x7f030012;
  
  public static final int test_feature=0x7f03001d;
  
  public static final int common_dialog_exit=0x7f030004;
  
  public static final int common_dialog_recommend=0x7f030006;
  
  public static final int common_moregames_activity=0x7f030008;
  
  /**
   * banner_exit_dialog and its style2 variant hold 0x01 and 0x02, while exit_dialog and
   * exit_dialog_style2 hold 0x0c and 0x0d. A style2 variant is base plus one only within its own
   * pair.
   */
  public static final int banner_exit_dialog=0x7f030001;
  
  public static final int banner_exit_dialog_style2=0x7f030002;
  
  public static final int exit_dialog_style2=0x7f03000d;
  
  public static final int push_notify=0x7f03001a;
  
  public static final int notification=0x7f030018;
  
  /**
   * The three download-notification layouts are not adjacent (0x1f, 0x20, 0x26); the last follows
   * the five entries at 0x21..0x25.
   */
  public static final int umeng_analytics_download_notification=0x7f03001f;
  
  public static final int umeng_common_download_notification=0x7f030020;
  
  public static final int umeng_fb_download_notification=0x7f030026;
  
  public static final int umeng_fb_atom=0x7f030021;
  
  public static final int umeng_fb_conversation=0x7f030022;
  
  public static final int umeng_fb_conversation_item=0x7f030023;
  
  public static final int umeng_fb_conversations=0x7f030024;
  
  public static final int umeng_fb_conversations_item=0x7f030025;
  
  public static final int umeng_fb_list_item=0x7f030027;
  
  public static final int umeng_fb_new_reply_alert_dialog=0x7f030028;
  
  public static final int umeng_fb_send_feedback=0x7f030029;
}
