/*
 * Callbacks for an expired login: exiting, clearing the account's cached data and token, and
 * opening the login page.
 */
package com.brinozo.android.http;

public interface ILoginExpired {
    /**
     * 退出
     */
    abstract void exit();


    /**
     * 清画当前登录账户的缓存数据
     */
    void clearCache();

    /**
     * 清理token
     */
    void clearToken();

    /**
     * 跳转至登录页面
     */
    void jumpToLogin();
}
