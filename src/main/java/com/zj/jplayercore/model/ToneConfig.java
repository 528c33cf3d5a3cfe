/*
 * Holds one shared set of audio effect settings: two equalizer band lists, a resonator list, an
 * on/off flag per effect and the numeric parameters of those effects. getToneConfig lazily builds
 * the shared instance with the three bands from getDefaultLmh attached, while loadToneConfig
 * parses JSON into a new instance that replaces it; both guard the shared field with the class
 * lock. The getters and setters read and change fields in place, and the list getters hand out the
 * stored lists, so edits through them act on the config directly. getDefaultResonator only builds
 * a list for a caller to install.
 */
package com.zj.jplayercore.model;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ToneConfig {
    /**
     * Builds three new bands with gain 0 at 50, 900 and 3200, with Q of 1.3, 1.5 and 1.8; type 3
     * matches the EqBand default.
     */
    public static List<EqBand> getDefaultLmh()
    {
        EqBand low = new EqBand();
        low.setGain(0);
        low.setQ(1.3f);
        low.setFreq(50);
        low.setType(3);

        EqBand mid = new EqBand();
        mid.setGain(0);
        mid.setQ(1.5f);
        mid.setFreq(900);
        mid.setType(3);

        EqBand high = new EqBand();
        high.setGain(0);
        high.setQ(1.8f);
        high.setFreq(3200);
        high.setType(3);

        // Arrays.asList gives a fixed-size list: set replaces a band, but add or remove throw
        // UnsupportedOperationException, and getToneConfig installs this very list.
        return Arrays.asList(low, mid, high);
    }

    /**
     * Returns a new single-entry list that can grow and shrink; the singleton set up in
     * getToneConfig does not install it.
     */
    public static List<Harmonic> getDefaultResonator()
    {
        Harmonic harmonic = new Harmonic();
        harmonic.setType(0);
        harmonic.setFreq(440);
        harmonic.setDamping(0.3f);
        harmonic.setStructure(0.32f);
        harmonic.setGain(1f);
        harmonic.setBrightness(0.5f);

        return new ArrayList<>(Arrays.asList(harmonic));
    }

    /**
     * volatile, so a thread that sees a non-null reference in the unlocked check also sees the
     * instance with its default bands set.
     */
    private  static volatile ToneConfig toneConfig;
    /**
     * Returns the shared config, creating the default one on first call; after loadToneConfig it
     * returns the parsed instance, while a caller holding an earlier reference keeps the old
     * object.
     */
    public static ToneConfig getToneConfig(){

        // The unlocked check skips the lock once an instance exists; the second check inside the
        // lock stops two threads that both saw null from each building one.
        if(toneConfig==null){
            synchronized (ToneConfig.class){
                if(toneConfig==null){
                    ToneConfig config =new ToneConfig();
                    List<EqBand> defaultLmhEqBands = getDefaultLmh();
                    // The defaults are attached before the instance is published, so readers past
                    // the first check never see it without them.
                    config.setLmhFilters(defaultLmhEqBands);
                    toneConfig = config;
                }
            }
        }

        return toneConfig;
    }

    /**
     * Parses configJson with fastjson, which builds the object through the no-arg constructor and
     * setters, so keys absent from the JSON keep the field defaults below. With no lmhFilters key,
     * that list stays empty rather than holding the three default bands that getToneConfig
     * attaches.
     */
    public static ToneConfig loadToneConfig(String configJson) {
        synchronized (ToneConfig.class){
            // Dropping the current instance forces the parse below to run, so every call replaces
            // the shared config, even after getToneConfig has made one. It is dropped under the
            // lock, so getToneConfig cannot put a default in its place before the parse.
            if(toneConfig !=null)
            {
                toneConfig =null;
            }
            if(toneConfig==null){
                // If parsing throws, the field is left null, so the next getToneConfig call builds
                // a default config.
                toneConfig = JSON.parseObject(configJson, ToneConfig.class);
            }
        }
        // Read after the lock is released, so a load on another thread in between makes this
        // return that thread's config.
        return toneConfig;
    }

    /**
     * Capacity 3 only presizes the list; it starts empty and can grow past three entries.
     */
    private List<EqBand> lmhFilters = new ArrayList<>(3);
    private List<EqBand> eqFilters = new ArrayList<>();
    private List<Harmonic> harmonicsFilters = new ArrayList<>();
    /**
     * All twelve effect flags start false, and a config parsed from JSON keeps false for each flag
     * the JSON omits.
     */
    private boolean enabledLmh = false;
    private boolean enabledEq = false;
    private boolean enabledDiffSurround = false;
    private boolean enabledStereoWidth = false;
    private boolean enabledDelayReverb = false;
    private boolean enabledManfredReverb = false;
    private boolean enabledStereoReverb = false;
    private boolean enabledPhaser = false;
    private boolean enabledFlanger = false;
    private boolean enabledPan = false;
    private boolean enabledStereoPanner = false;
    private boolean enabledResonator = false;

    /**
     * The parameter defaults below apply whether or not their effect flag is set.
     */
    private float delayReverbFeedback = 0.4f;
    private float delayReverbMix = 0.5f;
    private float delayReverbDelay = 0.02f;

    private float manfredReverbDecay = 0.3f;
    private float manfredReverbMix = 0.5f;

    private float phaserDepth = 0.3f;
    private float phaserFeedback = 0.6f;
    private float phaserRate = 1f;

    /**
     * These five fields start with a capital letter; their setters assign them without this
     * because the lowercase parameter names differ from the field names by case.
     */
    private float StereoReverbDamp=0.5f;
    private float StereoReverbDry=0.5f;
    private float StereoReverbWet=0.4f;
    private float StereoReverbRoomSize=0.1f;
    private float StereoReverbWidth= 1f;

    private float flangerDelay= 0.015f;
    private float flangerWet= 0.2f;
    private float flangerLfoFreq= 0.1f;

    private float stereoPannerPhaserRange= 0.5f;
    private int stereoPannerChangeTime= 50;
    private float panValue= 0f;
    private boolean diffSurroundDirection = false;
    private int diffSurroundDelay = 20;
    /**
     * Defaults to A, carrying 44100, rather than AUTO.
     */
    private SampleRate sampleRateType = SampleRate.A;

    private float stereoWidth = 1.0f;
    private float preGain = 0.6f;

    public float getDelayReverbDelay() {
        return delayReverbDelay;
    }

    public float getDelayReverbFeedback() {
        return delayReverbFeedback;
    }

    public float getDelayReverbMix() {
        return delayReverbMix;
    }

    public int getDiffSurroundDelay() {
        return diffSurroundDelay;
    }

    /**
     * List getters return the stored list itself, not a copy, so edits made through it change this
     * config, including the shared instance when called on it.
     */
    public List<EqBand> getEqFilters() {
        return eqFilters;
    }

    public float getFlangerDelay() {
        return flangerDelay;
    }

    public float getFlangerLfoFreq() {
        return flangerLfoFreq;
    }

    public float getFlangerWet() {
        return flangerWet;
    }

    public List<Harmonic> getHarmonicsFilters() {
        return harmonicsFilters;
    }

    public List<EqBand> getLmhFilters() {
        return lmhFilters;
    }

    public float getManfredReverbDecay() {
        return manfredReverbDecay;
    }

    public float getManfredReverbMix() {
        return manfredReverbMix;
    }

    public float getPanValue() {
        return panValue;
    }

    public float getPhaserDepth() {
        return phaserDepth;
    }

    public float getPhaserFeedback() {
        return phaserFeedback;
    }

    public float getPhaserRate() {
        return phaserRate;
    }

    public float getPreGain() {
        return preGain;
    }

    public SampleRate getSampleRateType() {
        return sampleRateType;
    }

    public int getStereoPannerChangeTime() {
        return stereoPannerChangeTime;
    }

    public float getStereoPannerPhaserRange() {
        return stereoPannerPhaserRange;
    }

    public float getStereoReverbDamp() {
        return StereoReverbDamp;
    }

    public float getStereoReverbDry() {
        return StereoReverbDry;
    }

    public float getStereoReverbRoomSize() {
        return StereoReverbRoomSize;
    }

    public float getStereoReverbWet() {
        return StereoReverbWet;
    }

    public float getStereoReverbWidth() {
        return StereoReverbWidth;
    }

    public float getStereoWidth() {
        return stereoWidth;
    }

    public boolean isDiffSurroundDirection() {
        return diffSurroundDirection;
    }

    public boolean isEnabledDelayReverb() {
        return enabledDelayReverb;
    }

    public boolean isEnabledDiffSurround() {
        return enabledDiffSurround;
    }

    public boolean isEnabledEq() {
        return enabledEq;
    }

    public boolean isEnabledFlanger() {
        return enabledFlanger;
    }

    public boolean isEnabledLmh() {
        return enabledLmh;
    }

    public boolean isEnabledManfredReverb() {
        return enabledManfredReverb;
    }

    public boolean isEnabledPan() {
        return enabledPan;
    }

    public boolean isEnabledPhaser() {
        return enabledPhaser;
    }

    public boolean isEnabledResonator() {
        return enabledResonator;
    }

    public boolean isEnabledStereoPanner() {
        return enabledStereoPanner;
    }

    public boolean isEnabledStereoReverb() {
        return enabledStereoReverb;
    }

    public boolean isEnabledStereoWidth() {
        return enabledStereoWidth;
    }

    public void setDelayReverbDelay(float delayReverbDelay) {
        this.delayReverbDelay = delayReverbDelay;
    }

    public void setDelayReverbFeedback(float delayReverbFeedback) {
        this.delayReverbFeedback = delayReverbFeedback;
    }

    public void setDelayReverbMix(float delayReverbMix) {
        this.delayReverbMix = delayReverbMix;
    }

    public void setDiffSurroundDelay(int diffSurroundDelay) {
        this.diffSurroundDelay = diffSurroundDelay;
    }

    public void setDiffSurroundDirection(boolean diffSurroundDirection) {
        this.diffSurroundDirection = diffSurroundDirection;
    }

    public void setEnabledDelayReverb(boolean enabledDelayReverb) {
        this.enabledDelayReverb = enabledDelayReverb;
    }

    public void setEnabledDiffSurround(boolean enabledDiffSurround) {
        this.enabledDiffSurround = enabledDiffSurround;
    }

    public void setEnabledEq(boolean enabledEq) {
        this.enabledEq = enabledEq;
    }

    public void setEnabledFlanger(boolean enabledFlanger) {
        this.enabledFlanger = enabledFlanger;
    }

    public void setEnabledLmh(boolean enabledLmh) {
        this.enabledLmh = enabledLmh;
    }

    public void setEnabledManfredReverb(boolean enabledManfredReverb) {
        this.enabledManfredReverb = enabledManfredReverb;
    }

    public void setEnabledPan(boolean enabledPan) {
        this.enabledPan = enabledPan;
    }

    public void setEnabledPhaser(boolean enabledPhaser) {
        this.enabledPhaser = enabledPhaser;
    }

    public void setEnabledResonator(boolean enabledResonator) {
        this.enabledResonator = enabledResonator;
    }

    public void setEnabledStereoPanner(boolean enabledStereoPanner) {
        this.enabledStereoPanner = enabledStereoPanner;
    }

    public void setEnabledStereoReverb(boolean enabledStereoReverb) {
        this.enabledStereoReverb = enabledStereoReverb;
    }

    public void setEnabledStereoWidth(boolean enabledStereoWidth) {
        this.enabledStereoWidth = enabledStereoWidth;
    }

    /**
     * Stores the given list reference as it is, null included, which the getter then returns.
     */
    public void setEqFilters(List<EqBand> eqFilters) {
        this.eqFilters = eqFilters;
    }

    public void setFlangerDelay(float flangerDelay) {
        this.flangerDelay = flangerDelay;
    }

    public void setFlangerLfoFreq(float flangerLfoFreq) {
        this.flangerLfoFreq = flangerLfoFreq;
    }

    public void setFlangerWet(float flangerWet) {
        this.flangerWet = flangerWet;
    }

    /**
     * Keeps the caller's list, so later changes to it show up in this config.
     */
    public void setHarmonicsFilters(List<Harmonic> harmonicsFilters) {
        this.harmonicsFilters = harmonicsFilters;
    }

    /**
     * getToneConfig passes the fixed-size list from getDefaultLmh here, so after that call this
     * list cannot grow or shrink.
     */
    public void setLmhFilters(List<EqBand> lmhFilters) {
        this.lmhFilters = lmhFilters;
    }

    public void setManfredReverbDecay(float manfredReverbDecay) {
        this.manfredReverbDecay = manfredReverbDecay;
    }

    public void setManfredReverbMix(float manfredReverbMix) {
        this.manfredReverbMix = manfredReverbMix;
    }

    public void setPanValue(float panValue) {
        this.panValue = panValue;
    }

    public void setPhaserDepth(float phaserDepth) {
        this.phaserDepth = phaserDepth;
    }

    public void setPhaserFeedback(float phaserFeedback) {
        this.phaserFeedback = phaserFeedback;
    }

    public void setPhaserRate(float phaserRate) {
        this.phaserRate = phaserRate;
    }

    public void setPreGain(float preGain) {
        this.preGain = preGain;
    }

    public void setSampleRateType(SampleRate sampleRateType) {
        this.sampleRateType = sampleRateType;
    }

    public void setStereoPannerChangeTime(int stereoPannerChangeTime) {
        this.stereoPannerChangeTime = stereoPannerChangeTime;
    }

    public void setStereoPannerPhaserRange(float stereoPannerPhaserRange) {
        this.stereoPannerPhaserRange = stereoPannerPhaserRange;
    }

    public void setStereoReverbDamp(float stereoReverbDamp) {
        StereoReverbDamp = stereoReverbDamp;
    }

    public void setStereoReverbDry(float stereoReverbDry) {
        StereoReverbDry = stereoReverbDry;
    }

    public void setStereoReverbRoomSize(float stereoReverbRoomSize) {
        StereoReverbRoomSize = stereoReverbRoomSize;
    }

    public void setStereoReverbWet(float stereoReverbWet) {
        StereoReverbWet = stereoReverbWet;
    }

    public void setStereoReverbWidth(float stereoReverbWidth) {
        StereoReverbWidth = stereoReverbWidth;
    }

    public void setStereoWidth(float stereoWidth) {
        this.stereoWidth = stereoWidth;
    }

    /**
     * Sample rate choices, each carrying an int from its constructor; AUTO carries 0 while the
     * others carry a rate from 44100 to 192000.
     */
    public enum SampleRate{
        AUTO(0),
        A(44100),
        /**
         * B and C both carry 48000, so getValue alone cannot tell them apart; only the constant
         * itself does.
         */
        B(48000),
        C(48000),
        D(88200),
        E(96000),
        F(176400),
        G(192000);

        private int value;
        SampleRate(int value){
            this.value=value;
        }

        /**
         * Returns the number given to the constant, for example 96000 for E and 0 for AUTO.
         */
        public int getValue() {
            return value;
        }
    }
}
