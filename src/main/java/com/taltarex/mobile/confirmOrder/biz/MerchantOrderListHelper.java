/*
 * Builds one MerchantInfo per merchant for the confirm-order screen by merging the server's latest
 * goods list with the locally held order list. The constructor walks the server merchants in
 * order. For each one it copies quantities and a sell-policy ID from the matching local entry,
 * sums the goods price and count, picks the first dispatch option with status "1" and resets the
 * voucher fields. The public total strings are written by OrderBiz.updateAllTotalPrice. The
 * voucher methods, called later, read and write the shared SelectedVoucherIDListHelper singleton.
 */
package com.taltarex.mobile.confirmOrder.biz;

import com.brinozo.android.util.DecimalUtil;
import com.taltarex.mobile.confirmOrder.entity.MerchantInfo;
import com.taltarex.mobile.voucher.biz.SelectedVoucherIDListHelper;
import com.taltarex.mobile.voucher.biz.VoucherBiz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MerchantOrderListHelper {
	/**
	 * Filled only by the constructor, so each index matches the position in the server list;
	 * setFirstDispatch and setFreeIfOverLimitFee look merchants up by that index.
	 */
	private List<MerchantInfo> mMerchantInfoList = new ArrayList<MerchantInfo>();

	public static final String MER_ID = "merID";

	public static final String GOOD_ID = "goodID";
	public static final String TOTAL_COST = "totalCost";
	public static final String TYPE = "type";
	public static final String OTHER_VOUCHER_LIST = "otherIDs";
	// 邮费
	public String totalPostogeFee = "0";
	// 运费
	public String totalDisptachFee = "0";
	// 抵用券价格
	public String totalVoucherPrice = "0";
	// 去除抵用券
	public String totalPrice = "0";
	public String totalGoodsPrice = "0";
	/**
	 * Subtracted from the grand total in OrderBiz; nothing in this class changes it.
	 */
	public String deductionPrice = "0";

	/**
	 * @param mServerMerchantGoodList
	 *            ：从服务器获取的最新商品信息
	 * @param mLocalHasOrderMerchantGoodList
	 *            ：从订单中获取的本地商品列表
	 */
	public MerchantOrderListHelper(
			List<Map<String, Object>> mServerMerchantGoodList,
			List<HashMap<String, Object>> mLocalHasOrderMerchantGoodList) {
		initMerchantInfoList(mServerMerchantGoodList,
				mLocalHasOrderMerchantGoodList);
	}

	public List<MerchantInfo> getMerchantInfoList() {
		return mMerchantInfoList;
	}

	/**
	 * 
	 * @param mServerMerchantGoodList
	 *            ：从服务器获取的最新商品信息
	 * @param mLocalHasOrderMerchantGoodList
	 *            ：从订单中获取的本地商品列表
	 */
	private void initMerchantInfoList(
			List<Map<String, Object>> mServerMerchantGoodList,
			List<HashMap<String, Object>> mLocalHasOrderMerchantGoodList) {
		// 这样做主要是从服务器最新的节点判断
		for (int i = 0; i < mServerMerchantGoodList.size(); i++) {
			MerchantInfo mMerchantInfo = new MerchantInfo();
			Map<String, Object> map = mServerMerchantGoodList.get(i);
			// 商家名称
			String merchantName = String.valueOf(map.get("merchantName"));
			// merID：用来做电商抵用券相关
			String merID = String.valueOf(map.get("merID"));
			// 商品对象list
			List<Map<String, Object>> mGoodsList = (List<Map<String, Object>>) map
					.get("goods");
			// 运费对象list
			List<Map<String, Object>> mDispatchList = (List<Map<String, Object>>) map
					.get("dispatch");
			mMerchantInfo.setMerchantName(merchantName);
			mMerchantInfo.setGoodsList(mGoodsList);
			mMerchantInfo.setDispatchList(mDispatchList);
			mMerchantInfo.setMerID(merID);
			// Must be added before setFirstDispatch(i), which finds the merchant by index i;
			// adding it later would make checkList fail and skip dispatch selection.
			this.mMerchantInfoList.add(mMerchantInfo);
			// Quantities must be in place before setTotalNumAndPrice reads orderNumber from the
			// goods maps.
			setEveryGoodNumber(mMerchantInfo, i, mLocalHasOrderMerchantGoodList);

			setTotalNumAndPrice(mMerchantInfo);

			// Runs after the totals because the free-shipping check compares singleTotalPrice with
			// limitFee.
			setFirstDispatch(i);
			// Voucher defaults for every merchant; addVoucherHighestPrice and
			// updateMerchantVoucherInfo may overwrite them later.
			mMerchantInfo.setVoucherInfo("暂无");
			mMerchantInfo.setCouponID("");
			mMerchantInfo.setVoucherValue("0");
		}
	}

	// 给每一个商品设置购买数量,以本地为主
	private void setEveryGoodNumber(MerchantInfo mMerchantInfo, int i,
			List<HashMap<String, Object>> mLocalHasOrderMerchantGoodList) {
		List<Map<String, Object>> mServerMerchantGoodList = mMerchantInfo
				.getGoodsList();
		String serverMerID = mMerchantInfo.getMerID();
		// Only the first local entry whose merID matches is used, because the loop breaks after
		// handling it.
		for (int j = 0; j < mLocalHasOrderMerchantGoodList.size(); j++) {
			String localMerID = String
					.valueOf(mLocalHasOrderMerchantGoodList.get(j).get(
							"merID"));
			ArrayList<String> localProductIDList = (ArrayList<String>) mLocalHasOrderMerchantGoodList
					.get(j).get("productIDs");
			ArrayList<String> localProductNumberList = (ArrayList<String>) mLocalHasOrderMerchantGoodList
					.get(j).get("orderNumber");
			ArrayList<String> sellPloyIDList = (ArrayList<String>) mLocalHasOrderMerchantGoodList
					.get(j).get("sellPloyID");
			if (!serverMerID.equals(localMerID)) {
				continue;
			}
			for (int k = 0; k < mServerMerchantGoodList.size(); k++) {
				String serverProductID = String
						.valueOf(mServerMerchantGoodList.get(k).get(
								"productID"));
				// Index l lines up the three parallel local lists: productIDs ["a","b"],
				// orderNumber ["2","1"] and sellPloyID ["s1","s2"] give product b quantity "1" and
				// policy "s2".
				for (int l = 0; l < localProductIDList.size(); l++) {
					String localProductID = localProductIDList.get(l);

					if (!serverProductID.equals(localProductID)) {
						continue;
					}
					String goodNum = localProductNumberList.get(l);
					// The quantity is written into the goods map held by this MerchantInfo, which
					// is the map setTotalNumAndPrice reads next.
					mServerMerchantGoodList.get(k).put("orderNumber", goodNum);
					String sellPloyID = sellPloyIDList.get(l);
					// Overwritten for each matched product, so the merchant keeps the sell-policy
					// ID of the last matched one.
					mMerchantInfo.setSellployId(sellPloyID);
					break;
				}
			}
			break;
		}
	}

	private void setFirstDispatch(int i) {
		if (!checkList(i)) {
			return;
		}
		MerchantInfo mMerchantInfo = mMerchantInfoList.get(i);

		// 取第一个可用的作为快递
		for (int j = 0; j < mMerchantInfo.getDispatchList().size(); j++) {
			Map<String, Object> mMap = mMerchantInfo.getDispatchList().get(j);
			// Compares with the string "1", so a status stored as a number would not match; only
			// the first match is taken.
			if (mMap.get("status").equals("1")) {
				mMerchantInfo.setShipCost(String.valueOf(mMap.get("shipCost")));
				mMerchantInfo.setDispatchFee(String.valueOf(mMap.get("dispatchFee")));
				mMerchantInfo.setSelectedDispatchName(String.valueOf(mMap.get("dispatchName")));
				mMerchantInfo.setDispatchType(String.valueOf(mMap.get("dispatchType")));
				mMerchantInfo.setDispatchID(String.valueOf(mMap.get("dispatchID")));
				mMerchantInfo.setLimitFee(String.valueOf(mMap.get("limitFee")));
				// With limitFee "99" and a goods total of "120", shipCost and dispatchFee both
				// become "0".
				setFreeIfOverLimitFee(i);
				break;
			}
		}
	}

	/**
	 * Both values go through Double.parseDouble, so each must be a numeric string. The limit
	 * counts as reached when it is equal, so 99 against 99 is already free.
	 */
	public void setFreeIfOverLimitFee(int i) {
		if (!checkList(i)) {
			return;
		}
		MerchantInfo mMerchantInfo = mMerchantInfoList.get(i);
		if (Double.parseDouble(mMerchantInfo.getSingleTotalPrice()) >= Double
				.parseDouble(mMerchantInfo.getLimitFee())) {
			mMerchantInfo.setShipCost("0");
			mMerchantInfo.setDispatchFee("0");
		}

	}

	/**
	 * A bad index returns false, which turns both dispatch methods into no-ops.
	 */
	private boolean checkList(int i) {
		if (mMerchantInfoList == null || i < 0 || i >= mMerchantInfoList.size()) {
			return false;
		}
		return true;
	}

	/**
	 * 计算每一个商家的商品总价和总数量
	 * 
	 * @param mMerchantInfo
	 */
	private void setTotalNumAndPrice(MerchantInfo mMerchantInfo) {
		// Example: goods of 2 × 15.5 and 1 × 9 give a price of "40" and a count of "3".
		String totalPriceWithOneMerchant = "0";
		String totalNumWithOneMerchant = "0";
		for (int i = 0; i < mMerchantInfo.getGoodsList().size(); i++) {
			Map<String, Object> goodsMap = mMerchantInfo.getGoodsList().get(i);
			String goodNum = String.valueOf(goodsMap.get("orderNumber"));
			String oneGoodPrice = String.valueOf(goodsMap.get("price"));
			String totalPrice = DecimalUtil.multiply(goodNum, oneGoodPrice);
			totalPriceWithOneMerchant = DecimalUtil.add(
					totalPriceWithOneMerchant, totalPrice);

			totalNumWithOneMerchant = DecimalUtil.add(totalNumWithOneMerchant,
					goodsMap.get("orderNumber").toString());
			// Overwritten on each pass, so the merchant keeps the goodsID of its last good.
			mMerchantInfo.setGoodsID(String.valueOf(goodsMap.get("goodsID")));
		}
		mMerchantInfo.setSingleTotalPrice(totalPriceWithOneMerchant);
		mMerchantInfo.setSingleGoodsNumber(totalNumWithOneMerchant);
	}

	/**
	 * Every voucher entry whose merID matches a merchant registers its couponID with
	 * SelectedVoucherIDListHelper. When several entries match the same merchant, all their IDs are
	 * registered but the last one's money sets the displayed info and value.
	 */
	public void addVoucherHighestPrice(
			List<Map<String, Object>> highestPriceVoucherList) {
		for (int i = 0; i < mMerchantInfoList.size(); i++) {
			MerchantInfo mi = mMerchantInfoList.get(i);
			String merID = mi.getMerID();
			for (int j = 0; j < highestPriceVoucherList.size(); j++) {
				String newMerID = String.valueOf(highestPriceVoucherList.get(j)
						.get("merID"));
				if (newMerID.equals(merID)) {
					String voucherID = String.valueOf(highestPriceVoucherList
							.get(j).get("couponID"));
					SelectedVoucherIDListHelper.getInstance()
							.addSelectedVoucherID(voucherID, newMerID);
					String highestPrice = String.valueOf(highestPriceVoucherList.get(j).get("money"));
					// The label is the raw money value followed by the 元抵用券 suffix.
					mi.setVoucherInfo(highestPriceVoucherList.get(j).get("money") + "元抵用券");
					mi.setVoucherValue(highestPrice);
					mi.setVoucherColor(0);
				}
			}

		}

	}

	/**
	 * Updates only the merchant whose merID equals the key held in SelectedVoucherIDListHelper.
	 * Its voucher value is replaced by that helper's total of the selected vouchers.
	 */
	public void updateMerchantVoucherInfo() {
		String fromMerID = SelectedVoucherIDListHelper.getInstance()
				.getVoucherListMapKey();
		for (int i = 0; i < mMerchantInfoList.size(); i++) {
			MerchantInfo mi = mMerchantInfoList.get(i);
			String merID = mi.getMerID();
			if (!merID.equals(fromMerID)) {
				continue;
			}
			String oldVoucherInfo = mi.getVoucherInfo();
			String newVoucherInfo = VoucherBiz.getVoucherInfo(oldVoucherInfo);
			mi.setVoucherInfo(newVoucherInfo);
			mi.setVoucherValue(SelectedVoucherIDListHelper.getInstance().getTotalSelectedVoucherPrice());
			break;
		}
	}
}
