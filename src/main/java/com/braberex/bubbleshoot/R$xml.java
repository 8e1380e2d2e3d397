/*
 * Holds four xml-resource IDs under type byte 0x04, where each base name is followed by its _1
 * variant one entry higher.
 */
package com.braberex.bubbleshoot;

public final class R$xml {
  
  public static final int wallpaper=0x7f040000;
  
  public static final int wallpaper_1=0x7f040001;
  
  public static final int widget=0x7f040002;
  
  public static final int widget_1=0x7f040003;
}
