/*
 * Opens a listing's detail from a canned sale-detail answer for sale ID s1 and waits for its
 * review text. It then switches to the owner's review tab and checks that the community photo list
 * is hidden while the review is shown with real height. The back arrow must be laid out and must
 * finish the activity when tapped.
 */
package com.taltarex.mobile.housepurchasing.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.StartApp.await;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.brinozo.taltarex.mobile.R;

import start.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A listing's detail: the owner's review tab shows the review in place of the community photos, and back closes it. */
// The cover takes a 16:9 box of the width, so the tabs need a phone's height below it.
@Config(qualifiers = "w360dp-h640dp")
@RunWith(RobolectricTestRunner.class)
public class HouseShowingActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void reviewTabShowsTheReviewInPlaceOfThePhotos() throws Exception {
        // The path carries the same saleID, s1, that the intent passes; content is the review text
        // the test waits for.
        backend.answer("realestate/app/estate/service/vendition/s1/detail", "{\"errCode\":0,\"entity\":{\"saleType\":\"1\",\"hotline\":\"4000000000\",\"saleImgs\":\"\","
                + "\"cover\":\"\",\"commImg\":\"a.jpg##b.jpg\",\"commName\":\"塔塔小区\",\"content\":\"采光好\","
                + "\"summary\":[{\"name\":\"面积\",\"value\":\"90\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseShowingActivity.class).putExtra("saleID", "s1");
        HouseShowingActivity a = Robolectric.buildActivity(HouseShowingActivity.class, intent).setup().get();
        await(a, "采光好");

        a.findViewById(R.id.tv_shopowner_comment).performClick();
        // Idling the main looper runs the work posted by the tab switch before visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.findViewById(R.id.lv_comm_image).isShown());
        // isShown alone would pass for a view of zero size, so height is checked as well.
        assertTrue(a.findViewById(R.id.tv_reviews).isShown() && a.findViewById(R.id.tv_reviews).getHeight() > 0);

        View back = a.findViewById(R.id.iv_title_back);
        assertTrue(back.getHeight() > 0);
        back.performClick();
        // The click's effect is posted, so the looper is idled before checking isFinishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}
