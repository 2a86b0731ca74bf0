/*
 * Shows a native list of choices described by the page and calls the page function of the entry
 * the user picks. execute expects params to be a JSON array of objects that each carry "name" and
 * "func". It builds WebOperatorVo entries in array order and hands them to OperatorDialog.
 * Cancelling the dialog sends nothing back to the page.
 */
package com.brinevik.mobile.biz.h5.plugin.common;

import android.app.Activity;

import com.brinevik.mobile.component.logging.Logs;
import com.brinevik.mobile.h5core.jsbridge.WVJBResponseCallback;
import com.brinevik.mobile.h5core.jsbridge.WebViewJavascriptBridgeClient;
import com.brinevik.mobile.h5core.jsbridge.plugin.YTBasePlugin;
import com.brinevik.mobile.ytui.widget.operatedialog.OperatorDialog;
import com.brinevik.mobile.ytui.widget.operatedialog.WebOperatorVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopupWindowPlugin extends YTBasePlugin {

    private final String actionName = "showPopupWindow";

    public PopupWindowPlugin(Activity context, WebViewJavascriptBridgeClient bridge) {
        super(context, bridge);
    }

    @Override
    public void execute(String params, final WVJBResponseCallback callback) {
        try {
            List<WebOperatorVo> operators = new ArrayList<>();
            // getString throws when a key is missing, so one incomplete entry aborts the whole
            // call: the error is logged and no dialog appears. Example:
            // [{"name":"Share","func":"doShare"}] gives one entry, and picking it calls doShare.
            JSONArray jsonArray = new JSONArray(params);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                String name = item.getString("name");
                String func = item.getString("func");
                operators.add(new WebOperatorVo(name, func));
            }

            OperatorDialog<WebOperatorVo> dialog = new OperatorDialog<>(activity, operators,
                    new OperatorDialog.OperatorListener<WebOperatorVo>() {
                        @Override
                        public void onSelectOperator(WebOperatorVo webOperator) {
                            // Only the function name is sent, with no data attached.
                            callback.onCallback(webOperator.getFunc());
                        }

                        @Override
                        public void onCancel() {

                        }
                    });


            dialog.showDialog();
        } catch (JSONException e) {
            Logs.e("Exception", e.getMessage(), e);
        }
    }

    @Override
    public String pluginName() {
        return actionName;
    }

}
