/*
 * Keeps voucher selection state for the whole process in one lazily created instance. That state
 * is a map from a list key to the IDs selected under it, the key of the list now shown, and
 * stacking flags and lists that decide whether another voucher may be picked. getSelfVoucherList
 * and updateCurrentSelectedVoucherIDList act on whatever key setVoucherListMapKey last stored, so
 * that key must be set first. Each accepted check records a voucher in the stacking state and each
 * cancel undoes one record; resetVoucherSuperPositionStatus clears only that state, while
 * destroyBiz clears the map and discards the instance.
 */
package com.taltarex.mobile.voucher.biz;

import com.brinozo.android.util.StringUtil;
import com.taltarex.mobile.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 
 * @Package com.taltarex.mobile.voucher.biz
 * @Description 优惠券工具类
 */
public class SelectedVoucherIDListHelper {
	/**
	 * Created on the first getInstance call and set back to null by destroyBiz, so the next call
	 * builds fresh, empty state.
	 */
	private static SelectedVoucherIDListHelper helper;
	
	public static String VOUCHER_TYPE_PLATFORM = "0";  // 0代表平台优惠券
	public static String VOUCHER_TYPE_MECHANT = "1";   // 1代表商家优惠券
	
	public static String VOUCHER_USE_TYPE_ENABLE = "0";   // 0代表可叠加的优惠券
	public static String VOUCHER_USE_TYPE_DISABLE = "1";   // 1代表不叠加优惠券
	
	/**
	 * 用于保存选择好的优惠券信息
	 */
    private HashMap<String, ArrayList<String>> selectedVouchersIDListMap = new HashMap<String, ArrayList<String>>();

	private String mVoucherListMapKey; //结算中心默认会从VoucherListMap中展示已经选择了的优惠券信息
	private String totalSelectedVoucherPrice;
	
	/**
	 * 判断优惠券叠加时，'只有'一个不可重叠使用的优惠券状态',默认false
	 */
	private boolean hasOnlyOnePlatform = false;
	private boolean hasOnlyOneMerchant = false;
	
	private String moreMerchantType = ""; // 可重叠使用的商户优惠券类型
	
	/**
	 * 判断优惠券叠加时，如果有一个可重叠使用的优惠券，则所有可叠加优惠券都防止在这里
	 */
	private LinkedList<String> platformMoreVoucherIDList = new LinkedList<String>(); // 可重叠使用平台优惠券
	private LinkedList<String> merchantMoreVoucherIDList = new LinkedList<String>(); // 可重叠使用商户优惠券
	
	private SelectedVoucherIDListHelper(){};

	public static SelectedVoucherIDListHelper getInstance() {
		if (helper == null) {
			helper = new SelectedVoucherIDListHelper();
		}
		return helper;
	}

	public void setTotalSelectedVoucherPrice(String price) {
		this.totalSelectedVoucherPrice = price;
	}

	public String getTotalSelectedVoucherPrice() {
		return totalSelectedVoucherPrice;
	}

	/**
	 * 获取跳转到选择优惠券列表时的merchant ID
	 */
	public String getVoucherListMapKey() {
		return mVoucherListMapKey;
	}

	/**
	 * 设置跳转到选择优惠券列表时的merchant ID
	 */
	public void setVoucherListMapKey(String mVoucherListMapKey) {
		this.mVoucherListMapKey = mVoucherListMapKey;
	}

	/**
	 * 获取已选选择优惠券信息集合
	 */
	public HashMap<String, ArrayList<String>> getSelectedVouchersIDListMap() {
		return selectedVouchersIDListMap;
	}

