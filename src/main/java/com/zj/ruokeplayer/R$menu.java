package com.zj.ruokeplayer;

/**
 * Menu resource ID for the bottom navigation bar.
 */
public final class R$menu {
  private R$menu() {}

  public static final int bottom_nav_menu = 0x7f0d0000;

}
