/*
 * A LitePal-persisted track record that holds name, singer, file path and duration text, plus a
 * numeric id and type. The fields marked ignore, the cover bitmap and the USB file handle, live
 * only in memory and are not written to the table. A record built from the database therefore
 * starts with both null. The four-argument constructor fills only the text fields, leaving id at 0
 * and type at 1.
 */
package com.zj.ruokeplayer.model;

import android.graphics.Bitmap;

import usbstorage.UsbStorageFile;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * Music模型类
 */
public class Music extends LitePalSupport implements Serializable {
    private String musicName;
    private String musicArtist/*表示歌手，英文artist*/;
    private String musicPath;
    /**
     * Kept as text rather than a number, so callers format and parse it themselves.
     */
    private String musicDuration;
    /**
     * LitePal puts a unique constraint on this column, so two saved records cannot share an id.
     */
    @Column(unique = true)//唯一
    private int id;
    /**
     * Defaults to 1 for every new instance, whichever constructor builds it.
     */
    private int type=1;
    @Column(ignore = true)
    private Bitmap image=null;
    @Column(ignore = true)
    private UsbStorageFile usbFile=null;

    public Music() {
    }

    public Music(String musicName, String musicArtist, String musicPath, String musicDuration) {
        this.musicName = musicName;
        this.musicArtist = musicArtist;
        this.musicPath = musicPath;
        this.musicDuration = musicDuration;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public String getMusicArtist() {
        return musicArtist;
    }

    public void setMusicArtist(String musicArtist) {
        this.musicArtist = musicArtist;
    }

    public String getMusicDuration() {
        return musicDuration;
    }

    public void setMusicDuration(String musicDuration) {
        this.musicDuration = musicDuration;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    public UsbStorageFile getUsbFile() {
        return usbFile;
    }

    public void setUsbFile(UsbStorageFile usbFile) {
        this.usbFile = usbFile;
    }
}
