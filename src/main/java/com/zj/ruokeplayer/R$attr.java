package com.zj.ruokeplayer;

/**
 * Attribute IDs for the pointer attributes of the playing-icon view.
 * R$styleable.voisePlayingIconAttr lists these same four values in this same order.
 */
public final class R$attr {
  private R$attr() {}

  public static final int pointer_color = 0x7f040478;

  public static final int pointer_num = 0x7f040479;

  public static final int pointer_speed = 0x7f04047a;

  public static final int pointer_width = 0x7f04047b;

}
