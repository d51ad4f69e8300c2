/*
 * Implements the four I_OrangeHttp methods with empty bodies, so each call returns without doing
 * anything.
 */
package com.brinozo.android.http;

public class OrangeVolleyHelper implements I_OrangeHttp {
    @Override
    public void getWithCallback() {

    }

    @Override
    public void postWithCallback() {

    }

    @Override
    public void getWithHandler() {

    }

    @Override
    public void postWithHandler() {

    }
}
