/*
 * Gathers fixed device facts and copies them into a DeviceInfo protobuf builder. The two-argument
 * constructor fills the OS version, app version, model and a device identifier. For the identifier
 * it tries the telephony device id first, then the ro.serialno system property read by reflection,
 * then the secure ANDROID_ID. collectDeviceInfo must run afterwards to fill the brand, CPU fields,
 * root flag, screen size and language; until then these hold empty strings or false. buildProto
 * copies whatever has been gathered so far. With the no-argument constructor the context is null,
 * so collectDeviceInfo logs the failure and leaves the screen size and language empty.
 */
package welvilio.com.welvilio.agent.android.harvest;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import welvilio.log.Logger;
import welvilio.log.LoggerFactory;

import com.welvilio.agent.android.Welvilio;
import com.welvilio.sdk.proto.PBSDKData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

public final class DeviceInfoCollector {

	/**
	 * 设备系统版本
	 */
	private String osVersion = "";

	/**
	 * app版本号
	 */
	private String appVersion = "";

	/**
	 * 设备IMEI或MEID信息
	 */
	private String imei = "";

	/**
	 * 设备厂商信息
	 */
	private String brand = "";

	/**
	 * 设备Model信息
	 */
	private String model = "";

	/**
	 * 设备 CPU 型号
	 */
	private String cpuModel = "";
	
	/**
	 * 设备 CPU 指令集
	 */
	private String cpuInstructionSet = "";

	/**
	 * 设备 CPU 厂商
	 */
	private String cpuHardware = "";
	/**
	 * 设备 屏幕分辨率
	 */
	private String displaySize = "";

	/**
	 * 设备 语言
	 */
	private String language = "";

	/**
	 * 设备 ROOT 状态 用来标识设备是否被ROOT
	 */
	private boolean rooted = false;

	private Context context = null;
	
	private Logger logger = LoggerFactory.getLogger();
	
	public DeviceInfoCollector(){}
	
	public DeviceInfoCollector(Context context, AgentInfo agentInfo){
		this.context = context;
		osVersion = android.os.Build.VERSION.RELEASE;
		appVersion = agentInfo.getAppVersion();
		model = android.os.Build.MODEL;
		
		TelephonyManager activity = (TelephonyManager)context.getSystemService( Context.TELEPHONY_SERVICE );
		try {
			// A SecurityException, for example when the phone-state permission is missing, is
			// logged and imei keeps its value, so the fallbacks below still run.
			imei = activity.getDeviceId();
		} catch (SecurityException e) {
			logger.errorWithThrowable("WelvilioGetIMEI", e);
		}
		// Null and empty both count as missing, so a device id that comes back null or empty moves
		// on to the serial-number property.
		if(null == imei || imei.length() == 0) {
			// 通过反射读取系统属性中的序列号
			try {
				imei = (String) Class.forName("android.os.SystemProperties")
						.getMethod("get", String.class).invoke(null, "ro.serialno");
			} catch (Exception e) {
				logger.errorWithThrowable("WelvilioGetIMEI", e);
			}

		}

		// This is the last fallback, and its result is stored as returned.
		if(null == imei || imei.length() == 0) {
			imei = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
		}

	}
	
	/**
	 * Returns a CPU description from /proc/cpuinfo, or an empty string when nothing matches or the
	 * read fails. On ARM ABIs it takes the value of the first line that starts with Processor or
	 * model name. On other ABIs it checks only the first ten non-empty lines for a value starting
	 * with intel, and it stops at the first blank line.
	 */
	private String readCpuModel()
    {
		String currentCpuModel = "";
		String cpuAbi = android.os.Build.CPU_ABI;
		if (cpuAbi.trim().toLowerCase().contains("arm")) {
			try {
				FileReader fileReader = new FileReader("/proc/cpuinfo");
				BufferedReader buffReader = new BufferedReader(fileReader, 8192);
				String cpuProperties = buffReader.readLine();
				// The loop ends at end of file (null) or at the first line whose key matches.
				while (null != cpuProperties && !cpuProperties.startsWith("Processor") && !cpuProperties.startsWith("model name")) {
					cpuProperties = buffReader.readLine();
				}
				if (null != cpuProperties) {
					// Drops the key and the colon. For example, "Processor : ARMv7 rev 1" becomes
					// "ARMv7 rev 1 " with a trailing space.
					String[] pair = cpuProperties.substring(cpuProperties.indexOf(':') + 1).trim().split("\\s+");
					// Runs of whitespace collapse to a single space, so "ARMv7   rev 1" is rebuilt
					// as "ARMv7 rev 1 ".
					for (int i = 0; i < pair.length; i++) {
						currentCpuModel += pair[i] + " ";
					}
				}
				buffReader.close();
				fileReader.close();
			} catch (IOException e) {
				logger.errorWithThrowable("BRSDK-DI", e);
			}
		} else {
			try {
				 
				String str1 = "/proc/cpuinfo";
				int lineCount=0;
				FileReader fr = new FileReader(str1);
				BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
				String str2 ;
				while ((str2 = localBufferedReader.readLine()) != null) {
					if(str2.length() > 0) {
						lineCount =lineCount+1;
						// Past the tenth non-empty line the model is reset to empty and scanning
						// stops.
						if(lineCount<=10){
							String[] temps = str2.split(":");
							// Only the check trims and lowercases; the stored value keeps the
							// leading space that followed the colon.
							if (temps[1].trim().toLowerCase().startsWith("intel")) {
								currentCpuModel = temps[1];
								break;
							} else {
								currentCpuModel = "";
							}
						} else {
							currentCpuModel="";
							break;
						}
					} else {
						break;
					}
				}
				localBufferedReader.close();
				fr.close();
			} catch(IOException e) {
				logger.errorWithThrowable("BRSDK-DI", e);
			}
		}
		
		return currentCpuModel;
    }
	
