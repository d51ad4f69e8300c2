/*
 * Finishes the agent's setup on its own thread once AgentCore.start() launches it. It applies the
 * configured options and, under lazy init, runs the license check here. On success it collects app
 * and device information, creates the ThreadInfoRecorder, and takes the worker's Handler. It then
 * registers AgentCore with both state managers and, from API 14, for component callbacks.
 */
package welvilio.com.welvilio.agent.android;

import android.os.Build;

import welvilio.com.welvilio.agent.android.background.AppStateMonitor;
import welvilio.com.welvilio.agent.android.harvest.ThreadInfoRecorder;
import welvilio.net.LicenseChecker;

import com.welvilio.agent.android.AgentSettings;
import com.welvilio.agent.android.background.AppForegroundStateManager;

import java.text.MessageFormat;

final class InitThread extends Thread {
    private AgentCore agent;

    InitThread(AgentCore agent) {
        super();
        this.agent = agent;
    }

    @Override
    public final void run() {
        AgentSettings.applyOptions(AgentCore.agentConfig.getOptions(), 0, true);
        // The assignment sits inside the condition, so capturer is created and checked only under
        // lazy init. A failed check skips all the setup in the else branch.
        if (AgentCore.agentConfig.isLazyInit()
                        && !(AgentCore.capturer = new LicenseChecker(agent, AgentCore.agentConfig)).checkLicense()) {
            AgentCore.initialized = false;
            AgentCore.logger.error("BRAgent initialize net hook exception!");
            agent.release();
        } else {
            agent.dataSender.collectAppInfo();
            agent.locationTracker.refreshStatus();

            AgentCore.harvestController.getDeviceInfoProvider().collectDeviceInfo();

            agent.harvestScheduler = new ThreadInfoRecorder(agent);

            // From this point on, onActivityResume and onEnterBackground have a Handler to post
            // to.
            agent.workerHandler = agent.worker.getHandler();
            AppStateMonitor.getInstance().addListener(agent);

            AppForegroundStateManager.getInstance().addListener(agent);

            if (Build.VERSION.SDK_INT >= 14) {
                // 注册UI回调函数监听
                AgentCore.appContext.registerComponentCallbacks(agent.componentCallbacks);
            }

            AgentCore.logger.info(MessageFormat.format("Welvilio Agent v{0}, ClassRewriter v{1}",
                            com.welvilio.agent.android.Agent.getAgentVersion(),
                            com.welvilio.agent.android.Agent.getClassRewriterVersion()));
            AgentCore.logger.info(
                            MessageFormat.format("Application token: {0}", AgentCore.agentConfig.getAppToken()));

            // Message 3 can only be posted now, after the worker's Handler has been fetched above.
            if (agent.initPending) {
                agent.workerHandler.sendEmptyMessage(3);
            }
        }
    }
}
