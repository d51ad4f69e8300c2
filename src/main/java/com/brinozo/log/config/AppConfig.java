/*
 * Mutable settings bag handed to BehaviorLog. The context must be set before BehaviorLog is built
 * from it. getReportURL supplies the upload target and the member ID feeds each Device.
 */
package com.brinozo.log.config;

import android.content.Context;

public class AppConfig {
	
	private Context context;
	private String reportURL = null;
	private int reportInterval = 0 ;
	private String memberID = null;


	public Context getContext() {
		return context;
	}

	public void setContext(Context mContext) {
		this.context = mContext;
	}

	public String getReportURL() {
		return reportURL;
	}

	public void setReportURL(String reportURL) {
		this.reportURL = reportURL;
	}

	public int getReportInterval() {
		return reportInterval;
	}

	public void setReportInterval(int reportInterval) {
		this.reportInterval = reportInterval;
	}

	public String getMemberID() {
		return memberID;
	}

	public void setMemberID(String memberID) {
		this.memberID = memberID;
	}



}
