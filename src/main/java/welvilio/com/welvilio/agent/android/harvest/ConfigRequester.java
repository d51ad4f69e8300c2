/*
 * Builds and sends the agent's config request and owns the harvest helpers around it. The
 * constructor wires the device collectors, sender, uploader and ConfigResponseHandler, which all
 * receive this object. sendConfigRequest packs device info, SDK version, the retry flag and any
 * stored crash logs, sends them, and passes a reply to the response handler; a missing reply or
 * transfer error starts the retry path once. shouldTrace and canTraceFromConfig combine state from
 * SdkConfig and the response handler for the worker's upload decisions.
 */
package welvilio.com.welvilio.agent.android.harvest;

import android.content.Context;
import android.content.SharedPreferences;

import welvilio.protocol.TransferException;

import welvilio.core.CrashStore;
import welvilio.model.CrashRecord;
import welvilio.log.Logger;
import welvilio.log.LoggerFactory;
import welvilio.transfer.DataSender;
import welvilio.com.welvilio.agent.android.AgentCore;
import welvilio.com.welvilio.agent.android.CodecUtils;

import com.welvilio.agent.android.Agent;
import com.welvilio.agent.android.AgentSettings;
import com.welvilio.agent.android.Welvilio;
import com.welvilio.sdk.proto.PBSDKData$CrashLog;
import com.welvilio.sdk.proto.PBSDKData$CrashLog$Builder;
import com.welvilio.sdk.proto.PBSDKTransfer$ConfigRequest;
import com.welvilio.sdk.proto.PBSDKTransfer$ConfigRequest$Builder;
import com.welvilio.sdk.proto.PBSDKTransfer$SDKResponse;

import java.util.ArrayList;
import java.util.List;

public final class ConfigRequester
{
    private DeviceInfoCollector deviceInfoProvider = null;
    private DeviceStateCollector deviceStateProvider = null;
    private PBSDKTransfer$ConfigRequest$Builder configRequestBuilder = null;
    private DataSender networkSender = null;
    private boolean retry = false;
    private Logger logger = LoggerFactory.getLogger();
    private AgentCore agent = null;
    private Context context = null;
    private AgentSettings agentInfo = null;
    private RequestHeader requestHandler;
    private static SharedPreferences preferences = null;
    private SdkConfig sdkConfig = null;
    private DataUploader uploader = null;
    private ConfigResponseHandler responseHandler = null;
    private LocalStorage storage = null;
    private List savedCrashes;
    private CrashStore crashStore;

    public ConfigRequester(AgentCore agent) {
        this.agent = agent;
        this.context = agent.getContext();
        // agentInfo must be set before the response handler is built, because
        // ConfigResponseHandler's constructor reads it through getAgentInfo.
        this.agentInfo = agent.getSettings();
        this.responseHandler = new ConfigResponseHandler(agent, this);
        this.sdkConfig = SdkConfig.getInstance();
        this.storage = new LocalStorage(this.context);
        this.deviceInfoProvider = new DeviceInfoCollector(this.context, this.storage);
        this.deviceStateProvider = new DeviceStateCollector(this.context);
        this.requestHandler = new RequestHeader(this);
        this.networkSender = new DataSender(this);
        this.uploader = new DataUploader(agent, this);
        this.savedCrashes = new ArrayList();
        this.crashStore = new CrashStore(this.context);
        // The static preferences are replaced by each constructed instance, and getPreferences
        // returns null until the first one exists.
        preferences = this.context.getSharedPreferences("configuration", 0);
    }

    public static SharedPreferences getPreferences() {
        return preferences;
    }

    private void retryConfig() {
        if (!this.agent.isEnabled() || Welvilio.bException()) {
            Welvilio.logger.warn("BRAgent disable or exception (config retry).");
            this.logger.warn("BRAgent disable or exception (config retry).");
            return;
        }
        try {
            // When the init thread has not started, the agent is only flagged to retry afterwards;
            // otherwise this waits for the init thread to finish and, if the hook worked and the
            // agent is enabled, posts message 3 so WorkerHandler starts the one-minute retry
            // timer.
            if (!this.agent.isInitThreadStarted()) {
                this.agent.setRetryAfterInit(true);
                this.logger.info("Retry config after init-thread.");
            } else {
                this.agent.getInitThread().join();
                if (this.agent.isHookSuccessful() && this.agent.isEnabled()) {
                	this.agent.getWorkerHandler().sendEmptyMessage(3);
                } else {
                    this.logger.warn("Retry config cancelled because of hook exception or agent disabled.");
                }
            }
        } catch (InterruptedException e) {
            // An interrupted wait abandons this retry attempt without posting anything.
            this.logger.warn("BRSDK-CR, Interrupted join init thread while config retry");
        }
    }

