/*
 * Robolectric tests that open YTSafeKeyboard in an activity through open and find its keys by
 * walking the latest popup window's view tree. The input listener keeps the last value and count,
 * and the state listener adds show and hide to events; assertions read these together with the
 * keyboard's own state. Digit keys are clicked through press. Letter and symbol keys go through
 * touch, which sends down and up events at each key's centre to the panel root.
 */
package com.brinevik.android.widget.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brinevik.android.widget.keyboard.assist.KeyboardHideState;
import com.brinevik.android.widget.keyboard.assist.KeyboardType;
import com.brinevik.android.widget.keyboard.key.CapsLockKey;
import com.brinevik.android.widget.keyboard.key.ChangeABCKey;
import com.brinevik.android.widget.keyboard.key.ChangeNumKey;
import com.brinevik.android.widget.keyboard.key.ChangeSymKey;
import com.brinevik.android.widget.keyboard.key.CharKey;
import com.brinevik.android.widget.keyboard.key.DeleteKey;
import com.brinevik.android.widget.keyboard.key.SpaceKey;
import com.brinevik.android.widget.keyboard.key.ValueKey;
import com.brinevik.android.widget.keyboard.listener.KeyboardInputListener;
import com.brinevik.android.widget.keyboard.listener.KeyboardStateListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/** Drives YTSafeKeyboard in an activity as the keyboard plugins do: open, press keys, read the listeners, close. */
@RunWith(RobolectricTestRunner.class)
public class YTSafeKeyboardTest {

    private Activity activity;
    private final List<String> events = new ArrayList<>();
    private String value;
    private int count;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * With random false, key shuffling is turned off, so labels come in fixed order. The looper is
     * idled at the end so the popup is up before keys are looked up.
     */
    private YTSafeKeyboard open(KeyboardType type, boolean password, int len, boolean random) {
        YTSafeKeyboard keyboard = new YTSafeKeyboard(activity, type, password, len, null);
        if (!random) {
            keyboard.setKeyRandom(false);
        }
        keyboard.setModalMode(true);
        keyboard.setKeyboardInputListener(new KeyboardInputListener() {
            @Override
            public void afterKeyInput(YTSafeKeyboard k, String v, int c) {
                value = v;
                count = c;
            }
        });
        keyboard.setKeyboardStateListener(new KeyboardStateListener() {
            @Override
            public void onShowKeyboard(YTSafeKeyboard k) {
                events.add("show");
            }

            @Override
            public void onHideKeyboard(YTSafeKeyboard k, KeyboardHideState state) {
                events.add("hide");
            }
        });
        keyboard.showKeyboard();
        shadowOf(Looper.getMainLooper()).idle();
        return keyboard;
    }

