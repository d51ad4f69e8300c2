/*
 * Application subclass used as a registry of activities to finish together. One list holds
 * paid-flow, main and general activities, a second holds failed-payment activities, and a map
 * links service class names to activities whose services exit stops. getInstance returns the
 * static instance and creates one with the constructor if none is set. The finish methods call
 * finish() but leave entries in place; only exit and clearPaidActivityList empty a list.
 */
package com.taltarex.mobile.app.application;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class ExitApplication extends Application {
    /**
     * addPaidActivity, addActivity and addMainActivity all add to this one list, so
     * finishPaidActivity finishes everything added through any of them.
     */
    private List<Activity> activityList = new LinkedList<Activity>();
    private List<Activity> failureList=new LinkedList<Activity>();
    // service 管理，
    private HashMap<String, Activity> map = new HashMap<String, Activity>();
    private static ExitApplication instance;

    //继续支付成功 关闭上一个Activity
    public void addPaidActivity(Activity activity) {
        activityList.add(activity);
    }

    public void finishPaidActivity() {//支付完成后
        // Entries stay in the list after finishing. clearPaidActivityList empties it.
        for (Activity activity : activityList) {
            activity.finish();
        }
    }

    public void clearPaidActivityList() {
        if (activityList != null)
            activityList.clear();
    }
    //继续支付失败 关闭上一个Activity
    public void addFailActivity(Activity activity) {
        failureList.add(activity);
    }

    public void finishFailActivity() {
        // Entries are finished but failureList is not cleared here.
        for (Activity activity : failureList) {
            activity.finish();
        }
    }


    // 单例模式
    public static ExitApplication getInstance() {
        if (instance == null) {
            instance = new ExitApplication();
        }
        return instance;
    }

    // 添加Activity到容器中
    public Void addActivity(Activity activity) {
        activityList.add(activity);
        return null;
    }

    //结束指定类的Activity
    public void finishAppointActivity(Class<?> activityClass) {
        for (Activity activity : activityList) {
            // The class must match exactly, so subclasses are not finished. Matched entries stay
            // in the list.
            if (activity.getClass().equals(activityClass)) {
                finishActivity(activity);
            }
        }
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }

    public void addMainActivity(Activity activity) {
        activityList.add(activity);
    }

    public void addService(String serviceName, Activity serviceActivity) {
    }

    // 遍历所有Activity并finish
    public void exit() {
        int i = 0;
        for (Activity activity : activityList) {
            i++;
            activity.finish();
        }

        Set<String> set = map.keySet();
        for (String key : set) {
            try {
                // Each key is resolved to a class and stopped through the mapped activity with an
                // explicit intent. A class-not-found error is printed and the loop moves on to the
                // next key.
                map.get(key).stopService(
                        new Intent(map.get(key), Class.forName(key)));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        // The newest entry is removed, then all remaining finished activities are released.
        deletelastActivity();
        activityList.clear();
    }

    public void deletelastActivity() {// 移除最后一个activity
        // The size check makes this do nothing when the list is empty.
        if (activityList.size() > 0)
            activityList.remove(activityList.size() - 1);
    }
}
