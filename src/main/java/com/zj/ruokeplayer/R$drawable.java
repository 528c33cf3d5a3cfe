package com.zj.ruokeplayer;

/**
 * Drawable resource IDs in the 0x7f08 range. The value of a constant is a lookup key, not image
 * data.
 */
public final class R$drawable {
  private R$drawable() {}

  public static final int app_bg = 0x7f080056;

  public static final int back = 0x7f080059;

  public static final int back2 = 0x7f08005a;

  public static final int bg_shadow = 0x7f08005b;

  public static final int custom_scroll_style = 0x7f080064;

  public static final int custom_scroll_style_main = 0x7f080065;

  public static final int folder = 0x7f08006d;

  public static final int help = 0x7f08006e;

  public static final int ic_dashboard_black_24dp = 0x7f080070;

  public static final int ic_home_black_24dp = 0x7f080071;

  public static final int ic_launcher_background = 0x7f080073;

  public static final int ic_launcher_foreground = 0x7f080074;

  public static final int ic_media_previous = 0x7f080075;

  public static final int ic_notifications_black_24dp = 0x7f08007a;

  /**
   * image_1 to image_5 hold consecutive IDs, 0x7f08007b to 0x7f08007f. SplashActivity maps a
   * random value from 0 to 4 onto these five, one branch each.
   */
  public static final int image_1 = 0x7f08007b;

  public static final int image_2 = 0x7f08007c;

  public static final int image_3 = 0x7f08007d;

  public static final int image_4 = 0x7f08007e;

  public static final int image_5 = 0x7f08007f;

  public static final int logo = 0x7f080080;

  public static final int mini_next = 0x7f080094;

  public static final int mini_pause = 0x7f080095;

  public static final int mini_play = 0x7f080096;

  public static final int mini_previous = 0x7f080097;

  public static final int more = 0x7f080099;

  public static final int music = 0x7f0800a9;

  public static final int next = 0x7f0800ab;

  public static final int next_small = 0x7f0800ac;

  public static final int play = 0x7f0800bd;

  public static final int play_bg = 0x7f0800be;

  public static final int play_bg_land = 0x7f0800bf;

  public static final int play_small = 0x7f0800c0;

  public static final int pre = 0x7f0800c1;

  public static final int pre_small = 0x7f0800c2;

  public static final int selector_file_press_color = 0x7f0800c7;

  public static final int splash = 0x7f0800c8;

  public static final int stop = 0x7f0800cf;

  public static final int stop_small = 0x7f0800d0;

  public static final int xui_ic_navigation_back_white = 0x7f080110;

}
