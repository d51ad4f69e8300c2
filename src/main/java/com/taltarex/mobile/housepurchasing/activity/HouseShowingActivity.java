/*
 * Shows the details of one house listing chosen by the "saleID" intent extra. onCreate binds the
 * views, requests the listing and prepares an empty image adapter. The response callback fills the
 * summary text, copies URLs and labels into fields through findView, and only then loads the cover
 * image, the community survey image list and the detail page. onClick handles the title buttons, a
 * two-tab switch between panels, and the hotline call.
 */
package com.taltarex.mobile.housepurchasing.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.android.util.ImageDownloader;
import com.brinozo.android.util.PhoneCallUtil;
import com.brinozo.taltarex.mobile.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.taltarex.mobile.common.activity.TaltaRexBaseActivity;
import com.taltarex.mobile.housepurchasing.adapter.ImageAdapter;
import com.taltarex.mobile.housepurchasing.biz.HouseDetailHttpBiz;
import com.taltarex.mobile.housepurchasing.biz.HouseListHttpBiz;
import com.taltarex.mobile.web.WebWin;
import com.taltarex.mobile.widget.ScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HouseShowingActivity extends TaltaRexBaseActivity {

	@Bind(R.id.iv_title_back)
	ImageView ivBack;


	@Bind(R.id.tv_title_entrust)
	TextView entrust;

	// 小区勘察
	@Bind(R.id.tv_community_survey)
	TextView tvCommSurvey;

	@Bind(R.id.v_community_survey)
	View vCommSurvey;

	// 房主评论
	@Bind(R.id.tv_shopowner_comment)
	TextView tvShopownerComment;

	@Bind(R.id.v_shopowner_comment)
	View vShopownerComment;

	@Bind(R.id.iv_house_pic)
	ImageView ivHousePhoto;

	@Bind(R.id.tv_house_name)
	TextView tvHouseNmae;

	@Bind(R.id.tv_content)
	TextView tvContent;

	@Bind(R.id.wwPhoto)
	WebWin wwPhoto;

	@Bind(R.id.tv_reviews)
	TextView tvReviews;

	@Bind(R.id.lv_comm_image)
	ListView lvCommImage;

	@Bind(R.id.ll_comment_content)
	LinearLayout llComentContent;

	@Bind(R.id.ll_house_survey_scroll)
	LinearLayout llHouseSurveyScroll;

	@Bind(R.id.tv_is_secondhand)
	TextView tvSecondhand;

	ScrollGridView gvWeight;

	ImageLoader loadImage = ImageLoader.getInstance();

	DisplayImageOptions imgOptions;

	String saleType;

	private String saleID = "";
	
	private String telephone;

	private ImageDownloader image = ImageDownloader.getImageDownloader();
	
	/**
	 * Parsed listing from the last response; findView reads every label and URL from it.
	 */
	private Map<String, Object> mapFromServer = new HashMap<>();
	
	private String saleImgsURL;
	
	private String coverImgURL;
	
	private List<Map<String, Object>> mList;
	
	private ImageAdapter imageAdapter = null;
	
	private String commImgURL;
	
	/**
	 * Shared with imageAdapter: loadImages appends to this same list and then notifies the
	 * adapter, so swapping in a new list object would leave the adapter showing the old one.
	 */
	private List<String> list = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_showing);
		ButterKnife.bind(this);

		requestHouseDetail();
		
		initView();
	}

	
	private void initView() {
		list = new ArrayList<String>();
		imageAdapter = new ImageAdapter(HouseShowingActivity.this, list);
		lvCommImage.setAdapter(imageAdapter);
	}
	
	
	private void requestHouseDetail() {
		saleID = getIntent().getStringExtra("saleID");
		HouseDetailHttpBiz.requestHouseDetail(saleID,
				new VolleyHttpUtil.ResponseCallBack() {

					@Override
					public void handleResponse(JSONObject response, int errCode) {

						mapFromServer = HouseDetailHttpBiz
								.getHouseDetailAsMap(response);
						mList = (List<Map<String, Object>>) mapFromServer
								.get("summary");
						// Each summary entry's name and value become one line joined by a
						// full-width colon, so {name: Area, value: 90} gives "Area：90" plus a
						// newline, and a missing value prints as null.
						StringBuffer sb = new StringBuffer();
						for (Map<String, Object> item1 : mList) {
							String name = (String) item1.get("name");
							String value = (String) item1.get("value");
							sb.append(name + "：" + value + "\n");
						}
						tvContent.setText(sb.toString());
						// findView has to come first, because it sets coverImgURL, commImgURL and
						// saleImgsURL, which loadImages calls trim and indexOf on.
						findView();
						loadImages();
					}
				});
	}
	
	/**
	 * 加载图片
	 */
	private void loadImages() {
		// 房源详情图片
		imgOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.shop_header)
				// resource or drawable
				.showImageForEmptyUri(R.drawable.shop_header) // resource or
																// drawable
				.showImageOnFail(R.drawable.shop_header) // resource or drawable
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(1)).build();

		// The options above show shop_header while loading, for an empty URI and on failure, cache
		// in memory and on disk, decode as RGB_565 and round the corners with a 1-pixel radius.
		loadImage.displayImage(coverImgURL.trim(), ivHousePhoto, imgOptions);
		

		// ----，小区采勘照片----

		if (commImgURL.indexOf("##")>-1) {
			// Several survey images arrive as one "##"-separated string: "a.jpg##b.jpg" gives two
			// rows, and split drops trailing empties, so "a.jpg##" gives one row.
			String[] str = commImgURL.split("##");
			for(int i =0;i<str.length;i++){
				
				list.add(str[i]);
			}
		}else{
			
			// Without the separator the whole string becomes one row, so a missing commImg key
			// still adds a row holding the text null.
			list.add(commImgURL);
		}
		imageAdapter.notifyDataSetChanged();

		// ----，房源的房主点评----

		wwPhoto.loadDataWithBaseURL(saleImgsURL.trim());

	}
	
	
	/**
	 * String.valueOf turns a missing key into the text "null" rather than null, which is why the
	 * review text is compared with "null" and replaced by an empty string.
	 */
	private void findView() {
		Map<String, Object> mp = new HashMap<String, Object>();
		// 房源类型
		saleType = String.valueOf(mapFromServer.get("saleType"));
		// 经纪人热线
		telephone = String.valueOf(mapFromServer.get("hotline"));
		// 房源图片明细网页
		saleImgsURL = String.valueOf(mapFromServer.get("saleImgs"));
		// 房源主封面
		coverImgURL = String.valueOf(mapFromServer.get("cover"));
		// 小区采勘图片
		commImgURL = String.valueOf(mapFromServer.get("commImg"));
		// 小区名称
		tvHouseNmae.setText(String.valueOf(mapFromServer.get("commName")));
		// 二手房标签
		tvSecondhand.setText(" " + HouseListHttpBiz.saleTypeCn(saleType) + " ");
		// 房主评论
		tvReviews.setText((String.valueOf(mapFromServer.get("content"))).equals("null") ? "" : String.valueOf(mapFromServer.get("content")));
		
		// The cover is resized to the full screen width at 16:9, multiplying before dividing, so a
		// width of 1080 gives 9*1080/16 = 607 after integer division.
		WindowManager wm = (WindowManager) HouseShowingActivity.this.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = 9*width/16;
		LinearLayout.LayoutParams linealLP = new LinearLayout.LayoutParams(width, height);
		ivHousePhoto.setLayoutParams(linealLP);
	
		
	}


	/**
	 * One handler serves all five bound clicks, switching on the clicked view's ID.
	 */
	@OnClick({ R.id.iv_title_back, R.id.tv_shopowner_comment,
			R.id.tv_title_entrust, R.id.tv_community_survey ,R.id.ll_seehouse})
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {

		// -----------------------------顶部------------------------------

		// -----委托--------
		case R.id.tv_title_entrust:
			intent = new Intent(this,ToEntrustActivity.class);
			startActivity(intent);
			break;
		// -----返回--------
		case R.id.iv_title_back:
			finish();
			break;

		// -----------------------------顶部END----------------------------

		
		case R.id.tv_shopowner_comment:
			// This tab shows the house survey scroll panel, hides the comment content panel,
			// highlights its own title and underline and greys the other tab; INVISIBLE keeps the
			// hidden underline's space so the tab row does not shift.
			llHouseSurveyScroll.setVisibility(View.VISIBLE);
			llComentContent.setVisibility(View.GONE);
			tvShopownerComment.setTextColor(getResources().getColor(
					R.color.lightOrange));
			vShopownerComment.setVisibility(View.VISIBLE);
			tvCommSurvey.setTextColor(getResources().getColor(
					R.color.text_color_blank));
			vCommSurvey.setVisibility(View.INVISIBLE);
			break;
		// ***************************标题切换***************************************
		// ---------------------小区勘察------------
		case R.id.tv_community_survey:
			// Mirrors the case above, swapping which panel, title colour and underline are shown.
			llHouseSurveyScroll.setVisibility(View.GONE);
			llComentContent.setVisibility(View.VISIBLE);
			tvCommSurvey.setTextColor(getResources().getColor(
					R.color.lightOrange));
			tvShopownerComment.setTextColor(getResources().getColor(
					R.color.text_color_blank));
			vShopownerComment.setVisibility(View.INVISIBLE);
			vCommSurvey.setVisibility(View.VISIBLE);
			break;
			// ***************************标题切换***************************************

		case R.id.ll_seehouse:
			// Dials the hotline that findView read from the response, with a confirmation prompt.
			PhoneCallUtil.getInstances().callPhone(this, telephone, "呼叫橙子置业房源委托热线?");
			break;
		default:
			break;
		}

	}

}
