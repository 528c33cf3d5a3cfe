package com.zj.ruokeplayer.model;

/**
 * Play modes, stored in the "data" preferences under "playMode". The numbers index PlayActivity's
 * mode names: 0 顺序播放, 1 随机播放, 2 单曲循环.
 */
public enum PlayMode {
    order(0),
    random(1),
    single(2);

    /**
     * These numbers are stored in preferences, so renumbering changes what saved values mean.
     */
    private final int mode;

    PlayMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
