// Stand-in for the Baidu map SDK (remote search cannot be had here): a POI detail answer (empty
// here).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
    public String getName() {
        return null;
    }

    public String getAddress() {
        return null;
    }
}
