package com.taltarex.mobile.goodsrent.biz;

import android.view.View;

import com.taltarex.mobile.goodsrent.entity.GoodsInfo;

import java.util.List;
import java.util.Map;

/**
 * @Description : 商品详情用到的回调函数
 */
public interface GoodsInfoCallBack {

	/**
	 * Passes a goods count to the implementing screen.
	 */
	public void getGoodsRentNum(int num);

	/**
	 * RentAdapter calls this with the tapped add button after a successful cart insert.
	 */
	public void startShopCardAnim(View view);

	/**
	 * @param jsonList
	 * @return 返回商品列表
	 */
	public List<GoodsInfo> getGoodsList(List<Map<String, Object>> jsonList);


	/**
	 * @param list
	 * @return 解析商品列表，分两个，放入列表中
	 */
	public List<List<GoodsInfo>> dismanting(List<GoodsInfo> list);


	/**
	 *@param goodsTotalPrice  商品总价
	 */
	public void getGoodsTotalPrice(String goodsTotalPrice);
}
