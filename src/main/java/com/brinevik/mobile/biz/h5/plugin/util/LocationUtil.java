package com.brinevik.mobile.biz.h5.plugin.util;

import android.content.Context;
import android.location.LocationManager;

/**
 * Location helpers of the plugins.
 */
public class LocationUtil {

    /**
     * The enabled provider to read: GPS, else network; null when neither is on.
     */
    public static String getLocationProvider(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (manager.isProviderEnabled(provider)) {
                return provider;
            }
        }
        return null;
    }
}
