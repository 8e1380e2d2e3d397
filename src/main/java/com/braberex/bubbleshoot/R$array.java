/*
 * Holds the two array-resource IDs; each value puts 0x7f in the top byte, the array type byte 0x09
 * next and an entry index in the low 16 bits.
 */
package com.braberex.bubbleshoot;

public final class R$array {
  
  public static final int UMageList=0x7f090000;
  
  public static final int UMgenderList=0x7f090001;
}
