package com.zj.ruokeplayer;

/**
 * String resource IDs. The text is taken from resources for the current locale, not from here.
 */
public final class R$string {
  private R$string() {}

  public static final int app_name = 0x7f11001b;

  public static final int first_fragment_label = 0x7f11002a;

  public static final int hello_blank_fragment = 0x7f11002b;

  public static final int hello_first_fragment = 0x7f11002c;

  public static final int hello_second_fragment = 0x7f11002d;

  public static final int next = 0x7f11006a;

  public static final int previous = 0x7f110070;

  public static final int second_fragment_label = 0x7f110072;

  public static final int tab_text_1 = 0x7f11007b;

  public static final int tab_text_2 = 0x7f11007c;

  public static final int tab_text_3 = 0x7f11007d;

  public static final int tab_text_4 = 0x7f11007e;

  public static final int title_activity_play = 0x7f11007f;

  public static final int title_activity_test = 0x7f110080;

  public static final int title_home = 0x7f110081;

  public static final int title_home2 = 0x7f110082;

  public static final int title_home3 = 0x7f110083;

}