	/**
	 * Root is judged only by an su binary at either of two fixed paths. An exception is logged and
	 * reported as not rooted.
	 */
	private boolean isDeviceRooted()
    {
        boolean isRoot = false;
        try {
            isRoot = (new File("/system/bin/su").exists()) || (new File("/system/xbin/su").exists());
        } catch(Exception e) {
        	logger.errorWithThrowable("BRSDK-DI", e);
        }
        return isRoot;
    }
	
	/**
	 * 采集Device Info 信息
	 */
	public final void collectDeviceInfo() {
		try {

			brand = android.os.Build.BRAND;
			// The fields are filled one by one, so an exception partway through, such as a null
			// context at the window service, keeps the fields already set and leaves the rest
			// unchanged.
			cpuModel = readCpuModel();
			cpuInstructionSet = android.os.Build.CPU_ABI;	
			cpuHardware = android.os.Build.HARDWARE;
			rooted = isDeviceRooted();
			//屏幕分辨率
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			int width = display.getWidth();
			int height = display.getHeight();
			// Stored as width*height, for example 1080*1920.
			displaySize = width + "*" + height;
			//语言
			Configuration config = context.getResources().getConfiguration();
			Locale locale = config.locale;
			language = locale.getLanguage();

		} catch (Exception e) {
			logger.errorWithThrowable("BRSDK-DI", e);
		}
	}

	public final String getImei() {
		return imei;
	}

	/**
	 * Returns the builder unbuilt so callers can add to it. The values are copied as they stand,
	 * so calling this before collectDeviceInfo sends empty CPU, screen and language fields.
	 */
	public final PBSDKData.DeviceInfo.Builder buildProto() {
		PBSDKData.DeviceInfo.Builder deviceInfo = PBSDKData.DeviceInfo
				.newBuilder();
		deviceInfo.setOsVersion(osVersion);
		deviceInfo.setAppVersion(appVersion);
		deviceInfo.setBandName(brand);
		deviceInfo.setImeiMeid(imei);
		deviceInfo.setModel(model);
		deviceInfo.setCpuModel(cpuModel);
		deviceInfo.setCpuInstructionSet(cpuInstructionSet);
		deviceInfo.setCpuHardware(cpuHardware);
		deviceInfo.setIsRoot(rooted);
		deviceInfo.setDisplaySize(displaySize);
		deviceInfo.setLanguage(language);

		if(Welvilio.isDebug) {
			logger.info(this.toString());
		}
		return deviceInfo;
	}

	@Override
	public final String toString() {
		return "DeviceInfo { osVersion='" + osVersion + '\'' + ", " +
				"appVersion='" + appVersion + '\'' + ", " +
				"imeiOrMeid='" + imei + '\'' + ", " +
				"bandName='" + brand + '\'' + ", " +
				"model='" + model + '\'' + ", " +
				"cpuModel='" + cpuModel + '\'' + ", " +
				"cpuIS='" + cpuInstructionSet + '\'' + ", " +
				"cpuVendor='" + cpuHardware + '\'' + ", " +
				"language='" + language + '\'' + ", " +
				"displaySize='" + displaySize + '\'' + ", " + 
				"isRoot='" + rooted + '\'' + " }";
	}
}
