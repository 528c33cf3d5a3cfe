/*
 * Holds theme settings as strings: status bar and navigation bar colors for the main and play
 * settings, and two background image file names for play. Every field starts with a default: all
 * four colors are "#CC99FF" and both images are "image_3.png", so a fresh instance is already a
 * complete theme. The setters store the given string unchanged and do not check that it is a valid
 * color or an existing file.
 */
package com.zj.ruokeplayer.model;

public class ThemeConfig {
    private String mainStatusBarColor = "#CC99FF";
    private String mainNavBarColor = "#CC99FF";
    private String playStatusColor = "#CC99FF";
    private String playNavBarColor = "#CC99FF";
    private String playBackgroundPath = "image_3.png";
    private String playLandBackgroundPath = "image_3.png";

    public String getMainNavBarColor() {
        return mainNavBarColor;
    }

    public void setMainNavBarColor(String mainNavBarColor) {
        this.mainNavBarColor = mainNavBarColor;
    }

    public String getMainStatusBarColor() {
        return mainStatusBarColor;
    }

    public void setMainStatusBarColor(String mainStatusBarColor) {
        this.mainStatusBarColor = mainStatusBarColor;
    }

    public String getPlayBackgroundPath() {
        return playBackgroundPath;
    }

    public void setPlayBackgroundPath(String playBackgroundPath) {
        this.playBackgroundPath = playBackgroundPath;
    }

    public String getPlayLandBackgroundPath() {
        return playLandBackgroundPath;
    }

    public void setPlayLandBackgroundPath(String playLandBackgroundPath) {
        this.playLandBackgroundPath = playLandBackgroundPath;
    }

    public String getPlayNavBarColor() {
        return playNavBarColor;
    }

    public void setPlayNavBarColor(String playNavBarColor) {
        this.playNavBarColor = playNavBarColor;
    }

    public String getPlayStatusColor() {
        return playStatusColor;
    }

    public void setPlayStatusColor(String playStatusColor) {
        this.playStatusColor = playStatusColor;
    }
}