	/**
	 * 获得没有被当前merID展示的其他商户的优惠券ID列表
	 */
	public ArrayList<String> getOtherVoucherList() {
		return getOtherVoucherList(this.mVoucherListMapKey);
	}
	/**
	 * 获得没有被当前merID展示的其他商户的优惠券ID列表
	 */
	public ArrayList<String> getOtherVoucherList(String currentMerID) {
		// Concatenates the lists of every key except currentMerID, in HashMap iteration order,
		// which is unspecified; IDs repeated across keys are kept, and a null currentMerID
		// excludes no key.
		ArrayList<String> otherVoucherList = new ArrayList<String>();
		
		Iterator<String> iterator = selectedVouchersIDListMap.keySet().iterator();
		while(iterator.hasNext()) {
			String keyMerID = iterator.next();
			if (!keyMerID.equals(currentMerID)) {
				ArrayList<String> voucherList = selectedVouchersIDListMap.get(keyMerID);
				for (int i = 0; i < voucherList.size(); i++) {
					otherVoucherList.add(voucherList.get(i));
				}
			}
		}
	

		return otherVoucherList;
	}

	/**
	 * 获取当前商户已选中的优惠券ID集合
	 */

	public ArrayList<String> getSelfVoucherList() {
		return getSelfVoucherListWithKey(mVoucherListMapKey);

	}

	/**
	 * 根据给定的map的key取出selectvoucherlist
	 * @param voucherListMapKey
	 */
	public ArrayList<String> getSelfVoucherListWithKey(String voucherListMapKey) {
		// A blank key falls back to the single-entry rule below; a non-blank key with no entry
		// gives null, which callers must check.
		return (!StringUtil.isBlank(voucherListMapKey)) ? selectedVouchersIDListMap.get(voucherListMapKey) : getVoucherIDListWithNoKey();
	}

	/**
	 * 当voucherlistKey没有保量情况下，取出集合时用
	 * @return 返回优惠券列表
	 */
	public ArrayList<String> getVoucherIDListWithNoKey() {
		// With exactly one stored key its list is returned whatever the key is, and it is the
		// stored list itself, so a caller's changes reach the map; with zero or several keys a new
		// empty list comes back.
		if (selectedVouchersIDListMap != null && selectedVouchersIDListMap.size() == 1) {
			for (String key : selectedVouchersIDListMap.keySet()) {
				return selectedVouchersIDListMap.get(key);
			}
		}

		return new ArrayList<String>();
	}

