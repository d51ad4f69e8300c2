/*
 * A Runnable that, unless the app is in the background, sends an empty message with what 5 to the
 * agent's handler.
 */
package welvilio.com.welvilio.agent.android.harvest;

import welvilio.com.welvilio.agent.android.background.BackgroundState;

import com.welvilio.agent.android.Agent;
import com.welvilio.agent.android.Agent2;

public final class SendMessageTask implements Runnable {
	private Agent2 agent = Agent.getImpl();
	
    public SendMessageTask() {

    }

    @Override
    public final void run() {
        //发送handlerMessage
    	if(!BackgroundState.getInstance().isBackground()) {
    		agent.getHandler().sendEmptyMessage(5);
    	}
    }
}
