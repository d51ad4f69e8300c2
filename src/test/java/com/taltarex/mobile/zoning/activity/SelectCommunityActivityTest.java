package com.taltarex.mobile.zoning.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.pass;

import android.content.Intent;
import android.widget.ListView;

import com.brinozo.android.http.HttpUtil;
import com.brinozo.taltarex.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import backend.BackendStub;

/** The community picker returns the community whose row was tapped, below the list's pull-to-refresh header. */
@RunWith(RobolectricTestRunner.class)
public class SelectCommunityActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        File f = new File(folder.getRoot(), "taltarex_api/app/taltarex/service/base/getCommunities");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), ("{\"errCode\":0,\"errInfo\":\"OK\",\"pageEntity\":[{\"commID\":\"C1\",\"comm\":\"阳光花园\"},"
                + "{\"commID\":\"C2\",\"comm\":\"翠湖小区\"}]}").getBytes("utf-8"));
        backend = new BackendStub(folder.getRoot(), 0).start();
        HttpUtil.getHttp().setServerURL("http://127.0.0.1:" + backend.port());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void tappingTheFirstCommunityReturnsIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCommunityActivity.class).putExtra("cityName", "杭州");
        SelectCommunityActivity a = Robolectric.buildActivity(SelectCommunityActivity.class, intent).setup().get();
        pass(Duration.ofSeconds(2));
        ListView list = (ListView) a.findViewById(R.id.lv_select_community);
        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        assertEquals(6, shadowOf(a).getResultCode());
        assertEquals("C1", shadowOf(a).getResultIntent().getStringExtra("commID"));
        assertEquals("阳光花园", shadowOf(a).getResultIntent().getStringExtra("comm"));
    }
}
