/*
 * Answers a web page's request for the device location with coordinates and, when the geocoder
 * finds one, a street address. execute stores the bridge callback and the page's callback name in
 * fields, then calls checkGpsAndLocate. If GPS is on it locates at once; if not, it opens the
 * system location settings and registers with H5PluginResultManager so that onResult can check
 * again afterwards. requestLocation handles the runtime permission and reads a last known fix, and
 * sendLocationInfo turns that fix, or its absence, into the JSON answer.
 */
package com.brinevik.mobile.biz.h5.plugin.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.brinevik.mobile.biz.h5.plugin.util.LocationUtil;
import com.brinevik.mobile.biz.h5.plugin.util.PermissionHelper;
import com.brinevik.mobile.component.logging.Logs;
import com.brinevik.mobile.h5core.h5container.H5PluginResultManager;
import com.brinevik.mobile.h5core.h5container.OnH5PluginResult;
import com.brinevik.mobile.h5core.jsbridge.WVJBResponseCallback;
import com.brinevik.mobile.h5core.jsbridge.WebViewJavascriptBridgeClient;
import com.brinevik.mobile.h5core.jsbridge.plugin.YTBasePlugin;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationInfoPlugin extends YTBasePlugin implements OnH5PluginResult {

    private static final int REQUEST_PERMISSION_CODE = 100;
    /**
     * Request code for the location-settings screen; onResult re-checks GPS only for results that
     * carry this code.
     */
    private static final int REQUEST_GPS_SETTINGS = 1315;
    private final String actionName = "locationInfo";
    /**
     * Both this field and callbackName are overwritten by every execute and read later by
     * sendLocationInfo, so the answer goes to whichever call came last.
     */
    private WVJBResponseCallback callback;
    private String callbackName;

    public LocationInfoPlugin(Activity context, WebViewJavascriptBridgeClient bridge) {
        super(context, bridge);
    }

    /**
     * On Android 6.0 and later, PermissionHelper is asked for fine location with one runnable for
     * grant and one for denial. The grant runnable checks both fine and coarse permission again
     * before reading anything, and reports the error result if either is missing. Below 6.0 the
     * location is read directly.
     */
    private void requestLocation() {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionHelper.requestPermissions(activity, new Runnable() {
                @Override
                public void run() {
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) ==
                            PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                            PackageManager.PERMISSION_GRANTED) {
                        String providerName = LocationUtil.getLocationProvider(activity);
                        Location location = null;
                        // An empty provider name from LocationUtil skips the lookup and reports
                        // the error result.
                        if (TextUtils.isEmpty(providerName)) {
                            sendLocationInfo(location);
                        } else {
                            // The preferred provider's cached fix is tried first, and only if it
                            // has none are all enabled providers scanned.
                            location = locationManager.getLastKnownLocation(providerName);
                            if (location == null) {
                                location = findLastKnownLocation(locationManager);
                            }
                            sendLocationInfo(location);
                        }
                    } else {
                        sendLocationInfo(null);
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    sendLocationInfo(null);
                }
            }, Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            Location location = locationManager.getLastKnownLocation(LocationUtil.getLocationProvider(activity));
            if (location == null) {
                location = findLastKnownLocation(locationManager);
            }
            sendLocationInfo(location);
        }
    }

    @SuppressLint("MissingPermission")
    private Location findLastKnownLocation(LocationManager locationManager) {
        Location location = null;
        for (String provider : locationManager.getProviders(true)) {
            location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                break;
            }
        }
        return location;
    }

    /**
     * 发送定位信息
     *
     * @param location
     */
    private void sendLocationInfo(Location location) {
        // Example: a fix at latitude 31.2 and longitude 121.5 yields
        // {"Latitude":31.2,"Longitude":121.5} plus any address fields. In org.json, putting a null
        // value removes the key, so address parts the geocoder leaves null are simply absent from
        // the object.
        JSONObject obj = new JSONObject();
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // The default locale makes place names come back in the device's language.
            Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
            try {
                // If the lookup returns null or an empty list, or throws, only the coordinates are
                // sent.
                obj.put("Latitude", latitude);
                obj.put("Longitude", longitude);
                // At most one result is requested, and only that first address is used.
                List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);
                if (addressList != null && addressList.size() > 0) {
                    Address address = addressList.get(0);

                    obj.put("City", address.getLocality());
                    obj.put("Country", address.getCountryName());
                    obj.put("CountryCode", address.getCountryCode());
                    obj.put("Name", address.getFeatureName());
                    obj.put("Street", address.getThoroughfare());
                    obj.put("State", address.getAdminArea());
                    obj.put("SubLocality", address.getSubLocality());

                }
                callback.onCallback(callbackName, obj);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Throwable throwable) {
                Logs.e("locationInfo", throwable.getMessage());
                callback.onCallback(callbackName, obj);

            }

        } else {
            try {
                // A null location produces an object holding only an "error" key with a fixed
                // message, and that object is sent through the same callback name.
                obj.put("error", "无法获取经纬度");
                callback.onCallback(callbackName, obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void execute(final String params, final WVJBResponseCallback callback) {
        this.callback = callback;
        try {
            JSONObject jsonObject = new JSONObject(params);
            // The page names its result function under "LocationCallBack"; if that key is missing,
            // the name is "".
            callbackName = jsonObject.optString("LocationCallBack");
            checkGpsAndLocate();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not consulted. The GPS state is read again directly, since the user may or
        // may not have switched it on.
        if (requestCode == REQUEST_GPS_SETTINGS) {
            checkGpsAndLocate();
        }
        //使用完成取消掉
        H5PluginResultManager.getInstance().remove(this);
    }

    /**
     * Only the GPS provider decides the branch. When it is off, a toast prompts the user and the
     * settings screen is launched, and locating resumes only through onResult.
     */
    public void checkGpsAndLocate() {
        LocationManager locManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE); // 定位服务
        if (locManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            requestLocation();
        } else {
            // 未开启GPS
            Toast.makeText(activity, "系统检测到未开启GPS定位服务,请开启", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            //设置onactivityresult
            H5PluginResultManager.getInstance().put(this);
            activity.startActivityForResult(intent, REQUEST_GPS_SETTINGS);
        }
    }

    @Override
    public String pluginName() {
        return actionName;
    }

}
