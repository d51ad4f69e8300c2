/*
 * Hosts the discovery fragment in a bare FragmentActivity and tests paging. The discovery endpoint
 * first answers with a page of ten items. Once the list holds them, the endpoint is restubbed with
 * a second page and the list is scrolled to its end. The test requires that the last request asked
 * for page index 2 and that the adapter then holds twenty items.
 */
package com.taltarex.mobile.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.StartApp.pass;
import static start.StartApp.until;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.brinozo.taltarex.mobile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import start.Backend;

/** The discovery list: scrolling to its end asks for the next page and shows it below the first. */
@RunWith(RobolectricTestRunner.class)
public class Page2RefreshFragmentTest {
    @Rule
    public Backend backend = new Backend();

    private static final String DISCOVERY = "taltarex_api/app/taltarex/service/v3.1.0/discovery/disType";

    /**
     * Builds a reply of ten items whose restTime is the given name followed by 1 to 10, so pages
     * stubbed with different names stay distinct.
     */
    private static String page(String name) {
        StringBuilder items = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            items.append(i > 1 ? "," : "").append("{\"icon\":\"\",\"restTime\":\"").append(name).append(i)
                    .append("\",\"url\":\"taltarex://module?mode=1\"}");
        }
        return "{\"errCode\":0,\"errInfo\":\"OK\",\"pageEntity\":[" + items + "]}";
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPage() throws Exception {
        backend.answer(DISCOVERY, page("甲"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view and the recycler inside it
        // can be looked up on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Page2RefreshFragment()).commitNow();
        RecyclerView list = (RecyclerView) host.findViewById(R.id.recycler);
        until(() -> list.getAdapter().getItemCount() == 10);

        // The second page is stubbed before the scroll, so the request that the scroll triggers
        // gets this reply.
        backend.answer(DISCOVERY, page("乙"));
        // A scroll far larger than ten items could need brings the last item into view.
        list.scrollBy(0, 100000);
        pass(Duration.ofSeconds(1));
        assertTrue(backend.last("discovery/disType").query.contains("pageIndex=2"));
        assertEquals(20, list.getAdapter().getItemCount());
    }
}
