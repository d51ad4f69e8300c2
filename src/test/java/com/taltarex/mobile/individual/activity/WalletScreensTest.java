/*
 * Checks three wallet screens against one canned wallet answer registered before each test. The
 * wallet screen must show the balance, keep the wallet ID on the application and pass all three
 * amounts to withdrawal. Recharge must refuse to go on without an amount and pass the typed amount
 * to the method screen. The method screen must send no recharge order when no method is chosen.
 */
package com.taltarex.mobile.individual.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.until;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.app.application.CurryApplication;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.Backend;

@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        // The three amounts 80, 100 and 20 differ, so each extra asserted later can only match its
        // own field.
        backend.answer("taltarex_api/app/taltarex/service/v2.0.0/myWallet/app", "{\"errCode\":0,\"errInfo\":\"\",\"entity\":{\"walletID\":\"w9\","
                + "\"money\":\"80\",\"totalMoney\":\"100\",\"frozenMoney\":\"20\"}}");
    }

    @Test
    public void walletShowsTheBalanceKeepsItsIdAndHandsItToWithdraw() throws Exception {
        MyWalletActivity activity = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        TextView balance = (TextView) activity.findViewById(R.id.tvBalance);
        // The balance text is filled only when the wallet answer arrives, so the test waits for it
        // to be non-empty.
        until(() -> balance.getText().length() > 0);
        // The money value 80 is shown with the 元 suffix added.
        assertEquals("80元", balance.getText().toString());
        // The walletID from the answer is kept on the application singleton, where later screens
        // can read it.
        assertEquals("w9", CurryApplication.getInstance().getWalletID());

        activity.findViewById(R.id.btnWithdraw).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BalanceWithdrawActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100", next.getStringExtra("totalMoney"));
        assertEquals("20", next.getStringExtra("frozenMoney"));
        assertEquals("80", next.getStringExtra("money"));
    }

    @Test
    public void rechargeNeedsAnAmountBeforeChoosingTheMethod() {
        BalanceRechargeActivity activity = Robolectric.buildActivity(BalanceRechargeActivity.class).setup().get();
        // With the amount field empty, next must start nothing. The method is called directly, so
        // null stands in for the clicked view.
        activity.next(null);
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.etBalance)).setText("20");
        // After typing 20, next starts the method screen and passes the amount as the money extra.
        activity.next(null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BalanceRechargeMethodActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("20", next.getStringExtra("money"));
    }

    @Test
    public void rechargeWithoutAMethodMakesNoOrder() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BalanceRechargeMethodActivity.class).putExtra("money", "20");
        BalanceRechargeMethodActivity activity = Robolectric.buildActivity(BalanceRechargeMethodActivity.class, start).setup().get();
        activity.findViewById(R.id.btnRecharge).performClick();
        // sent gives null when no matching request was recorded. Tapping recharge with no method
        // chosen must therefore post nothing to the order path.
        assertNull(backend.sent("POST", "orderRecharge/add"));
    }
}
