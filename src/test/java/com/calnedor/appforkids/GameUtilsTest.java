/*
 * On a 1080 × 1920 screen, 320 scales to 540 and 568 scales to 960, each by side over twice that
 * design value.
 */
package com.calnedor.appforkids;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GameUtilsTest {

    @Test
    public void designValuesScaleBySideOverTheDesignSide() {
        GameUtils.initScreen(null, 1080, 1920);

        assertEquals(540, GameUtils.scaleToWidth(320));
        assertEquals(960, GameUtils.scaleToHeight(568));
    }
}
