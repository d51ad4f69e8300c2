/*
 * Declares four no-argument request methods, a callback form and a handler form for each of GET
 * and POST.
 */
package com.brinozo.android.http;

public interface I_OrangeHttp {
    /**
     * get
     */
    void getWithCallback();

    void postWithCallback();
    /**
     * get
     */
    void getWithHandler();

    void postWithHandler();

}
