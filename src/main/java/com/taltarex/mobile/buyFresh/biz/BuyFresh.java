/*
 * Keeps two int positions in one shared instance that getInstance creates on first use, so every
 * caller that goes through getInstance reads and writes the same spConditionPosition and
 * spTyprPosition.
 */
package com.taltarex.mobile.buyFresh.biz;

public class BuyFresh {
    private final String TAG = BuyFresh.class.getSimpleName();
    private  static BuyFresh buyFresh=null;

    /**
     * Both positions start at 0 until a setter runs.
     */
    private int spConditionPosition;
    private int spTyprPosition;


    public int getSpConditionPosition() {
        return spConditionPosition;
    }

    public void setSpConditionPosition(int spConditionPosition) {
        this.spConditionPosition = spConditionPosition;
    }

    public int getSpTyprPosition() {
        return spTyprPosition;
    }

    public void setSpTyprPosition(int spTyprPosition) {
        this.spTyprPosition = spTyprPosition;
    }


    public static BuyFresh getInstance() {
        if (null == buyFresh) {
            buyFresh = new BuyFresh();
        }
        return buyFresh;
    }

}
