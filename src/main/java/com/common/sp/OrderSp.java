/*
 * Holds three counters as strings in the default LoginInfo file, so clearLogin resets them:
 * completed orders, pending repairs and pending hw service orders. Each getter returns "" when
 * unset. Because the values are text, a caller converting them to numbers must handle "" first.
 */
package com.common.sp;

public class OrderSp {
    /**
     * 保存已完成订单的数量
     */
    public static void setCompletedCount(String completedCount) {
        SharedPreferUtil.getInstance().putString("completedCount", completedCount);
    }

    /**
     * 获取已完成订单的数量
     */
    public static String getCompletedCount() {
        return SharedPreferUtil.getInstance().getString("completedCount", "");
    }

    /**
     * 保存待处理维修单的数量
     */
    public static void setRepairCount(String repairCount) {
        SharedPreferUtil.getInstance().putString("repairCount", repairCount);
    }

    /**
     * 获取待处理维修单的数量
     */
    public static String getRepairCount() {
        return SharedPreferUtil.getInstance().getString("repairCount", "");
    }

    /**
     * 保存待处理互为服务单的数量
     */
    public static void setHwCount(String hwCount) {
        SharedPreferUtil.getInstance().putString("hwCount", hwCount);
    }

    /**
     * 获取待处理互为服务单的数量
     */
    public static String getHwCount() {
        return SharedPreferUtil.getInstance().getString("hwCount", "");
    }
}
