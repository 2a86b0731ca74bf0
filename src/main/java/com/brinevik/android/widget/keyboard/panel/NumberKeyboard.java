/*
 * Builds the numeric keypad. It inflates the number layout, walks its view tree to wire the keys
 * and collect the digit keys, then shows at most one of three optional keys according to the
 * KeyboardViewType, and fills the digit labels in order or shuffled. Digit and special-character
 * taps go through the base clickListener as text. Delete and the switch-to-letters key go through
 * operationClickListener as an action or a mode change. Order matters in construction: super sets
 * style, field initializers then create operationClickListener, and only after that does initView
 * bind keys, set visibility and set labels.
 */
package com.brinevik.android.widget.keyboard.panel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brinevik.android.widget.keyboard.R;
import com.brinevik.android.widget.keyboard.assist.KeyboardFlags;
import com.brinevik.android.widget.keyboard.assist.KeyboardViewType;
import com.brinevik.android.widget.keyboard.key.ChangeABCKey;
import com.brinevik.android.widget.keyboard.key.CharKey;
import com.brinevik.android.widget.keyboard.key.DeleteKey;
import com.brinevik.android.widget.keyboard.key.NoneKey;
import com.brinevik.android.widget.keyboard.key.OperationKey;
import com.brinevik.android.widget.keyboard.key.ValueKey;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义数字键盘
 * Custom number keyboard.
 */
public class NumberKeyboard extends BaseKeyboard {

	/**
	 * Digit keys in layout traversal order; a key's index here decides which label it gets.
	 */
	private List<ValueKey> valueKeys = null;
	
	private ChangeABCKey changeAbcKey;
	private NoneKey noneKey;
	private CharKey specialKey;

	// Decides which extra keys are shown.
	private KeyboardViewType type;

	public NumberKeyboard(Builder builder, KeyboardViewType type) {
		super(builder);

		this.type = type;
		initView();
	}

	/**
	 * Only DeleteKey and ChangeABCKey produce events. A NoneKey click reaches this listener and is
	 * ignored.
	 */
	private View.OnClickListener operationClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (listener == null) {
				return;
			}
			if (v instanceof DeleteKey) {
				listener.onAction(KeyAction.DELETE);
			} else if (v instanceof ChangeABCKey) {
				listener.onModeChange(SwitchMode.CHANGE_ABC);
			}
		}
	};

	/**
	 * Recurses depth-first into nested groups, so keys are found at any depth and valueKeys
	 * follows layout order. If a kind of optional key appears more than once, only the last one
	 * found is kept in its field. The CharKey is kept out of valueKeys, so relabeling never
	 * overwrites its "." or "X".
	 */
	private void bindKeys(ViewGroup v) {
		for (int i = 0; i < v.getChildCount(); i++) {
			View currentView = v.getChildAt(i);
			if (currentView instanceof ViewGroup) {
				bindKeys((ViewGroup) currentView);
				continue;
			} else if (currentView instanceof OperationKey) {
				if (currentView instanceof NoneKey) {
					noneKey = (NoneKey) currentView;
				} else if (currentView instanceof ChangeABCKey) {
					changeAbcKey = (ChangeABCKey) currentView;
				} else if (currentView instanceof DeleteKey) {
					// DeleteKey also gets the base long-click listener, so a long press reports
					// CLEAN while a tap reports DELETE.
					currentView.setOnLongClickListener(longClickListener);
				}
				currentView.setOnClickListener(operationClickListener);
			} else if (currentView instanceof ValueKey) {
				if (currentView instanceof CharKey) {
					specialKey = (CharKey) currentView;
				} else {
					valueKeys.add((ValueKey) currentView);
				}
				currentView.setBackgroundResource(KeyboardFlags.hasSelectorBackground(style) ? R.drawable.keyboard_num_key_background_selector : R.drawable.keyboard_num_key_background_normal);
				currentView.setOnClickListener(clickListener);
			}
		}
	}

	private void initView() {
		rootView = LayoutInflater.from(context).inflate(R.layout.keyboard_number, null);
		// Must exist before bindKeys adds to it.
		valueKeys = new ArrayList<ValueKey>();
		if (rootView instanceof ViewGroup) {
			bindKeys((ViewGroup) rootView);
		}

		updateKeyVisibility();
		refreshLabels();
	}

	/**
	 * 更新键盘显示样式
	 */
	private void updateKeyVisibility() {
		// All three optional keys start hidden, so a type not matched below, or a null type, shows
		// none of them.
		specialKey.setVisibility(View.GONE);
		noneKey.setVisibility(View.GONE);
		changeAbcKey.setVisibility(View.GONE);

		Button hiddenButton = null;
		if (type == KeyboardViewType.NUMBER_ABC) {
			specialKey.setVisibility(View.GONE);
			changeAbcKey.setVisibility(View.VISIBLE);
			hiddenButton = noneKey;
		} else if (type == KeyboardViewType.NUMBER) {
			noneKey.setVisibility(View.VISIBLE);
			hiddenButton = changeAbcKey;
			specialKey.setVisibility(View.GONE);
		} else if (type == KeyboardViewType.MONEY) {
			noneKey.setVisibility(View.GONE);
			changeAbcKey.setVisibility(View.GONE);
			specialKey.setVisibility(View.VISIBLE);
			specialKey.setText(".");
			specialKey.setBackgroundResource(R.drawable.keyboard_num_operator_key_background_normal);
		} else if (type == KeyboardViewType.IDCARD) {
			noneKey.setVisibility(View.GONE);
			changeAbcKey.setVisibility(View.GONE);
			specialKey.setVisibility(View.VISIBLE);
			specialKey.setText("X");
			specialKey.setBackgroundResource(R.drawable.keyboard_num_key_background_selector);
		}

		if (hiddenButton != null) {
			hiddenButton.setVisibility(View.GONE);
		}

	}

	@Override
	public void applyOrderedLabels() {
		// With ten digit keys, indexes 0 to 8 get 1 to 9 and index 9 gets 0, so 0 comes last.
		for (int i = 0; i < valueKeys.size(); i++) {
			ValueKey btn = valueKeys.get(i);
			btn.setText("" + ((i + 1) % 10));
		}
	}

	@Override
	public void applyShuffledLabels() {
		// Each index is drawn once, so the labels are a permutation of 0..n-1.
		SecureRandom random = new SecureRandom();
		List<Integer> list = new ArrayList<Integer>();
		// Random draws repeat until every index has been picked once, so the number of draws
		// varies. With no digit keys the loop does not run.
		while (list.size() < valueKeys.size()) {
			int i = random.nextInt(valueKeys.size());
			if (!list.contains(i)) {
				list.add(i);
			}
		}

		// Key i takes the i-th drawn value, so the layout order combined with the draw order
		// decides which key shows which digit.
		for (int i = 0; i < valueKeys.size(); i++) {
			ValueKey btn = valueKeys.get(i);
			btn.setText("" + list.get(i));
		}
	}

}
