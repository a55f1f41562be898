package app.core;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff.Mode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;

public abstract class DelayedHighlightTouchListener implements OnTouchListener {

	// The pointer id of the finger which first contacted to start the gesture.
	private int pointerId;

	private boolean pressed;

	private boolean clickable;

	private int releaseColor;

	private int pressColor;

	private Handler handler;

	private int delayMillis;

	/**
	 * Default constructor for un-clickable view.
	 */
	public DelayedHighlightTouchListener() {
		this(false);
	}

	public DelayedHighlightTouchListener(boolean clickable) {
		this.clickable = clickable;
		this.pressed = false;
		this.pointerId = MotionEvent.INVALID_POINTER_ID;
		releaseColor = Color.TRANSPARENT;
		pressColor = 0x99000000;
		this.handler = new Handler();
	}

	public static void clearHighlight(final View view, int color) {
		if (view == null)
			return;
		if (view.getBackground() != null) {
			final Drawable bg = view.getBackground();
			bg.setColorFilter(color, Mode.SRC_ATOP);
		} else if (view instanceof ImageView) {
			final ImageView imageView = (ImageView) view;
			if (imageView.getDrawable() != null) {
				final Drawable drawable = ((ImageView) view).getDrawable();
				drawable.setColorFilter(color, Mode.SRC_ATOP);
			}
		}
		view.invalidate();
	}

	public static void applyHighlight(final View view, int pressColor) {
		if (view.getBackground() != null) {
			final Drawable bg = view.getBackground();
			bg.setColorFilter(pressColor, Mode.SRC_ATOP);

		} else if (view instanceof ImageView) {
			final ImageView imageView = (ImageView) view;
			if (imageView.getDrawable() != null) {
				final Drawable drawable = ((ImageView) view).getDrawable();
				drawable.setColorFilter(pressColor, Mode.SRC_ATOP);

			}
		}
		view.invalidate();
	}

	public abstract void onTap();

	public void setPressColor(int pressColor) {
		this.pressColor = pressColor;
	}

	public void setReleaseColor(int releaseColor) {
		this.releaseColor = releaseColor;
	}

	/**
	 * Set the delay for the highlight of view when pressed.
	 * 
	 * @param enabled whether the highlight is delayed or not.
	 */
	public void setDelayEnabled(boolean enabled) {
		// 200 ms when enabled; the value is only tested against zero in onTouch.
		delayMillis = enabled ? 200 : 0;
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(final View view, final MotionEvent event) {
		// We need to handle multi-finger case.
		final int index = event.getActionIndex();
		final int pointerId = event.getPointerId(index);
		Rect rect = new Rect();
		final Point offset = new Point();

		switch (event.getActionMasked()) {

			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				// Falls through from ACTION_DOWN; a touch outside the visible part of the view is
				// refused and no press starts.
				if (index < 0) {
					return false;
				}

			final int x = (int) event.getX(index);
			final int y = (int) event.getY(index);
			final boolean isVisible = view.getGlobalVisibleRect(rect, offset);
			// Can use local rect to avoid coordinate translation.
			rect.offset(-offset.x, -offset.y);
			// Shifts the visible rect back to local coordinates, then moves it to start at x 0,
			// e.g. left 30, right 100 becomes left 0, right 70.
			if (isVisible && rect.left > 0) {
				// Try to make rect contain as much of original rect as possible.
				rect.right -= rect.left;
				rect.left = 0;
			}
			if (!rect.contains(x, y)) {
				// Finger has touched outside bounds of view.
				return false;
			}

			pressed = true;
			this.pointerId = pointerId;

			if (delayMillis > 0) {
				// Post runnable
				handler.removeCallbacksAndMessages(null);
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						applyHighlight(view, pressColor);
					}
				}, 200);
			} else {
				applyHighlight(view, pressColor);
			}

			return true;

			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
				if (pointerId != this.pointerId) {
					return false;
				}

			// Cancels a pending delayed highlight so it cannot fire after the finger is lifted.
			handler.removeCallbacksAndMessages(null);

			if (pressed) {
				// View has been contacted by finger.
				onTap();
				// For a non-clickable view the highlight stays on after the tap instead of being
				// cleared.
				if (!clickable) {
					applyHighlight(view, pressColor);
				} else {
					// Clear highlight immediately.
					clearHighlight(view, releaseColor);
				}
			} else {
				clearHighlight(view, releaseColor);
			}
			pressed = false;
			this.pointerId = MotionEvent.INVALID_POINTER_ID;

			return true;

			case MotionEvent.ACTION_CANCEL: {
				// clear press state

			handler.removeCallbacksAndMessages(null);

			clearHighlight(view, releaseColor);
			pressed = false;
			this.pointerId = MotionEvent.INVALID_POINTER_ID;
			return true;

			}

			case MotionEvent.ACTION_MOVE: {
				// We're still processing the original touch-down event.
				// If user is dragging around, check if the new movement is within view.
				if (this.pointerId == MotionEvent.INVALID_POINTER_ID) {
					return false;
				}
			final Point offset2 = new Point();
			final boolean isVisible2 = view.getGlobalVisibleRect(rect, offset2);
			// Can use local rect to avoid matrix/coordinate translation.
			rect.offset(-offset2.x, -offset2.y);
			if (isVisible2 && rect.left > 0) {
				// Try to make rect contain as much of original rect as possible.
				rect.right -= rect.left;
				rect.left = 0;
			}
			final int idx = event.findPointerIndex(this.pointerId);
			// The tracked finger is no longer in this event, so the press is dropped without
			// firing a tap.
			if (idx < 0) {
				this.pressed = false;
				this.pointerId = MotionEvent.INVALID_POINTER_ID;
				return true;
			}

			final int x2 = (int) event.getX(idx);
			final int y2 = (int) event.getY(idx);
			// Coming back inside the view re-arms the press; only a pointer reset ends the gesture
			// for good.
			if (!pressed && rect.contains(x2, y2)) {
				// Just reach the same view that user started their contact
				pressed = true;
				applyHighlight(view, pressColor);
			} else if (pressed && !rect.contains(x2, y2)) {
				// Finger has moved outside view bounds; the gesture is dropped.
				handler.removeCallbacksAndMessages(null);
				clearHighlight(view, releaseColor);
				pressed = false;
				this.pointerId = MotionEvent.INVALID_POINTER_ID;
			}
			return true;
			}

			default:
			return false;
		}
	}

}
