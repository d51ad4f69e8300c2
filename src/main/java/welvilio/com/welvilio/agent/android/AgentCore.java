/*
 * Builds the agent's one live implementation, starts its helper threads and stops them again.
 * initialize() runs the private constructor, publishes the instance through Agent.setImpl, and
 * then calls Agent.start() if Welvilio.enabled() is false and initialized is still true. start()
 * launches InitThread, which finishes the setup on its own thread. Activity, background and
 * foreground callbacks reach this class through its listener interfaces and are passed on as
 * numbered messages to the worker's Handler. The static fields are shared with InitThread,
 * ShutdownThread and AgentHandler, and release() tears everything down under stateLock.
 */
package welvilio.com.welvilio.agent.android;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.os.SystemClock;

import welvilio.agent.AgentBinder;
import welvilio.com.welvilio.agent.android.background.AppStateListener;
import welvilio.com.welvilio.agent.android.background.AppStateMonitor;
import welvilio.com.welvilio.agent.android.harvest.AppInfoCollector;
import welvilio.com.welvilio.agent.android.harvest.ConfigRequester;
import welvilio.com.welvilio.agent.android.harvest.ConfigResponseHandler;
import welvilio.com.welvilio.agent.android.harvest.DeviceStateCollector;
import welvilio.com.welvilio.agent.android.harvest.SdkConfig;
import welvilio.com.welvilio.agent.android.harvest.ThreadInfoRecorder;

import welvilio.log.Logger;
import welvilio.log.LoggerFactory;
import welvilio.net.LicenseChecker;

import com.welvilio.agent.android.Agent;
import com.welvilio.agent.android.Agent2;
import com.welvilio.agent.android.AgentSettings;
import com.welvilio.agent.android.Welvilio;
import com.welvilio.agent.android.background.AppForegroundState;
import com.welvilio.agent.android.background.AppForegroundStateManager;
import com.welvilio.agent.android.background.ForegroundStateListener;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.util.NativeTcpPing;

