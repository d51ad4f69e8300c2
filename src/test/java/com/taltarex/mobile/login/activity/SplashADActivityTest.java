/*
 * Holds two launcher checks. The first builds whatever activity the launch intent names, logs one
 * click through BLog and searches every file in the log folder for the module path. The second
 * caches an ad with empty duration and title fields and checks that the countdown shows 3.
 */
package com.taltarex.mobile.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.brinozo.log.behavior.BehaviorLog;
import com.brinozo.log.file.FileHelper;
import com.brinozo.taltarex.mobile.R;
import com.common.sp.CommSp2;
import com.common.sp.OtherSp;
import com.taltarex.mobile.util.BLog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import start.Backend;

/** The launcher starts the behaviour log, so the app's later clicks are recorded. */
@RunWith(RobolectricTestRunner.class)
public class SplashADActivityTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Clearing the static log before each test means the first test sees only a log started by the
     * launcher itself.
     */
    @Before
    public void setUp() throws Exception {
        BehaviorLog.bl = null; // a log started by an earlier test in this run
    }

    @Test
    public void clicksAfterTheLauncherAreRecorded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class comes from the manifest's launch intent, so the test follows
        // whichever activity is declared as the launcher.
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        BLog.getInstance().click("parkCard");
        StringBuilder log = new StringBuilder();
        File[] files = new File(FileHelper.FOLDER_PATH).listFiles();
        // A missing folder makes listFiles return null. It is treated as no files, so the
        // assertion fails with an empty log instead of a NullPointerException.
        for (File f : files == null ? new File[0] : files) {
            // Every file is read as UTF-8 and appended, so the entry may sit in any of them.
            log.append(new String(Files.readAllBytes(f.toPath()), "utf-8"));
        }
        assertTrue(log.toString(), log.toString().contains("\"appmod/parkCard\""));
    }

    /** A cached ad with no duration and no title is shown for the default 3 seconds. */
    @Test
    public void adWithoutDurationOrTitleIsShown() {
        CommSp2.setCommID("c1");
        // Fields are separated by #, and the two empty trailing fields are the missing duration
        // and title.
        OtherSp.putAdImgInfo("c1", "#http://127.0.0.1/a.jpg#http://127.0.0.1/ad##");
        // The ad image is marked as loaded for the same community ID set above, so the splash uses
        // the cached entry.
        OtherSp.putIsSuccessLoadImg("c1", true);
        SplashADActivity splash = Robolectric.buildActivity(SplashADActivity.class).setup().get();
        assertEquals("3", ((TextView) splash.findViewById(R.id.tvTime)).getText().toString());
    }
}
