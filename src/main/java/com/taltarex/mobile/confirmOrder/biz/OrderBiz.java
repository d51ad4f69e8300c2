/*
 * Recomputes the grand totals across a MerchantOrderListHelper's merchants and writes them into
 * its public fields, returning the same object. For each merchant it adds up shipping, dispatch,
 * voucher and goods amounts as decimal strings. It then builds a shop total in which the voucher
 * covers at most the goods price.
 */
package com.taltarex.mobile.confirmOrder.biz;

import com.brinozo.android.util.DecimalUtil;
import com.taltarex.mobile.confirmOrder.entity.MerchantInfo;

import java.util.List;

/**
 * 
 * Title: 订单业务处理
 */
public class OrderBiz {

	/**
	 * @Title: 更新商品总价格
	 * @return 更新后的 merchant
	 */
	public static MerchantOrderListHelper updateAllTotalPrice(MerchantOrderListHelper merchant) {
		List<MerchantInfo> mMerchantInfoList = merchant.getMerchantInfoList();
		// 邮费
		String totalPostFee = "0";
		// 运费
		String totalDispatchFee = "0";
		// 商品总价
		String totaolGoods = "0";
		String totalPrice = "0";
		// 抵用券价格
		String totalVoucherPrice = "0";
		for (int i = 0; i < mMerchantInfoList.size(); i++) {
			// 从所有商店列表中取出某个商店，然后更新总价格
			MerchantInfo mi = mMerchantInfoList.get(i);
			// 总邮费
			totalPostFee = DecimalUtil.add(totalPostFee, mi.getShipCost());
			// 总运费
			totalDispatchFee = DecimalUtil.add(totalDispatchFee,
					mi.getDispatchFee());
			// 总抵用券
			totalVoucherPrice = DecimalUtil.add(totalVoucherPrice,
					mi.getVoucherValue());
			String singleShopTotalPrice;
			// 单个商店总价格
			if (Double.parseDouble(mi.getVoucherValue()) > Double.parseDouble(mi
					.getSingleTotalPrice())) {
				singleShopTotalPrice = DecimalUtil.add(mi.getDispatchFee(),
						mi.getShipCost());
			} else {
				String shopDispatchAndPostFee = DecimalUtil.add(
						mi.getDispatchFee(), mi.getShipCost());
				String shopGoodsPrice = mi.getSingleTotalPrice();
				singleShopTotalPrice = DecimalUtil
						.subtract(
								DecimalUtil.add(shopGoodsPrice,
										shopDispatchAndPostFee),
								mi.getVoucherValue());
			}
			// 总价格
			totaolGoods = DecimalUtil.add(totaolGoods, mi.getSingleTotalPrice());
			totalPrice = DecimalUtil.add(totalPrice,
					singleShopTotalPrice);
		}
		// The deduction is taken once from the sum of all shops; a result containing '-' is
		// clamped to "0" before it is stored.
		totalPrice = DecimalUtil.subtract(totalPrice,
				merchant.deductionPrice);
		merchant.totalPostogeFee = totalPostFee;
		merchant.totalDisptachFee = totalDispatchFee;
		merchant.totalVoucherPrice = totalVoucherPrice;
		merchant.totalGoodsPrice = totaolGoods;
		if (totalPrice.contains("-")) {
			totalPrice = "0";
		}
		merchant.totalPrice = totalPrice;
		return merchant;
	}
}
