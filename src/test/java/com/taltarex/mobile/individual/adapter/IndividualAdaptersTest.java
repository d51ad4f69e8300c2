/*
 * Feeds two list adapters rows built as key-value maps and inflates each row into a throwaway
 * parent to read the drawn texts. The score adapter must word each row by its scoreExchange flag.
 * The balance adapter must sign and colour the amount by its operation code and format it to two
 * decimals.
 */
package com.taltarex.mobile.individual.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The plain Application keeps the app's own application class from starting, since these tests
 * only inflate views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IndividualAdaptersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a map from alternating keys and values: row("a", 1, "b", 2) gives {a=1, b=2}. Each
     * key must be a String, and an odd argument count throws on the last key.
     */
    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /**
     * Reads the text of the TextView with the given id inside an inflated row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void scoreRowsTellEarnedFromDeducted() {
        List<Map<String, Object>> rows = new ArrayList<>();
        // Row 0 has scoreExchange 0 and is the deducted case; row 1 has 1 and is the earned case,
        // as the assertions below pair them.
        rows.add(row("tscreate", "1450000000000", "scoreExchange", "0", "description", "兑换", "score", "20"));
        rows.add(row("tscreate", "1450000000000", "scoreExchange", "1", "description", "签到", "score", "5"));
        MyScoreListViewAdapter<Map<String, Object>> adapter = new MyScoreListViewAdapter<>(context, rows);
        FrameLayout parent = new FrameLayout(context);

        // Passing null as convertView makes the adapter inflate a new row for each position, so
        // the two views are independent.
        View deducted = adapter.getView(0, null, parent);
        View earned = adapter.getView(1, null, parent);

        assertEquals("通过兑换扣除", text(deducted, R.id.tv_share_type));
        assertEquals("20", text(deducted, R.id.tv_score_account));
        assertEquals("通过签到获得", text(earned, R.id.tv_share_type));
    }

    @Test
    public void balanceRowsSignMoneyByOperation() {
        List<Map<String, Object>> rows = new ArrayList<>();
        // Operation 0 gives a plus sign and the orange colour, and operation 2 gives a minus sign
        // and black. 12.5 is padded to 12.50 and 3 to 3.00.
        rows.add(row("operation", "0", "money", "12.5", "remark", "充值", "tscreate", "1450000000000"));
        rows.add(row("operation", "2", "money", "3", "remark", "提现", "tscreate", "1450000000000"));
        BalanceDetailAdapter<Map<String, Object>> adapter =
                new BalanceDetailAdapter<>(context, R.layout.item_lv_balance_detail, rows);
        FrameLayout parent = new FrameLayout(context);

        TextView in = (TextView) adapter.getView(0, null, parent).findViewById(R.id.tvBalancePrice);
        TextView out = (TextView) adapter.getView(1, null, parent).findViewById(R.id.tvBalancePrice);

        assertEquals("+12.50", in.getText().toString());
        // Colours are compared as resolved ints, so the resource value must match exactly.
        assertEquals(context.getResources().getColor(R.color.lightOrange), in.getCurrentTextColor());
        assertEquals("-3.00", out.getText().toString());
        assertEquals(context.getResources().getColor(R.color.text_black), out.getCurrentTextColor());
    }
}
