package com.zj.ruokeplayer;

/**
 * Navigation graph resource IDs, in the 0x7f0f range.
 */
public final class R$navigation {
  private R$navigation() {}

  public static final int mobile_navigation = 0x7f0f0000;

  public static final int nav_graph = 0x7f0f0001;

  public static final int nav_graph2 = 0x7f0f0002;

}
