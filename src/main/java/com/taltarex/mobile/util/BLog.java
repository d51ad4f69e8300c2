/*
 * Records behavior events into the static BehaviorLog.bl from com.brinozo.log. initBLog creates
 * that logger, and every other method checks it for null first, so calls made before init are
 * silently dropped. Each event is an action plus a URI path such as "appmod/<module>",
 * "merchant/<id>" or "adver/<type>/<id>", and is stamped with the community ID read from CommSp2.
 * The in/out methods are meant to be called in pairs around a detail screen.
 */
package com.taltarex.mobile.util;

import com.brinozo.log.behavior.BehaviorLog;
import com.brinozo.log.config.AppConfig;
import com.brinozo.taltarex.mobile.R;
import com.common.sp.CommSp2;

/**
 * 埋点：页面的点击、模块与详情的进出写入 com.brinozo.log 的行为日志（BehaviorLog.bl），
 * 每条带当前小区 ID。initBLog 之前的调用不做记录。
 */
public class BLog {

	private static BLog instance;

	/**
	 * Lazily created on first call, with no locking.
	 */
	public static BLog getInstance() {
		if (instance == null) {
			instance = new BLog();
		}
		return instance;
	}

	/**
	 * 未设置上报地址时用 string 资源 log_report_url
	 */
	public void initBLog(AppConfig config) {
		// The report URL from the config wins; the string resource is only a fallback when it is
		// null.
		if (config.getReportURL() == null) {
			config.setReportURL(config.getContext().getString(R.string.log_report_url));
		}
		// Replaces any previous logger, so a second init switches all later calls to the new
		// config.
		BehaviorLog.bl = new BehaviorLog(config);
	}

	public void setMemberID(String memberID) {
		if (BehaviorLog.bl != null) {
			BehaviorLog.bl.setMemberID(memberID);
		}
	}

	/**
	 * 上传已记录的日志文件
	 */
	public void upload() {
		if (BehaviorLog.bl != null) {
			BehaviorLog.bl.upload();
		}
	}

	/**
	 * Every public event method funnels through here, which gives all of them the same null guard
	 * and community stamping.
	 */
	private static void log(String action, String uri) {
		if (BehaviorLog.bl != null) {
			BehaviorLog.bl.setBehavior(action, uri, CommSp2.getCommID());
		}
	}

	/** 点击模块入口 */
	public static void click(String module) {
		// For example, click("shop") records a click on "appmod/shop".
		log(BehaviorLog.ACT_CLICK, "appmod/" + module);
	}

	/** 点击模块中的一项 */
	public static void click(String module, String id) {
		log(BehaviorLog.ACT_CLICK, "appmod/" + module + "/" + id);
	}

	/** 点击广告，type 为广告位置 */
	public static void clickAdver(String advertID, int type) {
		// For example, clickAdver("A1", 2) records "adver/2/A1", with the position before the ID.
		log(BehaviorLog.ACT_CLICK, "adver/" + type + "/" + advertID);
	}

	public void intAppmod(String module) {
		log(BehaviorLog.ACT_DETAIL_IN, "appmod/" + module);
	}

	public void outAppmod(String module) {
		log(BehaviorLog.ACT_DETAIL_OUT, "appmod/" + module);
	}

	public void inMerDetail(String merID) {
		log(BehaviorLog.ACT_DETAIL_IN, "merchant/" + merID);
	}

	public void outMerDetail(String merID) {
		log(BehaviorLog.ACT_DETAIL_OUT, "merchant/" + merID);
	}

	public void inAdverDetail(String advertID, int type) {
		log(BehaviorLog.ACT_DETAIL_IN, "adver/" + type + "/" + advertID);
	}

	public void outAdverDetail(String advertID, int type) {
		log(BehaviorLog.ACT_DETAIL_OUT, "adver/" + type + "/" + advertID);
	}
}
