/*
 * Requests Android runtime permissions and reports the outcome by posting one of two Runnables to
 * the main thread. requestPermissions posts the grant callback at once when every permission is
 * already held. Otherwise it stores both callbacks under the current request code, asks the system
 * and advances the code. The Activity must forward onRequestPermissionsResult to
 * handlePermissionResult, which looks the code up, posts grant or deny and drops both entries. The
 * maps and the counter are static, so every caller shares them.
 */
package com.brinevik.mobile.biz.h5.plugin.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Hashtable;
import java.util.Map;

public class PermissionHelper {

    /**
     * Keyed by request code; an entry lives from requestPermissions until its result is handled.
     * Hashtable rejects null, so both callbacks must be non-null whenever a request actually goes
     * to the system.
     */
    private static Map<Integer, Runnable> grantCallbacks = new Hashtable<>();
    private static Map<Integer, Runnable> denyCallbacks = new Hashtable<>();

    private static int requestCode = 0;

    /**
     * 检查APP是否拥有动态权限
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Stops at the first denied permission; with no permissions passed the loop never runs and
        // the result is true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 处理动态权限请求回调，需在 Activity 的 onRequestPermissionsResult 中调用：
     *
     * <pre>
     * public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
     *     super.onRequestPermissionsResult(requestCode, permissions, grantResults);
     *     PermissionHelper.handlePermissionResult(requestCode, permissions, grantResults);
     * }
     * </pre>
     *
     * @param requestCode 请求码
     */
    public static void handlePermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 需要检查 requestCode 是否一致！
        if (grantCallbacks.containsKey(requestCode)) {
            // An empty result array, as after a cancelled request, counts as denied, and one
            // denial among several denies the whole request: {GRANTED, DENIED} posts the deny
            // callback.
            boolean isGrant = grantResults.length == 0 ? false : true;
            for (int grant : grantResults) {
                if (grant == PackageManager.PERMISSION_DENIED) {
                    isGrant = false;
                }
            }
            if (isGrant) {
                new Handler(Looper.getMainLooper()).post(grantCallbacks.get(requestCode));
            } else {
                new Handler(Looper.getMainLooper()).post(denyCallbacks.get(requestCode));
            }
            // Removing both entries makes each code fire once; a repeated result for the same code
            // fails the containsKey check.
            grantCallbacks.remove(requestCode);
            denyCallbacks.remove(requestCode);
        }
    }

    /**
     * @param activity       请求权限的Activity
     * @param grantCallback  用户点击同意后回调方法
     * @param denyCallback   用户点击拒绝后回调方法
     * @param permissionName 需要请求的权限
     */
    public static void requestPermissions(Activity activity, Runnable grantCallback, Runnable denyCallback, String... permissionName) {
        // When everything is already granted nothing is stored and the code is not advanced, so
        // the deny callback is never used.
        if (PermissionHelper.hasPermissions(activity, permissionName)) {
            new Handler(Looper.getMainLooper()).post(grantCallback);
        } else {
            grantCallbacks.put(PermissionHelper.requestCode, grantCallback);
            denyCallbacks.put(PermissionHelper.requestCode, denyCallback);
            ActivityCompat.requestPermissions(activity, permissionName, PermissionHelper.requestCode);
            // Advanced only after the request, so the code sent matches the key the callbacks were
            // stored under.
            PermissionHelper.requestCode++;
        }
    }
}
