/*
 * Shared base for the soft keyboard panels: a Builder gathers context, style flags, shuffle
 * choice, hint and extra flags, and the constructor copies them and sets up vibration, key sound
 * and a key preview popup for each style flag that KeyboardFlags reports as set. Subclasses
 * inflate rootView, attach clickListener and longClickListener to their keys, and implement the
 * two label methods that refreshLabels chooses between. A key tap runs feedback() and then reaches
 * the Callback as text, an action or a mode change. While no listener is set, nothing is reported.
 */
package com.brinevik.android.widget.keyboard.panel;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;

import com.brinevik.android.widget.keyboard.assist.KeyboardFlags;
import com.brinevik.android.widget.keyboard.util.SoundPlayer;

/**
 * Base class for keyboard implementations.
 * Base class for soft keyboard.
 */
public abstract class BaseKeyboard {

	protected Context context;
	protected boolean shuffled;
	protected int style;
	protected int extraFlags;
	protected String hint;

	// Vibrate when click the keys.
	protected Vibrator vibrator;
	// Play key sound.
	protected SoundPlayer keySound;
	// Preview popup when key tapped.
	protected KeyPreviewPopup keyFeedback;

	protected Callback listener;

	protected View rootView;

	/**
	 * Casts the view to Button, so it may be attached only to Button keys. Feedback runs even when
	 * no listener is set. The label is read at tap time, so relabeling a key changes what it
	 * sends.
	 */
	protected View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Button b = (Button) v;

			feedback();
			if (listener != null) {
				listener.onText(b.getText().toString());
			}
		}
	};

	/**
	 * Reports CLEAN for a long press on whatever key carries it. Returning true consumes the long
	 * press, so no click, and no DELETE, follows on release.
	 */
	protected View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			if (listener != null) {
				listener.onAction(KeyAction.CLEAN);
			}

			return true;
		}
	};

	/**
	 * Each resource is created only when its flag is set, so vibrator, keySound and keyFeedback
	 * stay null otherwise. No view is inflated and no labels are set here; the shown subclasses do
	 * that after super returns.
	 */
	public BaseKeyboard(Builder builder) {
		this.context = builder.context;
		this.shuffled = builder.shuffled;
		this.style = builder.style;
		this.extraFlags = builder.extraFlags;
		this.hint = builder.hint;

		// Flags
		if (KeyboardFlags.hasVibration(this.style)) {
			this.vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
		}

		if (KeyboardFlags.hasKeySound(this.style)) {
			this.keySound = new SoundPlayer(this.context);
			this.keySound.load();
		}

		if (KeyboardFlags.hasKeyPreview(this.style)) {
			this.keyFeedback = new KeyPreviewPopup(this.context);
		}
	}

	protected abstract void applyShuffledLabels();

	protected abstract void applyOrderedLabels();

	/**
	 * NumberKeyboard and SignKeyboard call this at the end of initView, after their key lists are
	 * filled. Calling it again redoes the labels, for example drawing a new random order.
	 */
	public void refreshLabels() {
		if (shuffled) {
			applyShuffledLabels();
		} else {
			applyOrderedLabels();
		}
	}

	/**
	 * Set listener for keyboard action.
	 */
	public void setListener(Callback l) {
		this.listener = l;
	}

	public View getView() {
		return this.rootView;
	}

	/**
	 * Callback when keyboard action happened.
	 */
	public interface Callback {
		// Click key.
		void onText(String text);

		void onAction(KeyAction action);

		void onModeChange(SwitchMode mode);
	}

	/**
	 * 按键操作
	 */
	public enum KeyAction {
		OK, CANCEL, DELETE, CLEAN
	}

	/**
	 * 模式切换
	 */
	public enum SwitchMode {
		CHANGE_NUMBER, CHANGE_ABC, CHANGE_SIGN
	}

	/**
	 * The null checks matter because each object exists only if the constructor saw its flag.
	 * vibrate takes milliseconds, so each key press gives a 100 ms pulse.
	 */
	protected void feedback() {
		if (KeyboardFlags.hasVibration(style) && vibrator != null) {
			vibrator.vibrate(100);
		}

		if (KeyboardFlags.hasKeySound(style) && keySound != null) {
			keySound.play();
		}
	}

	/**
	 * Unset fields keep Java defaults: not shuffled, style and extra flags 0, hint null. Each
	 * setter returns the builder for chaining, and the builder is passed to a keyboard constructor
	 * rather than building one itself.
	 */
	public static class Builder {
		private Context context;
		private boolean shuffled;
		private int style;
		private int extraFlags;
		private String hint;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Keyboard style flags, checked with {@link KeyboardFlags}.
		 */
		public Builder setStyle(int style) {
			this.style = style;
			return this;
		}

		/**
		 * Hint string.
		 */
		public Builder setHint(String hint) {
			this.hint = hint;
			return this;
		}

		/**
		 * The sequence all keys displayed.
		 */
		public Builder setShuffled(boolean shuffled) {
			this.shuffled = shuffled;
			return this;
		}

		/**
		 * Extra flags.
		 */
		public Builder setExtraFlags(int extraFlags) {
			this.extraFlags = extraFlags;
			return this;
		}
	}
}
