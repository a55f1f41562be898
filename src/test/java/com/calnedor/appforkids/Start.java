package com.calnedor.appforkids;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start in its host: runs ParentActivity as a launcher would and prints the screen it
 * shows. Not a test (surefire skips the name); README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        ParentActivity activity = AppRunner.launch().get();
        System.out.println("Screen shown: " + AppRunner.screen(activity).getClass().getSimpleName());
    }
}