import java.net.MalformedURLException;
import java.text.MessageFormat;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class AgentCore implements AppStateListener, Agent2, ForegroundStateListener {
    static final Logger logger = LoggerFactory.getLogger();
    static Context appContext;
    static AgentSettings agentConfig;
    static ConfigRequester harvestController;
    static LicenseChecker capturer;
    /**
     * Starts true. A failed license check, in the constructor or in InitThread, sets it to false,
     * and initialize() then skips Agent.start().
     */
    static boolean initialized = true;
    WorkerThread worker;
    /**
     * Created here but not started. start() runs it, and AgentHandler joins it before touching the
     * fields it fills in.
     */
    Thread initThread = new InitThread(this);
    /**
     * InitThread reads this flag at its end and, when it is true, posts message 3 to the worker's
     * Handler.
     */
    boolean initPending = false;
    /**
     * The lock is static, so release() calls from any thread or instance run one at a time.
     */
    private static Lock stateLock = new ReentrantLock();
    /**
     * Holds milliseconds since boot, not counting deep sleep. It is set at construction and
     * refreshed by onActivityResume.
     */
    private long resumeUptime = SystemClock.uptimeMillis();
    /**
     * release() sets this to false as its first step, even when it then returns early.
     */
    private boolean running = true;
    // 是否已经调用start()
    private boolean started = false;
    /**
     * Started in the constructor to fetch the first configuration. release() cancels it if it is
     * still alive.
     */
    private ConfigThread configThread;
    /**
     * InitThread registers these callbacks with appContext, and release() unregisters them.
     */
    welvilio.com.welvilio.agent.android.util.UiComponentCallbacks componentCallbacks = new welvilio.com.welvilio.agent.android.util.UiComponentCallbacks();
    ActivityInfo activityInfo;
    /**
     * Stays null until InitThread copies it from worker.getHandler(). onActivityResume and
     * onEnterBackground post to it, so they depend on InitThread having run.
     */
    Handler workerHandler;
    /**
     * Set from harvestController.getStorage() only on the initialized path of the constructor.
     * InitThread later calls collectAppInfo() on it.
     */
    AppInfoCollector dataSender;
    DeviceStateCollector locationTracker;
    /**
     * Stays null until InitThread creates it.
     */
    ThreadInfoRecorder harvestScheduler;
    /**
     * Owns the looper that AgentHandler runs on. release() quits it.
     */
    private HandlerThread handlerThread;
    private Handler messageHandler;

    /**
     * The static appContext and agentConfig are set before anything else, so the objects built
     * below can read them through the getters. harvestController must also exist before
     * ConfigThread, because ConfigThread's constructor fetches it via getHarvestController().
     */
    private AgentCore(Context context, AgentSettings configuration) throws MalformedURLException {

        // An Application is already app-wide. Any other context is swapped for its application
        // context before it is kept in a static field.
        appContext = (context instanceof Application) ? context : context.getApplicationContext();
        agentConfig = configuration;
        harvestController = new ConfigRequester(this);
        configThread = new ConfigThread(this);
        configThread.start();

        activityInfo = new ActivityInfo(this);
        AgentBinder.bind(agentConfig, this);

        // When the runtime shuts down, ShutdownThread either clears saved data or uploads it and
        // then calls release().
        Runtime.getRuntime().addShutdownHook(new ShutdownThread(this));

        handlerThread = new HandlerThread("WelvilioHandlerThread");
        handlerThread.start();
        messageHandler = new AgentHandler(this, handlerThread.getLooper());

        // With lazy init the license check moves to InitThread. Otherwise a failed check here
        // marks the agent uninitialized and releases it before any worker, ping or receiver is
        // created.
        if (!agentConfig.isLazyInit()) {
            capturer = new LicenseChecker(this, agentConfig);
            if (!capturer.checkLicense()) {
                initialized = false;
                logger.error("BRAgent initialize net hook exception!");
                release();
            }
        }
        // After a failed check, everything below is skipped, so worker, dataSender and
        // locationTracker stay null.
        if (initialized) {

            worker = new WorkerThread(this);
            worker.start();

            // Starts native pings to the configured host. release() stops them with stopPing().
            NativeTcpPing.getInstance().startPing(new String[] {configuration.getPingHost()}, 4000, 5000, 1, 30);

            dataSender = harvestController.getStorage();

            locationTracker = harvestController.getDeviceStateProvider();
            locationTracker.registerBatteryReceiver();
            // The battery receiver is always registered on this path. Location listeners are added
            // only if the setting is on and the app's package holds ACCESS_FINE_LOCATION.
            if (agentConfig.isLocationEnabled()
                            && appContext.getPackageManager().checkPermission(
                                            "android.permission.ACCESS_FINE_LOCATION",
                                            dataSender.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                locationTracker.registerLocationListeners();
                locationTracker.requestNetworkLocation();
            }

            Welvilio.log.info(MessageFormat.format("BRAgent v{0}, BRCRewriter v{1}", com.welvilio.agent.android.Agent.getAgentVersion(),
                            com.welvilio.agent.android.Agent.getClassRewriterVersion()));
        }
    }

    /**
     * If the constructor throws MalformedURLException, the exception propagates before
     * Agent.setImpl runs, so no instance is published.
     */
    public static void initialize(Context applicationContext, AgentSettings config) throws MalformedURLException

    {
        Agent.setImpl(new AgentCore(applicationContext, config));
        if (!Welvilio.enabled() && initialized)
            Agent.start();
    }

    @Override
    public final void resetBackgroundState() {
        logger.info("Set background state -- reset response and timer");
        ConfigResponseHandler responseHandler = harvestController.getResponseHandler();
        SdkConfig sdkConfig = harvestController.getSdkConfig();
        responseHandler.stopDataTimer();
        responseHandler.resetNeedTrace(true);
        responseHandler.disconnect(false);
        sdkConfig.setNeedTrace(true);
        sdkConfig.setConnected(false);
    }

    @Override
    public final void onForegroundStateChanged(AppForegroundState state) {
        if (AppForegroundState.IN_FOREGROUND == state) {
            logger.info("new check foreground");
        } else {
            logger.info("new check background -- left");

            logger.info("User left app, agent exit actively...");
            release();
            Process.killProcess(Process.myPid());
        }
    }

    public final void setInitPending(boolean state) {
        this.initPending = state;
    }

    @Override
    public final boolean isRunning() {
        return running;
    }

    @Override
    public final boolean isInitialized() {
        return initialized;
    }

    @Override
    public final void start() {
        initThread.start();
        started = true;
    }

    @Override
    public final Context getAppContext() {
        return appContext;
    }

    @Override
    public final WorkerThread getWorker() {
        return worker;
    }

    @Override
    public final Handler getWorkerHandler() {
        return workerHandler;
    }

    @Override
    public final Handler getMessageHandler() {
        return messageHandler;
    }

    @Override
    public final Thread getInitThread() {
        return initThread;
    }

    @Override
    public final DeviceStateCollector getLocationTracker() {
        locationTracker.refreshStatus();
        return locationTracker;
    }

    @Override
    public final AgentSettings getAgentConfig() {
        return agentConfig;
    }

    @Override
    public final ConfigRequester getHarvestController() {
        return harvestController;
    }

    @Override
    public final ActivityInfo getActivityInfo() {
        return activityInfo;
    }

    @Override
    public final void release() {
        stateLock.lock();
        try {
            running = false;
            if (!Welvilio.enabled()) {
                return;
            }
            logger.info("Exit Welvilio agent, release resource ...");
            Welvilio.exitAgent();

            AppStateMonitor.getInstance().removeListener(this);
            AppStateMonitor.getInstance().stop();

            AppForegroundStateManager.getInstance().removeListener(this);

            // interrupt() only requests a stop; release() does not wait for either thread to end.
            if (initThread.isAlive()) {
                logger.info("Stop initThread ...");
                initThread.interrupt();
            }

            if (configThread.isAlive()) {
                logger.info("Stop configThead ...");
                // cancel() clears the thread's active flag and interrupts it. interrupt() is
                // called once more if cancel() reports that the interrupt flag is not set.
                if (!configThread.cancel())
                    configThread.interrupt();
            }

            if (locationTracker != null) {
                logger.info("Unregister broadcast receiver ...");
                locationTracker.unregisterObservers();
            }

            // Context.registerComponentCallbacks exists from API 14 onwards, which matches the
            // same guard in InitThread.
            if (Build.VERSION.SDK_INT >= 14) {
                if (appContext != null) {
                    logger.info("Unregister ui callback listener ...");
                    appContext.unregisterComponentCallbacks(componentCallbacks);
                }
            }

            if (capturer != null) {
                logger.info("Release capturer ...");
                capturer.release();
            }

            if (NativeTcpPing.getInstance() != null) {
                NativeTcpPing.getInstance().stopPing();
            }

            if (harvestController.getResponseHandler().getDataTimer() != null) {
                logger.info("Release dataTimer ...");
                harvestController.getResponseHandler().getDataTimer().shutdown();
            }

            if (handlerThread != null) {
                handlerThread.quit();
            }

            // worker is null when the constructor's license check failed.
            if (worker != null) {
                logger.info("Stop worker ...");
                worker.quit();
            }

            ActivityInfo.resetActivities();

        } catch (Exception e) {
            logger.errorWithThrowable("Exit exception", e);
        } finally {
            stateLock.unlock();
        }
    }

    @Override
    public final long getResumeUptime() {
        return resumeUptime;
    }

    public final boolean isStarted() {
        return started;
    }

    @Override
    public final void onActivityResume() {
        if (ActivityInfo.isCodeInserted()) {
            resumeUptime = SystemClock.uptimeMillis();
            workerHandler.sendEmptyMessage(2);
        }
    }

    @Override
    public final void onEnterBackground() {
        logger.info("Set background state -- reset config request and timer");
        harvestController.setRetry(false);
        // 如果网络状态检测未完成
        if (worker.isCheckingNetwork()) {
            workerHandler.sendEmptyMessage(9);
        }

        // 如果配置请求正在重试等待
        if (worker.isRetryingConfig())
            workerHandler.sendEmptyMessage(4);

        // 重置所有ACTIVITY状态
        ActivityInfo.resetActivities();

        // 如果当前已连接且已插桩
        if (harvestController.getResponseHandler().isConnected()
                        && ActivityInfo.isCodeInserted()) {
            workerHandler.sendEmptyMessage(6);
        }
    }
}
