/*
 * Checks that ApliayResult takes the value inside resultStatus={…} from an Alipay answer string
 * wherever that field sits, and gives null for a null answer.
 */
package com.taltarex.mobile.pay.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApliayResultTest {

    @Test
    public void readsTheStatusOfTheAlipayAnswer() {
        assertEquals("9000", new ApliayResult("resultStatus={9000};memo={};result={partner=\"1\"}").getResultStatus());
        // Here resultStatus comes after memo, so the parse must not depend on field order.
        assertEquals("6001", new ApliayResult("memo={用户取消};resultStatus={6001};result={}").getResultStatus());
        assertNull(new ApliayResult(null).getResultStatus());
    }
}
