/*
 * Implements the store on one private SharedPreferences file, committing every write synchronously
 * so each setter reports success.
 */
package com.brinevik.mobile.component.spstore.configdb;

import android.content.Context;
import android.content.SharedPreferences;

import com.brinevik.mobile.component.spstore.ISharePreference;

/**
 * The store on the app's private SharedPreferences file.
 */
public class DBSharedPreference implements ISharePreference {

    private final SharedPreferences sp;

    public DBSharedPreference(Context context) {
        // Every instance opens the same file name, so all instances see the same data.
        sp = context.getSharedPreferences("yt_config_db", Context.MODE_PRIVATE);
    }

    @Override
    public boolean removeData(String key) {
        // commit writes to disk on the calling thread and returns whether it succeeded.
        return sp.edit().remove(key).commit();
    }

    @Override
    public boolean removeAllData() {
        // Removes every key in this file, including keys written under other types.
        return sp.edit().clear().commit();
    }

    @Override
    public boolean setInfoToShared(String key, String value) {
        return sp.edit().putString(key, value).commit();
    }

    @Override
    public String getInfoFromShared(String key) {
        // Returns null for a missing key.
        return sp.getString(key, null);
    }

    @Override
    public String getInfoFromShared(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    @Override
    public boolean setInfoToShared(String key, boolean value) {
        return sp.edit().putBoolean(key, value).commit();
    }

    @Override
    public boolean getInfoFromShared(String key, boolean defValue) {
        // A key stored under another type makes SharedPreferences throw ClassCastException here,
        // in every typed getter.
        return sp.getBoolean(key, defValue);
    }

    @Override
    public boolean setInfoToShared(String key, int value) {
        return sp.edit().putInt(key, value).commit();
    }

    @Override
    public int getInfoFromShared(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    @Override
    public boolean setInfoToShared(String key, long value) {
        // Overwrites any earlier value of the key, whatever its type.
        return sp.edit().putLong(key, value).commit();
    }

    @Override
    public long getInfoFromShared(String key, long defValue) {
        return sp.getLong(key, defValue);
    }
}
