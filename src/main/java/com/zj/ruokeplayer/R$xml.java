package com.zj.ruokeplayer;

/**
 * XML resource IDs for the backup rules and the data extraction rules.
 */
public final class R$xml {
  private R$xml() {}

  public static final int backup_rules = 0x7f140000;

  public static final int data_extraction_rules = 0x7f140001;

}
