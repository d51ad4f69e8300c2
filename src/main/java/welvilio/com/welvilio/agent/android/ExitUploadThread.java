/*
 * Performs the exit upload on its own thread: refreshes the connection if enabled, uploads with
 * the flag false, then notifies the agent config that the exit upload finished.
 */
package welvilio.com.welvilio.agent.android;

import welvilio.net.ConnectionManager;

import com.welvilio.agent.android.Welvilio;

final class ExitUploadThread extends Thread {
    private WorkerThread worker = null;

    ExitUploadThread(WorkerThread worker) { 
    	super();
        this.worker = worker;
    }

    @Override
    public final void run() {
        if (Welvilio.connectionEnabled) ConnectionManager.refresh(Welvilio.connectionContext);
        this.worker.uploader.upload(false);
        this.worker.agentConfig.afterExitUpload();
    }
}
