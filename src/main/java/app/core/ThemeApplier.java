/*
 * Reads theme/theme.config under the external app files directory as JSON into a ThemeConfig and
 * applies its colours to an Activity's window. The player method also sets a background image.
 * Both methods repeat the same lookup: the directory must be readable and a directory, the config
 * must exist as a file, and a null parse result ends the call. Colours are applied only on API 21
 * and up and only when the string is non-empty. The player method chooses the landscape or
 * portrait background path by its flag.
 */
package app.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.Window;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zj.ruokeplayer.R;
import com.zj.ruokeplayer.model.ThemeConfig;

import java.io.File;

public final class ThemeApplier {
  /**
   * Applies bar colours and a background image from theme/theme.config in the external app files
   * directory; with no readable directory, no config file or an empty or unreadable one, nothing
   * changes.
   */
  public static void applyPlayerTheme(Activity activity, boolean isLandscape) {
    Window window = activity.getWindow();
    String dataPath = PathUtils.getExternalAppFilesPath();
    File themeDir = new File(dataPath, "theme");
    // A missing or unreadable theme directory logs a message at info level, while a directory
    // without a config file returns silently.
    if (themeDir.canRead() && themeDir.isDirectory()) {
      File config = new File(themeDir, "theme.config");
      if (config.exists() && config.isFile()) {
        String jsonString = FileIOUtils.readFile2String(config);
        // A config file that is empty or unreadable yields null (nothing changes); one that can't
        // be parsed throws here.
        ThemeConfig themeConfig = JSON.parseObject(jsonString, ThemeConfig.class);
        if (themeConfig == null) {
          return;
        }
        // Window bar colours need API 21. Below that, colours are skipped but a background is
        // still applied.
        if(Build.VERSION.SDK_INT >= 21) {
          // Each colour string, such as "#FF000000" for opaque black, is parsed by
          // ColorUtils.string2Int before it is set.
          if(!StringUtils.isEmpty(themeConfig.getPlayNavBarColor()))
            window.setNavigationBarColor(ColorUtils.string2Int(themeConfig.getPlayNavBarColor()));
          if(!StringUtils.isEmpty(themeConfig.getPlayStatusColor())) {
            window.setStatusBarColor(ColorUtils.string2Int(themeConfig.getPlayStatusColor()));
          }
        }

        String imagePath;
        if(isLandscape) {
          if(!StringUtils.isEmpty(themeConfig.getPlayLandBackgroundPath())) {
            // The activity's layout must contain a LinearLayoutCompat with id rootLayout. The
            // image path is resolved against the theme directory, so "bg.png" becomes
            // theme/bg.png.
            LinearLayoutCompat layoutCompat = activity.findViewById(R.id.rootLayout);
            imagePath = themeConfig.getPlayLandBackgroundPath();
            Bitmap background = ImageUtils.getBitmap(new File(themeDir, imagePath));
            layoutCompat.setBackground(ImageUtils.bitmap2Drawable(background));
          }
        } else if(!StringUtils.isEmpty(themeConfig.getPlayBackgroundPath())) {
          LinearLayoutCompat layoutCompat = activity.findViewById(R.id.rootLayout);
          imagePath = themeConfig.getPlayBackgroundPath();
          Bitmap background = ImageUtils.getBitmap(new File(themeDir, imagePath));
          layoutCompat.setBackground(ImageUtils.bitmap2Drawable(background));
        }
      }
    } else {
      LogUtils.i("rkplayer", "没有权限");
    }
  }


  public static void applyMainTheme(Activity activity) {
    Window window = activity.getWindow();
    String dataPath = PathUtils.getExternalAppFilesPath();
    File themeDir = new File(dataPath, "theme");
    if (themeDir.canRead() && themeDir.isDirectory()) {
      File config = new File(themeDir, "theme.config");
      if (config.exists() && config.isFile()) {
        String jsonString = FileIOUtils.readFile2String(config);
        ThemeConfig themeConfig = JSON.parseObject(jsonString, ThemeConfig.class);
        if (themeConfig == null) {
          return;
        }
        // Only the main status and navigation bar colours are applied here, and no background is
        // set.
        if(Build.VERSION.SDK_INT >= 21) {
          if(!StringUtils.isEmpty(themeConfig.getMainNavBarColor()))
            window.setNavigationBarColor(ColorUtils.string2Int(themeConfig.getMainNavBarColor()));
          if(!StringUtils.isEmpty(themeConfig.getMainStatusBarColor())) {
            window.setStatusBarColor(ColorUtils.string2Int(themeConfig.getMainStatusBarColor()));
          }
        }
      }
    } else {
      LogUtils.i("rkplayer", "没有权限");
    }
  }
}
