package com.taltarex.mobile.annoucement.bean;

/**
 * Entity of the announcement detail response; MessageHttpBiz.handleOrderDetail reads the page url.
 */
public class AnnoucementBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
