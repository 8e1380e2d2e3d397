/*
 * Holds thirteen raw-resource IDs under type byte 0x05, numbered consecutively from 0x00 to 0x0c
 * in declaration order.
 */
package com.braberex.bubbleshoot;

public final class R$raw {
  
  public static final int applause=0x7f050000;
  
  public static final int bg2=0x7f050001;
  
  public static final int bg_music=0x7f050002;
  
  public static final int button_pressed=0x7f050003;
  
  public static final int destroy_group=0x7f050004;
  
  public static final int hurry=0x7f050005;
  
  public static final int launch=0x7f050006;
  
  /**
   * Shares its name with level in the drawable and view-ID groups but holds a different value,
   * 0x7f050007, because the type byte differs. Only the R$raw qualifier selects this one.
   */
  public static final int level=0x7f050007;
  
  public static final int lose=0x7f050008;
  
  public static final int newroot_solo=0x7f050009;
  
  public static final int noh=0x7f05000a;
  
  public static final int rebound=0x7f05000b;
  
  public static final int stick=0x7f05000c;
}
