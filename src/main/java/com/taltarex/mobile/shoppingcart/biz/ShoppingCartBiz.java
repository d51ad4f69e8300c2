/*
 * Wraps ShoppingCartDao so that each cart read and write shown here is scoped to the community
 * from CommSp2.getCommID(). Switching community therefore shows a different cart. checkItemHouse
 * draws the checked or unchecked icon used by the cart screen.
 */
package com.taltarex.mobile.shoppingcart.biz;

import android.widget.ImageView;

import com.brinozo.taltarex.mobile.R;
import com.common.sp.CommSp2;
import com.taltarex.mobile.shoppingcart.db.ShoppingCartDao;

import java.util.List;
import java.util.Map;

/**
 * 购物车业务: 商品按当前小区保存在本地表 tb_shopping_cart
 */
public class ShoppingCartBiz {

    /**
     * 加入购物车或修改数量
     */
    public static void saveGoodNum(String productID, String number) {
        ShoppingCartDao.getInstance().saveGoodNum(productID, number, CommSp2.getCommID());
    }

    public static boolean isProductExist(String productID) {
        return ShoppingCartDao.getInstance().isProductExist(productID, CommSp2.getCommID());
    }

    /**
     * 当前小区购物车中的商品种数
     */
    public static int getGoodsCount() {
        // Counts rows, that is distinct products, not the sum of their quantities.
        return ShoppingCartDao.getInstance().getGoodsCount(CommSp2.getCommID());
    }

    /**
     * 当前小区购物车中的商品(productID, num)
     */
    public static List<Map<String, String>> getGoodsList() {
        return ShoppingCartDao.getInstance().getGoodList(CommSp2.getCommID());
    }

    public static void delGood(String productID) {
        // A null ID is skipped rather than passed to the delete.
        if (productID != null) {
            ShoppingCartDao.getInstance().deleteGood(productID, CommSp2.getCommID());
        }
    }

    /**
     * 下单付款后删除已购商品
     */
    public static void delGoodsList(List<String> productIDs) {
        // A null list does nothing. Each ID goes through delGood, so null entries are skipped too.
        if (productIDs == null) {
            return;
        }
        for (String productID : productIDs) {
            delGood(productID);
        }
    }

    /**
     * 选中状态图标
     */
    public static void checkItemHouse(boolean checked, ImageView iv) {
        iv.setBackgroundResource(checked ? R.drawable.icon_selected : R.drawable.icon_unselected_grey);
    }
}
