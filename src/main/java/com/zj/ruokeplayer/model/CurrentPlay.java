/*
 * Mutable snapshot of playback state: the play flag, position, duration, list type, a command
 * code, the media item and its display name, singer and path. The receivers shown rebuild it with
 * fastjson from a "currentPlay" string extra and read it through the getters. Each field therefore
 * has a bean-style getter and setter pair so it survives that round trip.
 */
package com.zj.ruokeplayer.model;

import com.zj.jplayercore.controller.MediaInfo;

public class CurrentPlay {
    private boolean isPlaying=false;
    private int listType=0;
    private int currentPosition=0;
    /**
     * PlayUIReceiver uses duration as the seek bar maximum and currentPosition as its progress, so
     * the two must share one unit.
     */
    private int duration=0;
    private int command;
    /**
     * MainUIReceiver takes the title from this object's name, while PlayUIReceiver uses the name
     * field but still requires this to be non-null.
     */
    private MediaInfo mediaInfo;
    private String name;
    private String songer;
    private String path;


    public int getCommand() {
        return command;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public void setMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public String getSonger() {
        return songer;
    }

    public void setSonger(String songer) {
        this.songer = songer;
    }
}
