package com.brinevik.mobile.framework.entity;

import java.io.Serializable;

/**
 * Base of the response value objects.
 */
public class YTBaseVo implements Serializable {
}
