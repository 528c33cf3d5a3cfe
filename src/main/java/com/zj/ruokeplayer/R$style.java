package com.zj.ruokeplayer;

/**
 * Style and theme IDs. The names with dots in the resource become names with underscores here, so
 * Theme_RuokePlayer_NoActionBar stands for Theme.RuokePlayer.NoActionBar.
 */
public final class R$style {
  private R$style() {}

  public static final int AppTheme = 0x7f12000b;

  public static final int CustomAppTheme = 0x7f120104;

  public static final int Theme_RuokePlayer = 0x7f12023c;

  public static final int Theme_RuokePlayer_AppBarOverlay = 0x7f12023d;

  public static final int Theme_RuokePlayer_NoActionBar = 0x7f12023e;

  public static final int Theme_RuokePlayer_PopupOverlay = 0x7f12023f;

}
