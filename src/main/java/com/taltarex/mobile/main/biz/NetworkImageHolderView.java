/*
 * Holds one banner page for ConvenientBanner. createView inflates the image layout and builds the
 * load options, then UpdateUI shows the image URL and attaches a click handler. On click, the
 * page's entry in the static listmap supplies a url and title, the title is added to the url, and
 * the result goes to JumpUtil with tracking fields. So listmap must be set, in the same order as
 * the banner images, before any click.
 */
package com.taltarex.mobile.main.biz;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.CBPageAdapter;
import com.brinozo.android.util.StringUtil;
import com.brinozo.taltarex.mobile.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**轮播图片*/
public class NetworkImageHolderView implements CBPageAdapter.Holder<String> {
    private ImageView imageView;
    private Context mContext = null;

    private DisplayImageOptions options; // DisplayImageOptions是用于设置图片显示的类

    /**
     * Static, so every holder reads the same list; the click looks up its page position, so the
     * list needs at least that many entries.
     */
    public static List<Map<String, Object>> listmap = null;

    public static void setListMap(List<Map<String, Object>> list) {
        listmap = list;
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.image_xfermode, null);
        imageView = (ImageView) view.findViewById(R.id.image_xfermode);
        // The stored context is what jump later uses, so createView must run before any click.
        mContext = context;
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // All three placeholder cases show default_banner. Images are cached in memory and on
        // disk, decoded as RGB_565 and drawn with corner radius 6.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_banner) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.default_banner)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_banner)  //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)  //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)  //设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)  //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .bitmapConfig(Bitmap.Config.RGB_565)  //设置图片的解码类型//
                .displayer(new RoundedBitmapDisplayer(6))  //是否设置为圆角，弧度为多少
                .build();
        return view;
    }

    @Override
    public void UpdateUI(Context context, final int position, final  String data) {
        // data is the image URI for this page; the click data comes separately from listmap.
        ImageLoader.getInstance().displayImage(data, imageView, options);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置点击事件
                Map<String, Object> obj = listmap.get(position);
                // A missing url stays null, so nothing opens. A missing title becomes the text
                // "null" and is then added like any other title.
                final String paramUrl = obj.get("url") == null ? null : String.valueOf(obj.get("url"));
                final String paramTitle = String.valueOf(obj.get("title"));
                final String url = getURL(paramUrl, paramTitle);
                jump(url, paramTitle);
            }
        });
    }

    public  static String getURL(String paramUrl, String title){
        String url = paramUrl;
        if(url !=  null){
            if(!url.contains("title=") && !StringUtil.isBlank(title)){
                if(!url.contains("?")){
                    url += "?title=" + title;
                }else{
                    url += "&title=" + title;
                }
            }
        }
        return url;
    }

    /**
     * 跳转URL
     */
    private void jump(String url, String title){
        // Blank urls are skipped. The three-argument jumpActivity records the map as click
        // tracking, then routes with no login check and isFromClick false.
        if(!StringUtil.isBlank(url)){
            Map<String, Object> obj = new HashMap<String, Object>();
            obj.put("UI_ELMT", "picBanner");
            /*
            `UI_ELMT`表示用户操作的源UI元素
             */
            obj.put("UI_PATH", "/houseKpr");
            obj.put("bannerName", title);
            JumpUtil.jumpActivity(mContext, url, obj);
        }
    }

}
