/*
 * Hosts a single WebViewNetworkFragment in a full-width window pinned to the bottom of the screen,
 * with its height taken from the launching intent, and acts as the fragment's loading-dialog
 * provider. onCreate picks a dark or light theme from the current night-mode bits before calling
 * the base class. initView sizes the window. initData hands the intent extras to the fragment as
 * its arguments and can start a second activity named by a class extra. Activity results and
 * permission results are passed on to the H5 plugin layer, and a change of night mode recreates
 * the activity so the theme is chosen again.
 */
package com.brinevik.mobile.biz.h5.container;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.brinevik.mobile.biz.h5.R;
import com.brinevik.mobile.biz.h5.listener.ProgressDialogListener;
import com.brinevik.mobile.biz.h5.plugin.util.PermissionHelper;
import com.brinevik.mobile.framework.app.activity.YTFragmentActivity;
import com.brinevik.mobile.h5core.h5container.H5PluginResultManager;
import com.brinevik.mobile.ytui.widget.shapeloading.YTLoadingDialog;

/**
 * H5 webView 容器——有网界面
 */
public class WebViewNetworkActivity extends YTFragmentActivity implements ProgressDialogListener {

    /**
     * Key for the page address; the whole extras Bundle becomes the fragment's arguments, so the
     * fragment reads this key, not the activity.
     */
    public static final String EXTRA_URL = "URL";

    /**
     * Extra holding a Class object; when present, initData starts that activity right after
     * attaching the fragment.
     */
    public static final String EXTRA_JUMP_PAGE = "JUMP_PAGE";
    /**
     * Boolean extra read by the fragment; false makes it swallow the back key.
     */
    public static final String EXTRA_KEYBACK_USE = "KEYBACK_USE";
    /**
     * 是否需要全屏绘制
     */
    public static final String EXTRA_NEED_CUT_FULL_SCREEN = "NEED_CUT_FULL_SCREE";
    /**
     * Assigned only when the intent carries extras; stays null otherwise.
     */
    protected WebViewNetworkFragment fragment;

    //加载对话框
    private YTLoadingDialog ytLoadingDialog;
    private FrameLayout frameLayout;
    private RelativeLayout relativeLayout;

    private int statusFlag;

    //获得屏幕高度
    private int getScreenHeight() {
        // Display.getSize fills the point with the app's usable display size in pixels, which can
        // leave out system bars; y is the height.
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        return outSize.y;
    }

    //获得是否是暗黑模式
    public static boolean getDarkModeStatus(Context context) {
        // Masking uiMode keeps only the night bits, so other uiMode flags such as the device type
        // don't affect the comparison.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.zjrcu_webview_contain_network;
    }

    @Override
    protected void initData() {
        // Extras are null when the activity is started without any; then no fragment is attached
        // and no page loads.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            fragment = new WebViewNetworkFragment();
            fragment.setArguments(bundle);
            changeFragment(fragment, false, false);
            // Bundle.get returns Object, so the extra must have been stored as a Class, or the
            // cast throws ClassCastException.
            Class clazz = (Class) bundle.get(EXTRA_JUMP_PAGE);
            if (clazz != null) {
                // The fragment is attached first, so this activity stays underneath the started
                // one with its page already loading.
                startActivity(new Intent(this, clazz));
            }
        }
    }

    //初始化View
    @Override
    protected void initView() {
        //获取高度百分比的控制
        int height = getIntent().getIntExtra("height", 0);
        double percentage = getIntent().getDoubleExtra("percentage", 0);

        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Width always fills the screen; only the height is configurable.
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        //如果没有规定高度但规定了高度百分比，则按照比例进行适配
        //否则直接采用规定高度
        if (height == 0 && percentage != 0) {
            if (percentage != 0 || height == 0) {
                // The cast truncates; e.g. percentage 0.55 on a 1999-pixel display gives 1099.45,
                // stored as 1099.
                wl.height = (int) (getScreenHeight() * percentage);
            }
        } else {
            // Reached whenever height is nonzero, so an explicit height wins over percentage; e.g.
            // height 800 with percentage 0.5 gives 800.
            wl.height = height;
        }
        // Bottom gravity plus full width makes a shortened window sit along the bottom edge like a
        // sheet.
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(wl);
        // Touches outside the shortened window don't close the activity.
        this.setFinishOnTouchOutside(false);
    }


    //关闭加载界面
    @Override
    public void dismissProgressDialog() {
        // The null check covers a dismiss before any show; the isShowing check skips a dialog that
        // is not on screen.
        if(ytLoadingDialog != null && ytLoadingDialog.isShowing()){
            ytLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // H5 plugins that started an activity get their result by request code before the base
        // class handles it.
        H5PluginResultManager.getInstance().dispatchResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.handlePermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // With no fragments left the activity finishes; otherwise the base class handles the key.
        if (fragmentCount() == 0) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    //监听黑暗模式变化
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both NO and YES recreate, which runs onCreate again and reapplies the matching theme; an
        // undefined night mode leaves the activity as it is.
        switch (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO://从暗色到亮色转变
                Log.e("=======","=====关闭夜间模式====");
                recreate();
                break;
            case Configuration.UI_MODE_NIGHT_YES://从亮色到暗色转变
                Log.e("=======","=====开启夜间模式====");
                recreate();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //判断是否是深色模式和浅色模式
        if (getDarkModeStatus(WebViewNetworkActivity.this)) {
            setTheme(R.style.main_dark_theme);
            // Called on the class, not on a dialog instance; the light branch makes no matching
            // call.
            YTLoadingDialog.setDefalutBg(R.drawable.loading_img_bg_shape);
        } else {
            setTheme(R.style.main_light_theme);
        }
        // setTheme has to come before super.onCreate so the theme applies to the views inflated
        // during creation.
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        // The same enter/exit animation pair is also set in onStop.
        super.onDestroy();
        //设置页面切换动画
        overridePendingTransition(R.anim.zjrcu_pop_enter_anim,
                R.anim.zjrcu_bottom_silent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        //设置页面切换动画
        overridePendingTransition(R.anim.zjrcu_pop_enter_anim,
                R.anim.zjrcu_bottom_silent);
    }

    @Override
    public void showProgressDialog(String msg) {
        // Created once and reused; later calls only change the text and show it again if it is
        // hidden.
        if(ytLoadingDialog == null) {
            //添加微动画小球
            ytLoadingDialog = new YTLoadingDialog(WebViewNetworkActivity.this);
        }
        // msg can be null, since the fragment's showWaitPanel passes null.
        ytLoadingDialog.setLoadingText(msg);
        if(!ytLoadingDialog.isShowing()) {
            ytLoadingDialog.show();
        }
    }

}
