/*
 * Builds the symbol keyboard. Symbol keys are not clickable; a touch listener on the root view
 * finds the key under the finger, so the user can press, slide to another key and release to type
 * that one. Operation keys keep their own click listener for delete and for the switches to number
 * and letter modes. The touch handler keeps the pressed key and the press time across events. DOWN
 * picks a key, highlights it and shows the preview; MOVE moves the highlight and the preview; UP
 * sends the last pressed key's label and closes the preview; CANCEL closes it without sending.
 */
package com.brinevik.android.widget.keyboard.panel;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brinevik.android.widget.keyboard.R;
import com.brinevik.android.widget.keyboard.assist.KeyboardFlags;
import com.brinevik.android.widget.keyboard.key.ChangeABCKey;
import com.brinevik.android.widget.keyboard.key.ChangeNumKey;
import com.brinevik.android.widget.keyboard.key.DeleteKey;
import com.brinevik.android.widget.keyboard.key.OperationKey;
import com.brinevik.android.widget.keyboard.key.ValueKey;

import java.util.ArrayList;
import java.util.List;

/**
 * 符号键盘
 * Sign keyboard.
 */
public class SignKeyboard extends BaseKeyboard {

	private List<ValueKey> valueKeys = null;

	public SignKeyboard(Builder builder) {
		super(builder);

		initView();
	}

	private View.OnClickListener operationClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (listener == null) {
				return;
			}

			if (v instanceof DeleteKey) {
				listener.onAction(KeyAction.DELETE);
			} else if (v instanceof ChangeNumKey) {
				listener.onModeChange(SwitchMode.CHANGE_NUMBER);
			} else if (v instanceof ChangeABCKey) {
				listener.onModeChange(SwitchMode.CHANGE_ABC);
			}
		}
	};

	private void bindKeys(ViewGroup v) {
		for (int i = 0; i < v.getChildCount(); i++) {
			View currentView = v.getChildAt(i);
			if (currentView instanceof ViewGroup) {
				bindKeys((ViewGroup) currentView);
				continue;
			} else if (currentView instanceof OperationKey) {
				currentView.setOnClickListener(operationClickListener);
				if (currentView instanceof DeleteKey) {
					currentView.setOnLongClickListener(longClickListener);
				}
			} else if (currentView instanceof ValueKey) {
				currentView.setOnClickListener(clickListener);

				currentView.setBackgroundResource(KeyboardFlags.hasSelectorBackground(style) ? R.drawable.keyboard_char_key_background_selector : R.drawable.keyboard_char_key_background_normal);
				// Must come after setOnClickListener, which makes a view clickable again. A
				// non-clickable key does not take the touch, so it reaches the root view's
				// listener and taps never reach clickListener directly.
				currentView.setClickable(false);

				valueKeys.add((ValueKey) currentView);
			}

		}
	}

	/**
	 * Labels come from the layout, so the shuffle setting has no effect on this keyboard.
	 */
	@Override
	protected void applyShuffledLabels() {
		// Nothing to do.
	}

	@Override
	protected void applyOrderedLabels() {
		// Nothing to do.
	}

	/**
	 * Set on each DOWN and read on UP to measure how long the finger stayed down.
	 */
	private long lastPressTime;

	private Button pressedButton = null;
	/**
	 * Field initializers run after super() and before the constructor body, so this listener
	 * already exists when initView attaches it.
	 */
	private View.OnTouchListener touchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				lastPressTime = System.currentTimeMillis();
				pressedButton = findButtonAt(event.getRawX(), event.getRawY());
				if (pressedButton == null) {
					// Returning true even when no key is hit keeps later events of the gesture
					// coming here, so a finger that starts off the keys can still slide onto one.
					return true;
				}

				highlightKey(pressedButton, true);
				feedback();
				if (keyFeedback == null) {
					return true;
				}

				keyFeedback.show(pressedButton);
				break;
			}

			case MotionEvent.ACTION_MOVE: {
				// Move the selection to the key under the finger.
				Button b = findButtonAt(event.getRawX(), event.getRawY());
				// Sliding off every key keeps the previous key pressed, so lifting the finger
				// there still types it.
				if (b == null) {
					return true;
				}

				if (b != pressedButton) {
					highlightKey(pressedButton, false);
					pressedButton = b;
					highlightKey(pressedButton, true);
					feedback();

					if (keyFeedback == null) {
						return true;
					}

					keyFeedback.dismiss();
					keyFeedback.show(pressedButton);
				}

				break;
			}

			case MotionEvent.ACTION_CANCEL: {
				// Nothing is sent: the preview closes and the key is released.
				if (keyFeedback != null) {
					keyFeedback.dismiss();
				}
				highlightKey(pressedButton, false);
				pressedButton = null;
				break;
			}

			case MotionEvent.ACTION_UP: {
				long duration = System.currentTimeMillis() - lastPressTime;
				if (keyFeedback != null) {
					// Example: a 150 ms tap uses dismissDelayed, so the preview stays up 200 ms
					// more. A press of 200 ms or longer closes it at once.
					if (duration < 200) {
						keyFeedback.dismissDelayed();
					} else {
						keyFeedback.dismiss();
					}
				}

				if (listener != null && pressedButton != null) {
					listener.onText(pressedButton.getText().toString());
				}

				highlightKey(pressedButton, false);
				pressedButton = null;
				break;
			}
			}

			return true;
		}
	};

	/**
	 * Compares raw screen coordinates with each key's screen location. The strict bounds leave out
	 * the edge pixels, and where keys overlap the last one in valueKeys wins. Example: a key at
	 * (100, 500) sized 80 by 120 accepts (150, 560) but not (100, 560).
	 */
	private Button findButtonAt(float x, float y) {
		Button result = null;

		for (int i = 0; i < valueKeys.size(); i++) {
			Button b = valueKeys.get(i);
			int location[] = new int[2];
			b.getLocationOnScreen(location);
			if (x > location[0] && x < location[0] + b.getWidth() && y > location[1] && y < location[1] + b.getHeight()) {
				result = b;
			}
		}

		return result;
	}

	private void highlightKey(Button btn, boolean press) {
		// pressedButton is null when no key has been hit since DOWN, or after UP or CANCEL.
		if (btn == null) {
			return;
		}

		// With flag one, a pressed key shows the operator background and a released one the
		// selector. Without flag one, a pressed key shows the selector and a released one the normal
		// background, as bindKeys set it.
		int resId = (KeyboardFlags.hasSelectorBackground(style) && press) ? R.drawable.keyboard_char_operator_key_background_normal
				: (KeyboardFlags.hasSelectorBackground(style) || press) ? R.drawable.keyboard_char_key_background_selector : R.drawable.keyboard_char_key_background_normal;
		btn.setBackgroundResource(resId);
	}

	private void initView() {
		rootView = LayoutInflater.from(context).inflate(R.layout.keyboard_sign, null);
		// Keys are not clickable; the root view tracks touches and resolves the key.
		rootView.setOnTouchListener(touchListener);

		this.valueKeys = new ArrayList<ValueKey>();
		if (rootView instanceof ViewGroup) {
			bindKeys((ViewGroup) rootView);
		}

		refreshLabels();
	}
}
