/*
 * Exercises SelectedVoucherIDListHelper, which keeps selected voucher IDs per merchant key and
 * tracks whether the selected vouchers may be stacked. getInstance returns shared state, so
 * tearDown calls destroyBiz after each test to keep lists and stacking status from leaking into
 * the next test. setVoucherListMapKey chooses the current merchant, which getSelfVoucherList,
 * getOtherVoucherList and updateCurrentSelectedVoucherIDList then work on.
 */
package com.taltarex.mobile.voucher.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectedVoucherIDListHelperTest {
    /**
     * The helper is a shared instance, which is why tearDown must clear it.
     */
    private final SelectedVoucherIDListHelper helper = SelectedVoucherIDListHelper.getInstance();

    @After
    public void tearDown() {
        helper.destroyBiz();
    }

    @Test
    public void keepsSelectedVouchersPerMerchant() {
        helper.addSelectedVoucherID("v1", "m1");
        // The duplicate v1 is not added again, so m1's list reads v1, v2.
        helper.addSelectedVoucherID("v1", "m1");
        helper.addSelectedVoucherID("v2", "m1");
        helper.addSelectedVoucherID("v9", "m2");
        helper.setVoucherListMapKey("m1");
        assertEquals(Arrays.asList("v1", "v2"), helper.getSelfVoucherList());
        assertTrue(helper.isExistThisVoucherInMerchant("v2"));
        // The other list gathers the vouchers of merchants other than the current key; here that
        // is only m2's v9.
        assertEquals(Arrays.asList("v9"), helper.getOtherVoucherList());

        // With true as the third argument, m1's list is replaced by v3 instead of being appended
        // to.
        helper.addSelectedVoucherID("v3", "m1", true);
        assertEquals(Arrays.asList("v3"), helper.getSelfVoucherList());
        // Replaces the list of the current key, m1, set earlier by setVoucherListMapKey.
        helper.updateCurrentSelectedVoucherIDList(new ArrayList<String>(Arrays.asList("v4", "v5")));
        assertEquals(Arrays.asList("v4", "v5"), helper.getSelfVoucherListWithKey("m1"));
        helper.updateSelectedVoucherIDList(new ArrayList<String>(Arrays.asList("x")), "m3");
        assertEquals(2, helper.getSelectedVouchersIDListMap().size());
    }

    @Test
    public void blankKeyReadsTheOnlyMerchant() {
        helper.addSelectedVoucherID("v1", "m1");
        // A blank key reads the list only while exactly one merchant is stored; after a second
        // merchant is added it gives an empty list.
        assertEquals(Arrays.asList("v1"), helper.getSelfVoucherListWithKey(""));
        helper.addSelectedVoucherID("v2", "m2");
        assertTrue(helper.getSelfVoucherListWithKey("").isEmpty());
    }

    @Test
    public void platformVouchersStackOnlyWhenStackable() {
        String platform = SelectedVoucherIDListHelper.VOUCHER_TYPE_PLATFORM;
        String stackable = SelectedVoucherIDListHelper.VOUCHER_USE_TYPE_ENABLE;
        String single = SelectedVoucherIDListHelper.VOUCHER_USE_TYPE_DISABLE;
        // Two stackable platform vouchers can be selected together, but a single-use one is
        // refused while they are held.
        assertTrue(helper.checkVoucherSuperPositionStatusWhenSelecting(platform, stackable, "p1"));
        assertTrue(helper.checkVoucherSuperPositionStatusWhenSelecting(platform, stackable, "p2"));
        assertFalse(helper.checkVoucherSuperPositionStatusWhenSelecting(platform, single, "p3"));
        // Cancelling both stackable vouchers frees the platform slot, so the single-use p3 is then
        // accepted.
        helper.updateVoucherSuperPositionStatusWhenCancel(platform, "p1");
        helper.updateVoucherSuperPositionStatusWhenCancel(platform, "p2");
        assertTrue(helper.checkVoucherSuperPositionStatusWhenSelecting(platform, single, "p3"));
        // While the single-use p3 is held, another stackable platform voucher is refused.
        assertFalse(helper.checkVoucherSuperPositionStatusWhenSelecting(platform, stackable, "p4"));
    }

    @Test
    public void stackableMerchantVouchersMustShareTheirType() {
        String stackable = SelectedVoucherIDListHelper.VOUCHER_USE_TYPE_ENABLE;
        String single = SelectedVoucherIDListHelper.VOUCHER_USE_TYPE_DISABLE;
        // Stackable merchant vouchers stack only with the same type: a second type-"2" voucher
        // passes, while a type-"3" one fails.
        assertTrue(helper.checkVoucherSuperPositionStatusWhenSelecting("2", stackable, "a"));
        assertTrue(helper.checkVoucherSuperPositionStatusWhenSelecting("2", stackable, "b"));
        assertFalse(helper.checkVoucherSuperPositionStatusWhenSelecting("3", stackable, "c"));
        // A single-use voucher is refused while stackable vouchers are selected.
        assertFalse(helper.checkVoucherSuperPositionStatusWhenSelecting("2", single, "d"));
        // Resetting clears all selections, so a single-use type-"3" voucher is accepted, and after
        // it a stackable one is refused.
        helper.resetVoucherSuperPositionStatus();
        assertTrue(helper.checkVoucherSuperPositionStatusWhenSelecting("3", single, "d"));
        assertFalse(helper.checkVoucherSuperPositionStatusWhenSelecting("3", stackable, "e"));
    }
}
