/*
 * Builds the nearby merchants screen against a stubbed merchant list. It checks the visible text
 * and the cart button, and that recreating the activity leaves a single child in the content
 * frame.
 */
package com.taltarex.mobile.surrounding.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.await;

import android.os.Looper;
import android.view.ViewGroup;

import start.Backend;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.shoppingcart.activity.ShoppingCartActivity;
import com.taltarex.mobile.surrounding.activity.SurroundingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Nearby merchants: the sort tabs have words, the merchants fill the list, and the cart shows its icon and opens the cart. */
@RunWith(RobolectricTestRunner.class)
public class SurroundingMerchantBarTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void sortTabsMerchantsAndCartShow() throws Exception {
        backend.answer("merchant_api/app/merchant/service/merchant/taltarexApp/list", "{\"errCode\":0,\"total\":1,\"pageEntity\":[{\"merID\":\"m1\",\"merchantName\":\"鲜果店\"}]}");
        SurroundingActivity screen = Robolectric.buildActivity(SurroundingActivity.class).setup().get();
        // The text that await returns is matched as whole lines with two leading spaces, so each
        // tab label and the merchant name must show as its own line.
        String shown = await(screen, "鲜果店");
        assertTrue(shown, shown.contains("  最新\n  最热\n") && shown.contains("  鲜果店\n"));
        ViewGroup cart = (ViewGroup) screen.findViewById(R.id.flShoppingCart);
        // A height above zero shows the cart's first child was laid out, not only added.
        assertTrue(cart.getChildCount() > 0 && cart.getChildAt(0).getHeight() > 0);

        cart.performClick();
        // Idling the main looper lets any work the click posted run before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShoppingCartActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recreatingTheScreenKeepsOneMerchantList() throws Exception {
        backend.answer("merchant_api/app/merchant/service/merchant/taltarexApp/list", "{\"errCode\":0,\"total\":1,\"pageEntity\":[{\"merID\":\"m1\",\"merchantName\":\"鲜果店\"}]}");
        ActivityController<SurroundingActivity> controller = Robolectric.buildActivity(SurroundingActivity.class).setup();
        // recreate destroys and rebuilds the activity. A child count of one shows the merchant
        // list is not stacked twice.
        controller.recreate();
        ViewGroup content = (ViewGroup) controller.get().findViewById(R.id.flContent);
        assertEquals(1, content.getChildCount());
    }
}
