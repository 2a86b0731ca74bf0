package com.brinevik.mbank.sdk.ipv6test;

/**
 * The gateway's result keys: status "H_STATUS" ("1" on success), message "H_MSG", and the whole
 * body as the result.
 */
public class DefaultServiceResultManager implements APPIpv6ResponseHandler.ServiceResultManager {

    @Override
    public String getStatusKey() {
        return "H_STATUS";
    }

    @Override
    public String getMessgaeKey() {
        return "H_MSG";
    }

    @Override
    public String getSuccessStatus() {
        return "1";
    }

    @Override
    public String getResultKey() {
        return "";
    }
}
