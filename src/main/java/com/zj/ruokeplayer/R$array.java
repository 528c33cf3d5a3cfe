package com.zj.ruokeplayer;

/**
 * Array resource IDs in the 0x7f03 range. Each constant names a typed array or string array. Code
 * that reads one of these arrays by index depends on the order of items in the resource, not on
 * this class.
 */
public final class R$array {
  private R$array() {}

  /**
   * The value 0x7f03000a is not in this list, so IDs are not assumed to be contiguous.
   */
  public static final int age_entry = 0x7f030000;

  public static final int chinese_week_string_array = 0x7f030001;

  public static final int city_entry = 0x7f030002;

  public static final int constellation_entry = 0x7f030003;

  public static final int eq_filter_type = 0x7f030004;

  public static final int grid_icons_entry = 0x7f030005;

  public static final int grid_titles_entry = 0x7f030006;

  public static final int menu_titles = 0x7f030007;

  public static final int menu_values = 0x7f030008;

  public static final int nation_value = 0x7f030009;

  public static final int query_suggestions = 0x7f03000b;

  public static final int resonator_filter_type = 0x7f03000c;

  public static final int router_choice_entry = 0x7f03000d;

  public static final int setting_presets = 0x7f03000e;

  public static final int settings_list_preference_titles = 0x7f03000f;

  public static final int settings_list_preference_values = 0x7f030010;

  public static final int settings_multi_select_list_preference_titles = 0x7f030011;

  public static final int settings_multi_select_list_preference_values = 0x7f030012;

  public static final int settings_multi_select_list_preference_values_default = 0x7f030013;

  public static final int sex_entry = 0x7f030014;

  public static final int sex_option = 0x7f030015;

  public static final int sort_mode_entry = 0x7f030016;

  public static final int sort_mode_one_entry = 0x7f030017;

  public static final int tags_selects_values = 0x7f030018;

  public static final int tags_values = 0x7f030019;

  public static final int three_state_option = 0x7f03001a;

}
