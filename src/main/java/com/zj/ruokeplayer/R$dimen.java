package com.zj.ruokeplayer;

/**
 * Dimension resource IDs in the 0x7f07 range. Read them with getDimension or
 * getDimensionPixelSize, not as pixel values.
 */
public final class R$dimen {
  private R$dimen() {}

  public static final int activity_horizontal_margin = 0x7f070052;

  public static final int activity_vertical_margin = 0x7f070053;

  public static final int appbar_padding = 0x7f070054;

  public static final int appbar_padding_top = 0x7f070055;

  public static final int fab_margin = 0x7f07011f;

  public static final int text_margin = 0x7f070252;

}
