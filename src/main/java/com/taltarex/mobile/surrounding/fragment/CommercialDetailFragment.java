/*
 * Shows a merchant's opening hours, address, delivery-range image and photo grid, all read from
 * the shared map in GoodsEntity. onCreateView inflates and fills the layout only on its first
 * call, then keeps that view and detaches it from any old parent on later calls. The fields are
 * bound every time because onDestroyView unbinds them, which nulls them through the generated
 * binder.
 */
package com.taltarex.mobile.surrounding.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brinozo.android.util.ImageDownloader;
import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.fragment.TaltaRexBaseFragment;
import com.taltarex.mobile.surrounding.entity.GoodsEntity;
import com.taltarex.mobile.widget.imagegridview.ImageGridView;

import java.util.Map;

/**
 * 商家详情
 * 
 */
public class CommercialDetailFragment extends TaltaRexBaseFragment {

	@Bind(R.id.tvSalesTime)
	TextView tvSalesTime;
	@Bind(R.id.tvAddress)
	TextView tvAddress;
	@Bind(R.id.ivSendRange)
	ImageView ivSendRange;
	@Bind(R.id.gvPhoto)
	ImageGridView gvPhoto;

	private View ambitusView;

	private ImageDownloader image = ImageDownloader.getImageDownloader();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (ambitusView == null) {
			// Inflated with no root, so the cached view is not attached here and can be returned
			// to whichever container asks next.
			ambitusView = inflater.inflate(R.layout.fragment_circumtesco_commercial,
					null);
			ButterKnife.bind(this, ambitusView);
			findView();
		}
		ViewGroup parentViewGroup = (ViewGroup) ambitusView.getParent();
		if (parentViewGroup != null) {
			parentViewGroup.removeView(ambitusView);
		}
		ButterKnife.bind(this, ambitusView);
		return ambitusView;
	}

	/**
	 * Runs once, right after the first bind, so the screen keeps the map's values from that
	 * moment. Each of the four keys must be present, since every value is read with toString().
	 */
	private void findView() {
		Map<String, Object> map = GoodsEntity.getMap();
		//营业时间
		tvSalesTime.setText(map.get("shopHours").toString());
		//商家地址
		tvAddress.setText(map.get("stree").toString());
		//配送范围
		String url = map.get("dispatchingImg").toString();
		image.download(url, ivSendRange,
				ImageDownloader.ImageSize.IMAGE_SIZE_MIDDLE_JPG);
		//商家图片
		String pics = map.get("merchantImgs").toString();
		gvPhoto.init(getActivity(), pics, "##");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

}
