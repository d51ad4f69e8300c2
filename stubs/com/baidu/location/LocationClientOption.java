// Stand-in for the Baidu map SDK (map renderer, location device and remote search cannot be had
// here): location request settings (kept, nothing reads them here).
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setIsNeedAddress(boolean need) {
    }

    public void setProdName(String name) {
    }

    public void setAddrType(String type) {
    }

    public void setLocationMode(LocationMode mode) {
    }
}
