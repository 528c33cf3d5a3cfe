/*
 * Wraps an editor for the private SharedPreferences file named "data", obtained from the Context
 * given to the constructor.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

public final class SettingsStore {
  public static volatile SettingsStore instance;
  public SharedPreferences.Editor editor;


  public SettingsStore(Context ctx) {
    SharedPreferences preferences = ctx.getSharedPreferences("data", Context.MODE_PRIVATE);
    // Changes made through this editor take effect only after commit or apply is called on it.
    this.editor = preferences.edit();
  }

}
