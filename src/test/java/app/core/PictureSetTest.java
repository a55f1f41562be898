/*
 * Checks PictureSet.canCoexist, which takes one picture, the Resources and the pictures already
 * chosen, and refuses when their entry names share a base name.
 */
package app.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.calnedor.appforkids.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PictureSetTest {

    @Test
    public void picturesSharingABaseNameMayNotBeShownTogether() {
        Resources res = RuntimeEnvironment.getApplication().getResources();

        assertFalse(PictureSet.canCoexist(R.drawable.monkey1, res, R.drawable.monkey3));
        // One clashing picture among several is enough to refuse, here monkey1 for monkey2.
        assertFalse(PictureSet.canCoexist(R.drawable.monkey2, res, R.drawable.giraff1, R.drawable.monkey1));
        // Pictures with different base names are allowed together.
        assertTrue(PictureSet.canCoexist(R.drawable.monkey1, res, R.drawable.giraff1, R.drawable.hippo1));
        // the whole other name must be the base name and digits
        assertTrue(PictureSet.canCoexist(R.drawable.pen1, res, R.drawable.penguin2));
        // With no other pictures given there is nothing to clash with.
        assertTrue(PictureSet.canCoexist(R.drawable.monkey1, res));
        // a name without digits has no base name
        assertTrue(PictureSet.canCoexist(R.drawable.quiz_cross_red, res, R.drawable.quiz_cross_red));
    }
}
