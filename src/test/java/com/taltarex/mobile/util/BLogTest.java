/*
 * Checks the behavior log end to end: records written through BLog land in a single JSON file
 * under FileHelper.FOLDER_PATH, and upload posts that file to the report address served by the
 * Backend stub. After sending, the file reappears with an over_finsh_ prefix. The config's report
 * URL is pointed at the stub and a community ID is stored first. That lets each uploaded record be
 * checked for its action, uri and commID, in the order written.
 */
package com.taltarex.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.StartApp.until;

import android.app.Application;

import com.brinozo.log.config.AppConfig;
import com.brinozo.log.file.FileHelper;
import com.brinozo.taltarex.mobile.R;
import com.common.sp.CommSp2;
import com.common.sp.SharedPreferUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import backend.BackendStub;
import start.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BLogTest {
    /**
     * The rule's answer sets the reply for a path, and last and requests read back what the app
     * sent there.
     */
    @Rule
    public Backend backend = new Backend();

    @Test
    public void recordsReachTheLogFileAndUploadSendsItToTheReportAddress() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The setting: this build's report address is this machine, not UploadFileTask's host.
        assertTrue(app.getString(R.string.log_report_url).startsWith("http://127.0.0.1:"));
        // Shared preferences must be initialised before CommSp2.setCommID can store "42", which
        // each uploaded record must carry as commID.
        SharedPreferUtil.getInstance().initSharePrefs(app);
        CommSp2.setCommID("42");
        // An empty JSON object is enough of a reply for upload to finish and rename the file.
        backend.answer("report", "{}");
        AppConfig config = new AppConfig();
        config.setContext(app);
        // Overrides the build's report address so the upload reaches this test's stub and can be
        // read back.
        config.setReportURL(backend.url() + "/report");
        BLog.getInstance().initBLog(config);

        BLog.click("groupon");
        BLog.getInstance().intAppmod("nearby");
        BLog.getInstance().outAppmod("nearby");
        BLog.getInstance().inMerDetail("7");
        BLog.getInstance().outMerDetail("7");

        // Exactly one file is expected, so all five records must go into the same file.
        File[] files = new File(FileHelper.FOLDER_PATH).listFiles();
        assertEquals(1, files.length);
        String log = new String(Files.readAllBytes(files[0].toPath()), "utf-8");
        // The log text is the assertion message, so a failure prints what was written.
        assertTrue(log, log.startsWith("{\"device\":{"));

        BLog.getInstance().upload();
        // Once sent, the file is named with the prefix over_finsh_ before its original name; the
        // test uses that name to tell the upload finished.
        File over = new File(FileHelper.FOLDER_PATH, "over_finsh_" + files[0].getName());
        // Upload completes later than the call returns, so the test polls for the renamed file
        // before reading the request.
        until(() -> over.exists());
        BackendStub.Request sent = backend.last("/report");
        assertEquals("POST", sent.method);
        String body = sent.body;
        // The JSON is cut out of the body from the first {"device" through the last ]}, with the
        // +2 keeping those two closing characters, so any text wrapped around it is dropped.
        JSONArray behavior = new JSONObject(body.substring(body.indexOf("{\"device\""), body.lastIndexOf("]}") + 2))
                .getJSONArray("behavior");
        // intAppmod/outAppmod and inMerDetail/outMerDetail both log detail.in and detail.out, told
        // apart by uri. For example, entry 1 is detail.in with appmod/nearby and entry 3 is
        // detail.in with merchant/7.
        String[] actions = {"click", "detail.in", "detail.out", "detail.in", "detail.out"};
        String[] uris = {"appmod/groupon", "appmod/nearby", "appmod/nearby", "merchant/7", "merchant/7"};
        assertEquals(actions.length, behavior.length());
        for (int i = 0; i < actions.length; i++) {
            assertEquals(actions[i], behavior.getJSONObject(i).getString("action"));
            assertEquals(uris[i], behavior.getJSONObject(i).getString("uri"));
            assertEquals("42", behavior.getJSONObject(i).getString("commID"));
        }
        // A sent file is marked over_ and is not sent again.
        assertTrue(over.exists());
    }
}
