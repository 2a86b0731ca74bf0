/*
 * Configures a YTWebTopBarManage top bar from a JSON request: a title plus optional left and right
 * buttons, each described by an object with exist, name and func fields. Button clicks send the
 * configured func name back to the page through the callback held by the manager, so every
 * listener built here depends on the callback stored at the start of execute. The manager must be
 * injected with setTopBarManage first; while it is null, a request is parsed and ignored. The
 * right button's name chooses its kind: names ending in ".jpeg" or ".png" become icons, the exact
 * name "zjrcu_add" becomes the add icon, other names become text, and "^" splits a name into
 * several buttons.
 */
package com.brinevik.mobile.biz.h5.plugin.topbar;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.brinevik.mobile.biz.h5.container.YTWebTopBarManage;
import com.brinevik.mobile.component.logging.Logs;
import com.brinevik.mobile.h5core.jsbridge.WVJBResponseCallback;
import com.brinevik.mobile.h5core.jsbridge.WebViewJavascriptBridgeClient;
import com.brinevik.mobile.h5core.jsbridge.plugin.YTH5BaseTopbarPulgin;

import org.json.JSONException;
import org.json.JSONObject;

public class InitPageTitlePlugin extends YTH5BaseTopbarPulgin {

    private YTWebTopBarManage topBarManage;

    public InitPageTitlePlugin(Activity context, WebViewJavascriptBridgeClient wvjbClient)
    {
        super(context, wvjbClient);

    }

