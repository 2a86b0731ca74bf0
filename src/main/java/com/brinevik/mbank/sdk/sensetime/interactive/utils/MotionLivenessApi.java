/*
 * A process-wide holder through which the liveness screen hands its raw data and per-image results
 * to the code that opened it. Values stay until replaced, and getLivenessResults returns null
 * before any run has set them.
 */
package com.brinevik.mbank.sdk.sensetime.interactive.utils;

import com.brinevik.mbank.sdk.sensetime.entity.LivenessResultVo;

import java.util.List;

/**
 * Holds the last liveness run's results for whoever started the screen.
 */
public class MotionLivenessApi {
    private static final MotionLivenessApi instance = new MotionLivenessApi();
    private byte[] livenessData;
    private List<LivenessResultVo> livenessResults;

    public static MotionLivenessApi getInstance() {
        return instance;
    }

    public void setLivenessData(byte[] livenessData) {
        this.livenessData = livenessData;
    }

    public List<LivenessResultVo> getLivenessResults() {
        return livenessResults;
    }

    public void setLivenessResults(List<LivenessResultVo> livenessResults) {
        this.livenessResults = livenessResults;
    }
}
