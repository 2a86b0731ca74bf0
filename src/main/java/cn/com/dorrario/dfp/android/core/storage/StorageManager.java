/*
 * Persists the latest token and fingerprint into one private preferences file; the two saves use
 * different keys, so neither overwrites the other. apply writes asynchronously, so a read right
 * after a save may not see it on disk yet.
 */
package cn.com.dorrario.dfp.android.core.storage;

import android.content.Context;

import cn.com.dorrario.dfp.android.obj.ResponseData;

/** Keeps the last token and fingerprint, each with its time, in the preferences "dfp_storage". */
public class StorageManager {

    private static final StorageManager instance = new StorageManager();

    public static StorageManager getInstance() {
        return instance;
    }

    /**
     * token and time are stored as given, with no parsing of the time.
     */
    public void saveToken(Context context, String token, String time) {
        context.getSharedPreferences("dfp_storage", Context.MODE_PRIVATE).edit()
                .putString("token", token).putString("tokenTime", time).apply();
    }

    /**
     * Only the fingerprint half of data is read; a token-server ResponseData stores a null
     * fingerprint and -1.
     */
    public void saveFingerprint(Context context, ResponseData data) {
        context.getSharedPreferences("dfp_storage", Context.MODE_PRIVATE).edit()
                .putString("fingerprint", data.getFingerprint()).putLong("expireTime", data.getExpireTime()).apply();
    }
}
