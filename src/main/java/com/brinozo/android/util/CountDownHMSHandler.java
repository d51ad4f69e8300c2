/*
 * Counts a number of seconds down once per second on a Handler, splitting what remains into hours,
 * minutes and seconds. startTimer resets the state, shows the starting value and posts a delayed
 * message carrying the configured what code. handleMessage then decrements and reposts until the
 * count reaches zero, and then calls the listener's onFinish. The time is shown either as
 * two-digit text in three TextViews or, in custom mode, through the listener's onCountDown.
 */
package com.brinozo.android.util;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

public class CountDownHMSHandler extends Handler {
	
	private int mSecond = 0;
	private int interval = 1000;
	
	private int mWhat;
	
	private TextView hTv,mTv,sTv;
	
	private boolean hasStop = false;
	
	private OnCountDownTimerFinishedListener mListener;
	
	private boolean mIsUseCustomCountDownInfo ;
	
	public interface OnCountDownTimerFinishedListener{
		
		/**
		 * 时间完成
		 */
		void onFinish();
		
		/**
		 * 每个时间间隔执行就执行
		 * @param hour
		 * @param minute
		 * @param second
		 */
		void onCountDown(int hour,int minute,int second);
		
	}
	
	public CountDownHMSHandler(){
		
	}
	
	public CountDownHMSHandler(TextView hTv,TextView mTv,TextView sTv,int what){
		
		mWhat = what;
		this.hTv = hTv;
		this.mTv = mTv;
		this.sTv = sTv;
	}
	
	public void startTimer(int second){
		startTimer(String.valueOf(second));
	}
	
	public void startTimer(String second){
		hasStop = false;
		
		// Clearing queued messages first keeps a restart from running two chains of ticks at once.
		removeCallbacksAndMessages(null);
		
		setCountSecond(second);
		
		sendMessageDelayed(obtainMessage(mWhat), interval);
		
	}
	
	public void stopTimer(){
		hasStop = true;
		
		removeCallbacksAndMessages(null);
	}
	
	public void setCountSecond(String second){
		
		try {
			// Negative input is made positive. Unparsable text leaves the previous count in place.
			mSecond = Math.abs(Integer.parseInt(second));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		setTimeToTextView();
		
	}
	
	public void isUseCustomCountDownInfo(boolean isUseCustomCountDownInfo){
		
		mIsUseCustomCountDownInfo = isUseCustomCountDownInfo;
		
	}
	
	private void setTimeToTextView(){
		
		int secondInt = mSecond;
		
		int h,m,s;
		
		// Worked example: for 3725 seconds, h = 1, m = (3725 - 3600) / 60 = 2 and s = 3725 % 60 =
		// 5, displayed as 01, 02, 05.
		h = secondInt/3600;
		
		m = (secondInt - h *3600)/60;
		
		s = secondInt%60;
		
		if (mIsUseCustomCountDownInfo) {
			
			if(mListener != null){
				mListener.onCountDown(h,m,s);
			}
			
		}else{
			if(mTv != null){
				
				hTv.setText(change2(h));
				
				mTv.setText(change2(m));
				
				sTv.setText(change2(s));
				
			}
		}
		
		
	}
	
	private String change2(int s){
		
		return s<10?"0"+s:""+s;
		
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		// Messages with any other what code get only the base Handler handling.
		if(msg.what == mWhat){
			// The count is decremented before reposting and displaying. From 1, the count drops to
			// 0 and 00:00:00 is shown; the next message then finds zero and reports onFinish.
			if(mSecond>0){
				mSecond--;
				
				if(!hasStop){
					sendMessageDelayed(obtainMessage(mWhat), interval);
					setTimeToTextView();
				}else{
					if(mListener != null){
						mListener.onFinish();
					}
				}
				
			}else {
				if(mListener != null){
					mListener.onFinish();
				}
			}
		}
	}
	
	public boolean hasStop(){
		return hasStop;
	}
	
	public void setOnCountDownTimerFinishedListener(OnCountDownTimerFinishedListener listener){
		mListener = listener;
	}

}
