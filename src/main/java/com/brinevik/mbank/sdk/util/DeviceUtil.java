/*
 * Produces a client number for each installation and keeps it in a static cache, in private
 * preferences and in a file on external storage. getClientNo checks the cache, then preferences,
 * then the file. When none of them has a value, it uses the phone's device id or, if that is
 * empty, a random UUID. The value is copied to the stores that lacked it, so later calls in the
 * same process return the cached string with no I/O.
 */
package com.brinevik.mbank.sdk.util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.brinevik.mobile.biz.h5.plugin.util.PermissionHelper;
import com.brinevik.mobile.component.logging.Logs;
import com.brinevik.mobile.framework.utils.AndroidUtil;
import com.brinevik.mobile.framework.utils.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class DeviceUtil {
    /**
     * Resolved once when the class loads: a hidden directory at the root of external storage, with
     * one subdirectory for each application id.
     */
    private static final String installDir = Environment.getExternalStorageDirectory() + "/.INSTALLATION";
    /**
     * Empty means not yet resolved; only getClientNo writes it, under that method's lock.
     */
    private static String cachedId = "";

    /**
     * 获取sid存入文件
     *
     * @param context
     * @return
     */
    private static File getSidFile(Context context) {
        File sidFile;

        // Each application id gets its own subdirectory, so different apps read and write
        // different sid files.
        String path = installDir + File.separator + AndroidUtil.getApplicationId(context);
        File baseFile = new File(path);
        if (!baseFile.exists()) {
            baseFile.mkdirs();
        }

        //加载设备id
        sidFile = new File(baseFile, "YT_DEVICE.SID");
        return sidFile;
    }

    private static String getDeviceId(Context context) {

        String deviceid = "";

        // Returns empty when the phone-state permission is missing or the device runs above
        // Android 9. For example, SDK_INT 29 is greater than P (28), so the caller falls back to a
        // UUID.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || !PermissionHelper.hasPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
            return deviceid;
        }

        try {
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            if (!StringUtil.isEmpty(telephonyManager.getDeviceId())) {
                deviceid = telephonyManager.getDeviceId();
            }

        } catch (Exception e) {
        }

        return deviceid;
    }

    /**
     * 读取sid
     *
     * @param file
     * @return
     * @throws java.io.IOException
     */
    private static String readSidFile(Context context, File file) throws IOException {
        String id = "";
        if (PermissionHelper.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            try {
                RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
                // The whole file is read as one id and decoded with the platform default charset,
                // matching the getBytes call in writeSidFile.
                byte[] bytes = new byte[(int) randomAccessFile.length()];
                randomAccessFile.readFully(bytes);
                randomAccessFile.close();
                id = new String(bytes);
            } catch (Exception e) {
            }
        }
        // Without read permission, or on any read error, this returns an empty string, and the
        // caller then creates a new id.
        return id;
    }

    /**
     * 从preferences读取sid
     *
     * @param context
     * @return
     */
    private static String getSidFromPrefs(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("YT_DEVICE.SP", Context.MODE_PRIVATE);
        String preSid = sharedPreferences.getString("YT_DEVICE_SID", "");
        return preSid;
    }

    /**
     * 获取设备deviceId或uuid
     *
     * @param context
     * @return
     */
    private static String getDeviceIdOrUuid(Context context) {
        String deviceId = getDeviceId(context);
        // An empty device id falls back to a random UUID that differs on every call, so the result
        // must be stored to stay stable.
        String sid = TextUtils.isEmpty(deviceId) ? UUID.randomUUID().toString() : deviceId;
        return sid;
    }

    /**
     * Synchronized so that two threads that both see an empty cache cannot each generate and store
     * a different id.
     */
    public static synchronized String getClientNo(Context context) {

        if (TextUtils.isEmpty(cachedId)) {
            //检测上次使用的sid保存在preferences中
            cachedId = getSidFromPrefs(context);

            if (TextUtils.isEmpty(cachedId)) {
                //获取文件
                File installation = getSidFile(context);
                try {
                    if (!installation.exists()) {//文件初次生成sid，根据android版本情况生成唯一SID
                        String id = getDeviceIdOrUuid(context);
                        cachedId = id;
                        //写入
                        writeSidFile(context, installation, id);
                    } else {
                        String id = readSidFile(context, installation);
                        // A blank or unreadable file yields a new id; that id goes to preferences
                        // below but is not written back to the file.
                        if (TextUtils.isEmpty(id)) {
                            //uuidFileContent为空，重新创建新的Sid
                            cachedId = getDeviceIdOrUuid(context);
                        } else {
                            //uuidFileContent不为空
                            cachedId = id;
                        }

                    }
                    //写入preferences
                    saveSidToPrefs(context, cachedId);

                } catch (Exception e) {
                    // A write failure on first creation is logged like the one below; the id
                    // then survives in preferences alone.
                    Logs.e("Exception", e.getMessage(), e);
                    // Saves whatever id was already assigned, so preferences keep it even when the
                    // file step failed.
                    saveSidToPrefs(context, cachedId);
                }
            } else {
                //往文件中写入sid
                //获取文件
                File installation = getSidFile(context);
                try {
                    // Preferences already held an id, so it is copied back to the file, which
                    // recreates the file if it was deleted.
                    writeSidFile(context, installation, cachedId);
                } catch (IOException e1) {
                    Logs.e("Exception", e1.getMessage(), e1);
                }
            }

        }
        return cachedId;
    }

    /**
     * sid写入preferences
     *
     * @param context
     */
    private static void saveSidToPrefs(Context context, String uuid) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("YT_DEVICE.SP", Context.MODE_PRIVATE);
        // commit() writes synchronously, under the getClientNo lock.
        sharedPreferences.edit().putString("YT_DEVICE_SID", uuid).commit();
    }

    /**
     * sid写入文件
     *
     * @param context
     * @param installation
     * @param id
     * @throws java.io.IOException
     */
    private static void writeSidFile(Context context, File installation, String id) throws IOException {
        // Without write permission nothing is written and no error is raised, so the id then lives
        // only in preferences.
        if (PermissionHelper.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            FileOutputStream out = new FileOutputStream(installation);
            out.write(id.getBytes());
            out.close();
        }
    }
}
