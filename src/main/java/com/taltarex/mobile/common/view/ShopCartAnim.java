/*
 * Runs one fly-to-cart animation per initView call, using a temporary ImageView added to the
 * activity's decor view. Start and end points come from the window coordinates of the tapped view
 * and the cart button, shifted into the decor view's own space. When the animation ends the dot is
 * removed, and the single shared callback, if set, receives the count from GoodsDao.
 */
package com.taltarex.mobile.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.goodsrent.biz.GoodsInfoCallBack;
import com.taltarex.mobile.goodsrent.dao.GoodsDao;

/**
 * Flies a dot from a tapped "add" view to the cart button; when it lands, the callback is given
 * the cart's goods count so the screen can update its badge.
 */
public class ShopCartAnim {

    /**
     * One instance for the whole process, so the callback from the last caller of
     * setGoodsInfoCallBack receives every landing.
     */
    private static final ShopCartAnim INSTANCE = new ShopCartAnim();
    private static final long DURATION = 500;
    private GoodsInfoCallBack goodsInfoCallBack;

    private ShopCartAnim() {
    }

    public static ShopCartAnim getInstance() {
        return INSTANCE;
    }

    public void setGoodsInfoCallBack(GoodsInfoCallBack callBack) {
        this.goodsInfoCallBack = callBack;
    }

    /**
     * Both views must already be laid out for their window positions and the cart's size to be
     * meaningful.
     */
    public void initView(Activity activity, ImageButton shopCart, View startView) {
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        int[] start = new int[2];
        int[] end = new int[2];
        int[] origin = new int[2];
        startView.getLocationInWindow(start);
        shopCart.getLocationInWindow(end);
        // Subtracting the root's origin turns window coordinates into translations inside the
        // root. Example: start view at (100, 800), cart at (600, 60) sized 80x80, root at (0, 0);
        // the dot moves from (100, 800) to (640, 100), its top-left landing on the cart's center.
        root.getLocationInWindow(origin);
        final ImageView dot = new ImageView(activity);
        dot.setImageResource(R.drawable.shop_cart_dot);
        // Added to the decor view so it draws above all page content.
        root.addView(dot, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(dot,
                PropertyValuesHolder.ofFloat("translationX", start[0] - origin[0], end[0] - origin[0] + shopCart.getWidth() / 2f),
                PropertyValuesHolder.ofFloat("translationY", start[1] - origin[1], end[1] - origin[1] + shopCart.getHeight() / 2f));
        animator.setDuration(DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removed before the callback so the dot is gone when the badge updates; the count
                // is read at landing time, not at tap time.
                root.removeView(dot);
                if (goodsInfoCallBack != null) {
                    goodsInfoCallBack.getGoodsRentNum(GoodsDao.getInstance().getGoodsNum());
                }
            }
        });
        animator.start();
    }
}
