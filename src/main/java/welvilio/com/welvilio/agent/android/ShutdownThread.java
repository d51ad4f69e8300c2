/*
 * Runs as the runtime shutdown hook that AgentCore registers. If shouldTrace() is false, it clears
 * the uploader's saved data and returns without calling release(). Otherwise it closes the shared
 * connection when connections are enabled, uploads, and then releases the agent.
 */
package welvilio.com.welvilio.agent.android;

import welvilio.net.ConnectionManager;

import com.welvilio.agent.android.Welvilio;

final class ShutdownThread extends Thread {
	private AgentCore agent;

	ShutdownThread(AgentCore agent) {
		super();
		this.agent = agent;
	}

	@Override
	public final void run() {
		AgentCore.logger.warn("Byte...");

		if (!AgentCore.harvestController.shouldTrace()) {
			AgentCore.logger.warn("Exit, clear saved datas and return");
			AgentCore.harvestController.getUploader().clearSavedData();
		} else {
			if (Welvilio.connectionEnabled) {
				ConnectionManager.close(Welvilio.connection);
			}
			AgentCore.harvestController.getUploader().upload(false);

			agent.release();
		}
	}
}
