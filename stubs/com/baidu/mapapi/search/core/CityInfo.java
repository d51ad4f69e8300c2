// Stand-in for the Baidu map SDK (remote search cannot be had here): a city that holds results.
package com.baidu.mapapi.search.core;

public class CityInfo {
    public String city;
    public int num;
}
