/*
 * Opens the discount detail activity for an activity ID passed in the intent, then checks the
 * title and seller it shows once the stubbed backend has answered. The ID ends the requested path,
 * so each test registers its answer under its own ID. setUp serves a1 with a paragraph
 * description, and the second test adds a2, whose description opens with an image tag.
 */
package com.taltarex.mobile.discount.activity;

import static org.junit.Assert.assertEquals;
import static start.StartApp.pass;

import android.content.Intent;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import start.Backend;

/** A trader's discount detail loads from the backend and shows its name and seller. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        // The not-logged-in detail path, ending in the same ID that the test puts in the actvtID
        // extra.
        backend.answer("taltarex_api/app/taltarex/service/cmmactivity/noLogin/a1",
                "{\"errCode\":0,\"errInfo\":\"OK\",\"entity\":{\"actvtID\":\"a1\",\"actvtName\":\"洗车八折\",\"summary\":\"限时\","
                + "\"tsedit\":\"1893427200000\",\"merchantName\":\"邻里洗车\",\"startTime\":\"1893427200000\","
                + "\"endTime\":\"1924963200000\",\"stree\":\"文一路1号\",\"description\":\"<p>八折</p>\","
                + "\"latitude\":\"30.1\",\"longitude\":\"120.1\"}}");
    }

    @Test
    public void detailLoadsAndShows() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("actvtID", "a1");
        DetailActivity a = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // Lets the request and its answer run through to the views before they are read.
        pass(Duration.ofSeconds(2));
        assertEquals("洗车八折", ((TextView) a.findViewById(R.id.tv_good_title)).getText().toString());
        assertEquals("邻里洗车", ((TextView) a.findViewById(R.id.tv_seller_name)).getText().toString());
    }

    @Test
    public void descriptionStartingWithAPictureShows() throws Exception {
        // The same fields as a1 apart from the name and the description; the escaped quotes put a
        // quoted src attribute inside the JSON string.
        backend.answer("taltarex_api/app/taltarex/service/cmmactivity/noLogin/a2",
                "{\"errCode\":0,\"errInfo\":\"OK\",\"entity\":{\"actvtID\":\"a2\",\"actvtName\":\"洗车九折\",\"summary\":\"限时\","
                + "\"tsedit\":\"1893427200000\",\"merchantName\":\"邻里洗车\",\"startTime\":\"1893427200000\","
                + "\"endTime\":\"1924963200000\",\"stree\":\"文一路1号\",\"description\":\"<img src=\\\"a.png\\\"/><p>九折</p>\","
                + "\"latitude\":\"30.1\",\"longitude\":\"120.1\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("actvtID", "a2");
        DetailActivity a = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        pass(Duration.ofSeconds(2));
        // Only the title is checked: seeing it filled in shows that a description starting with a
        // picture did not stop the screen from loading.
        assertEquals("洗车九折", ((TextView) a.findViewById(R.id.tv_good_title)).getText().toString());
    }
}
