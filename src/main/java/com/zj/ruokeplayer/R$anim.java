package com.zj.ruokeplayer;

/**
 * Animation resource IDs. Layouts and code refer to these numbers, so a value must not be edited
 * by hand.
 */
public final class R$anim {
  private R$anim() {}

  public static final int bottom_in = 0x7f01000c;

  public static final int bottom_left = 0x7f01000d;

  public static final int bottom_out = 0x7f01000e;

  public static final int bottom_right = 0x7f01000f;

}
