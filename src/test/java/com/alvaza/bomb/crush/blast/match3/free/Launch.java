package com.alvaza.bomb.crush.blast.match3.free;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches UnityPlayerActivity as Android does and prints the log. Run by name only.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() {
        // Sends Robolectric's log to standard output, so the run prints it.
        ShadowLog.stream = System.out;
        UMConfigure.setLogEnabled(true);
        // Gives the window focus after setup, as a real launch does.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup().windowFocusChanged(true);
        // Runs the tasks posted to the main looper, so their logs print before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
