package com.xuexiang.xupdate.entity;

/**
 * Stand-in for XUpdate's download entity (XUpdate is refused by the registry): where the APK comes
 * from, where it goes, its size in bytes and its MD5.
 */
public class DownloadEntity {
    public String downloadUrl;
    public String cacheDir;
    public long size;
    public String md5;
}
