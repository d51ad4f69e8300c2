/*
 * Checks three dialogs built on a resumed activity: ConfirmDialog, NewConfirmDialog and
 * OneBtnConfirmDialog. Each test builds a dialog from its title, message and button texts, shows
 * it, then reads or clicks its views by id. The listeners append a label to heard, so the order of
 * the entries is the order of the clicks. An empty title or a null button text is expected to hide
 * the matching view.
 */
package com.taltarex.mobile.common.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.brinozo.taltarex.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfirmDialogTest {
    private Activity activity;
    /**
     * JUnit 4 creates a new test instance for each test, so this list starts empty in every test.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume before any dialog is built
        // on it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private TextView view(Dialog dialog, int id) {
        // Looks the id up in the dialog's own window, not the activity; the result is null if the
        // dialog's layout lacks that id.
        return (TextView) dialog.findViewById(id);
    }

    @Test
    public void buttonsReachTheirListeners() {
        ConfirmDialog dialog = new ConfirmDialog(activity, "温馨提示", "是否删除?", "否", "是");
        dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            public void doLeft() {
                heard.add("left");
            }

            public void doRight() {
                heard.add("right");
            }
        });
        dialog.show();
        assertEquals("是否删除?", view(dialog, R.id.tvMessage).getText().toString());
        view(dialog, R.id.tvBtnLeft).performClick();
        view(dialog, R.id.tvBtnRight).performClick();
        // Clicking left then right must give the entries in that order, showing that each button
        // reaches its own method.
        assertEquals("[left, right]", heard.toString());
    }

    @Test
    public void emptyTitleAndNullButtonAreHidden() {
        // An empty title and a null right text: the title and the right button are expected gone,
        // while the left button stays.
        ConfirmDialog dialog = new ConfirmDialog(activity, "", "请稍后", "确定", null);
        dialog.show();
        assertEquals(View.GONE, view(dialog, R.id.tvTitle).getVisibility());
        assertEquals(View.GONE, view(dialog, R.id.tvBtnRight).getVisibility());
        assertEquals(View.VISIBLE, view(dialog, R.id.tvBtnLeft).getVisibility());
    }

    @Test
    public void newConfirmDialogWithOneButtonReachesDoRight() {
        // This four-argument form has a single button text. The test expects that button on the
        // right and expects the left button and the size view to be gone.
        NewConfirmDialog dialog = new NewConfirmDialog(activity, "温馨提示", "您的积分不足", "怎么赚积分？");
        dialog.setClicklistener(new NewConfirmDialog.ClickListenerInterface() {
            public void doLeft() {
                heard.add("left");
            }

            public void doRight() {
                heard.add("right");
            }
        });
        dialog.show();
        assertEquals(View.GONE, view(dialog, R.id.tvBtnLeft).getVisibility());
        assertEquals(View.GONE, view(dialog, R.id.tvUpdateSize).getVisibility());
        view(dialog, R.id.tvBtnRight).performClick();
        assertEquals("[right]", heard.toString());
    }

    @Test
    public void updateDialogShowsItsSize() {
        // The form starting with a size string is expected to show that size and keep the left
        // button visible.
        NewConfirmDialog dialog = new NewConfirmDialog("12.5M", activity, "发现新版本！", "更新内容", "取消", "下载更新");
        dialog.show();
        assertEquals("12.5M", view(dialog, R.id.tvUpdateSize).getText().toString());
        assertEquals(View.VISIBLE, view(dialog, R.id.tvBtnLeft).getVisibility());
    }

    @Test
    public void oneButtonDialogReachesDoConfirm() {
        OneBtnConfirmDialog dialog = new OneBtnConfirmDialog(activity, "提示", "恭喜您，同步认证成功！", "确定");
        dialog.setClicklistener(new OneBtnConfirmDialog.ClickListenerInterface() {
            public void doConfirm() {
                heard.add("confirm");
            }
        });
        dialog.show();
        // The one-button dialog's button has the id tvBtnRight, and a click on it is expected to
        // call doConfirm.
        view(dialog, R.id.tvBtnRight).performClick();
        assertEquals("[confirm]", heard.toString());
    }
}
