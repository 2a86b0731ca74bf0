/*
 * Shows a native two-button alert set up by the page and reports which button was pressed by
 * calling the matching page function. execute copies the JSON options into fields and then calls
 * showDialog, which builds a MyAlertDialog from them. The click listeners read the callback and
 * function-name fields only when tapped, so a later execute before the user answers changes what
 * an earlier dialog calls. Taps outside the dialog do not close it.
 */
package com.brinevik.mobile.biz.h5.plugin.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;

import com.brinevik.mobile.biz.h5.plugin.view.MyAlertDialog;
import com.brinevik.mobile.h5core.jsbridge.WVJBResponseCallback;
import com.brinevik.mobile.h5core.jsbridge.WebViewJavascriptBridgeClient;
import com.brinevik.mobile.h5core.jsbridge.plugin.YTBasePlugin;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowAlertPlugin extends YTBasePlugin {

    private final String actionName = "showAlert";
    /**
     * 标题
     */
    private String title;
    /**
     * 标题颜色
     */
    private String titleColor;
    /**
     * 标题字体大小
     */
    private float titleFontSize;
    /**
     * 信息内容
     */
    private String message;
    /**
     * 信息内容颜色
     */
    private String messageColor;
    /**
     * 信息内容字体大小
     */
    private float messageFontSize;
    /**
     * 确认按钮title
     */
    private String sureTitle;
    /**
     * 取消按钮title
     */
    private String cancelTitle;
    /**
     * 按钮颜色
     */
    private String buttonColor;
    /**
     * 按钮字体大小
     */
    private float buttonFontSize;
    /**
     * 确定的js方法
     */
    private String sureFunc;
    /**
     * 取消的js方法
     */
    private String cancelFunc;

    private WVJBResponseCallback callback;
    private MyAlertDialog.Builder alertBuilder;

    public ShowAlertPlugin(Activity context, WebViewJavascriptBridgeClient bridge) {
        super(context, bridge);
    }

    private void showDialog() {

        // A new builder is made on every call, and it replaces the reference to the previous one.
        alertBuilder = new MyAlertDialog.Builder(activity);
        alertBuilder.setTitle(title)
                .setMessage(message)
                .setButtonColor(buttonColor)
                .setButtonTextSize(buttonFontSize);
        alertBuilder.setMessageGravity(Gravity.CENTER);
        alertBuilder.setPositiveButton(sureTitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The page function is called before the dialog is dismissed. The name may be ""
                // when the page did not send one.
                callback.onCallback(sureFunc);
                dialogInterface.dismiss();
            }
        });
        alertBuilder.setNegativeButton(cancelTitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                callback.onCallback(cancelFunc);
                dialogInterface.dismiss();
            }
        });

        Dialog dialog = alertBuilder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();


    }

    @Override
    public void execute(String params, final WVJBResponseCallback callback) {
        this.callback = callback;
        try {
            JSONObject jsonObject = new JSONObject(params);
            // Every text option uses optString, so any absent key becomes "" instead of failing
            // the call.
            title = jsonObject.optString("Title");
            message = jsonObject.optString("Message");
            sureTitle = jsonObject.optString("SureTitle");
            cancelTitle = jsonObject.optString("CancelTitle");
            buttonColor = jsonObject.optString("ButtonColor");
            buttonFontSize = jsonObject.optInt("ButtonFontSize");
            sureFunc = jsonObject.optString("SureFunc");
            cancelFunc = jsonObject.optString("CancelFunc");
            showDialog();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public String pluginName() {
        return actionName;
    }

}
