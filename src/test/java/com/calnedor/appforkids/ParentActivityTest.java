package com.calnedor.appforkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParentActivityTest {

    @Test
    public void launchMeasuresTheScreenAndHandsOverToTheSplash() {
        ParentActivity activity = AppRunner.launch().get();

        View root = activity.findViewById(R.id.quiz_zoom_in_view);
        assertEquals(Math.min(root.getWidth(), root.getHeight()), GameUtils.shortSide);
        assertEquals(Math.max(root.getWidth(), root.getHeight()), GameUtils.longSide);
        assertTrue(AppRunner.screen(activity) instanceof SplashFragment2);
    }
}
