/*
 * Shows an auto-scrolling banner of ad images. On the first view creation it inflates the layout,
 * finds the ConvenientBanner and asks MainHttpBz for the ad list. The reply is turned into one
 * image URL per ad, taken from each ad map's "pics" value, and the full maps are handed to
 * NetworkImageHolderView. Auto-turning begins only when more than one image comes back. The
 * turningStarted flag lets onResume restart turning after onPause has stopped it.
 */
package com.taltarex.mobile.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.brinozo.android.http.VolleyHttpUtil;
import com.brinozo.taltarex.mobile.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.taltarex.mobile.main.biz.MainHttpBz;
import com.taltarex.mobile.main.biz.NetworkImageHolderView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/*
 * 首页广告fragment
 */

public class BannerFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Inflated once and kept across view recreations, so the ad request is made only on the first
     * onCreateView.
     */
    private View homePageView;
    private ConvenientBanner convenientBanner;//顶部广告控件
    /**
     * Each entry must be the exact name of a ConvenientBanner.Transformer constant, since
     * onItemClick passes it to valueOf, which throws IllegalArgumentException for any other
     * string.
     */
    private ArrayList<String> transformerList = new ArrayList<String>();
    /**
     * Becomes true only after the ad reply held more than one image; until then onResume does not
     * start turning.
     */
    private boolean turningStarted = false;//是否已开始自动翻页

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        if (homePageView == null)
        {
            homePageView = inflater.inflate(R.layout.fragment_banner, container, false);
            initViews();
            requestAdList();
        }
        // A reused view may still hang on the container of an earlier view, and adding a view that
        // already has a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) homePageView.getParent();
        if (parent != null)
        {
            parent.removeView(homePageView);
        }
        return homePageView;
    }

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The click position indexes transformerList directly, so a position past its size throws
        // IndexOutOfBoundsException.
        String transformerName = transformerList.get(position);
        ConvenientBanner.Transformer transformer = ConvenientBanner.Transformer.valueOf(transformerName);
        convenientBanner.setPageTransformer(transformer);
		
	}
    
    /**
     * 加载控件
     */
    private void initViews()
    {
        convenientBanner = (ConvenientBanner) homePageView.findViewById(R.id.convenientBanner);
    }
    
	/**
	 * 初始化图片加载初始配置
	 */
	private void initImageLoader()
	{
        // Ads with an empty URI show default_banner; bitmaps are cached in memory and on disk and
        // drawn with corners rounded by 10 pixels.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.default_banner)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .displayer(new RoundedBitmapDisplayer(10)).build();
        
		// Loader threads run two steps below normal priority, disk cache files are named by an MD5
		// of the URI, and the most recently queued image loads first (LIFO).
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity().getApplicationContext())
		.defaultDisplayImageOptions(options).threadPriority(Thread.NORM_PRIORITY-2)
		.denyCacheImageMultipleSizesInMemory()
		.diskCacheFileNameGenerator(new Md5FileNameGenerator())
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.build();
		
		// ImageLoader is a process-wide singleton, so this configuration governs every later
		// display through getInstance().
		ImageLoader.getInstance().init(config);
	}
    
    /**
     * 请求广告数据
     */
    public void requestAdList()
    {
        MainHttpBz.getAdList(new VolleyHttpUtil.ResponseCallBack()
        {
			@Override
            public void handleResponse(JSONObject jsonObject, int errCode)
            {
                // errCode is not checked; whether handleAdList returns a list alone decides what
                // the banner shows.
                List<Map<String, Object>> mapList = MainHttpBz.handleAdList(jsonObject);
                List<String> imageList = new ArrayList<String>();
                // On a null result imageList stays empty and the banner is still given zero pages,
                // and NetworkImageHolderView gets no new map list.
                if (mapList != null)
                {
                    NetworkImageHolderView.setListMap(mapList);
                    for (Map<String, Object> map : mapList)
                    {
                        // imageList keeps the order of mapList, so banner page 2 shows the "pics"
                        // of the third ad map.
                        imageList.add(map.get("pics").toString());
                    }
                }
                convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>()
                {
                    @Override
                    public NetworkImageHolderView createHolder()
                    {
                        return new NetworkImageHolderView();
                    }
                }, imageList);
                // With zero or one image no transformer, indicator or turning is set and
                // turningStarted stays false, so a lone ad never scrolls.
                if (imageList.size() > 1)
                {
                    convenientBanner.setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);    //集合监听动画
        
                    //设置指示器
                    convenientBanner.setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});    //原图(自定义点)
        
                    //开始自动滚动
                    turningStarted = true;
                    convenientBanner.startTurning(5000);    //5s 间隔
                }
			}
		});
    }
    
    //停止自动翻页
    @Override
    public void onPause()
    {
        super.onPause();
        // Called even when turning never started.
        convenientBanner.stopTurning();
    }

    //恢复自动翻页
    @Override
    public void onResume()
    {
        super.onResume();
        // Before the ad reply arrives, or when it held one image or none, the flag is false and
        // the banner stays still.
        if (turningStarted)
        {
            convenientBanner.startTurning(5000);    //5s 间隔
        }
    }
}
