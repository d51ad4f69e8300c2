/*
 * Keeps a process-wide list of ThreadInfo protobuf builders in static fields, guarded by one
 * shared ReentrantLock. getThreadInfos hands back the live list itself, after logging each entry
 * in debug mode. clearFinished replaces the list with a new one that keeps only entries whose end
 * time is still 0. Since the list is handed out directly, code that changes it should hold the
 * lock from getLock. The agent constructor stores the agent statically and calls its
 * initThreadInfo.
 */
package welvilio.com.welvilio.agent.android.harvest;

import welvilio.log.Logger;
import welvilio.log.LoggerFactory;

import com.welvilio.agent.android.Agent2;
import com.welvilio.agent.android.Welvilio;
import com.welvilio.sdk.proto.PBSDKData;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class ThreadInfoRecorder {
	private final static Logger logger = LoggerFactory.getLogger();
	/**
	 * This is a raw list whose elements are cast to PBSDKData.ThreadInfo.Builder. Any other
	 * element type makes the cast throw, and the exception is caught and logged.
	 */
	private static ArrayList threadInfos = new ArrayList();
	
	private static Lock lock = new ReentrantLock();
	
	private static Agent2 agent;
	
	public ThreadInfoRecorder(){}
	
	public ThreadInfoRecorder(Agent2 agent) {
		ThreadInfoRecorder.agent = agent;
		agent.initThreadInfo();
		
	}
	public static Lock getLock() {
		return lock;
	}

	/**
	 * Both return paths hand back the same list object, so a failure while logging still returns
	 * the list.
	 */
	@SuppressWarnings("unchecked")
	public static ArrayList getThreadInfos() {
		lock.lock();
		try {
			if (Welvilio.isDebug) {
				PBSDKData.ThreadInfo.Builder threadInfo;
				for (int i = 0; i < threadInfos.size(); i++) {
					threadInfo = (PBSDKData.ThreadInfo.Builder) threadInfos.get(i);
					String name = threadInfo.getName();
					int type = threadInfo.getType();
					long start = threadInfo.getStartTimeUs();
					long end = threadInfo.getEndTimeUs();
					StringBuilder builder = new StringBuilder();
					builder.append("ThreadInfo ").append("{ ")
							.append("name='").append(name)
							.append("' type='").append(String.valueOf(type))
							.append("' start='").append(String.valueOf(start))
							.append("' end='").append(String.valueOf(end))
							.append("' }");
					logger.info(builder.toString());
				}
			}
			return threadInfos;
		} catch (Exception e) {
			logger.errorWithThrowable("BRSDK-TI", e);
		} finally {
			lock.unlock();
		}
		return threadInfos;
	}

	public static void clearFinished() {
		lock.lock();
		try {
			PBSDKData.ThreadInfo.Builder threadInfo;
			ArrayList recorders = new ArrayList();
			if (threadInfos.size() == 0) {
				logger.warn("while removing ThreadInfo record, the ThreadInfo size 0!!!!!!!!! ");
			} else {
				for (int i = 0; i < threadInfos.size(); i++) {
					threadInfo = (PBSDKData.ThreadInfo.Builder) threadInfos
							.get(i);
					// Entries with a nonzero end time are dropped. For example, from (start 10,
					// end 0) and (start 20, end 35), only the first stays.
					if (threadInfo.getEndTimeUs() != 0) {
						if (Welvilio.isDebug) {
							logger.debug("remove ThreadInfo the record "
									+ "name='" + (String) null + "'");
						}
					} else {
						recorders.add(threadInfo);
					}
				}
				// A new list is swapped in, so a list obtained earlier from getThreadInfos no
				// longer sees later additions.
				threadInfos = recorders;
			}
		} catch (Exception e) {
			logger.errorWithThrowable("BRSDK-TI", e);
		} finally {
			lock.unlock();
		}
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("ThreadInfo { ").append("startTimeUs='").append(0)
				.append("', endTimeUs='").append(0).append("', type='").append(0)
				.append("', name='").append((String) null).append("' }");
		return builder.toString();
	}
}
