package com.brinevik.mbank.sdk.sensetime.entity;

/**
 * One liveness image: the JPEG in one-line Base64 and the detector's signature of it.
 */
public class LivenessResultVo {
    private final String image;
    private final String sign;

    public LivenessResultVo(String image, String sign) {
        this.image = image;
        this.sign = sign;
    }

    public String getImage() {
        return image;
    }

    public String getSign() {
        return sign;
    }
}
