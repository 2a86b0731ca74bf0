package com.brinevik.mobile.network.param;

/**
 * Body of a request and its content type.
 */
public interface YTRequestParams {

    String getContentType();

    String getParamsString();
}
