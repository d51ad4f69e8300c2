/*
 * Holds one shared set of goods-selection state. Every field is static, so the constructor and the
 * setters overwrite values that all instances and the static getters see.
 */
package com.taltarex.mobile.surrounding.entity;

import java.util.List;
import java.util.Map;

public class GoodsEntity {
    private static String catID;
    private static Map<String, Object> map;
    private static String merID;
    /**
     * Starts false and changes only through setIsClick.
     */
    private static boolean isClick = false;
    private static List<Map<String, Object>> list;

    /**
     * Sets catID, map and merID for the whole class; list and isClick keep whatever they held
     * before.
     */
    public GoodsEntity(String catID, Map<String, Object> map, String merID){
        GoodsEntity.catID = catID;
        GoodsEntity.map = map;
        GoodsEntity.merID = merID;
    }

    public static String getCatID() {
        return catID;
    }

    public static void setCatID(String catID) {
        GoodsEntity.catID = catID;
    }

    public static Map<String, Object> getMap() {
        return map;
    }

    public static void setMap(Map<String, Object> map) {
        GoodsEntity.map = map;
    }

    public static String getMerID() {
        return merID;
    }

    public static void setMerID(String merID) {
        GoodsEntity.merID = merID;
    }

    public static boolean isClick() {
        return isClick;
    }

    public static void setIsClick(boolean isClick) {
        GoodsEntity.isClick = isClick;
    }

    public static List<Map<String, Object>> getList() {
        return list;
    }

    public static void setList(List<Map<String, Object>> list) {
        GoodsEntity.list = list;
    }
}