    private ArrayList loadCrashRecords() {
        ArrayList crashLogList = new ArrayList<>();
        List crashList = this.crashStore.getAll();
        // savedCrashes is refilled with every record read, decoded or not, and those are the
        // records clearSavedCrashes deletes after a successful reply.
        if (this.savedCrashes.size() > 0) {
            this.savedCrashes.clear();
        }
        if (crashList != null && crashList.size() > 0) {
            this.savedCrashes.addAll(crashList);
            for (CrashRecord record : (List<CrashRecord>) crashList) {
                try {
                	// Each record is gunzipped and parsed as a crash log; a record that fails is
                	// skipped and the rest still load.
                	crashLogList.add(PBSDKData$CrashLog.parseFrom(CodecUtils.gzipDecompress(record.getData())).toBuilder());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        this.logger.info("Get saved crash records : " + crashLogList.size());
        return crashLogList;
    }

    private void clearSavedCrashes() {
        for (CrashRecord record : (List<CrashRecord>) this.savedCrashes) {
            this.crashStore.delete(record);
        }
    }

    public final void setRetry(boolean retry) {
        this.retry = retry;
    }

    public final SdkConfig getSdkConfig() {
        return this.sdkConfig;
    }

    public final DataUploader getUploader() {
        return this.uploader;
    }

    public final DataSender getNetworkSender() {
        return this.networkSender;
    }

    public final AgentSettings getAgentInfo() {
        return this.agentInfo;
    }

    public final ConfigResponseHandler getResponseHandler() {
        return this.responseHandler;
    }

    public final RequestHeader getRequestHandler() {
        return this.requestHandler;
    }

    public final LocalStorage getStorage() {
        return this.storage;
    }

    public final DeviceInfoCollector getDeviceInfoProvider() {
        return this.deviceInfoProvider;
    }

    public final DeviceStateCollector getDeviceStateProvider() {
        return this.deviceStateProvider;
    }

    public final CrashStore getCrashStore() {
        return this.crashStore;
    }

    public final void sendConfigRequest() {
        if (!this.agent.isEnabled() || Welvilio.bException()) {
            Welvilio.logger.warn("BRAgent disable or exception.");
            this.logger.warn("BRAgent disable or exception.");
            return;
        }

        this.logger.info("****************************************************************************");
        this.logger.info("************************* print ConfigRequest info *************************");
        this.logger.info("****************************************************************************");
        this.configRequestBuilder = PBSDKTransfer$ConfigRequest.newBuilder();
        this.configRequestBuilder.setDevInfo(this.deviceInfoProvider.buildProto());
        this.configRequestBuilder.setSdkVersion(Agent.getAgentVersion());
        // The retry flag goes into the request itself, and handleResponse resets it to false after
        // a reply.
        this.configRequestBuilder.setRetry(this.retry);
        // Crash logs are read from the store and attached only when crash reporting is enabled.
        if (this.agentInfo.isCrashReportEnabled()) {
            ArrayList crashLogList = this.loadCrashRecords();
            if (crashLogList.size() > 0) {
                for (PBSDKData$CrashLog$Builder crashLogBuilder : (ArrayList<PBSDKData$CrashLog$Builder>) crashLogList) {
                    this.configRequestBuilder.addCrashInfos(crashLogBuilder);
                }
            }
        }
        try {
            this.logger.info("configRequest sending ...");
            ArrayList sendData = new ArrayList();
            // Sends the serialized request as a one-element list and waits for the SDK response,
            // which may be null.
            sendData.add(this.configRequestBuilder.build().toByteArray());
            PBSDKTransfer$SDKResponse sdkResponse = this.networkSender.send(sendData, true);
            sendData.clear();
            if (sdkResponse == null) {
                this.logger.error("receive configReponse null!!!!!!!!!!!");
                // Retries start only from a first attempt: when retry is already true, a failure
                // here is just logged.
                if (!this.retry) this.retryConfig();
            } else {
                this.responseHandler.handleResponse(sdkResponse.getConfigResponse());
                // Stored crash records are deleted only after the reply has been handled, so on a
                // failed send they remain for the next request.
                this.clearSavedCrashes();
            }
        } catch (TransferException e) {
            this.logger.errorWithThrowable("BRSDK-CR", e);
            if (!this.retry) this.retryConfig();
        } catch (InterruptedException e) {
            // Interruption ends this send without starting a retry.
            this.logger.warn("BRSDK-CR, Interrupted config send.");
        }
    }

    public final boolean shouldTrace(){
        // Returns true if either source is both connected and wants tracing. Example: SdkConfig
        // connected with needTrace false and the response handler connected with needTrace true
        // gives true; both disconnected gives false.
        if ((!this.sdkConfig.isConnected() || !this.sdkConfig.isNeedTrace()) && (!this.responseHandler.isConnected() || !this.responseHandler.isNeedTrace())) {
            this.logger.warn("Config haven't connected to server, or no need to trace from Config or Upload");
            return false;
        }
        return true;
    }

    public final boolean canTraceFromConfig() {
        // Unlike shouldTrace, connectivity is ignored and both sources must want tracing.
        if (!this.responseHandler.isNeedTrace() || !this.sdkConfig.isNeedTrace()) {
            this.logger.warn("No need to trace from Config or Upload");
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        return "ConfigRequest { " +
                "header='" + this.requestHandler.toString() + "', " +
                "deviceInfo='" + deviceInfoProvider.toString() + "', " +
                "deviceStateInfo='" + deviceStateProvider.toString() + "' " +
                "}";
    }
}
