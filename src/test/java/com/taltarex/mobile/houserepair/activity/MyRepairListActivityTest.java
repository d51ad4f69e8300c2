package com.taltarex.mobile.houserepair.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.await;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.taltarex.mobile.R;

import backend.BackendStub;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** My repairs: the rows show under the title, the add control opens a new report, an empty answer shows the note. */
@RunWith(RobolectricTestRunner.class)
public class MyRepairListActivityTest {
    private static final String LIST = "proprepair/app/taltarex/PropMngmComp/service/v3.1.0/repair/list";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStub backend;

    private MyRepairListActivity open(String answer) throws Exception {
        File f = new File(folder.getRoot(), LIST);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), answer.getBytes("utf-8"));
        backend = new BackendStub(folder.getRoot(), 0).start();
        HttpUtil.getHttp().setServerURL("http://127.0.0.1:" + backend.port());
        return Robolectric.buildActivity(MyRepairListActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void rowsShowAndAddOpensTheReportForm() throws Exception {
        MyRepairListActivity a = open("{\"errCode\":0,\"errInfo\":\"OK\",\"pageEntity\":["
                + "{\"repID\":\"r1\",\"content\":\"厨房水管漏水\",\"status\":\"1\"},"
                + "{\"repID\":\"r2\",\"content\":\"楼道灯不亮\",\"status\":\"3\"}]}");
        String shown = await(a, "楼道灯不亮");
        ListView list = (ListView) a.findViewById(R.id.lvMyCom);
        assertTrue(list.getHeight() > 0);
        assertTrue(shown, shown.contains("  厨房水管漏水\n") && shown.contains("  楼道灯不亮\n"));
        assertTrue(shown, !shown.contains("暂无报事报修"));

        View add = a.findViewById(R.id.llRightClick);
        assertTrue(add.getHeight() > 0 && add.getHeight() < list.getTop());
        add.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AddRepairActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyAnswerShowsTheNote() throws Exception {
        MyRepairListActivity a = open("{\"errCode\":0,\"errInfo\":\"OK\",\"pageEntity\":[]}");
        assertTrue(await(a, "暂无报事报修").contains("  暂无报事报修\n"));
        assertEquals(View.GONE, a.findViewById(R.id.lvMyCom).getVisibility());
    }
}
