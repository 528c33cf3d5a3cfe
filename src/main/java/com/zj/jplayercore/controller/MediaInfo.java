/*
 * Mutable bean holding a media item's name and path, both null until their setters run.
 */
package com.zj.jplayercore.controller;

/**
 * 当前媒体信息：文件名与路径（fastjson bean）
 */
public class MediaInfo {
    private String name;
    private String path;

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
}
