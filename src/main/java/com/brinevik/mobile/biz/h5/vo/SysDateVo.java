package com.brinevik.mobile.biz.h5.vo;

import com.brinevik.mobile.framework.entity.YTBaseVo;

/**
 * Result of common/sysdate.do: the server time.
 */
public class SysDateVo extends YTBaseVo {

    private String TIMESTAMP;

    public String getTIMESTAMP() {
        return TIMESTAMP;
    }
}
