/*
 * Opens GoodsConfirmOrderActivity with a goods map in the "map" extra and lets the main looper
 * run. It then checks the rendered screen text, the sizes of the voucher and postage rows, and the
 * toast from a voucher tap. The text check expects each label from screen(a) on its own indented
 * line, with the postage value on the line after its label.
 */
package com.taltarex.mobile.confirmOrder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.screen;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.brinozo.taltarex.mobile.R;

import start.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** Confirming an activity's goods: the voucher and postage rows show with their words, and the voucher row answers a tap. */
@RunWith(RobolectricTestRunner.class)
public class GoodsConfirmOrderActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void voucherAndPostageRowsShowAndTheVoucherRowAnswers() throws Exception {
        // Every value is a string except isScore, which is a boolean. shipCost "0" is the case
        // where 免邮 is expected in the postage row.
        HashMap<String, Object> goods = new HashMap<String, Object>();
        goods.put("isScore", false);
        goods.put("active", "1");
        goods.put("orderNumber", "1");
        goods.put("totalPrice", "39.90");
        goods.put("mkPrice", "59.90");
        goods.put("shipCost", "0");
        goods.put("goodsLogo", "");
        goods.put("pdtDesc", "5kg");
        goods.put("title", "东北大米");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsConfirmOrderActivity.class).putExtra("map", goods);
        GoodsConfirmOrderActivity a = Robolectric.buildActivity(GoodsConfirmOrderActivity.class, intent).setup().get();
        // Runs the work queued on the main thread while the screen opened, before anything is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        String shown = screen(a);
        // The whole rendered text is the failure message, so a failing run shows what was actually
        // on screen.
        assertTrue(shown, shown.contains("  抵用券\n") && shown.contains("  运费\n  免邮\n"));
        View voucher = a.findViewById(R.id.llVoucher);
        // A positive height shows that both rows were laid out with real size; a row that is
        // present but gone would measure 0.
        assertTrue(voucher.getHeight() > 0 && a.findViewById(R.id.llPostage).getHeight() > 0);

        voucher.performClick();
        assertEquals("目前暂不支持使用抵用券", ShadowToast.getTextOfLatestToast());
    }
}
