/*
 * Applies a config reply to the agent: records whether tracing is wanted and whether the server
 * connection counts as established, registers result and ping addresses with AgentSettings, and
 * starts TCP pings when the ping list changes. It also creates a repeating data timer from the
 * reply's recovery cycle and keeps the reply's other values for the getters. connected becomes
 * true on each handled reply and is set back to false on a missing device key or ping address, a
 * ping start failure, or disconnect.
 */
package welvilio.com.welvilio.agent.android.harvest;

import com.welvilio.agent.android.AgentBase;
import com.welvilio.agent.android.AgentSettings;
import com.welvilio.agent.android.Welvilio;
import com.welvilio.agent.android.util.NativeTcpPing;
import com.welvilio.sdk.proto.PBSDKTransfer$ConfigResponse;

import welvilio.log.Logger;
import welvilio.log.LoggerFactory;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ConfigResponseHandler
{
    private static Logger logger = LoggerFactory.getLogger();
    private static NativeTcpPing tcpPinger = NativeTcpPing.getInstance();
    private ScheduledExecutorService dataTimer = null;
    private AgentBase agentConfig = null;
    private ConfigRequester configRequester = null;
    private AgentSettings agentInfo = null;
    private int responseCode = 0;
    private String statMainId = "";
    private long monitorTime = 0L;
    private String resultAddress = "";
    private int recoveryCycle = 0;
    private boolean needTrace = true;
    /**
     * Starts empty, so the first non-empty list from a reply always counts as changed.
     */
    private String[] pingAddresses = new String[0];
    private boolean connected = false;
    private long deviceIp = 0L;

    public ConfigResponseHandler(AgentBase agent, ConfigRequester configRequester) { 
    	super();
        this.agentConfig = agent;
        this.needTrace = true;
        this.connected = false;
        this.configRequester = configRequester;
        this.agentInfo = this.configRequester.getAgentInfo();
    }

    // Stores the addresses and returns true only if they differ from the current ones.
    private boolean updatePingAddresses(String[] newAddresses) {
        boolean result = false;
        // Lists of equal length count as the same when every new entry occurs in the old list,
        // regardless of order. Example: old {a,b} with new {b,a} or {a,a} returns false and keeps
        // the old array; new {a,c} returns true. Any change in length replaces the list.
        if (this.pingAddresses.length == newAddresses.length) {
            List oldList = Arrays.asList(this.pingAddresses);
            for (String s : newAddresses) {
                if (!oldList.contains(s)) {
                    result = true;
                    break;
                }
                result = false;
            }
            if (!result) {
                return false;
            }
        }
        this.pingAddresses = newAddresses;
        return true;
    }

    public final void stopDataTimer() {
        // Nulling the field lets the next handleResponse create a fresh timer.
        if (this.dataTimer != null) {
            this.dataTimer.shutdown();
            this.dataTimer = null;
        }
    }

    public final void handleResponse(PBSDKTransfer$ConfigResponse configResponse) {
        if (!this.agentConfig.isHookSuccessful()) {
            Welvilio.logger.info("BRAgent parse config response but hook exception!");
            return;
        }
        Welvilio.logger.info("BRAgent connect server success");
        logger.info("BRAgent connect server success");
        // Clearing retry means a later failed request may start the retry path again.
        this.configRequester.setRetry(false);
        this.needTrace = configResponse.getNeedTrace();
        this.connected = true;
        // When tracing is not wanted the reply still counts as connected, but no addresses, timer
        // or other values are updated.
        if (!this.needTrace) {
            Welvilio.logger.info("No need to trace from Config");
            logger.info("No need to trace from Config");
        } else {
            String replyDeviceKey = configResponse.getDevicekey();
            if (replyDeviceKey != null && replyDeviceKey.length() > 0) {
                this.agentInfo.setDeviceKey(configResponse.getDevicekey());
                String pingAddrs = configResponse.getPingAddress();
                if (pingAddrs != null && pingAddrs.length() > 0) {
                    // A value without ';' is treated as a single address; otherwise it is split on
                    // ';' and only the first entry is added with the true flag.
                    if (!pingAddrs.contains(";")) {
                        logger.warn("Reveived old pingAddr : " + pingAddrs);
                        String[] oldPingAddrs = new String[]{pingAddrs};
                        if (this.updatePingAddresses(oldPingAddrs)) {
                        	AgentSettings.addAddress(pingAddrs, 2, true);
                            try {
                                logger.info("startPing");
                                // Pings are restarted only when the address list changed, with the
                                // same fixed arguments in both branches.
                                tcpPinger.startPing(oldPingAddrs, 4000, 5000, 1, 30);
                            } catch (Exception e) {
                                logger.errorWithThrowable("BRSDK-CR", e);
                                this.connected = false;
                            }
                        }
                    } else {
                        String[] newPingAddrs = pingAddrs.split(";");
                        if (this.updatePingAddresses(newPingAddrs)) {
                            boolean firstAddress = true;
                            for (String addr : newPingAddrs) {
                            	AgentSettings.addAddress(addr, 2, firstAddress);
                                firstAddress = false;
                            }
                            try {
                                tcpPinger.startPing(newPingAddrs, 4000, 5000, 1, 30);
                            } catch (Exception e) {
                                logger.errorWithThrowable("BRSDK-CR", e);
                                this.connected = false;
                            }
                        }
                    }
                    // These values are copied only when both a device key and a ping address were
                    // present, whether or not the ping list changed.
                    this.deviceIp = configResponse.getDeviceIp();
                    this.monitorTime = configResponse.getMonitorTime();
                    this.recoveryCycle = configResponse.getRecoveryCycle();
                    this.responseCode = configResponse.getResponseCode();
                    this.resultAddress = configResponse.getResultAddress();
                    this.statMainId = configResponse.getStatmainid();
                    // The timer is created once; later replies with another recovery cycle do not
                    // reschedule it until stopDataTimer clears it. With recoveryCycle 30 the send
                    // task first runs after 30 seconds and then every 30 seconds.
                    if (this.recoveryCycle != 0 && this.dataTimer == null) {
                        SendMessageTask sendMessageTask1 = new SendMessageTask();
                        this.dataTimer = Executors.newScheduledThreadPool(1);
                        this.dataTimer.scheduleAtFixedRate(sendMessageTask1, this.recoveryCycle, this.recoveryCycle, TimeUnit.SECONDS);
                        logger.info("launch dataTimer success ...");
                    }
                    // The address is registered as received, before any trailing slash is added
                    // below.
                    AgentSettings.addAddress(this.resultAddress, 1, true);
                    try {
                        URL resultUrl = new URL(this.resultAddress);
                        // A result address whose URL path has no trailing slash, including an
                        // empty path, gets one appended; a malformed address is logged and kept as
                        // received.
                        if (!resultUrl.getPath().endsWith("/")) {
                        	this.resultAddress = this.resultAddress + "/";
                        }
                    } catch (MalformedURLException e) {
                        logger.errorWithThrowable("BRSDK-CR", e);
                    }
                } else {
                    logger.error("Server err : pingAddress null");
                    this.connected = false;
                }
            } else {
                logger.error("Server err : deviceKey null");
                this.connected = false;
            }
        }
    }

    public final void disconnect(boolean retry) {
        this.connected = false;
    }

    public final ScheduledExecutorService getDataTimer() {
        return this.dataTimer;
    }

    public final void resetNeedTrace(boolean needTrace) {
        this.needTrace = true;
    }

    public final String getResultAddress() {
        return this.resultAddress;
    }

    public final long getDeviceIp() {
        return this.deviceIp;
    }

    public final boolean isConnected() {
        return this.connected;
    }

    public final String getStatMainId() {
        return this.statMainId;
    }

    public final long getMonitorTime() {
        return this.monitorTime;
    }

    public final boolean isNeedTrace() {
        return this.needTrace;
    }

    @Override
    public final String toString() {
        return "ConfigResponse { responseCode='" + this.responseCode + "', statMainId='" + this.statMainId + "', monitorTime='" + this.monitorTime + "', resultAddress='" + this.resultAddress + "', recoveryCycle='" + this.recoveryCycle + "', needTrace='" + this.needTrace + "' }";
    }
}
