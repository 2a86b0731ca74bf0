/*
 * Builds the letter keyboard from the keyboard_abc layout, collects its letter keys in layout
 * order and labels them from fixed QWERTY arrays, either in order or in a random arrangement.
 * Letter input uses no clicks: the root view's touch listener finds the key under the finger by
 * screen coordinates, highlights it, shows the preview and sends its label to the listener when
 * the finger lifts. Operation keys keep ordinary click listeners for delete, caps lock, space and
 * mode switches. upperCase is shared by toggleCase and both labeling methods, so relabeling keeps
 * the current case.
 */
package com.brinevik.android.widget.keyboard.panel;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brinevik.android.widget.keyboard.R;
import com.brinevik.android.widget.keyboard.assist.KeyboardFlags;
import com.brinevik.android.widget.keyboard.key.CapsLockKey;
import com.brinevik.android.widget.keyboard.key.ChangeNumKey;
import com.brinevik.android.widget.keyboard.key.ChangeSymKey;
import com.brinevik.android.widget.keyboard.key.DeleteKey;
import com.brinevik.android.widget.keyboard.key.OperationKey;
import com.brinevik.android.widget.keyboard.key.SpaceKey;
import com.brinevik.android.widget.keyboard.key.ValueKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LetterKeyboardView extends BaseKeyboard {

    private List<ValueKey> valueKeys = null;
    private boolean upperCase;

    /**
     * Index i labels the i-th letter key collected by bindKeys, so the layout's key order maps
     * onto these 26 entries and must not hold more than 26 letter keys.
     */
    private String[] lowerLetters = {"q", "w", "e", "r", "t", "y", "u", "i", "o", "p", "a", "s", "d", "f", "g", "h", "j", "k", "l", "z", "x", "c", "v", "b", "n", "m"};
    private String[] upperLetters = {"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P", "A", "S", "D", "F", "G", "H", "J", "K", "L", "Z", "X", "C", "V", "B", "N", "M"};

    private View.OnClickListener operationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Caps lock is handled before the listener check, so the case still toggles when no
            // listener is set.
            if (v instanceof CapsLockKey) {
                toggleCase(v);
            } else if (listener == null) {
                return;
            } else if (v instanceof DeleteKey) {
                listener.onAction(KeyAction.DELETE);
            } else if (v instanceof ChangeNumKey) {
                listener.onModeChange(SwitchMode.CHANGE_NUMBER);
            } else if (v instanceof SpaceKey) {
                listener.onText(" ");
            } else if (v instanceof ChangeSymKey) {
                listener.onModeChange(SwitchMode.CHANGE_SIGN);
            }
        }
    };

    /**
     * The key under the finger during the current gesture; it is null between gestures and when
     * the gesture starts outside all letter keys.
     */
    private Button pressedButton = null;
    private long lastPressTime;
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // getAction is not masked, so secondary-pointer events match no case and only the
            // first finger drives input.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Stored so the ACTION_UP branch can measure how long the press lasted.
                    lastPressTime = System.currentTimeMillis();
                    pressedButton = findButtonAt(motionEvent.getRawX(), motionEvent.getRawY());
                    if (pressedButton == null) {
                        return true;
                    }
                    setKeyHighlight(pressedButton, true);
                    feedback();
                    if (keyFeedback == null) {
                        return true;
                    }
                    keyFeedback.show(pressedButton);
                    break;
                case MotionEvent.ACTION_MOVE:
                    Button button = findButtonAt(motionEvent.getRawX(), motionEvent.getRawY());
                    // Sliding onto a gap or staying on the same key changes nothing. Sliding onto
                    // another key moves the highlight, feedback and preview to it, so release
                    // sends the last key entered.
                    if (button == null || button == pressedButton) {
                        return true;
                    }
                    setKeyHighlight(pressedButton, false);
                    pressedButton = button;
                    setKeyHighlight(pressedButton, true);
                    feedback();
                    if (keyFeedback == null) {
                        return true;
                    }
                    keyFeedback.dismiss();
                    keyFeedback.show(pressedButton);
                    break;
                case MotionEvent.ACTION_UP:
                    long time = System.currentTimeMillis() - lastPressTime;
                    if (keyFeedback != null) {
                        // Presses under 200 ms keep the preview up a further 150 ms through
                        // dismissDelayed so a quick tap is still seen; longer presses close it at
                        // once.
                        if (time < 200) {
                            keyFeedback.dismissDelayed();
                        } else {
                            keyFeedback.dismiss();
                        }
                    }
                    if (listener != null && pressedButton != null) {
                        // Sent on release, not on press, using the label as currently shown, case
                        // included.
                        listener.onText(pressedButton.getText().toString());
                    }
                    setKeyHighlight(pressedButton, false);
                    pressedButton = null;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // Nothing is sent: the preview closes and the key is released.
                    if (keyFeedback != null) {
                        keyFeedback.dismiss();
                    }
                    setKeyHighlight(pressedButton, false);
                    pressedButton = null;
                    break;
            }
            return true;
        }
    };

    /**
     * 字母键盘。
     *
     * @param builder 构造器。
     */
    public LetterKeyboardView(Builder builder) {
        super(builder);
        // 生成键盘视图
        initView();
    }

    /**
     * Compares raw screen coordinates with each key's on-screen rectangle, exclusive at the edges,
     * so a touch exactly on a border matches no key. When several rectangles contain the point,
     * the last in valueKeys order is returned; when none does, the result is null.
     */
    private Button findButtonAt(float x, float y) {
        ArrayList<Button> buttonsAtTouchPoint = new ArrayList<Button>();
        for (int i = 0; i < valueKeys.size(); i++) {
            Button button = valueKeys.get(i);
            int[] xy = new int[2];
            button.getLocationOnScreen(xy);
            if (x > xy[0] && x < xy[0] + button.getWidth() && y > xy[1] && y < xy[1] + button.getHeight()) {
                buttonsAtTouchPoint.add(button);
            }
        }

        Button match = null;
        for (int i = 0; i < buttonsAtTouchPoint.size(); i++) {
            match = buttonsAtTouchPoint.get(i);
        }
        return match;
    }

    private void toggleCase(View view) {
        // Changes the case of each current label in place, so a shuffled arrangement is kept; the
        // caps key's selected state mirrors upperCase.
        if (upperCase) {
            upperCase = false;
            view.setSelected(false);
            for (int i = 0; i < valueKeys.size(); ++i) {
                valueKeys.get(i).setText(valueKeys.get(i).getText().toString().toLowerCase());
            }
        } else {
            upperCase = true;
            view.setSelected(true);
            for (int i = 0; i < valueKeys.size(); ++i) {
                valueKeys.get(i).setText(valueKeys.get(i).getText().toString().toUpperCase());
            }
        }
    }

    /**
     * Walks the view tree depth-first, so valueKeys ends up in layout order, which is the order
     * the label arrays are indexed by.
     */
    private void bindKeys(ViewGroup viewGroup) {
        for (int index = 0; index < viewGroup.getChildCount(); ++index) {
            View view = viewGroup.getChildAt(index);
            if (view instanceof ViewGroup) {
                bindKeys((ViewGroup) view);
            } else if (view instanceof OperationKey) { // 操作按键绑定事件并绑定背景
                view.setOnClickListener(operationClickListener);
                if (view instanceof DeleteKey) {
                    view.setOnLongClickListener(longClickListener);
                } else if (view instanceof SpaceKey) {
                    view.setBackgroundResource(KeyboardFlags.hasSelectorBackground(style) ? R.drawable.keyboard_char_key_background_selector : R.drawable.keyboard_char_key_background_normal);
                }
            } else if (view instanceof ValueKey) { // 字母按键绑定背景
                // Letter keys are made non-clickable so they don't consume the touch; it then
                // reaches the root view's touch listener, which picks the key itself.
                view.setBackgroundResource(KeyboardFlags.hasSelectorBackground(style) ? R.drawable.keyboard_char_key_background_selector : R.drawable.keyboard_char_key_background_normal);
                // 不再响应 View 的 Click
                view.setClickable(false);
                valueKeys.add((ValueKey) view);
            }
        }
    }

    private void setKeyHighlight(Button button, boolean highlight) {
        if (button == null) {
            return;
        }
        // With selector style, a highlighted key gets the operator background and a released one
        // gets the selector. Without it, a highlighted key gets the selector and a released one
        // the normal background. Null is ignored, so callers can pass pressedButton unchecked.
        button.setBackgroundResource(KeyboardFlags.hasSelectorBackground(style) && highlight ? R.drawable.keyboard_char_operator_key_background_normal
                : KeyboardFlags.hasSelectorBackground(style) || highlight ? R.drawable.keyboard_char_key_background_selector : R.drawable.keyboard_char_key_background_normal);
    }

    private void initView() {
        // 默认小写
        upperCase = false;
        // 获取资源并绑定监听器
        LayoutInflater inflater = LayoutInflater.from(context);
        // The touch listener sits on the root only, and it returns true for every event, so after
        // ACTION_DOWN the root receives the whole gesture.
        rootView = inflater.inflate(R.layout.keyboard_abc, null);
        rootView.setOnTouchListener(touchListener);
        valueKeys = new ArrayList<ValueKey>();

        if (rootView instanceof ViewGroup) {
            bindKeys((ViewGroup) rootView);
        }

        // Runs last, after the letter keys have been collected.
        refreshLabels();
    }

    @Override
    protected void applyOrderedLabels() {
        // 顺序模式
        for (int i = 0; i < valueKeys.size(); ++i) {
            // Key i gets the i-th QWERTY letter in the current case.
            if (upperCase) {
                valueKeys.get(i).setText(upperLetters[i]);
            } else {
                valueKeys.get(i).setText(lowerLetters[i]);
            }
        }
    }

    @Override
    protected void applyShuffledLabels() {
        // 乱序模式
        Random rand = new Random();
        List<Integer> randList = new ArrayList<Integer>();

        // Builds a permutation of 0..n-1 by drawing random indices and keeping only new ones until
        // each appears once. With 26 keys, later draws repeat often, but the loop ends as soon as
        // all indices are present.
        while (randList.size() < valueKeys.size()) {
            int randNo = rand.nextInt(valueKeys.size());
            if (!randList.contains(randNo)) {
                randList.add(randNo);
            }
        }
        // Key i shows the letter at randList.get(i), so each letter appears exactly once.
        for (int i = 0; i < valueKeys.size(); ++i) {
            if (upperCase) {
                valueKeys.get(i).setText(upperLetters[randList.get(i)]);
            } else {
                valueKeys.get(i).setText(lowerLetters[randList.get(i)]);
            }
        }
    }

}
