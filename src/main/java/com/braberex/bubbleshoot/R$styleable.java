package com.braberex.bubbleshoot;

/**
 * Each offset constant must match its element's position in the array, and each element must equal
 * an R$attr value.
 */
public final class R$styleable {
  /** Attributes of the ViewPagerIndicator styleable: vpiTabPageIndicatorStyle. */
  public static final int[] ViewPagerIndicator = {
    0x7f010000
  };
  /** Offset of the vpiTabPageIndicatorStyle attribute in the {@link #ViewPagerIndicator} array. */
  public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 0;
}
