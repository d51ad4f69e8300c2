/*
 * Holds the figures of the device a behaviour log is written on; the constructor sets each field
 * once, and there are no setters, so the getters only return those values.
 */
package com.brinozo.log.dervice;

/**
 * The device a behaviour log is written on; FileHelper writes its getters as the log's
 * "device" header.
 */
public class Device
{
    private String mobilePhone;
    private String deviceID;
    private String model;
    /**
     * The OS level, display density, height and width are whole numbers as the caller passes them;
     * nothing here checks their range.
     */
    private int osLevel;
    private int dispDpi;
    private int dispHeight;
    private int dispWidth;
    /**
     * The member id may be any text the caller gives, null included; nothing here checks it.
     */
    private String memberID;

    public Device(String mobilePhone, String deviceID, String model, int osLevel, int dispDpi,
                  int dispHeight, int dispWidth, String memberID)
    {
        this.mobilePhone = mobilePhone;
        this.deviceID = deviceID;
        this.model = model;
        this.osLevel = osLevel;
        this.dispDpi = dispDpi;
        this.dispHeight = dispHeight;
        this.dispWidth = dispWidth;
        this.memberID = memberID;
    }

    public String getMobilePhone()
    {
        return mobilePhone;
    }

    public String getDeviceID()
    {
        return deviceID;
    }

    public String getModel()
    {
        return model;
    }

    public int getOsLevel()
    {
        return osLevel;
    }

    public int getDispDpi()
    {
        return dispDpi;
    }

    public int getDispHeight()
    {
        return dispHeight;
    }

    public int getDispWidth()
    {
        return dispWidth;
    }

    public String getMemberID()
    {
        return memberID;
    }
}
