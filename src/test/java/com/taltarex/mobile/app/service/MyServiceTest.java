/*
 * Tests MyService's binder. isNew compares dotted version strings part by part as numbers. check
 * downloads an update into the app's own files and, once the dialog's right button is pressed,
 * hands it to the installer through the file provider. functionUpdate downloads from a URL given
 * by setAppURL, with the screen given by setContext. The local backend serves the package under
 * update/taltarex.apk.
 */
package com.taltarex.mobile.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.until;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.brinozo.taltarex.mobile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import start.Backend;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {
    @Rule
    public Backend backend = new Backend();

    /** A version is newer when its first differing part is larger, or it has more parts. */
    @Test
    public void newerVersions() {
        // MyBinder is an inner class, so every binder is created on a set-up service instance.
        MyService.MyBinder binder = Robolectric.setupService(MyService.class).new MyBinder();
        assertTrue(binder.isNew("4.3.0", "4.2.0"));
        assertTrue(binder.isNew("4.2.0.1", "4.2"));
        assertFalse(binder.isNew("4.2.0", "4.2.0"));
        assertFalse(binder.isNew("4.1.9", "4.2.0"));
    }

    /** Parts are compared as numbers: 10 is newer than 9. */
    @Test
    public void partsCompareAsNumbers() {
        MyService.MyBinder binder = Robolectric.setupService(MyService.class).new MyBinder();
        // Compared as text, 4.10 would sort before 4.9; compared as numbers, 10 is newer than 9.
        assertTrue(binder.isNew("4.10.0", "4.9.0"));
    }

    /** The update is downloaded into the app's own files and handed to the installer from there. */
    @Test
    public void theUpdateIsInstalledFromTheAppsOwnFiles() throws Exception {
        backend.answer("update/taltarex.apk", "APK");
        // External storage is reported as mounted, and the file is still expected under
        // getFilesDir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MyService service = Robolectric.setupService(MyService.class);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Given the backend URL of the package; the dialog that appears afterwards is confirmed by
        // its right button, after which the file is expected on disk.
        service.new MyBinder().check(2, screen, "0", "99.0", "0", backend.url() + "/update/taltarex.apk", "新版本", false);
        until(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBtnRight).performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent[] install = new Intent[1];
        // The intent is kept through the assignment inside the lambda, because
        // getNextStartedActivity removes it from the queue as it reads it.
        until(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        // The file under files/TaltaRex is offered as a content URI of the package's fileprovider,
        // with read permission granted so that the installer can open it.
        assertEquals("content://" + app.getPackageName() + ".fileprovider/update/taltarex.apk", install[0].getDataString());
        assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("APK", new String(Files.readAllBytes(new File(app.getFilesDir(), "TaltaRex/taltarex.apk").toPath()), "utf-8"));
    }

    /** A web page's update (functionUpdate, with no version check before it) downloads with a progress dialog, then asks to install. */
    @Test
    public void anUpdateFromAPageDownloadsAndInstalls() throws Exception {
        backend.answer("update/taltarex.apk", "APK");
        MyService.MyBinder binder = Robolectric.setupService(MyService.class).new MyBinder();
        binder.setAppURL(backend.url() + "/update/taltarex.apk");
        binder.setContext(Robolectric.buildActivity(Activity.class).setup().get());
        // Both setters run first: with no check call before it, they alone give functionUpdate its
        // URL and the screen for its dialogs.
        binder.functionUpdate();
        // Waits until the latest dialog has a right button, the install prompt that comes after
        // the progress dialog.
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvBtnRight) != null);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tvBtnRight));
    }
}
