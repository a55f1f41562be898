/*
 * Tests GameImageView's frame stepping under the game loop. One AnimationFrames model with three
 * frames and a custom order is set on the view. onProgress receives loop times and steps the
 * model, and the listener records each step and the end of each pass through the order.
 * onMainThreadFrame then applies the selected frame's drawable.
 */
package com.calnedor.appforkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.GameListener;

@RunWith(RobolectricTestRunner.class)
public class GameImageViewTest {

    @Test
    public void stepsItsOrderEachIntervalWhileRunningThenWrapsAndReportsTheEnd() {
        GameImageView view = new GameImageView(RuntimeEnvironment.getApplication());
        AnimationFrames model = new AnimationFrames();
        model.setFrameResourceIds(new int[]{R.drawable.start_animation_0, R.drawable.start_animation_1, R.drawable.start_animation_2});
        model.setFrameOrder(new int[]{1, 2, 0});
        // Before any step the view shows frames[0], the frame set as fallback.
        model.setFallbackFrame(0);
        model.setFrameRate(2);
        List<String> events = new ArrayList<>();
        view.setStateListener(new DefaultQuizStateListener() {
            @Override
            public void onStep(GameListener source) {
                events.add("step " + model.getSelectedFrame());
            }

            @Override
            public void onAnimationEvent(GameListener source, int lastStep, GameImageView.EventType eventType) {
                events.add("end " + lastStep + " " + eventType);
            }
        });
        view.setModels(model);
        view.applyModels();
        assertSame(model.getFrames()[0], view.getDrawable());

        // A stopped model does not step.
        view.onProgress(0);
        // The selected position stays -1 until the model is running.
        assertEquals(-1, model.getSelectedFrame());

        // The loop calls every 33 ms; a frame rate of 2 steps every 66 ms.
        model.setRunning(true);
        for (long ms = 33; ms <= 33 + 4 * 66; ms += 33) {
            view.onProgress(ms);
        }
        // Nine calls from 33 to 297 ms give five steps. Positions run 0, 1, 2, wrap to 0, with the
        // end reported for last step 2 after the wrap, and then 1.
        assertEquals(Arrays.asList("step 0", "step 1", "step 2", "step 0", "end 2 ANIMATION", "step 1"), events);

        view.onMainThreadFrame();
        // Position 1 in the order {1, 2, 0} is frame 2, so the view shows frames[2].
        assertSame(model.getFrames()[2], view.getDrawable());
    }
}
