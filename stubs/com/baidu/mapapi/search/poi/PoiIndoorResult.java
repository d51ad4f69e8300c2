// Stand-in for the Baidu map SDK (remote search cannot be had here): an indoor POI answer.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
