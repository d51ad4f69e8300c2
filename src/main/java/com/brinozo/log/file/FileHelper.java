/*
 * Stores behaviour records as JSON log files in one external-storage folder and moves each file
 * through its states by renaming it. An offine file (device ID plus timestamp) receives appends.
 * The finsh_ prefix marks a file closed and ready to upload. An over_ prefix marks it retired, and
 * the next saveLog scan deletes it. saveLog appends a record, getUploadFiles closes open files and
 * lists the ready ones, and removeFile retires one.
 */
package com.brinozo.log.file;

import android.os.Environment;

import com.brinozo.log.behavior.Behavior;
import com.brinozo.log.dervice.Device;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Date;

public class FileHelper {

	private final String OVER = "over_";
	private final String FINSH = "finsh_";
	private final String OFFINE = "offine";
	public static final String FOLDER_PATH = Environment.getExternalStorageDirectory()+"/taltarex/log/";
	public static final String FILE_SUFFIX = ".json";
	
	/**
	 * 保存日志
	 * @param be
	 */
	public void saveLog(Behavior be,Device device)
	{
		FileOutputStream fos = null;
		File file = new File(FOLDER_PATH);
		File newest_File = null;
		boolean startNewFile = false;
		boolean ishead =false;
		try 
		{
			if(!file.exists())
			{
				file.mkdirs();
			}
			if(file.isDirectory())
			{
				// Choosing the newest open file also deletes any over_ files as a side effect.
				newest_File = newsetFile(file.listFiles());

				if(newest_File != null){
					// Once a file reaches 20480 bytes it is closed with ]} and renamed with
					// finsh_, and this record goes to a fresh file.
					if(newest_File.length() >= 20480){
						fos = new FileOutputStream(newest_File,true);
						fos.write("]}".getBytes("utf-8"));
						fos.flush();
						startNewFile=true;
						newest_File.renameTo(new File(FOLDER_PATH + FINSH + newest_File.getName()));
						fos.close();
					}
				}else{
					startNewFile = true;
				}
			}
				
				
				
				
			if(startNewFile){
				
				// The name is offine, device ID and epoch millis, then .json; if createNewFile
				// returns false, the thrown exception drops the record in the catch.
				newest_File = new File(FOLDER_PATH + OFFINE+device.getDeviceID()+new Date().getTime()+".json");
				if(newest_File.createNewFile()){
					fos = new FileOutputStream(newest_File,true);
				}else
					throw new Exception();
				
			}else{
				fos = new FileOutputStream(newest_File,true);
			}
			
			
			// An empty file first gets the header {"device":{...},"behavior":[; the device JSON
			// already ends with a comma.
			if(newest_File.length()==0)
			{
				StringBuffer sb = new StringBuffer();
				sb.append("{");
				sb.append(JSONHelper.bean2json(device, JSONHelper.ACT_NO_HRED));
				sb.append("\"behavior\":[");
				fos.write(sb.toString().getBytes("utf-8"));
				ishead = true;
			}
			
			String behavior = JSONHelper.bean2json(be, JSONHelper.ACT_OFF_HRED);
			
			if(ishead)
			{
				// Record JSON starts with a comma for appending, so the first record in a file
				// drops it; the array stays open until ]} is written.
				fos.write(behavior.substring(1).getBytes("utf-8"));
			}
			else
			{
				fos.write(behavior.getBytes("utf-8"));
			}
		}
		catch (FileNotFoundException e) 
		{
			e.printStackTrace();
		} 
		catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		} 
		finally
		{
			if(fos != null)
			{
				try 
				{
					fos.close();
				}
				catch (IOException e) 
				{
					e.printStackTrace();
				}
			}
		}
		
	}

	/**
	 * 获取最新的文件
	 * @param files
	 * @return
	 */
	private File newsetFile(File[] files)
	{
		File newest_File = null;
		long newestTime = 0;
		for(File f:files)
		{
			long modify_time = f.lastModified();
			String name = f.getName();
			// over_ is matched anywhere in the name, and files containing finsh_ are never chosen
			// as the newest.
			if(name.indexOf(OVER) > -1 )
			{
				f.delete();
				continue;
			}
			else if(modify_time > newestTime && !(name.indexOf(FINSH) > -1))
			{
				newestTime = modify_time;
				newest_File = f;
			}
		}
		return newest_File;
	}
	
	/**
	 * 获得要上传的文件夹的文件
	 * @return
	 */
	public String getUploadFiles()
	{
		File file = new File(FOLDER_PATH);
		StringBuffer sb = new StringBuffer();
		FileOutputStream fos =null;
		if(file.isDirectory())
		{
			for (File f : file.listFiles())
			{
				String name = f.getName();
                // finsh_ files not marked over_ are listed as they are; open offine files are
                // closed with ]} and renamed first, so the next saveLog starts a new file.
                if(name.indexOf(FINSH) > -1){
                    if(name.indexOf(OVER)<0){
                        sb.append("#"+f.getPath());
                    }
                }else if(name.indexOf(OFFINE) == 0){
                    try {
                        fos = new FileOutputStream(f,true);
                        fos.write("]}".getBytes("utf-8"));
                        fos.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if(fos != null){
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            fos = null;
                        }
                    }
                    f.renameTo(new File(FOLDER_PATH + FINSH + f.getName()));
                    sb.append("#"+FOLDER_PATH+FINSH+f.getName());
                }
			}
		}
		// The leading '#' is dropped, so "#/x#/y" gives "/x#/y"; the result is null when nothing
		// qualifies.
		return sb.toString().length()>0?sb.toString().substring(1):null;
	}
	
	public void removeFile(String path){
		File file = new File(path);
		if(file.exists())
		{
			file.renameTo(new File(file.getParent()+"/"+OVER+file.getName()));
		}
	}
	
}
