/*
 * Holds the app-wide singleton that stores the first context it is given and wires the shared
 * services. init2 sets up logging, the image loader, the ZjnxConfig flags and then the network
 * modules. The network modules are the TLS socket factories and trust manager for both REST
 * clients, listeners that build common and header request parameters, the H5 cache switch and the
 * loading dialog defaults. setDebug and setUseH5Cache only take effect if they are called before
 * init2, because init2 reads both flags during setup. The public static timestamp is written by
 * ZjnxSdk after a server-date request.
 */
package com.brinevik.mbank.sdk;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.brinevik.mbank.app.R;
import com.brinevik.mbank.sdk.ipv6test.APPRestIpv6Client;
import com.brinevik.mobile.biz.h5.plugin.util.PermissionHelper;
import com.brinevik.mobile.biz.h5.sdk.ZjnxConfig;
import com.brinevik.mbank.sdk.util.DeviceUtil;
import com.brinevik.mobile.biz.h5.util.H5BaseApp;
import com.brinevik.mobile.component.logging.Logs;
import com.brinevik.mobile.component.spstore.SharedPreferenceUtil;
import com.brinevik.mobile.framework.utils.AndroidUtil;
import com.brinevik.mobile.h5core.h5container.YTWebViewManage;
import com.brinevik.mobile.network.SysDateManager;
import com.brinevik.mobile.network.http.APPRestClient;
import com.brinevik.mobile.network.param.YTBaseRequestParams;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.brinevik.mobile.ytui.widget.shapeloading.YTLoadingDialog;

import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;

public class ZjnxApp extends H5BaseApp {
    private final String tag = "ZjnxApp";
    private static ZjnxApp instance;
    /**
     * Written by ZjnxSdk when a server-date request succeeds, and stays empty until then.
     */
    public static String timestamp = "";//服务器返回的时间戳


    public static Context getContext() {
        return appContext;
    }

    /**
     * Stores the context in the inherited appContext, which the static getContext returns.
     */
    private ZjnxApp(Context context) {
        appContext = context;
    }

    public static ZjnxApp getInstance(Context context) {

        // Only the first call creates the instance and initialises SharedPreferenceUtil with its
        // context. Later calls return the same object and ignore their context argument.
        synchronized (ZjnxApp.class) {
            if (instance == null) {
                synchronized (ZjnxApp.class) {
                    if (instance == null) {
                        instance = new ZjnxApp(context);
                        SharedPreferenceUtil.init(context);
                    }
                }
            }
            return instance;
        }
    }

    private boolean useH5Cache = true;

    /**
     * Logging and the image loader read D here, and initModules reads useH5Cache, so both setters
     * must run before this call.
     */
    public void init2() {
        if (D) {
            Logs.setLogLevel(Log.VERBOSE);
        } else {
            Logs.closeLogs();
        }
        initImageLoader();
        initZjnxConfig();
        initModules();
    }

    public void setDebug(boolean flag) {
        D = flag;
    }

    public void setUseH5Cache(boolean flag) {
        useH5Cache = flag;
    }

    protected void initModules() {
        initHttpClient();
        initLoadingDialog();

        // Passes on the value useH5Cache holds at this moment, so a later call to setUseH5Cache
        // does not reach the web view layer.
        YTWebViewManage.h5CacheSwitch(useH5Cache);
    }


    private void initZjnxConfig() {
        ZjnxConfig.getInstance().setPrimaryFlag(true);
        ZjnxConfig.getInstance().setSecondaryFlag(false);
    }

