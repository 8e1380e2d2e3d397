/*
 * Holds the single menu-resource ID, entry 0 under type byte 0x0a.
 */
package com.braberex.bubbleshoot;

public final class R$menu {
  
  public static final int menu=0x7f0a0000;
}
