/*
 * Holds the attribute-resource IDs under type byte 0x01, numbered as entries 0 through 4 in the
 * order they are declared.
 */
package com.braberex.bubbleshoot;

public final class R$attr {
  
  /**
   * Must stay equal to element 0 of R$styleable.ViewPagerIndicator, the element that
   * R$styleable.ViewPagerIndicator_vpiTabPageIndicatorStyle indexes.
   */
  public static final int vpiTabPageIndicatorStyle=0x7f010000;
  
  public static final int centered=0x7f010001;
  
  public static final int selectedColor=0x7f010002;
  
  public static final int strokeWidth=0x7f010003;
  
  public static final int unselectedColor=0x7f010004;
}
