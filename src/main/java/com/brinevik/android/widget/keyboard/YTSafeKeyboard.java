/*
 * Builds the keyboard panels and a bottom popup lazily on the first showKeyboard, then reuses
 * them. Keys reach it through the BaseKeyboard.Callback methods: typed text and edits go into the
 * InputBuffer, and afterInput reports the result to the input listener. Closing actions,
 * hideKeyboard, Back and outside taps all end in PopupWindow.dismiss, whose onDismiss tells the
 * state listener how it closed.
 */
package com.brinevik.android.widget.keyboard;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.brinevik.android.widget.keyboard.assist.KeyboardHideState;
import com.brinevik.android.widget.keyboard.assist.KeyboardType;
import com.brinevik.android.widget.keyboard.assist.KeyboardViewType;
import com.brinevik.android.widget.keyboard.input.DecimalInputBuffer;
import com.brinevik.android.widget.keyboard.input.InputBuffer;
import com.brinevik.android.widget.keyboard.input.SecureInputBuffer;
import com.brinevik.android.widget.keyboard.listener.KeyboardInputListener;
import com.brinevik.android.widget.keyboard.listener.KeyboardStateListener;
import com.brinevik.android.widget.keyboard.panel.BaseKeyboard;
import com.brinevik.android.widget.keyboard.panel.BaseKeyboard.KeyAction;
import com.brinevik.android.widget.keyboard.panel.BaseKeyboard.SwitchMode;
import com.brinevik.android.widget.keyboard.panel.LetterKeyboardView;
import com.brinevik.android.widget.keyboard.panel.NumberKeyboard;
import com.brinevik.android.widget.keyboard.panel.SignKeyboard;

/**
 * Secure soft keyboard shown in a popup at the bottom of an activity. The input lives ciphered in
 * an InputBuffer; a password keyboard hands listeners only its ciphered form. In modal mode Back or
 * a tap outside closes it.
 */
public class YTSafeKeyboard implements BaseKeyboard.Callback, PopupWindow.OnDismissListener {

    // Selector backgrounds, vibration, key sound and key preview (KeyboardFlags 1, 2, 4, 8).
    private static final int STYLE = 1 | 2 | 4 | 8;

    private final Activity activity;
    private final KeyboardType type;
    private final boolean password;
    private final String hint;
    /**
     * Chosen once in the constructor from the type and never replaced.
     */
    private final InputBuffer buffer;
    /**
     * Read only when the panels are built.
     */
    private boolean keyRandom = true;
    private boolean modal;
    private KeyboardInputListener inputListener;
    private KeyboardStateListener stateListener;
    /**
     * Set before every dismissal path so onDismiss can report it.
     */
    private KeyboardHideState hideState;
    private PopupWindow popup;
    private FrameLayout container;
    /**
     * letters and signs exist only for CHARACTER keyboards; other types get only digits.
     */
    private BaseKeyboard letters;
    private BaseKeyboard digits;
    private BaseKeyboard signs;

    public YTSafeKeyboard(Activity activity, KeyboardType type, boolean password, int maxLength, String hint) {
        this.activity = activity;
        this.type = type;
        this.password = password;
        this.hint = hint;
        // MONEY gets a DecimalInputBuffer and every other type a SecureInputBuffer, both capped at
        // maxLength.
        buffer = type == KeyboardType.MONEY ? new DecimalInputBuffer(maxLength) : new SecureInputBuffer(maxLength);
    }

    /**
     * The builder is made on the first show only, so a change after that has no effect.
     */
    public void setKeyRandom(boolean keyRandom) {
        this.keyRandom = keyRandom;
    }

    public void setModalMode(boolean modal) {
        this.modal = modal;
    }

    public void setInputText(String text, int length) {
        buffer.restore(text, length);
    }

    public String getInputText() {
        // Passes false whatever the password flag is, while afterInput passes the flag.
        return buffer.serialize(false);
    }

    public void setKeyboardInputListener(KeyboardInputListener listener) {
        this.inputListener = listener;
    }

    public void setKeyboardStateListener(KeyboardStateListener listener) {
        this.stateListener = listener;
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void showKeyboard() {
        // Returns early so the state listener is not told twice about one show.
        if (isShowing()) {
            return;
        }
        // Panels and popup are built once; later shows only reapply modal mode and reset
        // hideState.
        if (popup == null) {
            BaseKeyboard.Builder builder = new BaseKeyboard.Builder(activity).setShuffled(keyRandom).setStyle(STYLE).setHint(hint);
            if (type == KeyboardType.CHARACTER) {
                letters = new LetterKeyboardView(builder);
                letters.setListener(this);
                signs = new SignKeyboard(builder);
                signs.setListener(this);
                digits = new NumberKeyboard(builder, KeyboardViewType.NUMBER_ABC);
            } else {
                // NUMBER, MONEY and IDCARD map to the same-named view types; CHARACTER never
                // reaches this branch.
                digits = new NumberKeyboard(builder, KeyboardViewType.valueOf(type.name()));
            }
            // Runs for both branches, since each builds a digit panel.
            digits.setListener(this);
            container = new FrameLayout(activity);
            popup = new PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popup.setOnDismissListener(this);
            // Must come after the container exists, because onModeChange fills it. CHARACTER opens
            // on letters, other types on digits.
            onModeChange(letters != null ? SwitchMode.CHANGE_ABC : SwitchMode.CHANGE_NUMBER);
        }
        // Reapplied on every show so setModalMode between shows takes effect. A focusable popup
        // receives Back, and outside taps dismiss it.
        popup.setFocusable(modal);
        popup.setOutsideTouchable(modal);
        // Defaults to CANCEL, so a dismissal not made through hide, such as Back or an outside
        // tap, reports CANCEL.
        hideState = KeyboardHideState.CANCEL;
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        if (stateListener != null) {
            stateListener.onShowKeyboard(this);
        }
    }

    public void hideKeyboard() {
        hide(KeyboardHideState.OK);
    }

    private void hide(KeyboardHideState state) {
        // Set before dismiss because dismiss calls onDismiss, which reads it.
        hideState = state;
        if (popup != null) {
            popup.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        if (stateListener != null) {
            stateListener.onHideKeyboard(this, hideState);
        }
    }

    @Override
    public void onText(String text) {
        buffer.append(text);
        afterInput();
    }

    @Override
    public void onAction(KeyAction action) {
        // DELETE and CLEAN change the buffer and notify. Any other action closes the popup, OK as
        // OK and the rest as CANCEL, and returns without notifying input.
        if (action == KeyAction.DELETE) {
            buffer.deleteLast();
        } else if (action == KeyAction.CLEAN) {
            buffer.reset();
        } else {
            hide(action == KeyAction.OK ? KeyboardHideState.OK : KeyboardHideState.CANCEL);
            return;
        }
        afterInput();
    }

    @Override
    public void onModeChange(SwitchMode mode) {
        // CHANGE_ABC picks letters, CHANGE_SIGN picks signs, and any other mode picks digits.
        BaseKeyboard panel = mode == SwitchMode.CHANGE_ABC ? letters : mode == SwitchMode.CHANGE_SIGN ? signs : digits;
        // Cleared first so only one panel shows at a time.
        container.removeAllViews();
        container.addView(panel.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void afterInput() {
        if (inputListener != null) {
            // For a password keyboard serialize(true) gives the ciphered form; count comes from
            // getLength either way.
            inputListener.afterKeyInput(this, buffer.serialize(password), buffer.getLength());
        }
    }
}
