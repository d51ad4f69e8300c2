/*
 * Collects phone and screen facts into one shared Environment and hands that instance to a
 * caller-supplied listener. setEnvironment must run first with a non-null Context to fill the
 * telephony and display fields. setEnvListener then calls the listener at once, on the caller's
 * thread. model and osLevel come from Build when the instance is created.
 */
package com.brinozo.log.dervice;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

public class Environment
{


    private static Environment env;
    
    /**
     * 设备型号
     */
    public String model          = android.os.Build.MODEL;
    /**
     * 系统号
     */
    public int    osLevel        = android.os.Build.VERSION.SDK_INT;

    public String mobilePhone    = null;
    public String deviceID       = null;
    public String IMEI           = null;
    public String IMSI           = null;
    public String networkOperator= null;
    public int networkType     = 0;
    public int phoneType       = 0;

    public int    dispHeight     = 0;
    public int    dispWidth      = 0;
    public int    dispDpi        = 0;

    public String appPackage     = null;
    public TelephonyManager telMngr;
    public PackageManager pacMngr;

    public EnvListener envListener = null;



    public TelephonyManager getTelMngr()
    {
        return telMngr;
    }

    public PackageManager getPacMngr()
    {
        return pacMngr;
    }

    public String getNetworkOperator()
    {
        return networkOperator;
    }

    public int getNetworkType()
    {
        return networkType;
    }

    public int getPhoneType()
    {
        return phoneType;
    }

    public String getMobilePhone()
    {
        return mobilePhone;
    }

    public String getDeviceID()
    {
        return deviceID;
    }


    public String getIMEI()
    {
        return IMEI;
    }

    public String getIMSI()
    {
        return IMSI;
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

    public String getAppPackage(){
        return appPackage;
    }





    /**
     * 单例
     * @return
     */
    public static Environment getSingleton()
    {
        // The instance is created on first call and reused, so values stored by setEnvironment are
        // seen by every later caller.
        if (env == null)
        {
            env = new Environment();
        }

        return env;
    }

    /**
     * 设置环境参数
     * @param context
     * @throws NullPointerException
     */
    public void setEnvironment(Context context) throws NullPointerException
    {
        if (context == null)
        {
            throw new NullPointerException();
        }
        // These TelephonyManager reads can throw SecurityException when the app lacks the
        // phone-state permission, and nothing here catches it.
        telMngr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        pacMngr = context.getPackageManager();

        mobilePhone = this.telMngr.getLine1Number();
        deviceID = this.telMngr.getDeviceId();
        networkOperator = this.telMngr.getNetworkOperatorName();
        networkType = this.telMngr.getNetworkType();
        phoneType = this.telMngr.getPhoneType();
        // IMEI receives the SIM serial number and IMSI receives the subscriber ID.
        IMEI = this.telMngr.getSimSerialNumber();
        IMSI = this.telMngr.getSubscriberId();
        




        //读取屏幕参数
        DisplayMetrics dispMetrics = context.getResources().getDisplayMetrics();
        dispDpi = dispMetrics.densityDpi;
        dispHeight = dispMetrics.heightPixels;
        dispWidth = dispMetrics.widthPixels;

    }

    /**
     * 设置
     * @param envListener
     */
    public void setEnvListener(EnvListener envListener){
        if(envListener != null){
            // Passes the shared singleton itself; a null listener is ignored and nothing is stored
            // for later calls.
            envListener.request(env);
        }

    }

    /**
     * 回调
     *
     */
    public interface EnvListener{
        public void request(Environment env);
    }
}
