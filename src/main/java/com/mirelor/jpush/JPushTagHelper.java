/*
 * Validates push tags and aliases and passes them to JPush, retrying after 60 seconds when JPush
 * reports code 6002. Callers take the shared instance, supply a Context through setContext, then
 * call setTag or setAlias. Both methods turn hyphens into underscores, drop values TagValidateUtil
 * rejects, and post a message to handler; handleMessage makes the JPush call using the stored
 * context. The result comes back to mTagsCallback or mAliasCallback, which post the same request
 * again, delayed, on 6002.
 */
package com.mirelor.jpush;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.taltarex.mobile.util.LogE;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushTagHelper {

    private static final int MSG_SET_TAGS = 1000;
    private static final int MSG_SET_ALIAS = 1001;
    private static JPushTagHelper instance = null;

    /**
     * Created on the first call; the handler field is built then, so it binds to the looper of the
     * thread making that first call.
     */
    public static JPushTagHelper getInstance() {
        if (instance == null) {
            instance = new JPushTagHelper();
        }
        return instance;
    }

    /**
     * For example "vip-user-1" becomes "vip_user_1"; null or empty input is returned as it is.
     */
    private String replaceInvalid(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            if (tag.contains("-")) {
                tag = tag.replaceAll("-", "_");
            }
        }
        return tag;
    }

    /**
     * 设置推送标签
     *
     * @param tag 无效的tag会被跳过，不加入设置
     */
    public void setTag(String... tag) {
        if (tag != null) {

            // 检查 tag 的有效性
            Set<String> tagSet = new LinkedHashSet<String>();
            // The LinkedHashSet keeps first-seen order and drops duplicates, so ("vip", "vip",
            // "a-b") yields [vip, a_b].
            for (String sTagItme : tag) {
                // Null and empty entries are skipped without a log line, unlike rejected ones.
                if (!TextUtils.isEmpty(sTagItme)) {
                    sTagItme = replaceInvalid(sTagItme);
                    if (TagValidateUtil.isValidTagAndAlias(sTagItme)) {
                        tagSet.add(sTagItme);
                    } else {
                        LogE.E(JPushTagHelper.class.getSimpleName(), "InValidTag " + sTagItme);
                    }
                }
            }

            // If every tag was rejected nothing is sent to JPush, so existing tags stay untouched.
            if (tagSet.size() > 0) {
                handler.sendMessage(handler.obtainMessage(MSG_SET_TAGS, tagSet));
            } else {
                LogE.E(JPushTagHelper.class.getSimpleName(), "EmptyTags");
            }
        }
    }

    public void setAlias(String alias) {
        // 检查 alias 的有效性
        if (!TextUtils.isEmpty(alias)) {
            alias = replaceInvalid(alias);
            if (TagValidateUtil.isValidTagAndAlias(alias)) {
                handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS, alias));
            } else {
                LogE.E(JPushTagHelper.class.getSimpleName(), "InValidAlias " + alias);
            }
        } else {
            LogE.E(JPushTagHelper.class.getSimpleName(), "EmptyAlias!");
        }

    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SET_TAGS:
                    LogE.E(JPushTagHelper.class.getSimpleName(), "MSG_SET_TAGS = " + msg.obj);
                    // The context comes from setContext; requests handled before it was set pass
                    // null to JPush.
                    JPushInterface.setAliasAndTags(context, null, (Set<String>) msg.obj, mTagsCallback);
                    break;
                case MSG_SET_ALIAS:
                    LogE.E(JPushTagHelper.class.getSimpleName(), "MSG_SET_ALIAS = " + msg.obj);
                    JPushInterface.setAliasAndTags(context, (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    break;
            }
        }

    };

    private Context context;

    /**
     * Only the first non-null context is kept; later calls ignore their argument and return the
     * stored one.
     */
    public Context setContext(Context con) {
        if (context == null) {
            context = con;
        }

        return context;
    }

    private TagAliasCallback mTagsCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    LogE.e(JPushTagHelper.class.getSimpleName(), "Set tags success");
                    break;
                // Re-posts the tags JPush reported back after 60,000 ms; retries repeat for as
                // long as 6002 keeps coming back.
                case 6002:
                    LogE.e(JPushTagHelper.class.getSimpleName(),
                            "Failed to set tags due to timeout. Try again after 60s.");
                    // 延迟60秒来调用 Handler 设置标签
                    handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                    break;
                // Every other non-zero code is only logged, with no retry.
                default:
                    LogE.e(JPushTagHelper.class.getSimpleName(), "Failed with errorCode = " + code);
            }
        }
    };

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    LogE.e(JPushTagHelper.class.getSimpleName(), "Set alias success");
                    break;
                // Same retry as for tags, re-sending the alias JPush passed back.
                case 6002:
                    LogE.e(JPushTagHelper.class.getSimpleName(),
                            "Failed to set alias due to timeout. Try again after 60s.");
                    // 延迟60秒来调用 Handler 设置别名
                    handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    LogE.e(JPushTagHelper.class.getSimpleName(), "Failed with errorCode = " + code);
            }
        }
    };

}
