/*
 * Mutable bean for one equalizer band holding frequency, gain, Q and an integer type, with no
 * checks on any value; ToneConfig builds its default bands from it.
 */
package com.zj.jplayercore.model;

/**
 *均衡器频段配置
 */
public class EqBand {
    private float freq;
    private float gain;
    private float q;
    /**
     * Starts at 3 unless set, so a band created or parsed from JSON without a type keeps 3.
     */
    private int type = 3;

    public float getFreq() {
        return freq;
    }

    public float getGain() {
        return gain;
    }

    public float getQ() {
        return q;
    }

    public int getType() {
        return type;
    }

    public void setFreq(float freq) {
        this.freq = freq;
    }

    public void setGain(float gain) {
        this.gain = gain;
    }

    public void setQ(float q) {
        this.q = q;
    }

    public void setType(int type) {
        this.type = type;
    }
}
