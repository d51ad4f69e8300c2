/*
 * Checks that BuyFreshGridViewAdapter renders one cell per specification map, writes text into the
 * tvWeight view, and selects only the cell at the chosen index. The constructor's third argument
 * is the chosen position. The fourth switches the cell text from pdtDesc to the price shown per
 * day.
 */
package com.taltarex.mobile.buyFresh.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuyFreshGridViewAdapterTest {

    /**
     * Builds one specification with the two keys the adapter is tested on; both values are
     * strings.
     */
    private static Map<String, Object> spec(String desc, String price) {
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("pdtDesc", desc);
        m.put("price", price);
        return m;
    }

    /**
     * Each call passes a null convertView, so every cell is freshly created and its selected state
     * comes only from the adapter, never from a reused view.
     */
    private static TextView cell(BuyFreshGridViewAdapter adapter, int position) {
        return (TextView) adapter.getView(position, null, new FrameLayout(RuntimeEnvironment.getApplication()))
                .findViewById(R.id.tvWeight);
    }

    @Test
    public void showsEachSpecificationAndMarksTheChosenOne() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        list.add(spec("500克", "12"));
        list.add(spec("1000克", "22"));
        // Index 1 is chosen, so cell 0 is expected unselected and cell 1 selected.
        BuyFreshGridViewAdapter adapter = new BuyFreshGridViewAdapter(RuntimeEnvironment.getApplication(), list, 1, false);
        assertEquals("500克", cell(adapter, 0).getText().toString());
        assertFalse(cell(adapter, 0).isSelected());
        assertTrue(cell(adapter, 1).isSelected());

        BuyFreshGridViewAdapter rent = new BuyFreshGridViewAdapter(RuntimeEnvironment.getApplication(), list, 0, true);
        // In rent mode the price "12" is expected to render as "12元/天" instead of the description.
        assertEquals("12元/天", cell(rent, 0).getText().toString());
    }
}
