package com.zj.ruokeplayer;

/**
 * Mipmap IDs for launcher icons and the logo, in the 0x7f0e range.
 */
public final class R$mipmap {
  private R$mipmap() {}

  public static final int ic_launcher = 0x7f0e0000;

  public static final int ic_launcher_foreground = 0x7f0e0001;

  public static final int ic_launcher_round = 0x7f0e0002;

  public static final int rkplayerlogo = 0x7f0e0003;

}