    // 委托给系统默认的证书校验
    final X509TrustManager trustManager = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            defaultTrustManager().checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            defaultTrustManager().checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            try {
                return defaultTrustManager().getAcceptedIssuers();
            } catch (CertificateException e) {
                return new X509Certificate[0];
            }
        }
    };

    /**
     * Initialising the factory with a null KeyStore loads the platform default trust store. The
     * method returns the first X509TrustManager the factory yields, wraps any
     * GeneralSecurityException, and throws if no such manager exists.
     */
    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager");
    }

    /**
     * Each client gets its own socket factory, but both are built on the same trustManager. If
     * createSocketFactory fails, null is what gets passed on.
     */
    private void initHttpClient() {
        APPRestIpv6Client.setTimeouts(10000, 20000, 20000);
        APPRestIpv6Client.setSslSocketFactory(createSocketFactory(), trustManager);
        APPRestClient.setSSLSocketFactory(createSocketFactory(), trustManager);

        APPRestIpv6Client.setHostnameVerifier(new BrowserCompatHostnameVerifier());
        // The listener delegates to getCommonParams, which builds a new map on every call, so
        // REQ_TIME reflects the moment the listener is invoked.
        YTBaseRequestParams.setParamsInitListener(new YTBaseRequestParams.OnParamsInitListener() {
            @Override
            public Map<String, Object> onAddCommonParams() {
                return getCommonParams();
            }
        });

        APPRestIpv6Client.setConfig("1000", new String[]{}, new String[]{
                "common/connect.do"
        }, true);

        APPRestIpv6Client.setHeadParamsListener(new APPRestIpv6Client.OnHeadParamsInitListener() {
            @Override
            public Map<String, Object> onAddHeadParams() {
                return getHeadParams();
            }
        });
        APPRestIpv6Client.setProtocolVersion("NULL");

    }

    /**
     * REQ_TIME uses local time in the 14-digit yyyyMMddHHmmss form. CLIENT_NO is tried first under
     * the permission check and then again unconditionally. A successful second attempt overwrites
     * the first, and every Throwable is swallowed, so CLIENT_NO can be absent from the map.
     */
    private Map<String, Object> getCommonParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("REQ_TIME", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis())));
        if (PermissionHelper.hasPermissions(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)) {
            try {
                params.put("CLIENT_NO", DeviceUtil.getClientNo(getContext()));
            } catch (Throwable e) {
            }
        }
        try {
            params.put("CLIENT_NO", DeviceUtil.getClientNo(appContext));
        } catch (Throwable e) {
        }
        params.put("CLIENT_TYPE", "A");
        params.put("CLIENT_OS", "A");
        params.put("CLIENT_INFO", Build.BRAND + " " + Build.MODEL);
        params.put("CLIENT_VER_NO", AndroidUtil.getAppVersion(appContext));
        return params;
    }

    /**
     * Builds a TLS context whose only trust manager is trustManager, seeded from a new
     * SecureRandom. If the algorithm is unavailable or the context fails to initialise, the error
     * is logged and null is returned.
     */
    private SSLSocketFactory createSocketFactory() {
        SSLSocketFactory ssf = null;
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            X509TrustManager[] aTrustManagers = new X509TrustManager[1];
            aTrustManagers[0] = trustManager;

            context.init(null, aTrustManagers, new SecureRandom());
            ssf = context.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            Logs.e(tag, e.getMessage(), e);
        }
        return ssf;
    }

    /**
     * Every call yields a fresh nonce from a random UUID and H_TIME as epoch milliseconds in
     * decimal. H_TIME_OFFSET is read from SysDateManager at that moment.
     */
    private Map<String, Object> getHeadParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("H_TIME", "" + System.currentTimeMillis());
        params.put("H_CHNL_ID", "1000");
        params.put("H_TIME_OFFSET", SysDateManager.H_TIME_OFFSET);
        params.put("H_NONCE", UUID.randomUUID().toString());
        return params;
    }

    /**
     * The memory cache is 2 * 1024 * 1024 = 2,097,152 bytes and the disk cache is 50 * 1024 * 1024
     * = 52,428,800 bytes, capped at 100 files named by MD5. RGB_565 stores 2 bytes per pixel, and
     * IN_SAMPLE_POWER_OF_2 decodes at power-of-two reductions.
     */
    private void initImageLoader() {
        final DisplayImageOptions.Builder photoOptions = new DisplayImageOptions.Builder();
        photoOptions.resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(true);
        photoOptions.considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565);
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(appContext);
        config.memoryCacheSize(2 * 1024 * 1024);
        config.diskCacheSize(50 * 1024 * 1024);
        config.diskCacheFileCount(100);
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.imageDownloader(new BaseImageDownloader(appContext));
        config.defaultDisplayImageOptions(photoOptions.build());
        // Reads D at this point, so debug logging follows the flag as it stood when init2 ran.
        if (D) {
            config.writeDebugLogs();
        }
        ImageLoader.getInstance().init(config.build());
    }

    /**
     * Sets static defaults, so they apply to every YTLoadingDialog created afterwards. Each dialog
     * obtains its animator through createLoadingAnimator.
     */
    private void initLoadingDialog() {
        YTLoadingDialog.setDefalutBg(R.drawable.loading_img_bg_shape);
        YTLoadingDialog.setDefalutLoadingImgRes(R.drawable.ui_loading_img);
        YTLoadingDialog.setDefalutTipInfo(R.string.ui_loading_msg);
        YTLoadingDialog.setDefalutTipInfoColor(R.color.black);
        YTLoadingDialog.setLoadingInitListener(new YTLoadingDialog.ILoadingInitAnimator() {
            @Override
            public Animator createAnimator(ImageView imgLoading) {
                return createLoadingAnimator(imgLoading);
            }
        });
    }

    /**
     * Drives the ImageView's image level from 1 to 64 linearly over 2000 ms and restarts
     * endlessly, which is 63 steps in 2 s, or about 31.5 levels per second. A null view, or any
     * exception during setup, makes the method return null.
     */
    private Animator createLoadingAnimator(ImageView imgLoading) {
        ObjectAnimator animator = null;
        try {
            if (imgLoading != null) {
                imgLoading.setImageResource(R.drawable.loading_level_imges);
                imgLoading.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                animator = ObjectAnimator.ofInt(imgLoading, "imageLevel", 1, 64);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setInterpolator(new LinearInterpolator());
                animator.setRepeatMode(ValueAnimator.RESTART);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                    }
                });
                animator.setDuration(2000);
            }
        } catch (Exception e) {
            Logs.e("Exception", e.getMessage(), e);
        }
        return animator;
    }
}
