/*
 * Implements Agent2 with no behaviour. start, resetBackgroundState and release do nothing, and the
 * queries return false, 0 or null. The exception is getLocationTracker, which returns a new
 * DeviceStateCollector on each call, so callers always receive an object they can use.
 */
package welvilio.com.welvilio.agent.android;

import android.content.Context;
import android.os.Handler;

import welvilio.com.welvilio.agent.android.harvest.ConfigRequester;
import welvilio.com.welvilio.agent.android.harvest.DeviceStateCollector;

import com.welvilio.agent.android.Agent2;
import com.welvilio.agent.android.AgentSettings;
import com.welvilio.agent.android.harvest.ActivityInfo;

public final class NullAgentCore implements Agent2 {

    @Override
    public final void start() {}

    @Override
    public final Context getAppContext() {
	return null;
    }

    @Override
    public final boolean isRunning() {
	return false;
    }

    @Override
    public final ConfigRequester getHarvestController() {
	return null;
    }

    @Override
    public final AgentSettings getAgentConfig() {
	return null;
    }

    @Override
    public final WorkerThread getWorker() {
	return null;
    }

    @Override
    public final long getResumeUptime() {
	return 0;
    }

    @Override
    public final DeviceStateCollector getLocationTracker() {
	// Each call builds a fresh collector; nothing carries over from one call to the next.
	return new DeviceStateCollector();
    }

    @Override
    public final void resetBackgroundState() {}

    @Override
    public final ActivityInfo getActivityInfo() {
	return null;
    }

    @Override
    public final Handler getWorkerHandler() {
	return null;
    }

    @Override
    public final Handler getMessageHandler() {
	return null;
    }

    @Override
    public final Thread getInitThread() {
	return null;
    }

    @Override
    public final boolean isInitialized() {
	return false;
    }

    @Override
    public final void release() {}
}
