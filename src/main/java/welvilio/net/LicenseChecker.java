/*
 * Runs the agent's license check through a native helper over a started ConnectionManager session
 * and records the outcome in static fields. The constructor stores the agent statically, so
 * getAgent returns the agent from the most recently constructed checker. checkLicense must come
 * before release, which stops the session and tears down the helper that checkLicense created.
 */
package welvilio.net;

import android.content.Context;

import com.welvilio.agent.android.Agent2;
import com.welvilio.agent.android.AgentSettings;
import com.welvilio.agent.android.Welvilio;
import com.welvilio.net.format.NetJniUtil;

import welvilio.com.welvilio.agent.android.util.LicenseException;
import welvilio.log.Logger;
import welvilio.log.LoggerFactory;

public final class LicenseChecker {
	private static Logger logger = LoggerFactory.getLogger();
	private static boolean licensed;
	private static Agent2      agent;
	private Context applicationContext;
	private String logTag = "BRSDK-HC";
	private ConnectionManager session;
	/**
	 * Static, so release on any instance tears down the helper created by the last checkLicense
	 * call on any instance.
	 */
	private static NetJniUtil jniUtil = null;
	public LicenseChecker(Agent2 agent, AgentSettings agentSettings) {
		LicenseChecker.agent = agent;
		this.applicationContext = agent.getContext();
	}
	public static Agent2 getAgent() {
		return agent;
	}
	/**
	 * Returns true only for native result 0; any failure, including one in session init or start,
	 * yields false rather than an exception.
	 */
	public final boolean checkLicense() {
		boolean result = false;
        try {
            session = ConnectionManager.getInstance();
            session.init();
            session.start();
            jniUtil = new NetJniUtil(session, logger);
			// 0 means the license is valid; any other result rejects it
			int value = jniUtil.DB559E062E10D35448AC161EE6542097(applicationContext);     
			switch (value) {
			case 0:
				result = licensed = true;
				break;
			// Each nonzero code sets licensed to false and disables the agent before throwing, so
			// the agent stays disabled even though the exception is swallowed below.
			case -1:
				result = licensed = false;
				agent.disable();
				Welvilio.log.warn("BRAgent license info incorrect");
				throw new LicenseException("license info incorrect");
			case -2:
				result = licensed = false;
				agent.disable();
				Welvilio.log.warn("BRAgent license out of date");
				throw new LicenseException("license out of date");
			case -3:
				result = licensed = false;
				agent.disable();
				Welvilio.log.warn("BRAgent license invalid signature");
				throw new LicenseException("license invalid signature");
			default:
				result = licensed = false;
				agent.disable();
				Welvilio.log.warn("BRAgent other license exception");
				throw new LicenseException("other license exception");
			}
         
		} catch (Throwable throwable) {
            logger.errorWithThrowable(logTag,throwable);
		}
        return result;
	}

    public final void release() {
		try {
			// Both fields are null-checked, so calling release before checkLicense does nothing.
			if (session != null) session.stop();
			if (jniUtil != null) jniUtil.A73B6E14A665E8A0757D352AB7D5CD06();
		} catch (Exception exception) {
			logger.errorWithThrowable(logTag,exception);
		}
	}
}
