/*
 * Lets a FrameLayout hand all of its touch handling to a TouchController, held weakly so the
 * layout does not keep it alive. ViewTouchDispatcher is one such controller: it keeps an ordered
 * list of registered views with a per-view dispatch flag. For each event it finds target views by
 * their global visible rect, shifts the event into that rect's coordinates, calls the view's
 * dispatchTouchEvent and shifts it back. Registration, the flags and dispatch all run under one
 * lock, and dispatch can be switched off as a whole.
 */
package com.calnedor.appforkids;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class GlobalTouchController extends FrameLayout {
    /**
     * setTouchController must run before the first touch arrives, since each hook calls get() on
     * this. Once the controller is collected, the hooks return false or fall back to FrameLayout's
     * own onTouchEvent.
     */
    private WeakReference<TouchController> touchControllerRef;

    public GlobalTouchController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Replaces the whole ViewGroup dispatch, since super is not called; children are reached
        // only in the way the controller chooses.
        TouchController controller = touchControllerRef.get();
        if (controller != null) {
            return controller.dispatchTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        TouchController controller = touchControllerRef.get();
        if (controller != null) {
            return controller.interceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        TouchController controller = touchControllerRef.get();
        if (controller != null) {
            return controller.handleTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    public void setTouchController(TouchController touchController) {
        touchControllerRef = new WeakReference<>(touchController);
    }

    public interface TouchController {
        boolean dispatchTouchEvent(MotionEvent event);
        boolean handleTouchEvent(MotionEvent ev);
        boolean interceptTouchEvent(MotionEvent ev);
    }

    static public class ViewTouchDispatcher implements TouchController {
        private final Object lock = new Object();
        /**
         * Registration order is stacking order: the last view registered is tried first for down
         * and up events. A view registered twice appears twice here but has a single flag in
         * viewFlags.
         */
        private List<View> views = new ArrayList<>();
        private Map<View, Boolean> viewFlags = new HashMap<>();
        /**
         * Master switch checked at the start of every dispatch; false makes dispatchTouchEvent
         * return false without touching any view.
         */
        private AtomicBoolean enabled = new AtomicBoolean(true);

        @Override
        public boolean handleTouchEvent(MotionEvent ev) {
            return false;
        }

        @Override
        public boolean interceptTouchEvent(MotionEvent ev) {
            return true;
        }

        public void registerView(View view, boolean shouldDispatch) {
            synchronized (lock) {
                views.add(view);
                viewFlags.put(view, shouldDispatch);
            }
        }

        /**
         * Returns the previous state, so a caller can restore it later.
         */
        public boolean setDispatchEnabled(boolean flag) {
            synchronized (lock) {
                return enabled.getAndSet(flag);
            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            synchronized (lock) {
                if (!enabled.get()) {
                    // dispatch disabled
                    return false;
                }

                if (views == null) {
                    // no views
                    return false;
                }

                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // getActionIndex picks the pointer that just went down, which for
                        // ACTION_POINTER_DOWN need not be pointer 0.
                        int pointerIndexDown = event.getActionIndex();
                        final int downX = (int)event.getX(pointerIndexDown);
                        final int downY = (int)event.getY(pointerIndexDown);

                        // One Rect is reused for every view in the loop; getGlobalVisibleRect
                        // overwrites it each time.
                        Rect hitRect = new Rect();

                        // pass the down to the hit views from the top down until one consumes it
                        for (int i = views.size() - 1; i >= 0; --i) {
                            View v = views.get(i);

                            if (v == null) {
                                // safety null pointer check
                                continue;
                            }

                            Boolean b = viewFlags.get(v);

                            // shouldn't ever be null, since all views should be
                            // registered
                            if (b == null) {
                                continue;
                            }

                            boolean shouldDispatch = b;

                            if (!shouldDispatch) {
                                continue;
                            }

                            // get the view's rect on the screen
                            Rect rect = hitRect;
                            // Views with no visible part on screen are skipped.
                            if (!v.getGlobalVisibleRect(rect)) {
                                continue;
                            }

                            // if pointer hits this rect, pass event, returning on true
                            if (rect.contains(downX, downY)) {
                                float dx = -rect.left;
                                float dy = -rect.top;
                                // Moves the event into the view's local frame: with the rect at
                                // left 100, top 200, a touch at (150, 260) reaches the view as
                                // (50, 60). The offset is undone right after the call, so the next
                                // view sees the unchanged coordinates.
                                event.offsetLocation(dx, dy);
                                boolean consumed = v.dispatchTouchEvent(event);
                                event.offsetLocation(-dx, -dy);
                                if (consumed) {
                                    return true;
                                }
                            }
                            // else pass event on to next View
                        }
                        // Reached when no view consumed the down; it is still reported as handled,
                        // so the layout keeps receiving the rest of the gesture.
                        return true;
                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_UP:
                        int pointerIndexUp = event.getActionIndex();
                        final int upX = (int)event.getX(pointerIndexUp);
                        final int upY = (int)event.getY(pointerIndexUp);
                        Rect hRect = new Rect();

                        // pass the up to the hit views from the top down until one consumes it
                        for (int i = views.size() - 1; i >= 0; --i) {
                            View v = views.get(i);

                            if (v == null) {
                                // safety null pointer check
                                continue;
                            }

                            Boolean b = viewFlags.get(v);

                            // shouldn't ever be null, since all views should be
                            // registered
                            if (b == null) {
                                continue;
                            }

                            boolean shouldDispatch = b;

                            if (!shouldDispatch) {
                                continue;
                            }

                            // get the view's rect on the screen
                            Rect rect = hRect;
                            if (!v.getGlobalVisibleRect(rect)) {
                                continue;
                            }

                            // if pointer hits this rect, pass event, returning on true
                            if (rect.contains(upX, upY)) {
                                float dx = -rect.left;
                                float dy = -rect.top;
                                event.offsetLocation(dx, dy);
                                boolean consumed = v.dispatchTouchEvent(event);
                                event.offsetLocation(-dx, -dy);
                                if (consumed) {
                                    // A consumed up ends the search; the method returns true
                                    // whether or not any view took it.
                                    break;
                                }
                            }
                        }
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // pass ACTION_MOVE to all registered Views, since any/all could listen for MOVE events.
                        Rect rct = new Rect();

                        // Moves are not hit-tested: every enabled, visible view gets them, so a
                        // view keeps tracking a drag that leaves its rect. The views' return
                        // values are ignored.
                        for (int i = views.size() - 1; i >= 0; --i) {
                            View v = views.get(i);

                            if (v == null) {
                                // safety null pointer check
                                continue;
                            }

                            Boolean b = viewFlags.get(v);

                            // shouldn't ever be null, since all views should be
                            // registered
                            if (b == null) {
                                continue;
                            }

                            boolean shouldDispatch = b;

                            if (!shouldDispatch) {
                                continue;
                            }

                            // the rect is not used for hit testing here, only to
                            // determine how much to adjust the position
                            Rect rect = rct;
                            if (!v.getGlobalVisibleRect(rect)) {
                                continue;
                            }

                            // for move events, we pass to all registered views
                            float dx = -rect.left;
                            float dy = -rect.top;
                            event.offsetLocation(dx, dy);
                            v.dispatchTouchEvent(event);
                            event.offsetLocation(-dx, -dy);
                        }
                        return true;
                }

                // any other action is consumed without being passed on
                return true;
            }
        }

        /**
         * List.remove drops only the first occurrence, so a view registered twice stays in the
         * list with no flag and is then skipped by dispatch.
         */
        public boolean unregisterView(View view) {
            synchronized (lock) {
                viewFlags.remove(view);
                return views.remove(view);
            }
        }

        /**
         * Only changes the flag of an already registered view. A disabled view stays in the list,
         * so it keeps its stacking position when enabled again.
         */
        public void setViewEnabled(View view, boolean enabled) {
            synchronized (lock) {
                Boolean flag = viewFlags.get(view);

                // can't pass unregistered view
                if (flag == null) {
                    return;
                }

                if (enabled != flag) {
                    // update the flag with the new value
                    viewFlags.put(view, enabled);
                }
            }
        }
    }
}
