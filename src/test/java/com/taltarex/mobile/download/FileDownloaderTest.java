package com.taltarex.mobile.download;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileDownloaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The update dialog shows the APK's size in M; a missing file shows none. */
    @Test
    public void sizeOfTheFileAtTheUrl() throws Exception {
        Files.write(new File(folder.getRoot(), "app.apk").toPath(), new byte[3 * 1024 * 1024 / 2]);
        BackendStub backend = new BackendStub(folder.getRoot(), 0).start();
        try {
            String base = "http://127.0.0.1:" + backend.port();
            assertEquals("1.50M", FileDownloader.getDownloadSize(base + "/app.apk"));
            assertEquals("", FileDownloader.getDownloadSize(base + "/missing.apk"));
        } finally {
            backend.stop();
        }
    }
}
