/*
 * Waits until the device reports network access, then sends the first configuration request. While
 * updateAccessMode() returns false, the thread sleeps 10 s and checks again. If it is interrupted
 * during that sleep, the thread ends without sending a request. If active is false or the
 * interrupt flag is set when the check runs, the loop exits and the request is still sent.
 */
package welvilio.com.welvilio.agent.android;

import welvilio.log.Logger;
import welvilio.log.LoggerFactory;

import com.welvilio.agent.android.Agent2;
import com.welvilio.agent.android.Welvilio;

import welvilio.com.welvilio.agent.android.harvest.ConfigRequester;
import welvilio.com.welvilio.agent.android.harvest.DeviceStateCollector;

public final class ConfigThread extends Thread {
	private Logger logger = LoggerFactory.getLogger();

	private ConfigRequester harvestController;
	private DeviceStateCollector connectivityChecker;
	private int retryIntervalMs;

	/**
	 * The field is volatile so that a cancel() from another thread is seen by the loop without any
	 * locking.
	 */
	private volatile boolean active;

	public ConfigThread(Agent2 agent) {
		super();
		this.harvestController = agent.getHarvestController();
		this.connectivityChecker = harvestController.getDeviceStateProvider();
		this.retryIntervalMs = 1000 * 10;
		this.active = true;
	}

	/**
	 * Returns the interrupt flag as read right after interrupting. release() interrupts again if
	 * this returns false.
	 */
	public final boolean cancel() {
		active = false;
		interrupt();
		return isInterrupted();
	}

	@Override
	public final void run() {
		try {
			logger.info("First config ...");
			Welvilio.log.info("First config ...");
			while (true) {
				if (!this.connectivityChecker.updateAccessMode() && active
						&& !this.isInterrupted()) {
					logger.warn("No net access, retry after 10s ...");
					Thread.sleep(retryIntervalMs);
					continue;
				}
				break;
			}
			harvestController.sendConfigRequest();
		} catch (InterruptedException e) {
			e.printStackTrace();
			logger.errorWithThrowable("ConfigThread", e);
		}
	}
}
