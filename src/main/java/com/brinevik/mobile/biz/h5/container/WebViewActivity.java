/*
 * Hosts the H5 WebViewFragment. It picks a light or dark theme before the base onCreate and builds
 * the fragment from the launching intent's extras. It forwards activity results to
 * H5PluginResultManager and permission results to PermissionHelper. It also serves as the
 * ProgressDialogListener, keeping one lazily created loading dialog that the fragment shows and
 * hides, which a back press closes first. A night-mode change recreates the activity, so the theme
 * is chosen again.
 */
package com.brinevik.mobile.biz.h5.container;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.brinevik.mobile.biz.h5.R;
import com.brinevik.mobile.biz.h5.listener.ProgressDialogListener;
import com.brinevik.mobile.biz.h5.plugin.util.PermissionHelper;
import com.brinevik.mobile.framework.app.activity.YTFragmentActivity;
import com.brinevik.mobile.h5core.h5container.H5PluginResultManager;
import com.brinevik.mobile.ytui.widget.shapeloading.YTLoadingDialog;

public class WebViewActivity extends YTFragmentActivity implements ProgressDialogListener {
    /**
     * These keys are read by WebViewFragment from the same extras bundle that initData hands over
     * as fragment arguments.
     */
    public static final String KEYBACK_USE_KEY = "KEYBACK_USE";
    public static final String JUMP_PAGE_KEY = "JUMP_PAGE";
    public static final String NEED_CUT_FULL_SCREEN_KEY = "NEED_CUT_FULL_SCREE";
    public static final String URL_KEY = "URL";
    protected WebViewFragment fragment;
    private YTLoadingDialog loadingDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result reaches the plugin manager first, so plugins waiting on a request code get
        // it before the base class and fragments do.
        H5PluginResultManager.getInstance().dispatchResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // While the loading dialog is showing, back only closes it and leaves the page alone.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            return;
        }
        if (fragmentCount() == 0) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Masking keeps only the night bits. Both the YES and NO values recreate the activity so
        // that onCreate picks the matching theme; an undefined mode does nothing.
        int currentNightMode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                // 关闭夜间模式
                Log.e("=======", "=====关闭夜间模式====");
                recreate();
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                // 开启夜间模式
                Log.e("=======", "=====开启夜间模式====");
                recreate();
                break;
        }
    }

    public static boolean getDarkModeStatus(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setTheme must come before super.onCreate so that the content inflated afterwards uses
        // it.
        if (getDarkModeStatus(this)) {
            setTheme(R.style.main_dark_theme);
            YTLoadingDialog.setDefalutBg(R.drawable.loading_img_bg_shape);
        } else {
            setTheme(R.style.main_light_theme);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.handlePermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void showProgressDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new YTLoadingDialog(this);
            // A not-focusable window leaves key input with the activity, which is why
            // onBackPressed can dismiss the dialog.
            loadingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
        // The text is replaced on every call, even when the dialog is already showing. The
        // fragment passes null here.
        loadingDialog.setLoadingText(msg);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.zjrcu_webview_contain;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras no fragment is added, and fragment stays null, so setTopBarVisible and
        // finishIfNoBack do nothing.
        if (bundle != null) {
            fragment = new WebViewFragment();
            fragment.setArguments(bundle);
            changeFragment(fragment, false, false);
            // An optional Class extra is started as a further activity right after the fragment is
            // added.
            Class jumpPage = (Class) bundle.get(JUMP_PAGE_KEY);
            if (jumpPage != null) {
                Intent intent = new Intent(WebViewActivity.this, jumpPage);
                startActivity(intent);
            }
        }
    }

    /**
     * 控制初始化Fragment
     */
    private void initFragment() {
        // Asks for both location permissions. When they are granted, the fragment is built the
        // same way initData builds it. When they are refused, the second Runnable calls this
        // method again, which asks again.
        PermissionHelper.requestPermissions(this, new Runnable() {
            @Override
            public void run() {
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    fragment = new WebViewFragment();
                    fragment.setArguments(bundle);
                    changeFragment(fragment, false, false);
                    Class jumpPage = (Class) bundle.get(JUMP_PAGE_KEY);
                    if (jumpPage != null) {
                        Intent intent = new Intent(WebViewActivity.this, jumpPage);
                        startActivity(intent);
                    }
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                initFragment();
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);

    }

    public void setTopBarVisible(boolean visible) {
        // Applies only while the fragment exists and is visible.
        if (fragment != null && fragment.isVisible()) {
            fragment.setTopBarVisible(visible);
        }
    }

    /**
     * Steps back in the web history when possible; otherwise it closes the activity.
     */
    public void finishIfNoBack() {
        if (fragment != null && fragment.isVisible()) {
            if (!fragment.goBackIfPossible())
                finish();
        }
    }
}
