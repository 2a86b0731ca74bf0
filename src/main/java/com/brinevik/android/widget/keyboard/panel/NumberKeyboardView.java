/*
 * Builds the digit keyboard from the keyboard_dial layout and fits one slot to the requested
 * KeyboardViewType by showing the CharKey, the NoneKey or the ChangeABCKey. bindKeys attaches
 * click listeners and records those three keys. updateKeyVisibility must run after it because it
 * dereferences all three, so the layout has to contain each of them. Digits arrive through click
 * events, not touch tracking, and the labeling hooks are empty, so digit positions always follow
 * the layout.
 */
package com.brinevik.android.widget.keyboard.panel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brinevik.android.widget.keyboard.R;
import com.brinevik.android.widget.keyboard.assist.KeyboardFlags;
import com.brinevik.android.widget.keyboard.assist.KeyboardViewType;
import com.brinevik.android.widget.keyboard.key.ChangeABCKey;
import com.brinevik.android.widget.keyboard.key.CharKey;
import com.brinevik.android.widget.keyboard.key.DeleteKey;
import com.brinevik.android.widget.keyboard.key.NoneKey;
import com.brinevik.android.widget.keyboard.key.OperationKey;
import com.brinevik.android.widget.keyboard.key.ValueKey;

public class NumberKeyboardView extends BaseKeyboard {

    /**
     * Fixed at construction; it only selects which special key updateKeyVisibility shows.
     */
    private KeyboardViewType type;
    private CharKey charKey;
    private NoneKey noneKey;
    private ChangeABCKey changeAbcKey;

    private View.OnClickListener operationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Without a listener, clicks on operation keys do nothing.
            if (listener == null) {
                return;
            } else if (view instanceof DeleteKey) {
                listener.onAction(KeyAction.DELETE);
            } else if (view instanceof ChangeABCKey) {
                listener.onModeChange(SwitchMode.CHANGE_ABC);
            }
        }
    };

    private View.OnClickListener charClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String value = null;
            // A disabled digit key is clicked through its parent LinearLayout, whose tag holds the
            // value; other clicks read the key's text. Any other view leaves value null, and only
            // feedback runs.
            if (view instanceof LinearLayout) {
                value = view.getTag().toString();
            } else if (view instanceof ValueKey) {
                value = ((ValueKey) view).getText().toString();
            }

            // Runs before the listener check, so feedback happens even when nothing is sent.
            feedback();

            if (value != null && listener != null) {
                listener.onText(value);
            }
        }
    };

    /**
     * 构造。
     *
     * @param builder 配置。
     * @param viewType 类型。
     */
    public NumberKeyboardView(Builder builder, KeyboardViewType viewType) {
        super(builder);

        this.type = viewType;

        initView(); // 绘制键盘并做绑定事件
        updateKeyVisibility(); // 更新按键的显示状态
    }

    /**
     * Both labeling hooks do nothing, so digit labels stay as the layout defines them.
     */
    @Override
    protected void applyOrderedLabels() {
    }

    @Override
    protected void applyShuffledLabels() {
    }

    private void bindKeys(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof ViewGroup) {
                bindKeys((ViewGroup) view);
            } else if (view instanceof OperationKey) { // 操作按键绑定事件
                if (view instanceof NoneKey) {
                    noneKey = (NoneKey) view;
                } else if (view instanceof ChangeABCKey) {
                    changeAbcKey = (ChangeABCKey) view;
                } else if (view instanceof DeleteKey) {
                    view.setOnLongClickListener(longClickListener);
                }
                // Every operation key, NoneKey included, gets this click listener; keys other than
                // delete and ChangeABC produce no action in it.
                view.setOnClickListener(operationClickListener);
            } else if (view instanceof ValueKey) { // 数字按键绑定事件
                if (view instanceof CharKey) {
                    charKey = (CharKey) view;
                    view.setOnClickListener(charClickListener);
                    view.setBackgroundResource(KeyboardFlags.hasSelectorBackground(style) ? R.drawable.keyboard_char_key_background_selector : R.drawable.keyboard_char_key_background_normal);
                } else if (view.isEnabled() || view.getParent() == null) {
                    view.setOnClickListener(charClickListener);
                } else {
                    ((ViewGroup) view.getParent()).setOnClickListener(charClickListener);
                    ((ViewGroup) view.getParent()).setBackgroundResource(KeyboardFlags.hasSelectorBackground(style) ? R.drawable.keyboard_num_key_background_selector : R.drawable.keyboard_num_key_background_normal);
                }
            }
        }
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.keyboard_dial, null);
        if (rootView instanceof ViewGroup) {
            bindKeys((ViewGroup) rootView);
        }
    }

    private void updateKeyVisibility() {
        // All three are hidden first, so a type with no branch below ends with none of them shown.
        charKey.setVisibility(View.GONE);
        noneKey.setVisibility(View.GONE);
        changeAbcKey.setVisibility(View.GONE);
        if (type == KeyboardViewType.NUMBER_ABC) {
            charKey.setVisibility(View.GONE);
            changeAbcKey.setVisibility(View.VISIBLE);
            noneKey.setVisibility(View.GONE);
        } else if (type == KeyboardViewType.NUMBER) {
            // NUMBER and TEL both show the NoneKey in the slot.
            noneKey.setVisibility(View.VISIBLE);
            charKey.setVisibility(View.GONE);
            changeAbcKey.setVisibility(View.GONE);
        } else if (type == KeyboardViewType.TEL) {
            noneKey.setVisibility(View.VISIBLE);
            charKey.setVisibility(View.GONE);
            changeAbcKey.setVisibility(View.GONE);
        } else if (type == KeyboardViewType.MONEY) {
            noneKey.setVisibility(View.GONE);
            changeAbcKey.setVisibility(View.GONE);
            charKey.setVisibility(View.VISIBLE);
            // MONEY turns the slot into a decimal point key and IDCARD into an "X" key. In both
            // cases charKey keeps charClickListener, so the new text is what gets sent.
            charKey.setText(".");
            charKey.setBackgroundResource(R.drawable.keyboard_num_operator_key_background_normal);
        } else if (type == KeyboardViewType.IDCARD) {
            noneKey.setVisibility(View.GONE);
            changeAbcKey.setVisibility(View.GONE);
            charKey.setVisibility(View.VISIBLE);
            charKey.setText("X");
            charKey.setBackgroundResource(R.drawable.keyboard_num_key_background_selector);
        }
    }

}
