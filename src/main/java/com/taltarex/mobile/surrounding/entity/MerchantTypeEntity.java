/*
 * Describes one merchant category from the category list request.
 * SurroundHttpBiz.handleMerchantTypeList builds a list of these through a Gson TypeToken, and the
 * class only stores and returns its fields.
 */
package com.taltarex.mobile.surrounding.entity;

public class MerchantTypeEntity {

    /**
     * tscreate and tsedit are long values, unlike MerchantEntity's String tsedit.
     */
    private long tscreate;

    private String icon;

    private String createuserID;

    private String industryName;

    /**
     * sort, isTop and isShow are held as strings, not as numbers or booleans, so callers must
     * convert them for numeric or flag use.
     */
    private String sort;

    /**
     * Has the same name as the industryConfigID filter that SurroundHttpBiz.getMerchantList sends
     * with its query.
     */
    private String industryConfigID;

    private String itemStat;

    private String edituserID;

    private long tsedit;

    private String isTop;

    private String isShow;

    public void setTscreate(long tscreate) {
        this.tscreate = tscreate;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setCreateuserID(String createuserID) {
        this.createuserID = createuserID;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setIndustryConfigID(String industryConfigID) {
        this.industryConfigID = industryConfigID;
    }

    public void setItemStat(String itemStat) {
        this.itemStat = itemStat;
    }

    public void setEdituserID(String edituserID) {
        this.edituserID = edituserID;
    }

    public void setTsedit(long tsedit) {
        this.tsedit = tsedit;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public long getTscreate() {
        return tscreate;
    }

    public String getIcon() {
        return icon;
    }

    public String getCreateuserID() {
        return createuserID;
    }

    public String getIndustryName() {
        return industryName;
    }

    public String getSort() {
        return sort;
    }

    public String getIndustryConfigID() {
        return industryConfigID;
    }

    public String getItemStat() {
        return itemStat;
    }

    public String getEdituserID() {
        return edituserID;
    }

    public long getTsedit() {
        return tsedit;
    }

    public String getIsTop() {
        return isTop;
    }

    public String getIsShow() {
        return isShow;
    }
}
