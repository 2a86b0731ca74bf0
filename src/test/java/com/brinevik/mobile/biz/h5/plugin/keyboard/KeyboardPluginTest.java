/*
 * Runs the keyboard plugins inside WebViewActivity through the bridge object: each call opens a
 * PopupWindow keyboard, keys are found by type and label in its content view and pressed, and
 * every script the WebView evaluates is recorded by the Scripts shadow in the static list ALL. ALL
 * and BaseKeyboardPlugin.currentKeyboard are static and outlive a test, so closeKeyboard hides any
 * open keyboard and empties the list after each test. Password results are checked by decrypting
 * passVal with Sm2Keys and recomputing the MD5 of the password joined with
 * BaseKeyboardPlugin.sessionId.
 */
package com.brinevik.mobile.biz.h5.plugin.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinevik.android.widget.keyboard.key.ChangeNumKey;
import com.brinevik.android.widget.keyboard.key.DeleteKey;
import com.brinevik.android.widget.keyboard.key.ValueKey;
import com.brinevik.mobile.biz.h5.R;
import com.brinevik.mobile.biz.h5.container.WebViewActivity;
import com.brinevik.mobile.h5core.jsbridge.WebViewJavascriptBridgeClient;
import com.brinevik.mobile.security.codec.Md5Util;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import standin.Sm2Keys;

