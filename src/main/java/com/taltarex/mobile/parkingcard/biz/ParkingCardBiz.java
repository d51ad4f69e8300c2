package com.taltarex.mobile.parkingcard.biz;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 停车卡 可能涉及到的数据
 */
public class ParkingCardBiz {
	// 验证
	/**
	 * 验证必选项是否为空
	 * @param name 名称
	 * @param tel  手机号
	 * @param timeStampStart 开始时间
	 * @param timeStampEnd   结束时间
	 * @param linkAptHouseholderID 被转让人ID
	 * @return 是否通过验证
	 */
	public static boolean validate(Context context,String name,String tel,String timeStampStart,String timeStampEnd,String linkAptHouseholderID){
		// Fields are checked in the order name, phone, link ID, times, and only the first failure is
		// shown. The time strings are checked for empty; Long.parseLong still throws
		// NumberFormatException on non-numeric input.
		if(TextUtils.isEmpty(name)){
			Toast.makeText(context, "名字不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		else if(TextUtils.isEmpty(tel)){
			Toast.makeText(context, "电话不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}else if(TextUtils.isEmpty(linkAptHouseholderID)){
			Toast.makeText(context, "认证ID不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}else if(TextUtils.isEmpty(timeStampStart) || TextUtils.isEmpty(timeStampEnd)){
			Toast.makeText(context, "起始时间、截止时间不能为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		else {
			//比较时间
			if (Long.parseLong(timeStampStart) > Long.parseLong(timeStampEnd)){
				Toast.makeText(context, "起始时间不能大于截止时间", Toast.LENGTH_SHORT).show();
				return false;
			} else if (Long.parseLong(timeStampStart) >= getTimesmorning() && Long.parseLong(timeStampEnd) >= getTimesmorning()){
				if (Long.parseLong(timeStampStart) > Long.parseLong(timeStampEnd)){
					Toast.makeText(context,"起始时间不能大于截止时间", Toast.LENGTH_SHORT).show();
					return false;
				}else {
					return true;
				}
			} else {
				Toast.makeText(context, "起始时间、截止时间均不得早于当天", Toast.LENGTH_SHORT).show();
				return false;
			}
		}
	}
	/**
	 * 获得当天零点
	 * @return 当天零点的时间戳
	 */
	public static long  getTimesmorning() {
		// Uses the device default time zone. For example, a call at 15:30 returns today at
		// 00:00:00.000 local time in milliseconds.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTimeInMillis();
	}
	/* 前面补零 */
	public static String addZero(int n) {
		String s = String.valueOf(n);
		if(s!=null && s.length()==1)
			s = "0" + s;
		return s;
	}
	/* 解析字符串格式的时间日期成时间戳 */
	public static long parseDate(String date) {
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		Date dat=null;
		try {
			dat = sdf.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return  dat==null ? 0 : dat.getTime();
	}
}
