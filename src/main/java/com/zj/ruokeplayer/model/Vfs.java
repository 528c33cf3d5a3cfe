package com.zj.ruokeplayer.model;

/**
 * A row of the file browser: an entry of the current folder. Type 0 is a folder (count = its
 * entries), type 1 an audio file.
 */
public class Vfs {
    private String name;
    private String path;
    /**
     * Only 0 and 1 are given a meaning here, but the field accepts any int.
     */
    private int type;
    private String parentPath;
    /**
     * Meaningful only when type is 0, where it holds the folder's number of entries.
     */
    private int count;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
