/*
 * Runs a dedicated looper thread that hosts the agent's WorkerHandler, the config requester and
 * uploader that handler uses, and the two repeating timers it starts. run() prepares the looper,
 * builds the handler under this object's monitor and wakes getHandler callers, then loops until
 * quit() stops it. The flags and executors are package fields shared with WorkerHandler, which
 * sets them on start messages; stopNetworkCheck and stopConfigRetry clear them.
 */
package welvilio.com.welvilio.agent.android;

import android.os.Handler;
import android.os.Looper;

import welvilio.log.Logger;
import welvilio.log.LoggerFactory;
import welvilio.com.welvilio.agent.android.harvest.ConfigRequester;
import welvilio.com.welvilio.agent.android.harvest.DataUploader;

import com.welvilio.agent.android.AgentBase;

import java.util.concurrent.ScheduledExecutorService;

public final class WorkerThread extends Thread
{
    static Logger logger = LoggerFactory.getLogger();
    /**
     * Both are volatile because run() writes them on this thread while quit and getHandler read
     * them from other threads.
     */
    private volatile Looper looper;
    private volatile Handler handler;
    AgentBase agentConfig = null;
    ConfigRequester configRequester = null;
    DataUploader uploader = null;
    boolean checkingNetwork = false;
    boolean retryingConfig = false;
    ScheduledExecutorService networkCheckExecutor = null;
    ScheduledExecutorService retryExecutor = null;
    Runnable networkCheckTask = new NetworkCheckTask(this);
    Runnable retryTask = new ConfigRetryTask(this);

    public WorkerThread(AgentBase agentConfig) {
        this.agentConfig = agentConfig;
    }

    public final Handler getHandler() {
        // Waits until run() has prepared the looper and built the handler, so every caller gets
        // that one handler. Returns null if the thread ends, or was never started, before that.
        boolean wasInterrupted = false;
        synchronized (this) {
            while (isAlive() && this.handler == null) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    wasInterrupted = true;
                }
            }
        }
        if (wasInterrupted) Thread.currentThread().interrupt();
        return this.handler;
    }

    public final boolean isCheckingNetwork() {
        return this.checkingNetwork;
    }

    public final boolean isRetryingConfig() {
        return this.retryingConfig;
    }

    public final void quit() {
        // Nothing is done if run() has not yet set the looper; otherwise the loop is told to quit
        // and any running timer executors are shut down.
        if (this.looper != null) {
             this.looper.quit();
             if (this.checkingNetwork && this.networkCheckExecutor != null) this.stopNetworkCheck();
             if (this.retryingConfig && this.retryExecutor != null) this.stopConfigRetry();
        }
    }

    private Handler createHandler() {
        this.handler = new WorkerHandler(this, this.looper);
        return this.handler;
    }

    final void stopNetworkCheck() {
        if (this.networkCheckExecutor != null) {
            try {
                this.networkCheckExecutor.shutdown();
                this.networkCheckExecutor = null;
                this.checkingNetwork = false;
                logger.info("Stop timing for checking no network access.");
            } catch (SecurityException e) {
                // If shutdown is refused, the flag stays true, so the start handler will not
                // create a second executor while this one may still be running.
                this.checkingNetwork = true;
                logger.errorWithThrowable("BRAgent", e);
            }
        } else {
            this.checkingNetwork = false;
        }
    }

    final void stopConfigRetry() {
        if (this.retryExecutor != null) {
            try {
                this.retryExecutor.shutdown();
                this.retryExecutor = null;
                this.retryingConfig = false;
                logger.info("Stop timing for retrying config.");
            } catch (SecurityException e) {
                this.retryingConfig = true;
                logger.errorWithThrowable("BRAgent", e);
            }
        } else {
            this.retryingConfig = false;
        }
    }

    @Override
    public final void run() {
        logger.info("Worker running ...");
        Looper.prepare();
        this.looper = Looper.myLooper();
        this.configRequester = this.agentConfig.getConfigRequester();
        // The handler is built only after the looper field is set, because WorkerHandler binds to
        // that looper. Callers waiting in getHandler are woken once it exists.
        synchronized (this) {
            this.createHandler();
            notifyAll();
        }
        // configRequester is assigned before the handler is published and uploader after it; both
        // precede Looper.loop, so they are set before any message is handled on this thread.
        this.uploader = this.configRequester.getUploader();
        this.configRequester.getResponseHandler();
        Looper.loop();
    }
}
