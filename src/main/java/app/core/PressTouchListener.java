/*
 * Fires onPress as soon as a finger lands rather than on release, and uses up and cancel events
 * only to forget the tracked pointer and clear the tint. A down tints the view when it is
 * clickable, and the tint is cleared only when the listener is also highlight-enabled.
 */
package app.core;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

public abstract class PressTouchListener implements OnTouchListener {

	// The pointer id of the finger which first contacted to start the gesture.
	private int pointerId;

	private final boolean clickable;

	private boolean highlightEnabled;

	private int releaseColor;

	private int pressColor;

	/**
	 * Default constructor for un-clickable view.
	 */
	public PressTouchListener() {
		// Neither clickable nor highlight-enabled, so the view is never tinted.
		this(false, false);
	}

	public PressTouchListener(boolean clickable, boolean highlightEnabled) {
		this.highlightEnabled = highlightEnabled;
		this.clickable = clickable;
		this.pointerId = MotionEvent.INVALID_POINTER_ID;
		this.releaseColor = Color.TRANSPARENT;
		this.pressColor = 0x99000000;
	}

	public abstract void onPress();

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(final View view, final MotionEvent event) {
		// We need to handle multi-finger case.

		final int index = event.getActionIndex();
		final int pointerId = event.getPointerId(index);

		switch (event.getActionMasked()) {

			case MotionEvent.ACTION_DOWN:

			case MotionEvent.ACTION_POINTER_DOWN:
				this.pointerId = pointerId;
			if (clickable) {
				DelayedHighlightTouchListener.applyHighlight(view, pressColor);
			}
			// Runs after the tint is applied and on every down, so a second finger landing calls
			// onPress again.
			onPress();
			return true;

			case MotionEvent.ACTION_POINTER_UP:

			case MotionEvent.ACTION_UP:
			// An untracked finger's lift is consumed without clearing the tint.
			if (pointerId != this.pointerId) {
				return true;
			}
			this.pointerId = MotionEvent.INVALID_POINTER_ID;

			if (clickable && highlightEnabled) {
				DelayedHighlightTouchListener.clearHighlight(view, releaseColor);
			}
			return true;

			case MotionEvent.ACTION_CANCEL:
				// clear press state
			if (clickable && highlightEnabled) {
				DelayedHighlightTouchListener.clearHighlight(view, releaseColor);
			}
			this.pointerId = MotionEvent.INVALID_POINTER_ID;
			return true;

			default:
			return false;
		}
	}

}
