/*
 * Holds nine style-resource IDs under type byte 0x08, entries 0x00 to 0x08 in declaration order.
 */
package com.braberex.bubbleshoot;

public final class R$style {
  
  public static final int MyDialog=0x7f080000;
  
  public static final int ThemeDialogCustomA=0x7f080001;
  
  public static final int Theme_Dialog_NoTitle=0x7f080002;
  
  public static final int customized_dialog=0x7f080003;
  
  /**
   * ThemeDialogCustom (0x04) is not adjacent to ThemeDialogCustomA (0x01) despite the shared stem,
   * so neither can be derived from the other.
   */
  public static final int ThemeDialogCustom=0x7f080004;
  
  public static final int Theme_PageIndicatorDefaults=0x7f080005;
  
  public static final int Widget=0x7f080006;
  
  public static final int Widget_TabPageIndicator=0x7f080007;
  
  public static final int TextAppearance_TabPageIndicator=0x7f080008;
}
