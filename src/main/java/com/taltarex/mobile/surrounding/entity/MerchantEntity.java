/*
 * Carries one merchant's listing data together with its dispatch terms.
 * SurroundHttpBiz.handleMerchantList asks for a list of these through a Gson TypeToken, and
 * MerchantBiz.getDispatchInfo reads the nested DispatchInfoEntity to build the delivery text.
 * Apart from getShopHours, the accessors only store and return fields.
 */
package com.taltarex.mobile.surrounding.entity;

import com.taltarex.mobile.util.StringUtil;

/**
 * 所有商家信息
 * */
public class MerchantEntity {

    private String shopHours;

    /**
     * The nested DispatchInfoEntity carries its own merID, and nothing here keeps the two in step.
     */
    private String merID;

    private int completeSum;

    private String merchantName;

    private String merchantLogo;

    private String merchantImgs;

    private String dispatch;

    private DispatchInfoEntity dispatchInfo;

    /**
     * Held as a String here, while DispatchInfoEntity keeps its own tsedit and tscreate as long
     * values.
     */
    private String tsedit;

    public void setShopHours(String shopHours) {
        this.shopHours = shopHours;
    }

    public void setMerID(String merID) {
        this.merID = merID;
    }

    public void setCompleteSum(int completeSum) {
        this.completeSum = completeSum;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantLogo(String merchantLogo) {
        this.merchantLogo = merchantLogo;
    }

    public void setMerchantImgs(String merchantImgs) {
        this.merchantImgs = merchantImgs;
    }

    public void setDispatch(String dispatch) {
        this.dispatch = dispatch;
    }

    public void setDispatchInfo(DispatchInfoEntity dispatchInfo) {
        this.dispatchInfo = dispatchInfo;
    }

    public void setTsedit(String tsedit) {
        this.tsedit = tsedit;
    }

    /**
     * A value that StringUtil.isBlank reports as blank is replaced with "" and stored back, so
     * from then on the field itself holds "".
     */
    public String getShopHours() {
        if(StringUtil.isBlank(shopHours))
            shopHours = "";
        return shopHours;
    }

    public String getMerID() {
        return merID;
    }

    public int getCompleteSum() {
        return completeSum;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantLogo() {
        return merchantLogo;
    }

    public String getMerchantImgs() {
        return merchantImgs;
    }

    public String getDispatch() {
        return dispatch;
    }

    /**
     * Passed as-is to MerchantBiz.getDispatchInfo, which needs it to be non-null.
     */
    public DispatchInfoEntity getDispatchInfo() {
        return dispatchInfo;
    }

    public String getTsedit() {
        return tsedit;
    }

    /**
     * Dispatch terms for one merchant. MerchantBiz.getDispatchInfo reads dispatchType and limitFee
     * from it. Types "1" and "2" each pick a fixed label, and any other type picks the
     * free-delivery label. A limitFee of exactly "0" means no amount is shown.
     */
    public static class DispatchInfoEntity {
        private String dispatchName;

        /**
         * Compared as a string against "1" and "2", so a value such as "01" falls to the default
         * label.
         */
        private String dispatchType;

        private String fee;

        private String dispatchID;

        private String merID;

        private String createuserID;

        private long tscreate;

        private String itemStat;

        private String status;

        /**
         * Kept as text; it is shown with a "¥" prefix unless it equals "0".
         */
        private String limitFee;

        private String edituserID;

        private long tsedit;

        public void setCreateuserID(String createuserID) {
            this.createuserID = createuserID;
        }

        public void setDispatchID(String dispatchID) {
            this.dispatchID = dispatchID;
        }

        public void setDispatchName(String dispatchName) {
            this.dispatchName = dispatchName;
        }

        public void setDispatchType(String dispatchType) {
            this.dispatchType = dispatchType;
        }

        public void setEdituserID(String edituserID) {
            this.edituserID = edituserID;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public void setItemStat(String itemStat) {
            this.itemStat = itemStat;
        }

        public void setLimitFee(String limitFee) {
            this.limitFee = limitFee;
        }

        public void setMerID(String merID) {
            this.merID = merID;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTscreate(long tscreate) {
            this.tscreate = tscreate;
        }

        public void setTsedit(long tsedit) {
            this.tsedit = tsedit;
        }

        public String getCreateuserID() {
            return createuserID;
        }

        public String getDispatchID() {
            return dispatchID;
        }

        public String getDispatchName() {
            return dispatchName;
        }

        public String getDispatchType() {
            return dispatchType;
        }

        public String getEdituserID() {
            return edituserID;
        }

        public String getFee() {
            return fee;
        }

        public String getItemStat() {
            return itemStat;
        }

        public String getLimitFee() {
            return limitFee;
        }

        public String getMerID() {
            return merID;
        }

        public String getStatus() {
            return status;
        }

        public long getTscreate() {
            return tscreate;
        }

        public long getTsedit() {
            return tsedit;
        }
    }
}