    /**
     * The keyboard is found as the latest popup window Robolectric recorded, so this works only
     * after showKeyboard.
     */
    private static View panel() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Depth-first walk that collects visible views of the class in child order. Keys of hidden
     * panels are left out.
     */
    private static <T extends View> List<T> keys(View v, Class<T> c, List<T> out) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                keys(((ViewGroup) v).getChildAt(i), c, out);
            }
        } else if (c.isInstance(v) && v.getVisibility() == View.VISIBLE) {
            out.add(c.cast(v));
        }
        return out;
    }

    private static <T extends View> T key(Class<T> c) {
        // Returns the first visible match and throws if none is showing.
        return keys(panel(), c, new ArrayList<T>()).get(0);
    }

    private static List<String> labels() {
        List<String> l = new ArrayList<>();
        for (ValueKey k : keys(panel(), ValueKey.class, new ArrayList<ValueKey>())) {
            l.add(k.getText().toString());
        }
        return l;
    }

    /** Clicks the digit panels' value keys. */
    private static void press(String keys) {
        for (char ch : keys.toCharArray()) {
            for (ValueKey k : keys(panel(), ValueKey.class, new ArrayList<ValueKey>())) {
                // Every visible key whose label matches is clicked, once per character of the
                // string.
                if (k.getText().toString().equals("" + ch)) {
                    k.performClick();
                }
            }
        }
    }

    /** Taps the letter and symbol panels' keys, which take touches on the panel root. */
    private static void touch(String keys) {
        // Idles first so layout has run and the keys have screen positions.
        shadowOf(Looper.getMainLooper()).idle();
        // The popup content's first child is the root that receives the touch events.
        ViewGroup root = (ViewGroup) ((ViewGroup) panel()).getChildAt(0);
        for (char ch : keys.toCharArray()) {
            for (ValueKey k : keys(root, ValueKey.class, new ArrayList<ValueKey>())) {
                if (k.getText().toString().equals("" + ch)) {
                    int[] xy = new int[2];
                    k.getLocationOnScreen(xy);
                    float x = xy[0] + k.getWidth() / 2f;
                    float y = xy[1] + k.getHeight() / 2f;
                    root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                    root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
                }
            }
        }
    }

    @Test
    public void numberKeyboardTypesDeletesCleansAndHidesOncePerShow() {
        YTSafeKeyboard keyboard = open(KeyboardType.NUMBER, false, 4, false);
        // The seeded 12 counts as 2 characters, so 305 adds 3 and 0 and the limit of 4 drops 5,
        // giving 1230.
        keyboard.setInputText("12", 2);
        assertTrue(keyboard.isShowing());
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "0"), labels());
        press("305");
        // Key presses vibrate the device.
        assertTrue(shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertEquals("1230", value);
        assertEquals(4, count);
        // A click deletes the last character, while a long click clears everything and sets the
        // count to 0.
        key(DeleteKey.class).performClick();
        assertEquals("123", value);
        key(DeleteKey.class).performLongClick();
        assertEquals("", value);
        assertEquals(0, count);
        press("7");
        keyboard.hideKeyboard();
        // A second hide while already hidden adds no event, as the final list shows.
        keyboard.hideKeyboard();
        assertFalse(keyboard.isShowing());
        assertEquals("7", keyboard.getInputText());
        keyboard.showKeyboard();
        shadowOf(Looper.getMainLooper()).idle();
        View popup = panel().getRootView();
        // Back is sent as a down then an up to the popup's root view, which closes the keyboard
        // and adds the second hide.
        popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        popup.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(keyboard.isShowing());
        assertEquals(Arrays.asList("show", "hide", "show", "hide"), events);
    }

    @Test
    public void moneyKeyboardFollowsDecimalRules() {
        YTSafeKeyboard keyboard = open(KeyboardType.MONEY, false, 3, false);
        assertEquals(".", key(CharKey.class).getText().toString());
        // A point typed first becomes 0., and 555 then stops at two decimals, giving 0.55.
        press(".");
        assertEquals("0.", value);
        press("555");
        assertEquals("0.55", value);
        // From 0.55 two deletes leave 0, so the point goes with the last decimal.
        key(DeleteKey.class).performClick();
        key(DeleteKey.class).performClick();
        assertEquals("0", value);
        // The lone 0 is replaced by 7, and the limit of 3 ends the input at 789, dropping 1.
        press("7891");
        assertEquals("789", value);
        // After 12.5 is seeded (4 characters against a limit of 3), a 0 is still taken as the
        // second decimal, giving 12.50 with count 5.
        keyboard.setInputText("12.5", 4);
        press("0");
        assertEquals("12.50", value);
        assertEquals(5, count);
    }

    @Test
    public void tradePasswordDigitsAreShuffledAndNeverSentPlain() throws Exception {
        YTSafeKeyboard keyboard = open(KeyboardType.NUMBER, true, 6, true);
        // Keys are shuffled here, so the test checks only that the labels are the ten digits in
        // some order.
        List<String> labels = labels();
        List<String> sorted = new ArrayList<>(labels);
        java.util.Collections.sort(sorted);
        assertEquals(Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9"), sorted);
        press("1357");
        assertEquals(4, count);
        // The listener never receives the typed digits as plain text, while getInputText after
        // hiding returns them.
        assertFalse(value.contains("1357"));
        keyboard.hideKeyboard();
        assertEquals("1357", keyboard.getInputText());
    }

    @Test
    public void loginPasswordSwitchesLettersCapsDigitsAndSymbols() {
        YTSafeKeyboard keyboard = open(KeyboardType.CHARACTER, true, 20, true);
        List<String> letters = labels();
        List<String> sorted = new ArrayList<>(letters);
        java.util.Collections.sort(sorted);
        // Splitting on an empty pattern gives single letters, so the shuffled keys are exactly a
        // to z.
        assertEquals(Arrays.asList("abcdefghijklmnopqrstuvwxyz".split("")), sorted);
        touch("ab");
        // Caps lock switches the labels to capitals, shown by Q appearing.
        key(CapsLockKey.class).performClick();
        assertTrue(labels().contains("Q"));
        touch("C");
        key(SpaceKey.class).performClick();
        key(ChangeNumKey.class).performClick();
        press("9");
        // ChangeABCKey goes back to letters before symbols are opened, so 8 characters are typed
        // in all: a, b, C, space, 9, @, backslash, Z.
        key(ChangeABCKey.class).performClick();
        key(ChangeSymKey.class).performClick();
        touch("@\\");
        key(ChangeABCKey.class).performClick();
        touch("Z");
        assertEquals(8, count);
        assertEquals("abC 9@\\Z", keyboard.getInputText());
    }
}
