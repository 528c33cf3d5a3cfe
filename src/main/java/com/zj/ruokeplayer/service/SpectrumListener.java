/*
 * Receives the FFT spectrum data that MusicService's player reports and does nothing with it.
 */
package com.zj.ruokeplayer.service;

import com.zj.jplayercore.controller.JPlayer;

import java.util.Map;

public final class SpectrumListener implements JPlayer.OnFFTDataListener {


    @Override
    public void onFFTData(Map<String, double[]> data) {
        // 频谱数据暂不处理
    }
}
