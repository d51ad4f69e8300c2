// Stand-in for the Baidu map SDK (remote search cannot be had here): a POI search answer (empty
// here).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    public List<PoiInfo> getAllPoi() {
        return null;
    }

    public List<CityInfo> getSuggestCityList() {
        return null;
    }
}
