/*
 * Checks sale-type codes "1" to "6" against their Chinese names and against whether each counts as
 * a rent price (1) or not (0). An unknown code such as "9" must give an empty name and 0.
 */
package com.taltarex.mobile.housepurchasing.biz;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HouseListHttpBizTest {

    @Test
    public void saleTypeNamesAndPriceKinds() {
        String[] names = {"出售", "出租", "二手房", "停车位", "租商铺", "卖商铺"};
        int[] rent = {0, 1, 0, 0, 1, 0};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], HouseListHttpBiz.saleTypeCn(String.valueOf(i + 1)));
            assertEquals(rent[i], HouseListHttpBiz.saleType(String.valueOf(i + 1)));
        }
        assertEquals("", HouseListHttpBiz.saleTypeCn("9"));
        assertEquals(0, HouseListHttpBiz.saleType("9"));
    }
}
