/*
 * Dispatches the worker thread's integer message codes to config requests, upload actions and the
 * start or stop of two repeating timers. It runs on the looper passed in, so every case executes
 * in turn on that thread and reads and writes WorkerThread's package fields directly. Upload cases
 * 5, 6 and 7 each first ask the config requester whether tracing is allowed, and otherwise discard
 * saved data. Timer state is kept on the worker as an executor plus a flag, set here and cleared
 * by the worker's stop methods.
 */
package welvilio.com.welvilio.agent.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import welvilio.com.welvilio.agent.android.util.PreferenceUtils;

import com.welvilio.agent.android.Welvilio;

import welvilio.net.ConnectionManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

final class WorkerHandler extends Handler
{
    private WorkerThread worker = null;

    WorkerHandler(WorkerThread worker, Looper looper) { 
    	super(looper); 
        this.worker = worker;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
            	WorkerThread.logger.info("CONFIG_MSG_FIRST_LAUNCH");
                // Each timestamp is written only while its preference is still the empty string,
                // so later first-launch messages keep the earliest value and only log it.
                if (PreferenceUtils.getString("firstInstall").equals("")) PreferenceUtils.putString("firstInstall", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                WorkerThread.logger.info("BRSDK firstly installed at " + PreferenceUtils.getString("firstInstall"));
                if (PreferenceUtils.getString("firstLaunch").equals("")) PreferenceUtils.putString("firstLaunch", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                WorkerThread.logger.info("BRSDK firstly launched at " + PreferenceUtils.getString("firstLaunch"));
                this.worker.configRequester.sendConfigRequest();
                break;
            }
            case 2: {
            	WorkerThread.logger.info("CONFIG_MSG_COMMON");
                this.worker.configRequester.sendConfigRequest();
                break;
            }
            case 3: {
            	WorkerThread.logger.info("CONFIG_MSG_START_RETRY");
                // The flag stops a second executor being created while one is already scheduled;
                // the retry task first runs one minute after this and then once a minute until
                // case 4 or quit stops it.
                if (!this.worker.retryingConfig) {
                    this.worker.retryExecutor = Executors.newScheduledThreadPool(1);
                    this.worker.retryExecutor.scheduleAtFixedRate(this.worker.retryTask, 1L, 1L, TimeUnit.MINUTES);
                    this.worker.retryingConfig = true;
                    WorkerThread.logger.info("Start timing for retrying config.");
                }
                break;
            }
            case 4: {
            	WorkerThread.logger.info("CONFIG_MSG_STOP_RETRY");
                this.worker.stopConfigRetry();
                break;
            }
            case 5: {
            	WorkerThread.logger.info("UPLOAD_MSG_TIMER");
                // Timer uploads pass true to upload, while the background and exit paths pass
                // false.
                if (!this.worker.configRequester.shouldTrace()) {
                	WorkerThread.logger.warn("Timer, clear saved datas and return");
                    this.worker.uploader.clearSavedData();
                } else {
                	WorkerThread.logger.info("****************************************timer uploading****************************************");
                    this.worker.uploader.upload(true);
                }
                break;
            }
            case 6: {
            	WorkerThread.logger.info("UPLOAD_MSG_BACKGROUND");
                if (!this.worker.configRequester.shouldTrace()) {
                	WorkerThread.logger.warn("Background, clear saved datas and return");
                    this.worker.uploader.clearSavedData();
                } else {
                	WorkerThread.logger.info("********************************************background, uploading data********************************************");
                    // Background uploads run synchronously on this handler thread, refreshing the
                    // connection first when enabled and then notifying the agent config.
                    if (Welvilio.connectionEnabled) ConnectionManager.refresh(Welvilio.connectionContext);
                    this.worker.uploader.upload(false);
                    this.worker.agentConfig.afterBackgroundUpload();
                }
                break;
            }
            case 7: {
            	WorkerThread.logger.info("UPLOAD_MSG_EXIT");
	            if (!this.worker.configRequester.shouldTrace()) {
	            	WorkerThread.logger.warn("Exit, clear saved datas and return");
	                this.worker.uploader.clearSavedData();
	            } else {
	            	WorkerThread.logger.info("********************************************exit, thread uploading data********************************************");
	            	// The exit upload is handed to a new thread, so this handler returns at once
	            	// instead of blocking the looper during the refresh and upload.
	            	new ExitUploadThread(this.worker).start();
	            }
            	break;
            }
            case 8: {
            	WorkerThread.logger.info("NETWORK_MSG_START_CHECK");
                // Same guard as case 3, but the network check first runs after ten minutes and
                // then repeats every ten minutes.
                if (!this.worker.checkingNetwork) {
                    this.worker.networkCheckExecutor = Executors.newScheduledThreadPool(1);
                    this.worker.networkCheckExecutor.scheduleAtFixedRate(this.worker.networkCheckTask, 10L, 10L, TimeUnit.MINUTES);
                    this.worker.checkingNetwork = true;
                    WorkerThread.logger.info("Start timing for checking no network access.");
                }
                break;
            }
            case 9: {
            	WorkerThread.logger.info("NETWORK_MSG_STOP_CHECK");
                this.worker.stopNetworkCheck();
                break;
            }
        }
    }
}
