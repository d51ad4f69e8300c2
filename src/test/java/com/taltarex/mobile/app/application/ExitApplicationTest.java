/*
 * Registers two plain activities with an ExitApplication, one of them as the main screen. It
 * checks that finishing by class reaches only the matching activity, while exit finishes the main
 * one as well.
 */
package com.taltarex.mobile.app.application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExitApplicationTest {

    /**
     * A separate class, so that finishAppointActivity has one activity to match and one, main,
     * that it must leave alone.
     */
    static class Other extends Activity {
    }

    /** Closing one kind of screen leaves the others; exit closes every registered screen. */
    @Test
    public void finishesByClassAndOnExit() {
        ExitApplication exit = new ExitApplication();
        Activity main = Robolectric.setupActivity(Activity.class);
        Activity other = Robolectric.setupActivity(Other.class);
        exit.addMainActivity(main);
        exit.addActivity(other);
        // Matches other only, because main is a plain Activity and not an Other.
        exit.finishAppointActivity(Other.class);
        assertTrue(other.isFinishing());
        assertFalse(main.isFinishing());
        exit.exit();
        assertTrue(main.isFinishing());
    }
}
