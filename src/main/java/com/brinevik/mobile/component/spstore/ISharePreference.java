/*
 * A string, boolean, int and long key-value store with removal by key or in full.
 */
package com.brinevik.mobile.component.spstore;

/**
 * A persistent key-value store.
 */
public interface ISharePreference {

    boolean removeData(String key);

    boolean removeAllData();

    /**
     * Each write returns whether the change was stored.
     */
    boolean setInfoToShared(String key, String value);

    String getInfoFromShared(String key);

    /**
     * Each typed getter returns its default when the key is absent.
     */
    String getInfoFromShared(String key, String defValue);

    boolean setInfoToShared(String key, boolean value);

    boolean getInfoFromShared(String key, boolean defValue);

    boolean setInfoToShared(String key, int value);

    int getInfoFromShared(String key, int defValue);

    boolean setInfoToShared(String key, long value);

    long getInfoFromShared(String key, long defValue);
}