    @Override
    public void execute(String requestStr, final WVJBResponseCallback callback) {
        try {
            JSONObject json = new JSONObject(requestStr);
            // A missing title falls back to a fixed placeholder; optJSONObject gives null when a
            // button key is missing or is not an object, which skips that button's block.
            String title = json.optString("title","无标题");
            JSONObject leftButton = json.optJSONObject("leftButton");
            JSONObject rightButton = json.optJSONObject("rightButton");
            if(topBarManage != null){
                // This must come first because every click listener below reaches the page through
                // topBarManage.getCallback(), not through the callback parameter.
                topBarManage.setCallback(callback);
                topBarManage.initTopBarTitle(title);
                // The cancel listener closes the activity and is set on every request; the left
                // button's "webViewGoBack_ShowClose" func reveals it through showLeftCancel.
                topBarManage.setLeftCancelListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.finish();
                    }
                });
                if (leftButton != null) {
                    final boolean exist = leftButton.optBoolean("exist", false);
                    final String name = leftButton.optString("name");
                    final String func = leftButton.optString("func");
                    String icon = leftButton.optString("icon");
                    // The handler name and extra parameter come from the left button whenever its
                    // object is present, even when exist is false.
                    topBarManage.setHandlerName(func);
                    topBarManage.setExtraParam(name);
                    if (exist) {
                        topBarManage.showLeftAction(exist, name, new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // An empty func finishes the activity, and
                                // "webViewGoBack_ShowClose" only reveals the cancel control. Any
                                // other func, including "webViewGoBack" and "webViewClose", is
                                // passed to the page callback.
                                if (!func.equals("")){
                                    if("webViewGoBack".equals(func)){
                                    }else if ("webViewClose".equals(func)){
                                    }
                                    if("webViewGoBack_ShowClose".equals(func)) {
                                        topBarManage.showLeftCancel();
                                    }else{
                                        topBarManage.getCallback().onCallback(func);
                                    }
                                } else {
                                    activity.finish();
                                }
                            }
                        });
                    } else {
                        // With exist false, no name or listener is passed, so no click handling is
                        // attached to the left action here.
                        topBarManage.showLeftAction(exist,null,null);
                    }
                }

                if (rightButton != null) {
                    // exist defaults to false, so a rightButton object without it takes the
                    // showRightLayout(false) branch below.
                    final boolean exist = rightButton.optBoolean("exist",false);
                    final String name = rightButton.optString("name");
                    final String func = rightButton.optString("func");
                    String icon = rightButton.optString("icon");
                    if (exist) {
                        topBarManage.showRightLayout(exist);
                        // The suffix tests are case-sensitive, so a name such as "a.PNG" or
                        // "a.jpg" falls through to the text branch.
                        if(name.endsWith(".jpeg")){
                            topBarManage.showRightMode(true,"icon");
                            if(!name.contains("^")) {
                                topBarManage.showRightIcon(true, name, new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        topBarManage.getCallback().onCallback(func);
                                    }
                                });
                            }else{
                                // Name and func are split on "^", escaped because split takes a
                                // regex, and icon i sends funcs[i]. For example, name
                                // "a.jpeg^b.jpeg" with func "f1" gives two icons, and b.jpeg sends
                                // an empty name because funcs has length 1. split also drops
                                // trailing empty parts, so "f1^" yields one entry.
                                String[] names = name.split("\\^");
                                final String[] funcs = func.split("\\^");
                                for(int i = 0 ; i < names.length ;i++){
                                    // j is a final copy of the loop index, so each anonymous
                                    // listener captures its own position instead of the changing
                                    // i.
                                    final int j = i;
                                    topBarManage.showRightIconAt(i,true,names[i],new OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            topBarManage.getCallback().onCallback(j < funcs.length ? funcs[j] : "");
                                        }
                                    });
                                }
                            }
                        }else if(name.endsWith(".png")){
                            // Same handling as the ".jpeg" branch, for names ending in ".png".
                            topBarManage.showRightMode(true,"icon");
                            if(!name.contains("^")) {
                                topBarManage.showRightIcon(true, name, new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        topBarManage.getCallback().onCallback(func);
                                    }
                                });
                            }else{
                                String[] names = name.split("\\^");
                                final String[] funcs = func.split("\\^");
                                for(int i = 0 ; i < names.length ;i++){
                                    final int j = i;
                                    topBarManage.showRightIconAt(i,true,names[i],new OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            topBarManage.getCallback().onCallback(j < funcs.length ? funcs[j] : "");
                                        }
                                    });
                                }
                            }
                        }else {
                            // Only the exact string "zjrcu_add" selects icon mode and the built-in
                            // add icon; every other non-image name is shown as text.
                            if(name.equals("zjrcu_add")){
                                topBarManage.showRightMode(true, "icon");
                            }else {
                                topBarManage.showRightMode(true, "name");
                            }
                            if (!name.contains("^")) {
                                if (name.equals("zjrcu_add")) {
                                    topBarManage.showRightAddIcon(true, new OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            topBarManage.getCallback().onCallback(func);
                                        }
                                    });
                                } else {
                                    topBarManage.showRightText(true, name, new OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // A single text button with an empty func does nothing
                                            // on click, while the split buttons below send an
                                            // empty string when funcs runs short.
                                            if (!func.equals("")) {
                                                topBarManage.getCallback().onCallback(func);
                                            }
                                        }
                                    });
                                }
                            } else {
                                // A combined name such as "zjrcu_add^x" lands here as two text
                                // buttons in "name" mode, because the equality tests above compare
                                // the whole string.
                                String[] names = name.split("\\^");
                                final String[] funcs = func.split("\\^");
                                for (int i = 0; i < names.length; i++) {
                                    final int j = i;
                                    topBarManage.showRightTextAt(i, true, names[i], new OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            topBarManage.getCallback().onCallback(j < funcs.length ? funcs[j] : "");
                                        }
                                    });
                                }
                            }
                        }
                    }else{
                        topBarManage.showRightLayout(exist);
                    }
                }
            }
        } catch (JSONException e) {
            Logs.e("Exception", e.getMessage(), e);
        }

    }

    /**
     * Listeners read this field and its getCallback() when clicked, not when built, so they follow
     * the latest manager and the callback it holds.
     */
    public void setTopBarManage(YTWebTopBarManage topBarManage) {

        this.topBarManage = topBarManage;
    }

}
