package com.xuexiang.xupdate.entity;

/**
 * Stand-in for XUpdate's update entity (XUpdate is refused by the registry): what the parser read
 * from the update server's answer.
 */
public class UpdateEntity {
    public boolean hasUpdate;
    public int versionCode;
    public String versionName;
    public String updateContent;
    public DownloadEntity downloadEntity = new DownloadEntity();
}
