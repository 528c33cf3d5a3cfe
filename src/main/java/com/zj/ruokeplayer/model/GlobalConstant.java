/*
 * Process-wide static state: string keys, flags, a map and three lists that any code can reach,
 * with no instance, since the private constructor blocks creating one. The getters return the live
 * list objects, so additions and removals by one caller are seen by every other. None of this
 * access is synchronized.
 */
package com.zj.ruokeplayer.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlobalConstant {
    public static final String MUSICDATAKEY = "musicData";
    public static final String CONFIGDATAKEY = "configData";
    public static final String HASPERM = "hasPerm";
    public static final String isAutoCheck = "isAutoUpdate";
    public static final String PLAYMODE = "playMode";
    public static final String CURRENTTABINDEX = "currentTabIndex";
    public static final String CURRENTPLAYINDEX = "currentPlayIndex";
    public static final String CURRENTITEM = "currentItem";

    public static boolean isAutoCheckUpdate = true;
    /**
     * Set back to false by USBBroadCastReceiver when a device is detached or USB permission is
     * refused.
     */
    public static boolean usbInited = false;
    public static String webPath = "web";
    public static Map<String, Long> autoExitMap = new HashMap<String, Long>();
    private static List<Music> musicarray = new ArrayList<Music>();
    private static List<Music> playArray = new ArrayList<Music>();//播放列表
    private static List<Vfs> vfsarray = new ArrayList<Vfs>();

    private GlobalConstant() {
    }

    public static List<Music> getMusicList() {
        return musicarray;
    }

    public static List<Music> getPlayList() {
        return playArray;
    }

    public static List<Vfs> getFileList() {
        return vfsarray;
    }

}
