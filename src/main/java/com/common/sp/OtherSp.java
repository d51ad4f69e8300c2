/*
 * Persists assorted values: a red-envelope id, the last login and community ids, the sets of
 * community ids visited today and yesterday, and advertising-image bookkeeping. The red-envelope
 * id uses the default LoginInfo file, and the ids and ad data use AppInfo. The two sets each have
 * their own file, PreCommIDs and TodayCommIDs, which clearAll leaves untouched because its file
 * list names only LoginInfo and AppInfo.
 */
package com.common.sp;

import com.brinozo.android.util.StringUtil;

import java.util.HashSet;
import java.util.Set;

public class OtherSp {
    /**
     * 补发红包需要的参数
     * 参数：红包id
     */
    public static String getRedEnvelopeID(){
        return SharedPreferUtil.getInstance().getString("redEnvelopeID","");
    }

    public static void setRedEnvelopeID(String redEnvelopeID){
        SharedPreferUtil.getInstance().putString("redEnvelopeID",redEnvelopeID);
    }
    /**
     * 设置上次登录用户ID
     *
     * @param lastLoginID 最近一次登录ID
     */
    public static void setLastLoginID(String lastLoginID) {
        // Values that StringUtil.isBlank rejects are skipped, so the previous id stays. Until an
        // id is stored, the getter returns "defaultLoginID".
        if (!StringUtil.isBlank(lastLoginID))
            SharedPreferUtil.getInstance().putString(SharedPreferUtil.APP_INFO, "lastLoginID", lastLoginID);
    }

    /**
     * 获取最近一次登录ID
     *
     * @return lastLoginID 获取失败 defaultLoginID
     */
    public static String getLastLoginID() {
        return SharedPreferUtil.getInstance().getString(SharedPreferUtil.APP_INFO, "lastLoginID", "defaultLoginID");
    }

    /**
     * 设置上次登录开通小区ID
     *
     * @param lastCommID 上次登陆所在小区Id
     */
    public static void setLastCommID(String lastCommID) {
        if (!StringUtil.isBlank(lastCommID))
            SharedPreferUtil.getInstance().putString(SharedPreferUtil.APP_INFO, "lastCommID", lastCommID);
    }

    /**
     * 获取昨天访问过的开通小区IDSet
     *
     * @return 未保存时为空set
     */
    public static Set<String> getYesterdayCommIDSet() {
        // A new empty set is the default on each call. A set that SharedPreferences returns for a
        // stored key should be copied before it is changed.
        Set<String> defaultCommIDSet = new HashSet<>();
        return SharedPreferUtil.getInstance().getStringSet(SharedPreferUtil.PRECOMMID_INFO, "yesterdayCommIDs", defaultCommIDSet);
    }

    /**
     * 把今天访问过的开通小区ID存入昨天访问过的开通小区key
     *
     * @param commIDSet 要存入的set
     */
    public static void putYesterdayCommIDSet(Set<String> commIDSet) {
        // Replaces the whole stored set. Through SharedPreferences a null set removes the key,
        // after which the getter returns an empty set.
        SharedPreferUtil.getInstance().putStringSet(SharedPreferUtil.PRECOMMID_INFO, "yesterdayCommIDs", commIDSet);
    }

    /**
     * 获取今天访问过的开通小区IDSet
     *
     * @return 未保存时为空set
     */
    public static Set<String> getTodayCommIDSet() {
        Set<String> defaultCommIDSet = new HashSet<>();
        return SharedPreferUtil.getInstance().getStringSet(SharedPreferUtil.TODAY_COMMID_INFO, "todayCommIDs", defaultCommIDSet);
    }

    /**
     * 保存今天访问过的开通小区IDSet
     *
     * @param commIDSet 要存入的set
     */
    public static void putTodayCommIDSet(Set<String> commIDSet) {
        SharedPreferUtil.getInstance().putStringSet(SharedPreferUtil.TODAY_COMMID_INFO, "todayCommIDs", commIDSet);
    }

    /**
     * 获取上次登陆开通小区ID
     *
     * @return lastCommID 失败 defaultCommID
     */
    public static String getLastCommID() {
        return SharedPreferUtil.getInstance().getString(SharedPreferUtil.APP_INFO, "lastCommID", "defaultCommID");
    }


    /**
     * 获取当前所在的展示广告图描述（用于判断是否重新加载广告图）
     */
    public static String getAdImgInfo(String imgName) {
        // The image name is used directly as the AppInfo key, so it must not match another AppInfo
        // key such as lastLoginID or versionInfo.
        return SharedPreferUtil.getInstance().getString(SharedPreferUtil.APP_INFO, imgName, "");
    }

    /**
     * 设置当前所在的展示广告图描述（用于判断是否重新加载广告图）
     */
    public static void putAdImgInfo(String imgName, String adImgInfo) {
        SharedPreferUtil.getInstance().putString(SharedPreferUtil.APP_INFO, imgName, adImgInfo);
    }


    /**
     * 获取从WebView返回过来系统的Title
     */
    public static String getAdImgTitile() {
        return SharedPreferUtil.getInstance().getString(SharedPreferUtil.APP_INFO, "AdImgTitle", "");
    }

    /**
     * 设置从WebView返回过来系统的Title
     */
    public static void putAdImgTitle(String adImgTitle) {
        SharedPreferUtil.getInstance().putString(SharedPreferUtil.APP_INFO, "AdImgTitle", adImgTitle);
    }


    /**
     * 获取广告图片是否加载成功
     */
    public static boolean getIsSuccessLoadImg(String imgName) {
        // The "bkey" prefix keeps the success flag apart from the info string stored under the
        // bare name. For example, image "top" keeps its info at "top" and its flag at "bkeytop",
        // and putIsSuccessLoadImg must use the same prefix.
        imgName = "b" + "key" + imgName;
        return SharedPreferUtil.getInstance().getBoolean(SharedPreferUtil.APP_INFO, imgName, false);
    }

    /**
     * 设置广告图片是否加载成功
     */
    public static void putIsSuccessLoadImg(String imgName, boolean isSuccess) {
        imgName = "b" + "key" + imgName;
        SharedPreferUtil.getInstance().putBoolean(SharedPreferUtil.APP_INFO, imgName, isSuccess);
    }
}
