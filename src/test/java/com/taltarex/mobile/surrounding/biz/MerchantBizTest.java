/*
 * Checks the delivery label that MerchantBiz builds from a dispatch type and a limit fee. A helper
 * fills a DispatchInfoEntity and returns the label as plain text.
 */
package com.taltarex.mobile.surrounding.biz;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.taltarex.mobile.surrounding.entity.MerchantEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MerchantBizTest {

    private static String label(String type, String limitFee) {
        MerchantEntity.DispatchInfoEntity info = new MerchantEntity.DispatchInfoEntity();
        info.setDispatchType(type);
        info.setLimitFee(limitFee);
        info.setDispatchName("商家自定");
        return MerchantBiz.getDispatchInfo(info).toString();
    }

    @Test
    public void dispatchLabelFollowsTypeAndLimit() {
        // Type 3 words the label as a delivery fee and type 1 as postage. A limit of "0" drops the
        // 满¥ amount, leaving 免邮寄费, and the dispatch name 商家自定 appears in none of these labels.
        assertEquals("满¥30免配送费", label("3", "30"));
        assertEquals("满¥30免邮寄费", label("1", "30"));
        assertEquals("免邮寄费", label("1", "0"));
        // pickup never shows an amount, but keeps 满 when there is a limit
        assertEquals("满到店提货", label("2", "30"));
    }
}
