package com.zj.ruokeplayer;

/**
 * Layout resource IDs in the 0x7f0c range, passed to setContentView or to an inflater.
 */
public final class R$layout {
  private R$layout() {}

  public static final int activity_main = 0x7f0c001c;

  public static final int activity_main_new = 0x7f0c001d;

  /**
   * activity_play and activity_play_land are two separate layouts. Views looked up after inflating
   * either one must exist in both.
   */
  public static final int activity_play = 0x7f0c001e;

  public static final int activity_play_land = 0x7f0c001f;

  public static final int activity_splash = 0x7f0c0020;

  public static final int delet_merge = 0x7f0c0022;

  public static final int fragment_dashboard = 0x7f0c0032;

  public static final int fragment_file_list = 0x7f0c0033;

  public static final int fragment_file_list_item = 0x7f0c0034;

  public static final int fragment_home = 0x7f0c0035;

  public static final int fragment_music_list = 0x7f0c0036;

  public static final int fragment_music_list_item = 0x7f0c0037;

  public static final int fragment_notifications = 0x7f0c0038;

  public static final int fragment_online = 0x7f0c0039;

  public static final int fragment_setting = 0x7f0c003a;

  public static final int fragment_setting_eq_add = 0x7f0c003b;

  public static final int fragment_setting_eq_edit = 0x7f0c003c;

  public static final int fragment_setting_eq_edit_high = 0x7f0c003d;

  public static final int fragment_setting_eq_edit_low = 0x7f0c003e;

  public static final int fragment_setting_eq_edit_mid = 0x7f0c003f;

  public static final int fragment_setting_eq_list_item = 0x7f0c0040;

  public static final int fragment_setting_land = 0x7f0c0041;

  public static final int fragment_setting_resonator_add = 0x7f0c0042;

  public static final int fragment_setting_resonator_edit = 0x7f0c0043;

  public static final int fragment_setting_resonator_list_item = 0x7f0c0044;

  public static final int fragment_setting_timefunction = 0x7f0c0045;

}
