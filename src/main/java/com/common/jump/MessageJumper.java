/*
 * Opens the announcement list or detail screen. The two list entry points call jumpToMessageList
 * with type "1" for messages and "2" for announcements, so one list activity serves both. The
 * detail jump passes the URL, announcement ID, more flag and read state as extras.
 */
package com.common.jump;

import android.content.Context;
import android.content.Intent;

import com.brinozo.android.util.IntentHelper;
import com.taltarex.mobile.annoucement.activity.AnnoucementDetailActivity;
import com.taltarex.mobile.annoucement.activity.AnnoucementListActivity;

public class MessageJumper {

    public static void jumpToMessageList(Context ctx) {
        jumpToMessageList(ctx , "1");
    }

    public static void jumpToAnnouncementList(Context ctx) {
        jumpToMessageList(ctx , "2");
    }

    public static void jumpToAnnouncementDetail(Context ctx , String url , String annoID ,
                                        boolean isMore , String isRead) {
        // isMore goes in as a boolean extra, while isRead stays a string.
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.putExtra("annoID", annoID);
        intent.putExtra("isMore", isMore);
        intent.putExtra("isRead", isRead);
        intent.setClass(ctx, AnnoucementDetailActivity.class);
        ctx.startActivity(intent);
    }

    public static void jumpToMessageList(Context ctx,String msgType) {
        IntentHelper.getInstances().intentWithExtraString(ctx, AnnoucementListActivity.class, "type",msgType );
    }

}
