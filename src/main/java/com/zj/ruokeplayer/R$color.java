package com.zj.ruokeplayer;

/**
 * Color resource IDs in the 0x7f06 range. Gaps between values, such as 0x7f060025 to 0x7f06002a,
 * mean that no code may step from one color ID to the next by arithmetic.
 */
public final class R$color {
  private R$color() {}

  /**
   * The nine theme colors run from 0x7f06001d to 0x7f060025 with no gaps. Code that picks a theme
   * by index would depend on that run, but nothing shown does so.
   */
  public static final int app_color_theme_1 = 0x7f06001d;

  public static final int app_color_theme_2 = 0x7f06001e;

  public static final int app_color_theme_3 = 0x7f06001f;

  public static final int app_color_theme_4 = 0x7f060020;

  public static final int app_color_theme_5 = 0x7f060021;

  public static final int app_color_theme_6 = 0x7f060022;

  public static final int app_color_theme_7 = 0x7f060023;

  public static final int app_color_theme_8 = 0x7f060024;

  public static final int app_color_theme_9 = 0x7f060025;

  /**
   * The names say what a color is for, not what value it holds. The actual color lives in the
   * resource, so a rename here must match the resource name.
   */
  public static final int black = 0x7f06002a;

  public static final int blue_end = 0x7f06002b;

  public static final int blue_start = 0x7f06002c;

  public static final int check_bg = 0x7f06003f;

  public static final int colorAccent = 0x7f060041;

  public static final int colorAccent_select = 0x7f060042;

  public static final int colorPrimary = 0x7f060043;

  public static final int colorPrimaryDark = 0x7f060044;

  public static final int color_bg_error = 0x7f060045;

  public static final int color_bg_loading = 0x7f060046;

  public static final int color_bg_success = 0x7f060047;

  public static final int color_f4 = 0x7f060048;

  public static final int color_green = 0x7f060049;

  public static final int color_red = 0x7f06004a;

  public static final int config_color_select_bg = 0x7f06004b;

  public static final int custom_btn_view_touch_color = 0x7f06004d;

  public static final int custom_color_content_text = 0x7f06004e;

  public static final int custom_color_explain_text = 0x7f06004f;

  public static final int custom_color_main_theme = 0x7f060050;

  public static final int custom_color_primary_text = 0x7f060051;

  public static final int custom_color_title_text = 0x7f060052;

  public static final int cyan_500 = 0x7f060053;

  public static final int dark_orange = 0x7f060054;

  public static final int drop_down_selected = 0x7f060094;

  public static final int drop_down_unselected = 0x7f060095;

  public static final int gray_btn = 0x7f06009a;

  public static final int gray_icon = 0x7f06009b;

  public static final int green_btn_color_disable = 0x7f06009c;

  public static final int green_btn_color_normal = 0x7f06009d;

  public static final int green_btn_color_pressed = 0x7f06009e;

  public static final int green_end = 0x7f06009f;

  public static final int green_start = 0x7f0600a0;

  public static final int ic_launcher_background = 0x7f0600a3;

  public static final int light_orange = 0x7f0600a4;

  public static final int list_content = 0x7f0600a5;

  public static final int list_select = 0x7f0600a6;

  public static final int menu_green_normal = 0x7f0600cf;

  public static final int menu_green_pressed = 0x7f0600d0;

  public static final int menu_purple_normal = 0x7f0600d1;

  public static final int menu_purple_pressed = 0x7f0600d2;

  public static final int menu_red_normal = 0x7f0600d3;

  public static final int menu_red_pressed = 0x7f0600d4;

  public static final int menu_white_normal = 0x7f0600d5;

  public static final int menu_white_pressed = 0x7f0600d6;

  public static final int playing_bg = 0x7f060110;

  public static final int purple_200 = 0x7f060119;

  public static final int purple_500 = 0x7f06011a;

  public static final int purple_700 = 0x7f06011b;

  public static final int purple_end = 0x7f06011c;

  public static final int purple_light = 0x7f06011d;

  public static final int purple_start = 0x7f06011e;

  public static final int radiusImageView_border_color = 0x7f060120;

  public static final int radiusImageView_selected_border_color = 0x7f060121;

  public static final int radiusImageView_selected_mask_color = 0x7f060122;

  public static final int red_end = 0x7f060125;

  public static final int red_start = 0x7f060126;

  public static final int scan_corner_color = 0x7f060129;

  public static final int selector_text_press_color = 0x7f06012e;

  public static final int setting = 0x7f06012f;

  public static final int setting_content = 0x7f060130;

  public static final int teal_200 = 0x7f060141;

  public static final int teal_700 = 0x7f060142;

  public static final int tint = 0x7f060145;

  public static final int tint_background = 0x7f060146;

  public static final int un_press_color = 0x7f06014f;

  public static final int web_colorAccent = 0x7f060150;

  public static final int web_colorPrimary = 0x7f060151;

  public static final int web_colorPrimaryDark = 0x7f060152;

  public static final int white = 0x7f060153;

}
