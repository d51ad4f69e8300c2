package com.taltarex.mobile.housepurchasing.activity;

import static org.junit.Assert.assertTrue;
import static start.StartApp.await;

import android.content.Intent;
import android.widget.ListView;

import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.taltarex.mobile.R;

import backend.BackendStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** House showing's picker: the cities first, and after a city is chosen its communities in their place. */
@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {
    private BackendStub backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void citiesThenTheCitysCommunities() throws Exception {
        backend = new BackendStub(new File("start/data"), 0).start();
        VolleyHttpUtil.getInstance().initVolleyHttpUtil(RuntimeEnvironment.getApplication());
        VolleyHttpUtil.getInstance().setServerURL("http://127.0.0.1:" + backend.port());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class).putExtra("city", "");
        SelectCityActivity a = Robolectric.buildActivity(SelectCityActivity.class, intent).setup().get();
        String shown = await(a, "上海市");
        assertTrue(shown, shown.contains("  杭州市\n") && shown.contains("  上海市\n") && !shown.contains("下拉刷新"));

        ListView cities = (ListView) a.findViewById(R.id.lvHouseLocation);
        cities.performItemClick(cities.getChildAt(0), 0, 0);
        shown = await(a, "阳光花园");
        assertTrue(shown, shown.contains("  阳光花园\n") && !shown.contains("上海市"));
    }
}
