package com.taltarex.mobile.tehui;

import static org.junit.Assert.assertTrue;
import static start.StartApp.await;

import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;

import com.brinozo.taltarex.mobile.R;
import com.common.sp.UserSp;
import com.taltarex.mobile.main.activity.MainTablActivity;

import start.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The 发现 tab: its offers show, and pulling the page down starts the refresh that holds the goods. */
@RunWith(RobolectricTestRunner.class)
public class TeHuiFragment2Test {
    @Rule
    public Backend backend = new Backend(new File("start/data"));

    @Test
    public void pullingThePageRefreshesTheGoods() throws Exception {
        UserSp.setAccessToken("token-13800000000");

        MainTablActivity main = Robolectric.buildActivity(MainTablActivity.class).setup().get();
        main.mTabHost.setCurrentTab(1);
        String shown = await(main, "东北大米 5kg");
        assertTrue(shown, shown.contains("  东北大米 5kg\n"));
        View goods = main.findViewById(R.id.gvGoods);
        assertTrue(goods.getHeight() > 0);

        View top = main.findViewById(R.id.ivTopAD);
        int[] at = new int[2];
        top.getLocationInWindow(at);
        float x = at[0] + top.getWidth() / 2f, y = at[1] + 2;
        long t = SystemClock.uptimeMillis();
        View decor = main.getWindow().getDecorView();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * 20, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y + 400, 0));
        // Robolectric draws nothing, so the spinner's settling animation (whose end calls onRefresh) never ends here:
        // the pull is seen as the refresh starting, on the part that holds the goods it reloads.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) main.findViewById(R.id.swipeRefresh);
        assertTrue(refresh.isRefreshing());
        View v = goods;
        while (v != null && v != refresh) {
            v = (View) v.getParent();
        }
        assertTrue(v == refresh);
    }
}
