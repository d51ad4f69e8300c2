/*
 * Opens the city picker with an empty city extra against a backend given the start/data directory,
 * and waits for the city list. It then taps the first city and waits until that city's communities
 * replace the cities.
 */
package com.taltarex.mobile.housepurchasing.activity;

import static org.junit.Assert.assertTrue;
import static start.StartApp.await;

import android.content.Intent;
import android.widget.ListView;

import com.brinozo.taltarex.mobile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import start.Backend;

/** House showing's picker: the cities first, and after a city is chosen its communities in their place. */
@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {
    @Rule
    public Backend backend = new Backend(new File("start/data"));

    @Test
    public void citiesThenTheCitysCommunities() throws Exception {

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class).putExtra("city", "");
        SelectCityActivity a = Robolectric.buildActivity(SelectCityActivity.class, intent).setup().get();
        String shown = await(a, "上海市");
        // The 下拉刷新 text must not be on screen once the cities are loaded.
        assertTrue(shown, shown.contains("  杭州市\n") && shown.contains("  上海市\n") && !shown.contains("下拉刷新"));

        ListView cities = (ListView) a.findViewById(R.id.lvHouseLocation);
        // Tapping the first city row swaps the list's content.
        cities.performItemClick(cities.getChildAt(0), 0, 0);
        shown = await(a, "阳光花园");
        // 上海市 disappearing shows the cities were replaced, not merely added to.
        assertTrue(shown, shown.contains("  阳光花园\n") && !shown.contains("上海市"));
    }
}
