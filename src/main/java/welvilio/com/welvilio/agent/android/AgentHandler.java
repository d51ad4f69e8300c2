/*
 * Handles activity and thread events one message at a time on the looper that AgentCore's handler
 * thread owns. Each handled case joins initThread first; join() returns at once if that thread is
 * not alive, which includes before start() has been called. Any exception, including an interrupt
 * while joining, is logged and the message is dropped.
 */
package welvilio.com.welvilio.agent.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import welvilio.com.welvilio.agent.android.background.AppStateMonitor;

import com.welvilio.sdk.proto.PBSDKData.ThreadInfo;

import java.util.List;

/**
 * Runs on the WelvilioHandlerThread looper. Activity events wait for InitThread before they touch
 * activityInfo or AppStateMonitor.
 */
final class AgentHandler extends Handler {
    private AgentCore agent;

    AgentHandler(AgentCore agent, Looper looper) {
        super(looper);
        this.agent = agent;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        // Message 0 carries the activity name in obj. The app state monitor hears about the resume
        // before activityInfo does.
        case 0:
            AgentCore.logger.info("RESUME_ACTIVITY");
            try {
                agent.initThread.join();
                AppStateMonitor.getInstance().onActivityResumed();

                agent.activityInfo.welvilioOnResume((String)msg.obj);
            } catch (Exception e) {
                AgentCore.logger.errorWithThrowable("BRSDK-AAI", e);
            }
            
            break;
        // Message 1 carries the name and time in its Bundle rather than in obj.
        case 1:
            AgentCore.logger.info("PAUSE_ACTIVITY");
            Bundle data = msg.getData();
            String name = data.getString("name");
            long time = data.getLong("time");
            try {
                agent.initThread.join();
                agent.activityInfo.welvilioOnPause(name, time);
            } catch (Exception e) {
                AgentCore.logger.errorWithThrowable("BRSDK-AAI", e);
            }
            
            break;
        // Message 3 starts the app state monitor once init has finished.
        case 3:
            try {
                agent.initThread.join();
                AppStateMonitor.getInstance().start();
            } catch (Exception e) {
                AgentCore.logger.errorWithThrowable("BRSDK-AAI", e);
            }
            
            break;
        // Switch cases share one scope, so this case reuses the data, name and time variables
        // declared in case 1 and assigns them afresh.
        case 5:
            data = msg.getData();
            name = data.getString("name");
            time = data.getLong("time");

            try {
                // InitThread assigns harvestScheduler, so wait for init before reading it.
                agent.initThread.join();
                List<ThreadInfo.Builder> threadInfoes = agent.harvestScheduler.getThreadInfos();
                // Closes only the first record with this name whose end time is still 0, treating
                // 0 as "not yet ended". For example, two open records named "w" need two messages,
                // and each message closes one record.
                for (int i = 0; i < threadInfoes.size(); i++) {
                    ThreadInfo.Builder threadInfo = threadInfoes.get(i);
                    if (threadInfo.getName().equals(name) && threadInfo.getEndTimeUs() == 0) {
                        threadInfo.setEndTimeUs(time);
                        break;
                    }
                }
            } catch (Exception e) {
                AgentCore.logger.errorWithThrowable("BRSDK-AAI", e);
            }
            
            break;
        // Message 7 carries an Intent in obj.
        case 7:
            try {
                agent.initThread.join();
                agent.activityInfo.welvilioStartActivity((Intent) msg.obj);
            } catch (Exception e) {
                AgentCore.logger.errorWithThrowable("BRSDK-AAI", e);
            }

            break;
        // Every other code, such as 2, 4, 6 or 9, is ignored by this handler.
        default:
            break;
        }
    }
}
