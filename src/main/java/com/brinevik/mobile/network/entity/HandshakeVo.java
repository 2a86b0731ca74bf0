/*
 * Holds the server timestamp, an expiry and a token from the handshake response, all as strings
 * exposed through getters.
 */
package com.brinevik.mobile.network.entity;

import com.brinevik.mobile.framework.entity.YTBaseVo;

/**
 * Result of common/handshake.do.
 */
public class HandshakeVo extends YTBaseVo {

    private String TIMESTAMP;
    private String expiry;
    private String token;

    public String getTIMESTAMP() {
        return TIMESTAMP;
    }

    public String getExpiry() {
        return expiry;
    }

    public String getToken() {
        return token;
    }
}
