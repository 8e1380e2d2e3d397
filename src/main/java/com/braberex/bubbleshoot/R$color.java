/*
 * Holds the color-resource IDs under type byte 0x06, filling entries 0x00 through 0x16 with no
 * gaps. The value identifies a color; the order of declarations does not.
 */
package com.braberex.bubbleshoot;

public final class R$color {
  
  public static final int transparent_color=0x7f060000;
  
  public static final int transparent=0x7f060001;
  
  public static final int black=0x7f060002;
  
  public static final int white=0x7f060003;
  
  public static final int gray=0x7f060004;
  
  public static final int green=0x7f060005;
  
  /**
   * Holds entry 0x07 although gray_line, declared after it, holds 0x06, so code that walks these
   * IDs by value meets gray_line first.
   */
  public static final int light_gray=0x7f060007;
  
  public static final int gray_line=0x7f060006;
  
  public static final int gray_text=0x7f060008;
  
  public static final int gray_splitter=0x7f060009;
  
  public static final int dark_green=0x7f06000a;
  
  public static final int white_text_shadow=0x7f06000b;
  
  public static final int black_text_shadow=0x7f06000c;
  
  public static final int score_color=0x7f06000d;
  
  public static final int color=0x7f06000e;
  
  /**
   * The eight vpi__ colors take the top entries 0x0f through 0x16, and each dark variant sits
   * exactly one below its light variant, e.g. 0x0f and 0x10 for the background pair.
   */
  public static final int vpi__background_holo_dark=0x7f06000f;
  
  public static final int vpi__background_holo_light=0x7f060010;
  
  public static final int vpi__bright_foreground_holo_dark=0x7f060011;
  
  public static final int vpi__bright_foreground_holo_light=0x7f060012;
  
  public static final int vpi__bright_foreground_disabled_holo_dark=0x7f060013;
  
  public static final int vpi__bright_foreground_disabled_holo_light=0x7f060014;
  
  public static final int vpi__bright_foreground_inverse_holo_dark=0x7f060015;
  
  public static final int vpi__bright_foreground_inverse_holo_light=0x7f060016;
}
