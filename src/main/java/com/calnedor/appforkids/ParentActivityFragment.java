/*
 * Base for screens hosted by ParentActivity: subclasses name the view that receives forwarded
 * touches, and the activity link is held weakly.
 */
package com.calnedor.appforkids;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.core.WindowFocusListener;

import java.lang.ref.WeakReference;

abstract public class ParentActivityFragment extends Fragment implements WindowFocusListener {
    private WeakReference<ParentActivity> activityRef;

    public void attachActivity(ParentActivity activity) {
        this.activityRef = new WeakReference<ParentActivity>(activity);
    }

    abstract public View getTouchTarget();

    /**
     * Returns null before attachActivity has run or after the activity is collected.
     */
    protected ParentActivity getParentActivity() {
        ParentActivity parentActivity = null;

        if (activityRef != null) {
            parentActivity = activityRef.get();
        }

        return parentActivity;
    }
}
