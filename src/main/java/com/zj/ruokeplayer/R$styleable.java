package com.zj.ruokeplayer;

/**
 * Styleable arrays for obtainStyledAttributes. The index constants point into the array, not at
 * attribute IDs.
 */
public final class R$styleable {
  private R$styleable() {}

  /**
   * The order must match the index constants below. For example, index 2 gives 0x7f04047a, which
   * is pointer_speed.
   */
  public static final int[] voisePlayingIconAttr = { 0x7f040478, 0x7f040479, 0x7f04047a, 0x7f04047b };

  public static final int voisePlayingIconAttr_pointer_color = 0;

  public static final int voisePlayingIconAttr_pointer_num = 1;

  public static final int voisePlayingIconAttr_pointer_speed = 2;

  public static final int voisePlayingIconAttr_pointer_width = 3;

}
