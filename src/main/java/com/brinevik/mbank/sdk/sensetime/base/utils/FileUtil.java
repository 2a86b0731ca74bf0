package com.brinevik.mbank.sdk.sensetime.base.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * Copies an asset into the directory and returns the copy's absolute path, or null when the
     * copy fails (it never throws: the caller counts down a latch after it).
     */
    public static String copyAssetToDir(Context context, String assetName, String dirAbsPath) {
        File file = new File(dirAbsPath, assetName);
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(assetName); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
