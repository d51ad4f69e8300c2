/*
 * Entry point for behaviour logging. It builds a Device from the shared Environment, appends each
 * recorded action through FileHelper, and starts an UploadFileTask for each closed log file.
 * Construct it with an AppConfig whose context is already set, because initEnv passes that context
 * to Environment.setEnvironment, which throws on null. Recording and uploading share state only
 * through the log folder's file names. The map remembers the paths that already have a task, so
 * removeFile or removeMap must be called once a file is finished.
 */
package com.brinozo.log.behavior;

import android.os.AsyncTask;

import com.brinozo.log.config.AppConfig;
import com.brinozo.log.dervice.Device;
import com.brinozo.log.dervice.Environment;
import com.brinozo.log.file.FileHelper;
import com.brinozo.log.upload.UploadFileTask;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 行为日志类，对外的总平台
 * 
 * 
 */
public class BehaviorLog 
{
    public static BehaviorLog bl;

    /**
     * 配置
     */
    public AppConfig appConfig = null;

    /**
     * 设备属性
     */
    public Device device = null;
    
    /**
     * 浏览
     */
    public final static String ACT_BOWESR = "browse";
    
    /**
     * 拨号
     */
    public final static String ACT_PHONE = "phone";
    
    
    /**
     *  点击
     */
    public final static String ACT_CLICK = "click";
    
    /**
     * 详情进出
     */
    public final static String ACT_DETAIL_IN = "detail.in";
    public final static String ACT_DETAIL_OUT = "detail.out";
    
    /**
     * Paths already handed to an UploadFileTask; repeated upload calls start at most one task per
     * path until removeMap clears the entry.
     */
    private Map<String,String> map = new HashMap<String,String>();

    public BehaviorLog()
    {


    }

    public BehaviorLog(AppConfig config)
    {
        appConfig = config;
        // The listener runs at once inside setEnvListener, so device is built before this returns.
        // setMemberID afterwards updates appConfig and rebuilds device.
        initEnv();
    }


    public void initEnv()
    {
        Environment.getSingleton().setEnvironment(appConfig.getContext());
        Environment.getSingleton().setEnvListener(new Environment.EnvListener()
        {
            @Override
            public void request(Environment env)
            {
                // The member ID is read from appConfig at this moment, which is why setMemberID
                // reruns initEnv after changing it.
                device = new Device(
                        env.getMobilePhone(),
                        env.getDeviceID(), env.getModel(),
                        env.getOsLevel(),
                        env.getDispDpi(),
                        env.getDispHeight(),
                        env.getDispWidth(),
                        appConfig.getMemberID());
            }
        });
    }

    /**
     * 设置会员id
     * @param memberID
     */
    public void setMemberID(String memberID)
    {
        appConfig.setMemberID(memberID);
        initEnv();
    }
    
    
    /**
     * 设置行为
     * @param action 动作
     * @param uri    源
     * @param commid 参数
     */
    public void setBehavior(String action,String uri,String commid)
    {  
        // Any failure is swallowed here, so a lost entry is not reported to the caller.
        try
        {
            FileHelper file = new FileHelper();
            Behavior be = new Behavior(action,uri,new Date().getTime(),commid);
            file.saveLog(be,device);
        }
        catch(Exception ex){
            
        }
        
    }
    
    /**
     * 上传文件
     */
    public void upload(){
        FileHelper fileHelper = new FileHelper();
        String path = fileHelper.getUploadFiles();
        if(path != null){
            // getUploadFiles joins paths with '#', so "/a#/b" becomes two tasks.
            String[] paths = path.split("#");
            for(int i = 0;i<paths.length;i++){
                if(!map.containsKey(paths[i])){
                    map.put(paths[i], paths[i]);
                    UploadFileTask uploadFileTask = new UploadFileTask(appConfig.getContext());
                    uploadFileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, paths[i], appConfig.getReportURL());
                }
            }
        }
    }
    
    /**
     * Renames the file with the over_ prefix and forgets it in map; FileHelper deletes it on a
     * later saveLog scan.
     */
    public void removeFile(String path){
        FileHelper fileHelper = new FileHelper();
        fileHelper.removeFile(path);
        removeMap(path);
    }
    
    public void removeMap(String path){
        if(map.containsKey(path)){
            map.remove(path);
        }
    }
}
