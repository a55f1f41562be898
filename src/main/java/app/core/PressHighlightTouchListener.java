/*
 * Turns raw touches on a view into onTap calls by tracking one pointer id and a pressed flag
 * across down, up and cancel events. Tinting goes through the static helpers of
 * DelayedHighlightTouchListener: a down tints the view when it is clickable, and the tint is
 * cleared only when the listener is also highlight-enabled.
 */
package app.core;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

public abstract class PressHighlightTouchListener implements OnTouchListener {

	// The pointer id of the finger which first contacted to start the gesture.
	private int pointerId;

	private boolean pressed;

	private final boolean clickable;

	private boolean highlightEnabled;

	private int releaseColor;

	private int pressColor;

	/**
	 * Default constructor for un-clickable view.
	 */
	public PressHighlightTouchListener() {
		// Neither clickable nor highlight-enabled, so touches never tint the view.
		this(false, false);
	}

	public PressHighlightTouchListener(boolean clickable, boolean highlightEnabled) {
		this.highlightEnabled = highlightEnabled;
		this.clickable = clickable;
		this.pressed = false;
		this.pointerId = MotionEvent.INVALID_POINTER_ID;
		this.releaseColor = Color.TRANSPARENT;
		this.pressColor = 0x99000000;
	}

	public abstract void onTap();

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(final View view, final MotionEvent event) {
		// We need to handle multi-finger case.

		final int index = event.getActionIndex();
		final int pointerId = event.getPointerId(index);

		switch (event.getActionMasked()) {

			case MotionEvent.ACTION_DOWN:

			case MotionEvent.ACTION_POINTER_DOWN:
				// Each down, including a later finger's, overwrites the tracked pointer, so only
				// the most recent finger to land can trigger onTap.
				pressed = true;
				this.pointerId = pointerId;
			if (clickable) {
				DelayedHighlightTouchListener.applyHighlight(view, pressColor);
			}
			return true;

			case MotionEvent.ACTION_POINTER_UP:

			case MotionEvent.ACTION_UP:
			// Lifting an untracked finger still consumes the event but leaves the press in place.
			if (pointerId != this.pointerId) {
				return true;
			}
			if (pressed) {
				onTap();
			}
			pressed = false;
			this.pointerId = MotionEvent.INVALID_POINTER_ID;
			// Clear highlight immediately.
			if (clickable && highlightEnabled) {
				DelayedHighlightTouchListener.clearHighlight(view, releaseColor);
			}
			return true;

			case MotionEvent.ACTION_CANCEL:
				// clear press state

			if (clickable && highlightEnabled) {
				DelayedHighlightTouchListener.clearHighlight(view, releaseColor);
			}
			pressed = false;
			this.pointerId = MotionEvent.INVALID_POINTER_ID;
			return true;

			default:
			// No bounds check runs on moves, so a finger that drags off the view still calls onTap
			// when lifted.
			return false;
		}
	}

}
