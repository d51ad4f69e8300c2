/*
 * Tests the month adapter of a property bill year holding three months: 2016-01 at 100.5, 2016-02
 * at 200 and 2016-03 at 50.25. Each adapter starts from a comma-separated string of preselected
 * months. The tests read back the selected months, the year total, the selection summary, a year
 * status and the fee ids of the chosen months. The last test checks that amounts are formatted
 * with two decimals, here and in the history detail adapter.
 */
package com.taltarex.mobile.property.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PropertyBillFeeDetailMonthAdapterTest {

    /**
     * Each month row carries its name, its total as a string and its fee ids, under the keys
     * month, mtotal and feeDetailIDs.
     */
    private static Map<String, Object> month(String month, String total, String... ids) {
        Map<String, Object> m = new HashMap<>();
        m.put("month", month);
        m.put("mtotal", total);
        m.put("feeDetailIDs", Arrays.asList(ids));
        return m;
    }

    private static PropertyBillFeeDetailMonthAdapter<Object> adapter(String selected) {
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(month("2016-01", "100.5", "a", "b"));
        rows.add(month("2016-02", "200", "c"));
        rows.add(month("2016-03", "50.25", "d"));
        // The null and true arguments are the same for every test; only the preselected month
        // string varies.
        return new PropertyBillFeeDetailMonthAdapter<>(RuntimeEnvironment.getApplication(), rows, null, true, selected);
    }

    @Test
    public void sumsAndDescribesTheSelectedMonths() {
        PropertyBillFeeDetailMonthAdapter<Object> a = adapter("2016-01,2016-02");
        assertEquals("2016-01,2016-02", a.getSelectedMonth());
        // January and February give 100.5 + 200 = 300.5, and the ids a, b and c are January's two
        // plus February's one.
        assertEquals(300.5, Double.parseDouble(a.getYtotal()), 0.0001);
        assertEquals("(已选月份：01 - 02)", a.getYearSelectedInfo());
        // Two of three months selected gives status "3"; the tests below expect "2" for none and
        // "1" for all.
        assertEquals("3", a.getYearStatus());
        assertEquals(Arrays.asList("a", "b", "c"), a.getFeeDetailIDs());
    }

    @Test
    public void confirmingTwiceGivesTheSameYearTotal() {
        PropertyBillFeeDetailMonthAdapter<Object> a = adapter("2016-01,2016-02");
        // getSelectedMonth is called twice to check that repeating it does not add the months to
        // the total again.
        a.getSelectedMonth();
        a.getSelectedMonth();
        assertEquals(300.5, Double.parseDouble(a.getYtotal()), 0.0001);
    }

    @Test
    public void yearStatusFollowsTheSelection() {
        PropertyBillFeeDetailMonthAdapter<Object> none = adapter("");
        assertEquals("", none.getSelectedMonth());
        assertEquals("(未选择月份)", none.getYearSelectedInfo());
        assertEquals("2", none.getYearStatus());

        PropertyBillFeeDetailMonthAdapter<Object> one = adapter("2016-01");
        one.getSelectedMonth();
        assertEquals("(已选月份：01)", one.getYearSelectedInfo());

        PropertyBillFeeDetailMonthAdapter<Object> all = adapter("");
        // selectAll marks every month: 100.5 + 200 + 50.25 = 350.75, with status "1".
        all.selectAll();
        assertEquals("2016-01,2016-02,2016-03", all.getSelectedMonth());
        assertEquals(350.75, Double.parseDouble(all.getYtotal()), 0.0001);
        assertEquals("1", all.getYearStatus());
    }

    @Test
    public void rowsShowFeesWithTwoDecimals() {
        View row = adapter("").getView(0, null, null);
        assertEquals("2016-01", ((TextView) row.findViewById(R.id.tvCostName)).getText().toString());
        // The month total "100.5" is shown with two decimals and the 元 suffix, as 100.50元.
        assertEquals("100.50元", ((TextView) row.findViewById(R.id.tvCostContent)).getText().toString());

        List<Map<String, Object>> fees = new ArrayList<>();
        Map<String, Object> fee = new HashMap<>();
        fee.put("feeTypeName", "物业费");
        fee.put("amount", "80");
        fee.put("range", "2016-01");
        fees.add(fee);
        View item = new PropertyBillHistoryDetailAdapter<Object>(RuntimeEnvironment.getApplication(), fees).getView(0, null, null);
        assertEquals("物业费", ((TextView) item.findViewById(R.id.tvCostName)).getText().toString());
        // The history adapter formats the amount "80" the same way, as 80.00元.
        assertEquals("80.00元", ((TextView) item.findViewById(R.id.tvCostValue)).getText().toString());
    }
}
