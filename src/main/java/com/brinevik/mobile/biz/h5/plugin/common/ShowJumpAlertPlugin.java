/*
 * Shows a native two-button alert whose message contains tappable text entries, and reports button
 * presses and text taps to page functions. execute copies the JSON options into fields and calls
 * showDialog. showDialog passes the text array, the text-tap function name and the bridge callback
 * to MyJumpAlertDialog, and wires the sure and cancel buttons itself. As in the plain alert, the
 * button listeners read the fields only when tapped, so a newer execute changes what an open
 * dialog calls.
 */
package com.brinevik.mobile.biz.h5.plugin.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;

import com.brinevik.mobile.biz.h5.plugin.view.MyJumpAlertDialog;
import com.brinevik.mobile.h5core.jsbridge.WVJBResponseCallback;
import com.brinevik.mobile.h5core.jsbridge.WebViewJavascriptBridgeClient;
import com.brinevik.mobile.h5core.jsbridge.plugin.YTBasePlugin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowJumpAlertPlugin extends YTBasePlugin {

    private final String actionName = "showClickAlert";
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
    /**
     * 可点击文字数组
     */
    private JSONArray clickTextArray;
    /**
     * 可点击文字点击后响应的callback
     */
    private String textCallback;

    /**
     * The builder receives this callback's value at build time, while the button listeners read
     * the field when tapped.
     */
    private WVJBResponseCallback callback;
    private MyJumpAlertDialog.Builder jumpAlertBuilder;

    public ShowJumpAlertPlugin(Activity context, WebViewJavascriptBridgeClient bridge) {
        super(context, bridge);
    }

    private void showDialog() {

        // Unlike the plain alert builder, this one takes the bridge callback directly, together
        // with the link target name set below.
        jumpAlertBuilder = new MyJumpAlertDialog.Builder(activity, callback);
        jumpAlertBuilder.setTitle(title)
                .setMessage(message)
                .setButtonColor(buttonColor)
                .setButtonTextSize(buttonFontSize)
                .setLinks(clickTextArray)
                .setLinkTarget(textCallback);
        jumpAlertBuilder.setMessageGravity(Gravity.CENTER);
        jumpAlertBuilder.setPositiveButton(sureTitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The page function is called before the dialog is dismissed, and taps outside the
                // dialog do not close it.
                callback.onCallback(sureFunc);
                dialogInterface.dismiss();
            }
        });
        jumpAlertBuilder.setNegativeButton(cancelTitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                callback.onCallback(cancelFunc);
                dialogInterface.dismiss();
            }
        });

        Dialog dialog = jumpAlertBuilder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void execute(final String params, final WVJBResponseCallback callback) {
        this.callback = callback;
        try {
            JSONObject jsonObject = new JSONObject(params);
            title = jsonObject.optString("Title");
            message = jsonObject.optString("Message");
            sureTitle = jsonObject.optString("SureTitle");
            cancelTitle = jsonObject.optString("CancelTitle");
            buttonColor = jsonObject.optString("ButtonColor");
            // optInt gives 0 when the size is missing or not a number, and truncates fractions
            // before the value is widened to float.
            buttonFontSize = jsonObject.optInt("ButtonFontSize");
            sureFunc = jsonObject.optString("SureFunc");
            cancelFunc = jsonObject.optString("CancelFunc");
            // optJSONArray returns null when "ClickTextArray" is missing or is not an array, so
            // setLinks can receive null.
            clickTextArray = jsonObject.optJSONArray("ClickTextArray");
            // The function to call on a text tap is named under "TextCallBack"; if that key is
            // missing, the name is "".
            textCallback = jsonObject.optString("TextCallBack");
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
