// Stand-in for the Baidu map SDK (map renderer, location device and remote search cannot be had
// here): receives location fixes.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
