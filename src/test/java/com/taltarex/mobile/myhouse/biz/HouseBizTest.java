/*
 * Unit tests for HouseBiz's static helpers, run under Robolectric with a plain Application in
 * place of the app's own class. They cover building the commit copy from an IndustryBean,
 * selecting one house, validating a resident's certification fields, and mapping identity codes to
 * role names.
 */
package com.taltarex.mobile.myhouse.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taltarex.mobile.myhouse.entity.IndustryBean;
import com.taltarex.mobile.myhouse.entity.ResidentBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HouseBizTest {

    /**
     * Builds a house with only its apartment name and selected flag set.
     */
    private static IndustryBean.House house(String name, boolean selected) {
        IndustryBean.House h = new IndustryBean.House();
        h.setApartmentName(name);
        h.setSelected(selected);
        return h;
    }

    @Test
    public void commitKeepsTheParkingChoiceAndOnlySelectedHouses() {
        // hasParkingSpace is 1 on the input while the parking row, 停车位, is unselected. The commit
        // copy must report 0 and keep only 1栋101, the one selected house.
        IndustryBean ib = new IndustryBean();
        ib.setHasParkingSpace("1");
        ArrayList<IndustryBean.House> list = new ArrayList<>();
        list.add(house("停车位", false));
        list.add(house("1栋101", true));
        list.add(house("2栋202", false));
        ib.setHouseList(list);
        assertFalse(HouseBiz.isSelectedNothing(list));

        IndustryBean commit = HouseBiz.getSelectedCommitInfo(ib);
        assertEquals("0", commit.getHasParkingSpace());
        assertEquals(1, commit.getHouseList().size());
        assertEquals("1栋101", commit.getHouseList().get(0).getApartmentName());
    }

    @Test
    public void selectOneTellsWhetherAllAreSelected() {
        ArrayList<IndustryBean.House> list = new ArrayList<>();
        list.add(house("A", true));
        list.add(house("B", false));
        // With A selected and B not, selecting index 1 must return true, as every house is then
        // selected. Selecting index 0 afterwards must return false.
        assertTrue(HouseBiz.selectOne(list, 1));
        assertFalse(HouseBiz.selectOne(list, 0));
        // A null list counts as nothing selected.
        assertTrue(HouseBiz.isSelectedNothing(null));
    }

    @Test
    public void certInfoNeedsEveryField() {
        ResidentBean rb = new ResidentBean();
        rb.setIdentity("0");
        rb.setCommID("c1");
        rb.setName("张三");
        rb.setPhone("13800000000");
        // Identity, community, name and phone alone fail validation; adding the code makes the
        // bean pass, and a null bean always fails.
        assertFalse(HouseBiz.validateCertInfo(rb));
        rb.setCode("1234");
        assertTrue(HouseBiz.validateCertInfo(rb));
        assertFalse(HouseBiz.validateCertInfo(null));
    }

    @Test
    public void identityCodesNameTheRole() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("业主", HouseBiz.getIdentityName(app, "0"));
        assertEquals("家属", HouseBiz.getIdentityName(app, "1"));
        assertEquals("租客", HouseBiz.getIdentityName(app, "2"));
        // An unknown code such as 9 maps to an empty string, not to one of the roles.
        assertEquals("", HouseBiz.getIdentityName(app, "9"));
    }
}