	/**
	 * 判断该优惠券在商家中是否被选中,这个方法针对的是显示的merID
	 * 
	 * @param voucherID
	 */
	public boolean isExistThisVoucherInMerchant(String voucherID) {
		ArrayList<String> voucherIDList = getSelfVoucherList();
		if (voucherIDList == null) {
			return false;
		}
		for (int i = 0; i < voucherIDList.size(); i++) {
			if (voucherIDList.get(i).equals(voucherID)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 更新选中的优惠券集合
	 * 
	 * @param newSelectedVoucherIDList
	 * @param merID
	 */
	public void updateSelectedVoucherIDList(
			ArrayList<String> newSelectedVoucherIDList, String merID) {
		
		// The stored list is cleared and refilled in place rather than replaced, so a reference
		// handed out earlier sees the new IDs. If merID has no entry nothing is stored, since only
		// addSelectedVoucherID creates entries.
		Iterator<String> iterator = selectedVouchersIDListMap.keySet().iterator();
		
		while (iterator.hasNext()) {
			String keyMerID = iterator.next();
			if (keyMerID.equals(merID)) {
				
				ArrayList<String> oldSelectedVoucherIDList = selectedVouchersIDListMap.get(keyMerID);
				oldSelectedVoucherIDList.clear();
 				oldSelectedVoucherIDList.addAll(newSelectedVoucherIDList);
			}
		}

	}


	/**
	 * 更新当前展示的商家编号的优惠券列表
	 * @param newSelectedVoucherIDList
	 */
	public void updateCurrentSelectedVoucherIDList(ArrayList<String> newSelectedVoucherIDList) {
		updateSelectedVoucherIDList(newSelectedVoucherIDList, mVoucherListMapKey);
	}

	/**
	 * 添加已选的优惠券，非单选模式
	 * 
	 * @param voucherID 优惠券编号
	 * @param voucherListKey 优惠券列表的key值
	 */
	public void addSelectedVoucherID(String voucherID, String voucherListKey) {
		addSelectedVoucherID(voucherID, voucherListKey, false);
	}

	/**
	 * 添加选择优惠券ID列表
	 * 
	 * @param voucherID
	 * @param isSingleMode:
	 *            是不是单选模式
	 */
	public void addSelectedVoucherID(String voucherID, String voucherListKey, boolean isSingleMode) {
		// 判断存储数据结构中是否已经有了该商户的选中ID集合，选择优惠券时要先判断是添加到集合中或者新建一个

		boolean hasExistMerchant = false;

		// In single mode, stored [a, b] plus c becomes [c], while adding a leaves [a, b], because
		// an ID already present skips the clear as well as the add.
		Iterator<String> iterator = this.selectedVouchersIDListMap.keySet().iterator();
		
		while (iterator.hasNext()) {
			String keyMerID = iterator.next();
			if (keyMerID.equals(voucherListKey)) {
				hasExistMerchant = true;
				// 已有该商户的Value ID列表
				ArrayList<String> voucherIDList = this.selectedVouchersIDListMap.get(keyMerID);
				// 判断是否存在，以免重复添加
				boolean hasExist = false;
				for (int i = 0; i < voucherIDList.size(); i++) {
					String savedCouponID = voucherIDList.get(i);
					if (savedCouponID.equals(voucherID)) {
						hasExist = true;
						break;
					}
				}
				if (!hasExist) {
					// 是否是单选模式,单选当前id先清空
					if (isSingleMode) {
						voucherIDList.clear();
					}
					voucherIDList.add(voucherID);
				}
				break;
			}
		}
		
		if (!hasExistMerchant) {
			// 当前还没有选择优惠券，新建
			ArrayList<String> list = new ArrayList<String>();
			list.add(voucherID);
			this.selectedVouchersIDListMap.put(voucherListKey, list);
		}
	}
	
	/**
	 * 删除选中集合中的以选优惠券ID
	 */
	public void deleteVoucherID(String couponID) {
		
	}

	private void clearMap() {
		if (selectedVouchersIDListMap != null) {
			selectedVouchersIDListMap.clear();
		}
	}

	public void destroyBiz() {
		// Clearing first empties the map for any caller still holding the old instance.
		clearMap();
		if (helper != null) {
			helper = null;
		}
	}

	/**
	 * 重置优惠券叠加状态
	 */
	public void resetVoucherSuperPositionStatus() {
		// Clears only the stacking flags and lists; selected IDs in the map stay as they are.
		this.hasOnlyOnePlatform = false;
		
		this.hasOnlyOneMerchant = false;
		
		this.moreMerchantType = "";
		
		if (this.platformMoreVoucherIDList != null)
			this.platformMoreVoucherIDList.clear();
		
		if (this.merchantMoreVoucherIDList != null)
			this.merchantMoreVoucherIDList.clear();
	}
	
	/**
	 * The single non-stackable flag of the given type's side is checked first. While that flag is
	 * set, this call just clears that flag and ignores voucherID. Removing an ID that is not held
	 * changes nothing.
	 */
	public void updateVoucherSuperPositionStatusWhenCancel(String type, String voucherID) {

		// Any type other than "0" takes the merchant branches.
		if (type.equals(VOUCHER_TYPE_PLATFORM) && hasOnlyOnePlatform) {
			ToastHelper.getInstance()._toast("唯一平台不可叠加 取消");
			hasOnlyOnePlatform = false;
		} else if (!type.equals(VOUCHER_TYPE_PLATFORM) && hasOnlyOneMerchant) {
			ToastHelper.getInstance()._toast("唯一商户不可叠加 取消");
			hasOnlyOneMerchant = false;
		} else if (type.equals(VOUCHER_TYPE_PLATFORM)) {
			ToastHelper.getInstance()._toast("平台可叠加 取消一个");
			platformMoreVoucherIDList.remove(voucherID);
		} else {
			ToastHelper.getInstance()._toast("商户可叠加 取消一个");
			merchantMoreVoucherIDList.remove(voucherID);
			// Once the last stackable merchant ID is gone, the type lock lifts and the next
			// stackable merchant voucher of any type is accepted; the platform side keeps no type,
			// so it needs no such reset.
			if (merchantMoreVoucherIDList.size() == 0) {
				ToastHelper.getInstance()._toast("商户可叠加 全部取消");
				moreMerchantType = "";
			}
		}
	}
	
	/**
	 * 检测当前选择的优惠券是否能够被选中，根据优惠券叠加属性来判断
	 * @param type
	 * @param voucherStatus
	 */
	public synchronized boolean checkVoucherSuperPositionStatusWhenSelecting(String type, String voucherStatus, String voucherID) {
		
		// Every true result changes the stacking state and must be matched by a later cancel call
		// or a reset; a false result leaves the state unchanged.
		boolean canSelected = true;
		
		if (type.equals(VOUCHER_TYPE_PLATFORM)) { // 平台优惠券
			
			if (!hasOnlyOnePlatform) {
				
				// Only voucherStatus "0" is stackable. Stackable platform IDs are appended with no
				// duplicate check, while a non-stackable one is tracked only by the flag.
				if (voucherStatus.equals(VOUCHER_USE_TYPE_ENABLE)) { // 可叠加平台优惠券
					platformMoreVoucherIDList.add(voucherID);
					ToastHelper.getInstance()._toast("新增一张可叠加平台抵用券");
				} else {
					// A non-stackable platform voucher is accepted only when no stackable platform
					// ID is held: with [p1] held it is refused.
					if (platformMoreVoucherIDList.size() == 0) {
						hasOnlyOnePlatform = true;
						ToastHelper.getInstance()._toast("新增第一张不可叠加平台抵用券");
					} else {
						canSelected = false;
						ToastHelper.getInstance()._toast("已存在一张可叠加的平台抵用券，不能再叠加使用不可叠加的平台抵用券");
					}
				}
					
			} else {
				canSelected = false;
				ToastHelper.getInstance()._toast("已存在一张不可叠加的平台抵用券，不能再叠加使用任何平台抵用券");

			}
			
		} else { // 商户优惠券
			
			if (!hasOnlyOneMerchant) {
				
				if (voucherStatus.equals(VOUCHER_USE_TYPE_ENABLE)) { // 可叠加的商户优惠券
					if (merchantMoreVoucherIDList.size() == 0) { // 没有可重叠优惠券，此时把第一个加进来
						// The first stackable merchant voucher fixes moreMerchantType: with type
						// "1" first, a stackable type "2" is refused until every type "1" ID is
						// cancelled.
						moreMerchantType = type;
						merchantMoreVoucherIDList.add(voucherID);
						ToastHelper.getInstance()._toast("新增第一张可叠加商户抵用券");
					} else {
						if (moreMerchantType.equals(type)) { // 当前商户优惠券与计标识相同
							merchantMoreVoucherIDList.add(voucherID);
							ToastHelper.getInstance()._toast("新增一张类型相同的可叠加商户抵用券");
						} else {
							canSelected = false;
							ToastHelper.getInstance()._toast("已存在一张不同类型的可叠加商户抵用券，不能再叠加使用其他类型的可叠加商户抵用券");
						}
					}	
				} else {
					// As on the platform side, a non-stackable merchant voucher needs an empty
					// stackable merchant list and then blocks every further merchant pick.
					if (merchantMoreVoucherIDList.size() == 0) {
						hasOnlyOneMerchant = true;
						ToastHelper.getInstance()._toast("新增第一张不可叠加商户抵用券");
					} else {
						canSelected = false;
						ToastHelper.getInstance()._toast("已存在一张可叠加的商家抵用券，不能再叠加使用不可叠加商家抵用券");
					}
				}
			} else {
				canSelected = false;
				ToastHelper.getInstance()._toast("已存在一张不可叠加的商家抵用券，不能再叠加使用任何商家抵用券");

			}
			
		}
		
		return canSelected;
	}

}
