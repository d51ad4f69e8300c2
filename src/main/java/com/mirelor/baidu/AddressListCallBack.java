/*
 * Callback that receives the nearby POIs, the resolved coordinate and the formatted address from a
 * reverse-geocode lookup.
 */
package com.mirelor.baidu;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public interface AddressListCallBack {
    void getAddressList(List<PoiInfo> address, LatLng latlon, String detailAddress);
}
