package com.brinevik.mobile.framework.utils;

import com.brinevik.mobile.component.spstore.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Values kept for the pages: in memory for the running process (session), or saved in the
 * SharedPreferenceUtil store. A null value removes the key.
 */
public class CacheSessoinDataManager {

    private static final Map<String, String> session = new HashMap<>();

    public static String getSessionData(String key) {
        return session.get(key);
    }

    public static void setSessioneData(String key, String value) {
        if (value == null) {
            session.remove(key);
        } else {
            session.put(key, value);
        }
    }

    public static String getSaveData(String key) {
        return SharedPreferenceUtil.getInfoFromShared(key);
    }

    public static void setSaveData(String key, String value) {
        SharedPreferenceUtil.setInfoToShared(key, value);
    }
}
