/*
 * Carries one rented goods item as plain string fields between the DAO and the screens, and lets
 * Android pass it between components through Parcel. The DAO fills it through the no-argument
 * constructor and the setters. writeToParcel and the Parcel constructor flatten and rebuild every
 * field in one fixed order, and CREATOR is the hook Android calls to do the rebuild. Every value,
 * prices and day counts included, is a string, so arithmetic on them is done outside this class.
 */
package com.taltarex.mobile.goodsrent.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsInfo implements Parcelable {
    public static final String MAIL = "1";
    public static final String RECEIPT = "2";
    public static final String DELIVERED = "3";


    /**
     * The DAO uses this id as the key for lookups, updates and deletes.
     */
    private String rGoodID;
    private String commID;
    private String goodName;
    private String goodImgs;
    private String price;
    private String unit;
    private String totalPrice; // 总金额:日租单价*租赁天数
    private String day;// 租赁天数
    private String unitPrice;// 日租单价
    private String dispatchType;// 派送方式
    private String store;// 商品库存
    private String goodsBrief; // 商品简介
    private String goodsLogo; // 商品头像
    private String merID; // 商铺的id
    private String pdtDesc;// 商品最大租赁时间

    /**
     * Reads fields in exactly the order writeToParcel writes them, with day last; reordering or
     * adding a field on one side only would shift every later value into the wrong field.
     */
    public GoodsInfo(Parcel in) {
        rGoodID = in.readString();
        commID = in.readString();
        goodName = in.readString();
        goodImgs = in.readString();
        price = in.readString();
        unit = in.readString();
        totalPrice = in.readString();
        unitPrice = in.readString();
        dispatchType = in.readString();
        store = in.readString();
        goodsBrief = in.readString();
        goodsLogo = in.readString();
        merID = in.readString();
        pdtDesc = in.readString();
        day = in.readString();
    }

    /**
     * Empty object for callers, such as the DAO, that fill it through setters.
     */
    public GoodsInfo() {

    }

    public String getMerID() {
        return merID;
    }

    public void setMerID(String merID) {
        this.merID = merID;
    }

    public String getGoodsLogo() {
        return goodsLogo;
    }

    public void setGoodsLogo(String goodsLogo) {
        this.goodsLogo = goodsLogo;
    }

    public String getGoodsBrief() {
        return goodsBrief;
    }

    public void setGoodsBrief(String goodsBrief) {
        this.goodsBrief = goodsBrief;
    }

    public String getPdtDesc() {
        return pdtDesc;
    }

    public void setPdtDesc(String pdtDesc) {
        this.pdtDesc = pdtDesc;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getDispatchType() {
        return dispatchType;
    }

    public void setDispatchType(String dispatchType) {
        this.dispatchType = dispatchType;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getrGoodID() {
        return rGoodID;
    }

    public void setrGoodID(String rGoodID) {
        this.rGoodID = rGoodID;
    }

    public void setCommID(String commID) {
        this.commID = commID;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public void setGoodImgs(String goodImgs) {
        this.goodImgs = goodImgs;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getCommID() {
        return commID;
    }

    public String getGoodName() {
        return goodName;
    }

    public String getGoodImgs() {
        return goodImgs;
    }

    public String getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Android's Parcel framework calls createFromParcel to rebuild an object and newArray to
     * allocate typed arrays.
     */
    public static final Creator<GoodsInfo> CREATOR = new Creator<GoodsInfo>() {
        @Override
        public GoodsInfo createFromParcel(Parcel in) {
            return new GoodsInfo(in);
        }

        @Override
        public GoodsInfo[] newArray(int size) {
            return new GoodsInfo[size];
        }
    };

    /**
     * 0 means the parcel holds no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all fifteen fields as strings; a null field is written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rGoodID);
        dest.writeString(commID);
        dest.writeString(goodName);
        dest.writeString(goodImgs);
        dest.writeString(price);
        dest.writeString(unit);
        dest.writeString(totalPrice);
        dest.writeString(unitPrice);
        dest.writeString(dispatchType);
        dest.writeString(store);
        dest.writeString(goodsBrief);
        dest.writeString(goodsLogo);
        dest.writeString(merID);
        dest.writeString(pdtDesc);
        dest.writeString(day);
    }
}
