/*
 * Checks how RateInfo decides whether to show the rate prompt. Each step changes a stored counter
 * or flag through AppSettings and then loads a fresh RateInfo to read the decision, so every step
 * builds on the state the steps before it left.
 */
package com.calnedor.appforkids;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RateInfoTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showsFromTheThirdStartAtMostThreeTimesAndNeverOnceReviewed() throws Exception {
        AppSettings.incrementTimesStarted(context);
        AppSettings.incrementTimesStarted(context);
        // Only two starts have been counted, so the prompt stays hidden.
        assertFalse(RateInfo.load(context).shouldShow());

        AppSettings.incrementTimesStarted(context);
        AppSettings.incrementReviewShowed(context);
        AppSettings.incrementReviewShowed(context);
        // The third start has been counted with two showings recorded, which the test expects to
        // still be under the cap.
        assertTrue(RateInfo.load(context).shouldShow());

        AppSettings.setHasReviewed(context, true);
        assertFalse(RateInfo.load(context).shouldShow());

        AppSettings.setHasReviewed(context, false);
        AppSettings.incrementReviewShowed(context);
        // The reviewed flag is cleared again, but the third recorded showing now keeps the prompt
        // hidden.
        assertFalse(RateInfo.load(context).shouldShow());
    }
}
