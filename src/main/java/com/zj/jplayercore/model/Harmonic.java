/*
 * Mutable bean for one resonator entry with six settings and no checks on any value. Only type and
 * the five floats are stored; ToneConfig.getDefaultResonator fills one with starting values, and
 * ToneConfig keeps a list of them.
 */
package com.zj.jplayercore.model;

/**
 *共振器配置
 */
public class Harmonic {
    /**
     * No field here has an initializer, so a new instance holds 0 for type and 0.0 for every float
     * until its setters run.
     */
    private int type;
    private float freq;
    private float damping;
    private float structure;
    private float gain;
    private float brightness;

    public float getBrightness() {
        return brightness;
    }

    public float getDamping() {
        return damping;
    }

    public float getFreq() {
        return freq;
    }

    public float getGain() {
        return gain;
    }

    public float getStructure() {
        return structure;
    }

    public int getType() {
        return type;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public void setDamping(float damping) {
        this.damping = damping;
    }

    public void setFreq(float freq) {
        this.freq = freq;
    }

    public void setGain(float gain) {
        this.gain = gain;
    }

    public void setStructure(float structure) {
        this.structure = structure;
    }

    public void setType(int type) {
        this.type = type;
    }
}
