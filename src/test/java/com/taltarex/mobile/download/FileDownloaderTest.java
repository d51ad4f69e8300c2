/*
 * Writes a file under the stub backend's root and asks FileDownloader for its size through the
 * backend's URL.
 */
package com.taltarex.mobile.download;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import start.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileDownloaderTest {
    @Rule
    public Backend backend = new Backend();

    /** The update dialog shows the APK's size in M; a missing file shows none. */
    @Test
    public void sizeOfTheFileAtTheUrl() throws Exception {
        // 3×1024×1024/2 = 1,572,864 bytes, which is 1.5 in units of 1024×1024, shown with two
        // decimals.
        Files.write(new File(backend.root(), "app.apk").toPath(), new byte[3 * 1024 * 1024 / 2]);
        String base = backend.url();
        assertEquals("1.50M", FileDownloader.getDownloadSize(base + "/app.apk"));
        // A path with no file behind it gives the empty string.
        assertEquals("", FileDownloader.getDownloadSize(base + "/missing.apk"));
    }
}
