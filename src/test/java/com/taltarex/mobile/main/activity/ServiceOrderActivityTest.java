/*
 * Exercises the service order screen's tabs and the fragments they show, against stubbed
 * endpoints. Each test builds the activity fresh, clicks a tab view, lets time pass, then inspects
 * the support fragment manager's fragments or their views. The tab views are ll_history_record for
 * parking, llThird for rent and llFourth for car wash. The car-wash tests share one stubbed order
 * and the washOrders helper; two of them destroy the activity mid-load and pass if nothing throws
 * in the next three seconds. The last test recreates the activity and counts fragments and content
 * children.
 */
package com.taltarex.mobile.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.await;
import static start.StartApp.pass;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.washcar.activity.WashCarDetailActivity;
import com.taltarex.mobile.washcar.fragment.WashCarOrderFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import start.Backend;

/**
 * Service orders, house repairs: with orders the list shows them and the no-orders note stays hidden; each tab holds
 * its name, and tapping 公共停车 shows the parking orders in the content.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceOrderActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void repairOrdersShowWithoutTheNote() throws Exception {
        // The single order has an empty repairman id and a remark; the remark is the text awaited
        // below. The message endpoint is also answered, with a bare OK body.
        backend.answer("taltarex_repair_api/app/repair/service/invoice/repairList/index.json", "{\"errCode\":0,\"errInfo\":\"OK\",\"pageEntity\":["
                + "{\"tsedit\":\"1457417109000\",\"repaireSubStatus\":\"11\",\"userReaded\":\"1\",\"repairemanID\":\"\",\"remark\":\"厨房水管漏水\"}]}");
        backend.answer("taltarex_api/app/taltarex/service/v2.0.0/sysMessage/app/repair", "{\"errCode\":0,\"errInfo\":\"OK\"}");

        ServiceOrderActivity a = Robolectric.buildActivity(ServiceOrderActivity.class).setup().get();
        String shown = await(a, "厨房水管漏水");
        // Both checks run on the returned text: the remark must appear as its own indented line,
        // and the no-orders note must not appear anywhere in it.
        assertTrue(shown, shown.contains("  厨房水管漏水\n") && !shown.contains("您目前没有订单"));
    }

    @Test
    public void parkingTabIsNamedAndShowsTheParkingOrders() throws Exception {
        backend.answer("parkmngm/app/taltarex/service/parkingCard/app/list", "{\"errCode\":0,\"count\":\"0\"}");
        ServiceOrderActivity a = Robolectric.buildActivity(ServiceOrderActivity.class).setup().get();
        // Idling the main looper runs posted layout work, so the tab has a measured height before
        // it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        View parking = a.findViewById(R.id.ll_history_record);
        assertTrue(parking.getHeight() > 0);
        assertTrue("公共停车".equals(((TextView) parking.findViewById(R.id.tvSecond)).getText().toString()));

        parking.performClick();
        pass(Duration.ofSeconds(1));
        boolean shown = false;
        // Fragments are matched by simple class name rather than by type. The |= keeps the flag
        // true once any visible match has been found.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            shown |= f.getClass().getSimpleName().equals("ParkingCardFragment") && f.isVisible();
        }
        assertTrue(shown);
    }

    @Test
    public void rentTabShowsItsOrdersAfterTheParkingTab() throws Exception {
        backend.answer("parkmngm/app/taltarex/service/parkingCard/app/list", "{\"errCode\":0,\"count\":\"0\"}");
        ServiceOrderActivity a = Robolectric.buildActivity(ServiceOrderActivity.class).setup().get();
        // The parking tab is clicked first, so the rent tab is reached from another tab and not
        // from the default one.
        a.findViewById(R.id.ll_history_record).performClick();
        pass(Duration.ofSeconds(1));
        a.findViewById(R.id.llThird).performClick();
        pass(Duration.ofSeconds(1));
        boolean shown = false;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            shown |= f.getClass().getSimpleName().equals("GoodsRentOrderFragment") && f.isVisible();
        }
        assertTrue(shown);
    }

    /**
     * One order, W1, with status 1 and cost 30. The detail-open test and both closing tests stub
     * this same reply.
     */
    private static final String WASH_ORDERS = "carwash/app/taltarex/PropMngmComp/service/v3.4.0/cleanVehicle/carOrders/index.json";
    private static final String ONE_WASH_ORDER = "{\"errCode\":0,\"errInfo\":\"OK\",\"pageEntity\":["
            + "{\"orderID\":\"W1\",\"orderStatus\":\"1\",\"totalCost\":\"30\",\"orderInfo\":\"\"}]}";

    /**
     * Returns the root view of the first WashCarOrderFragment in the manager, or null when none is
     * attached. Callers dereference the result straight away, so a missing fragment fails the test
     * with a NullPointerException.
     */
    private static View washOrders(ServiceOrderActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof WashCarOrderFragment) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void tappingAWashOrderOpensTheWashDetail() throws Exception {
        backend.answer(WASH_ORDERS, ONE_WASH_ORDER);
        ServiceOrderActivity a = Robolectric.buildActivity(ServiceOrderActivity.class).setup().get();
        a.findViewById(R.id.llFourth).performClick();
        // DD洗车 is awaited as the sign that the wash tab's content is on screen before its row is
        // clicked.
        await(a, "DD洗车");
        washOrders(a).findViewById(R.id.llMyGoodsItem).performClick();
        assertEquals(WashCarDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closingWhileWashOrdersLoadMoreDoesNotCrash() throws Exception {
        backend.answer(WASH_ORDERS, ONE_WASH_ORDER);
        ActivityController<ServiceOrderActivity> c = Robolectric.buildActivity(ServiceOrderActivity.class).setup();
        c.get().findViewById(R.id.llFourth).performClick();
        await(c.get(), "DD洗车");
        ListView orders = (ListView) washOrders(c.get()).findViewById(R.id.lv_my_order);
        // getCount() - 1 builds the view for the adapter's last item, so the click goes to
        // whatever row ends the list.
        orders.getAdapter().getView(orders.getAdapter().getCount() - 1, null, orders).performClick();
        // Pause, stop and destroy run in lifecycle order. pass then lets three seconds elapse, so
        // any reply that lands after destroy is still processed, and the test fails only if that
        // throws.
        c.pause().stop().destroy();
        pass(Duration.ofSeconds(3));
    }

    @Test
    public void closingBeforeTheWashOrdersAnswerDoesNotCrash() throws Exception {
        backend.answer(WASH_ORDERS, ONE_WASH_ORDER);
        ActivityController<ServiceOrderActivity> c = Robolectric.buildActivity(ServiceOrderActivity.class).setup();
        c.get().findViewById(R.id.llFourth).performClick();
        // Here the activity is destroyed right after the tab click with nothing awaited, so any
        // wash-order reply can only arrive after destroy.
        c.pause().stop().destroy();
        pass(Duration.ofSeconds(3));
    }

    @Test
    public void recreatedScreenHoldsOneOrderList() throws Exception {
        ActivityController<ServiceOrderActivity> c = Robolectric.buildActivity(ServiceOrderActivity.class).setup();
        // recreate tears the activity down and rebuilds it, restoring fragments from saved state.
        // The checks then demand exactly one fragment and one child in flContent, so a restored
        // fragment and a freshly added one must not both be present.
        c.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().size());
        assertEquals(1, ((ViewGroup) c.get().findViewById(R.id.flContent)).getChildCount());
    }
}
