package com.calnedor.appforkids;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * FrameLayout that keeps the views given bitmaps (itself included), so the popup built on it can
 * free them all at once when it is replaced or destroyed.
 */
public class FrameLayoutWithRecycleMethod extends FrameLayout {

    /**
     * Views are kept in the order registered, duplicates included, and the list is never cleared
     * here.
     */
    private final List<View> viewsToRecycle = new ArrayList<>();

    public FrameLayoutWithRecycleMethod(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerRecycleView(View view) {
        viewsToRecycle.add(view);
    }

    /**
     * This is the live list, not a copy, so changing it changes what recycleViews frees.
     */
    public List<View> getViewsWithImagesToRecycle() {
        return viewsToRecycle;
    }

    /**
     * Frees the background bitmaps of the registered views, and the images of the icons, which
     * hold their bitmaps as images.
     */
    public void recycleViews() {
        // A second call finds no background and no image left, so it frees nothing twice.
        for (View view : viewsToRecycle) {
            GameUtils.recycleBackground(view);
            if (view instanceof ImageView) {
                Drawable image = ((ImageView) view).getDrawable();
                ((ImageView) view).setImageDrawable(null);
                if (image instanceof BitmapDrawable) {
                    ((BitmapDrawable) image).getBitmap().recycle();
                }
            }
        }
    }
}
