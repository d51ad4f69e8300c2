/*
 * Uploads picked files through QiniuService.imgUpload to the local backend held by the Backend
 * rule, and checks the single value its callback gives. On success that value is a comma-separated
 * list of the stored names; when the store refuses, it is the status code. pick writes the files
 * under the backend root, and upload runs the service and waits for the callback.
 */
package com.mirelor.qiniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.StartApp.until;

import android.app.Application;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendStub;
import start.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QiniuServiceTest {
    @Rule
    public Backend backend = new Backend();
    /**
     * Collects every callback value, and upload expects exactly one, so a second call from the
     * service fails the test.
     */
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Set before each test so that the uploads checked below arrive at this backend under
        // /qiniu.
        QiniuHelper.setStorageURL(backend.url() + "/qiniu");
    }

    private List<String> pick(String... contents) throws Exception {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < contents.length; i++) {
            // Files are named photo0.jpg, photo1.jpg and so on in the backend root, so the picks
            // in one test never overwrite each other.
            File f = new File(backend.root(), "photo" + i + ".jpg");
            Files.write(f.toPath(), contents[i].getBytes("utf-8"));
            paths.add(f.getPath());
        }
        return paths;
    }

    private String upload(List<String> paths) throws InterruptedException {
        new QiniuService().imgUpload(paths, answers::add);
        // The callback comes later than imgUpload returns, so the test polls until it has fired.
        until(() -> !answers.isEmpty());
        assertEquals(1, answers.size());
        return answers.get(0);
    }

    @Test
    public void twoPickedFilesReachTheStoreAndTheirNamesComeBack() throws Exception {
        backend.answer("qiniu/upload", "{}");

        String[] names = upload(pick("first picture", "second picture")).split(",");

        assertEquals(2, names.length);
        List<BackendStub.Request> got = backend.requests();
        assertEquals(2, got.size());
        for (int i = 0; i < 2; i++) {
            assertEquals("POST", got.get(i).method);
            assertEquals("/qiniu/upload", got.get(i).path);
            assertTrue(names[i].endsWith(".jpg"));
            // Request i carries file i, and its multipart body holds the returned name i as a
            // field value between the blank line and a CRLF, so the names come back in upload
            // order.
            assertTrue(got.get(i).body.contains("\r\n\r\n" + names[i] + "\r\n"));
            assertTrue(got.get(i).body.contains(Arrays.asList("first picture", "second picture").get(i)));
        }
    }

    @Test
    public void aRefusingStoreAnswers500() throws Exception {
        // No answer is registered for qiniu/upload in this test, and the expected callback value
        // is the code 500 rather than a list of names.
        assertEquals("500", upload(pick("a picture")));
    }
}
