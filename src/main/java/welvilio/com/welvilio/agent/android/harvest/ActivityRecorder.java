/*
 * Builds an activity result from the agent's current activity info and the thread infos
 * ThreadInfoRecorder has collected, then clears the finished thread entries.
 */
package welvilio.com.welvilio.agent.android.harvest;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.AgentBase;
import com.welvilio.sdk.proto.PBSDKData$ActivityResult;
import com.welvilio.sdk.proto.PBSDKData$ActivityResult$Builder;
import com.welvilio.sdk.proto.PBSDKData$ThreadInfo$Builder;

import welvilio.core.AgentProvider;
import welvilio.log.Logger;
import welvilio.log.LoggerFactory;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;

public final class ActivityRecorder
{
    private static ActivityRecorder instance = null;
    private static AgentBase agent = AgentProvider.getAgent();
    private static Lock lock = ThreadInfoRecorder.getLock();
    private Logger logger = LoggerFactory.getLogger();
    private ThreadInfoRecorder threadCollector = new ThreadInfoRecorder();
    private ActivityInfo activityInfo = null;

    public ActivityRecorder() {
        this.activityInfo = agent.getActivityInfo();
    }

    /**
     * Lazily creates one shared instance on the first call and returns it afterwards.
     */
    public static ActivityRecorder getInstance() {
        if (instance == null) instance = new ActivityRecorder();
        return instance;
    }

    public final PBSDKData$ActivityResult$Builder buildResult() {
        // Takes ThreadInfoRecorder's shared lock so the thread list is copied and its finished
        // entries cleared as one step; the finally block releases it on every path.
        lock.lock();
        PBSDKData$ActivityResult$Builder builder = PBSDKData$ActivityResult.newBuilder();
        try {
            builder.setActivity(this.activityInfo.getActivityInfoPB());
            ThreadInfoRecorder threadCollector = this.threadCollector;
            for (PBSDKData$ThreadInfo$Builder threadInfoBuilder : (ArrayList<PBSDKData$ThreadInfo$Builder>) ThreadInfoRecorder.getThreadInfos()) {
                builder.addThreads(threadInfoBuilder);
            }
            ThreadInfoRecorder.clearFinished();
        } catch (Exception e) {
            // On failure the partly filled builder is returned, holding whatever activity and
            // threads were added before the exception.
            this.logger.errorWithThrowable("BRSDK-AR", e);
            return builder;
        } finally 
        {
            lock.unlock();
        }
        return builder;
    }
}