/** The keyboard plugins as a page calls them in the container: keys pressed on the panel, scripts the WebView ran. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KeyboardPluginTest.Scripts.class)
public class KeyboardPluginTest {

    /** Records every script a WebView evaluates. */
    @Implements(WebView.class)
    public static class Scripts extends ShadowWebView {
        /**
         * The list is static so the static helpers can read it, and it holds scripts in evaluation
         * order until closeKeyboard clears it.
         */
        static final List<String> ALL = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // The script is recorded before the super call, so the list order matches the order
            // the container evaluated scripts.
            ALL.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    /**
     * JUnit makes a new test instance for each test method, so every test gets a freshly built and
     * set-up activity.
     */
    private final Activity a = Robolectric.buildActivity(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
            WebViewActivity.class).putExtra("URL", "http://localhost/h5/index.html")).setup().get();

    /**
     * The plugin is called on the registered bridge object directly. Idling the main looper lets
     * queued answers run, and the returned value is the last recorded script.
     */
    private String call(String plugin, String params) {
        WebView webView = a.findViewById(R.id.webView);
        ((WebViewJavascriptBridgeClient) shadowOf(webView).getJavascriptInterface(WebViewJavascriptBridgeClient.JS_NAME))
                .callHandler(plugin, params);
        shadowOf(Looper.getMainLooper()).idle();
        return last();
    }

    private static String last() {
        // Null until some script has been evaluated.
        return Scripts.ALL.isEmpty() ? null : Scripts.ALL.get(Scripts.ALL.size() - 1);
    }

    private static PopupWindow popup() {
        // The most recent PopupWindow the application shadow saw; once a second keyboard opens,
        // this returns the new one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Depth-first walk that collects only leaf views which are instances of c and themselves
     * VISIBLE. A ViewGroup is never collected, and its visibility does not stop the walk into its
     * children.
     */
    private static List<View> keys(View v, Class<?> c, List<View> out) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                keys(((ViewGroup) v).getChildAt(i), c, out);
            }
        } else if (c.isInstance(v) && v.getVisibility() == View.VISIBLE) {
            out.add(v);
        }
        return out;
    }

    private static View key(Class<?> c, String label) {
        for (View k : keys(popup().getContentView(), c, new ArrayList<View>())) {
            // A null label takes the first key of the type in walk order; if nothing matches, an
            // AssertionError with the label as message is thrown.
            if (label == null || ((TextView) k).getText().toString().equals(label)) {
                return k;
            }
        }
        throw new AssertionError(label);
    }

    /** Clicks digit keys; with touch, taps letter keys on the panel root as a finger does. */
    private static String press(String labels, boolean touch) {
        // The looper is idled first, so work still queued from the preceding call has finished
        // before keys are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        for (char ch : labels.toCharArray()) {
            View k = key(ValueKey.class, "" + ch);
            if (touch) {
                int[] xy = new int[2];
                k.getLocationOnScreen(xy);
                View root = ((ViewGroup) popup().getContentView()).getChildAt(0);
                for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    // Down and up at the key's centre on screen, sent to the panel root's first
                    // child. For example, a key at 100,400 that is 60x80 is tapped at 130,440.
                    root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xy[0] + k.getWidth() / 2f, xy[1] + k.getHeight() / 2f, 0));
                }
            } else {
                k.performClick();
            }
        }
        return last();
    }

    private static void back() {
        View root = popup().getContentView().getRootView();
        // A full back press, down then up, on the popup's root view hides the keyboard, and the
        // page then gets _hideKeyboard with the keyboard's id.
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @After
    public void closeKeyboard() {
        // A keyboard left open would stay the current one into the next test.
        if (BaseKeyboardPlugin.currentKeyboard != null) {
            BaseKeyboardPlugin.currentKeyboard.hideKeyboard();
        }
        Scripts.ALL.clear();
    }

    @Test
    public void numberKeyboard() {
        call("showNumberKeyboard", "{text:'12',len:4,id:'amt',callback:'onAmt'}");
        assertTrue(popup().isShowing() && popup().isFocusable());
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) popup().getContentView().getRootView().getLayoutParams();
        assertEquals(Gravity.BOTTOM, lp.gravity & Gravity.VERTICAL_GRAVITY_MASK);
        // Text '12' is the starting value and the callback gets the whole text after each key, so
        // pressing 3 gives "123".
        assertEquals("onAmt(\"123\")", press("3", false));
        key(DeleteKey.class, null).performClick();
        assertEquals("onAmt(\"12\")", last());
        // A click deletes one character, while a long click empties the field.
        key(DeleteKey.class, null).performLongClick();
        assertEquals("onAmt(\"\")", last());
        back();
        assertEquals("_hideKeyboard(\"amt\")", last());
    }

    @Test
    public void moneyKeyboard() {
        call("showMoneyKeyboard", "{text:'12',len:3,id:'m',callback:'onM'}");
        // Starting from "12", the point and 5 and 6 are accepted and 7 is dropped, leaving two
        // digits after the point: "12.56".
        assertEquals("onM(\"12.56\")", press(".567", false));
    }

    @Test
    public void idCardKeyboard() {
        call("showIDCKeyboard", "{text:'1101',len:18,id:'c',callback:'onC'}");
        assertEquals("onC(\"1101X\")", press("X", false));
    }

    /** Closes a password keyboard and checks what the page got: the hide, then cipher, MD5 and stars. */
    private static void closePassword(String id, String func, String password) throws Exception {
        // The list is cleared first, so index 0 is the hide script and index 1 the password
        // result.
        Scripts.ALL.clear();
        back();
        assertEquals("_hideKeyboard(\"" + id + "\")", Scripts.ALL.get(0));
        String script = Scripts.ALL.get(1);
        assertTrue(script.startsWith(func + "("));
        // Stripping "func(" and the closing parenthesis leaves the result object's JSON.
        JSONObject result = new JSONObject(script.substring(func.length() + 1, script.length() - 1));
        assertEquals(password, Sm2Keys.decrypt(result.getString("passVal")));
        // passMd5 is the MD5 of the plain password with sessionId appended.
        assertEquals(Md5Util.encode(password + BaseKeyboardPlugin.sessionId), result.getString("passMd5"));
        assertEquals(password.replaceAll(".", "*"), result.getString("showVal"));
    }

    @Test
    public void tradePasswordKeyboard() throws Exception {
        call("showTPwdKeyboard", "{len:6,id:'p',callback:'onP',random:'r1'}");
        // While typing, the callback only gets passVal "1" and one star per key; the encrypted
        // value arrives when the keyboard closes.
        assertEquals("onP({\"passVal\":\"1\",\"showVal\":\"****\"})", press("1357", false));
        closePassword("p", "onP", "1357");
    }

    @Test
    public void loginPasswordKeyboard() throws Exception {
        call("showLPwdKeyboard", "{len:12,id:'l',callback:'onL',random:'r2'}");
        // Letter keys are tapped through touch events, and ChangeNumKey then switches the panel to
        // digits, so "pw1" shows three stars.
        press("pw", true);
        key(ChangeNumKey.class, null).performClick();
        assertEquals("onL({\"passVal\":\"1\",\"showVal\":\"***\"})", press("1", false));
        closePassword("l", "onL", "pw1");
    }

    @Test
    public void secondKeyboardClosesTheFirstAndEachShowHidesOnce() {
        call("showNumberKeyboard", "{len:4,id:'a',callback:'f'}");
        PopupWindow first = popup();
        // The list is cleared after the first show, so only scripts from here on are compared.
        Scripts.ALL.clear();
        call("showMoneyKeyboard", "{len:4,id:'b',callback:'g'}");
        assertFalse(first.isShowing());
        assertTrue(popup().isShowing());
        back();
        call("showNumberKeyboard", "{len:4,id:'a',callback:'f'}");
        back();
        // Opening b hid a, and each back hid the keyboard then open. Every show ends in exactly
        // one _hideKeyboard for its own id.
        assertEquals("[_hideKeyboard(\"a\"), _hideKeyboard(\"b\"), _hideKeyboard(\"a\")]", Scripts.ALL.toString());
    }

    @Test
    public void incompleteCallsLeaveTheHideWorking() throws Exception {
        // A call without len is followed by a complete one, and hiding still reports id 'a'.
        call("showNumberKeyboard", "{id:'a',callback:'f'}");
        call("showNumberKeyboard", "{len:4,id:'a',callback:'f'}");
        back();
        assertEquals("_hideKeyboard(\"a\")", last());
        // A password call with only len, then back, must not stop the next complete call from
        // typing and closing normally.
        call("showTPwdKeyboard", "{len:6}");
        back();
        call("showTPwdKeyboard", "{len:6,id:'p',callback:'onP'}");
        press("9", false);
        closePassword("p", "onP", "9");
    }
}
