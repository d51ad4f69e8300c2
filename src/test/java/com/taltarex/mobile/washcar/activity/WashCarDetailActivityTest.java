/*
 * Drives the wash-car screens against canned backend replies. It covers the detail screen of an
 * unpaid order, the order screen's total when the spec and its voucher list change, and the
 * address picker when a lookup returns no places. await waits until the given text is on screen
 * and returns the screen as text. pass lets time run so replies reach the UI. Replies are
 * registered before each activity is built, because the activities request on setup.
 */
package com.taltarex.mobile.washcar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.await;
import static start.StartApp.pass;

import android.content.Intent;
import android.widget.ListView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.brinozo.taltarex.mobile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import start.Backend;

/** An unpaid wash order offers payment, not ordering again. */
@RunWith(RobolectricTestRunner.class)
public class WashCarDetailActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void unpaidOrderOffersPaymentOnly() throws Exception {
        // orderStatus "0" is the unpaid state whose buttons the test checks.
        backend.answer("carwash/app/taltarex/PropMngmComp/service/v3.4.0/cleanVehicle/carOrders/W1",
                "{\"errCode\":0,\"errInfo\":\"OK\",\"pageEntity\":[],\"entity\":{\"orderID\":\"W1\",\"orderStatus\":\"0\","
                + "\"time\":600,\"shipName\":\"张三\",\"shipPhone\":\"13800000000\",\"shipAddr\":\"1栋101\",\"points\":\"0\","
                + "\"orderTime\":1457417109000,\"totalCost\":\"30\",\"goodsCost\":\"30\","
                + "\"snap\":[{\"goodsName\":\"标准洗车\",\"goodsLogo\":\"\"}]}}");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WashCarDetailActivity.class).putExtra("orderID", "W1");
        WashCarDetailActivity a = Robolectric.buildActivity(WashCarDetailActivity.class, intent).setup().get();
        // Shown text puts each view on a line indented by two spaces and ending in a newline, as
        // the contains checks below expect.
        String shown = await(a, "标准洗车");
        assertTrue(shown, shown.contains("  标准洗车\n") && shown.contains("  去支付\n") && !shown.contains("重新下单"));
    }

    /** On the wash order screen, a voucher taken for one spec is not taken off another spec's total. */
    @Test
    public void otherSpecDropsTheVoucherOfThePrevious() throws Exception {
        backend.answer("goods/app/taltarex/PropMngmComp/service/v3.4.0/cleanVehicleGoods/cleanVehicleGoods",
                "{\"errCode\":0,\"errInfo\":\"OK\",\"pageEntity\":["
                + "{\"goodsID\":\"g1\",\"goodsName\":\"普通洗车\",\"price\":\"30\",\"merID\":\"m1\",\"store\":\"0\",\"pRuleID\":\"r1\",\"deduction\":\"0\",\"goodsLogo\":\"\"},"
                + "{\"goodsID\":\"g2\",\"goodsName\":\"精细洗车\",\"price\":\"50\",\"merID\":\"m1\",\"store\":\"0\",\"pRuleID\":\"r2\",\"deduction\":\"0\",\"goodsLogo\":\"\"}]}");
        // Points deduction replies zero, so only the voucher changes the total.
        backend.answer("points/app/orange/service/v1.0.0/points/api/points/_deduct",
                "{\"errCode\":0,\"errInfo\":\"OK\",\"entity\":{\"deductionPrice\":\"0\",\"deductionPoints\":\"0\",\"points\":\"0\"}}");
        // One voucher worth 5 is offered for the first spec.
        backend.answer("coupon/app/taltarex/service/sysCoupon/usefullList",
                "{\"errCode\":0,\"errInfo\":\"OK\",\"pageEntity\":[{\"couponID\":\"c1\",\"money\":\"5\"}]}");

        WashCarActivity a = Robolectric.buildActivity(WashCarActivity.class).setup().get();
        await(a, "精细洗车");
        // The normal spec costs 30; with the 5 voucher applied, the total reads 25.00.
        a.rlNormal.performClick();
        pass(Duration.ofSeconds(2));
        assertEquals("25.00", a.tvPropertyNum.getText().toString());

        // The voucher list is now empty for the next spec, so the earlier 5 must not be taken off.
        backend.answer("coupon/app/taltarex/service/sysCoupon/usefullList",
                "{\"errCode\":0,\"errInfo\":\"OK\",\"pageEntity\":[]}");
        // The delicate spec costs 50, and with no voucher the total must read 50.00, not 45.00.
        a.rlDelicate.performClick();
        pass(Duration.ofSeconds(2));
        assertEquals("50.00", a.tvPropertyNum.getText().toString());
    }

    /** On the wash address screen, a lookup that brings no places leaves the shown places and address to pick. */
    @Test
    public void lookupWithoutPlacesKeepsTheShownOnes() throws Exception {
        ChooseAddressActivity a = Robolectric.buildActivity(ChooseAddressActivity.class).setup().get();
        PoiInfo mall = new PoiInfo();
        mall.address = "中山路5号";
        mall.name = "商场";
        mall.location = new LatLng(30.1, 120.1);
        // The first lookup brings the mall and its address.
        a.getAddressList(new ArrayList<>(Arrays.asList(mall)), mall.location, "中山路5号");
        // The second lookup brings no places and a new address; the screen must keep the first
        // lookup's list and address.
        a.getAddressList(null, new LatLng(30.2, 120.2), "解放路8号");

        ListView places = (ListView) a.findViewById(R.id.slvList);
        // Tapping place 0 returns the address followed by the name, "中山路5号商场".
        places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
        assertEquals("中山路5号商场", shadowOf(a).getResultIntent().getStringExtra("address"));
        // The default address row returns the first lookup's address, not the later "解放路8号".
        a.findViewById(R.id.llDefaultAddress).performClick();
        assertEquals("中山路5号", shadowOf(a).getResultIntent().getStringExtra("address"));
    }
}
