/*
 * Wraps collected data in SDK requests and sends them, returning the parsed server response or
 * null. With isConfig false, each input byte array is parsed as an upload request, wrapped with
 * the common header, gzip-compressed and encrypted. The results become one queued packet with a
 * prebuilt raw HTTP header, and a new Uploader drains the queue over sockets under a static lock.
 * With isConfig true, the first array is sent as a config request through a new ConfigClient, but
 * only when the network subtype is Wi-Fi or a known mobile generation.
 */
package welvilio.transfer;

import android.telephony.TelephonyManager;

import welvilio.com.welvilio.agent.android.CodecUtils;
import welvilio.com.welvilio.agent.android.harvest.ConfigRequester;
import welvilio.com.welvilio.agent.android.harvest.ConfigResponseHandler;
import welvilio.com.welvilio.agent.android.util.CryptUtil;
import welvilio.f.InvalidProtocolBufferException;
import welvilio.log.Logger;
import welvilio.log.LoggerFactory;

import com.welvilio.agent.android.AgentSettings;
import com.welvilio.agent.android.Welvilio;
import com.welvilio.sdk.proto.PBSDKTransfer;
import com.welvilio.sdk.proto.PBSDKTransfer.ConfigRequest;
import com.welvilio.sdk.proto.PBSDKTransfer.SDKRequest;
import com.welvilio.sdk.proto.PBSDKTransfer.SDKResponse;
import com.welvilio.sdk.proto.PBSDKTransfer.UploadDataRequest;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class DataSender {

    /**
     * Packets that fail to upload stay here between calls on the same instance and are retried
     * ahead of newer ones; enqueue() keeps it at no more than 11 entries.
     */
    private Queue        queue       = new LinkedList();
    private Uploader     uploader;
    private ConfigClient                configClient;
    private ConfigRequester         harvester;
    private AgentSettings                   agentConfig;

    private static Logger       log         = LoggerFactory.getLogger();
    /**
     * Static, so upload sends from all DataSender instances run one at a time, while each instance
     * keeps its own queue.
     */
    private static Lock               lock        = new ReentrantLock(); 


    public DataSender(ConfigRequester requester) {
        this.harvester = requester;
        // Supplies the app key, encryption key and config URL used by send().
        this.agentConfig = requester.getAgentInfo();
    }



    /**
     * Maps a mobile network subtype to a generation label. send() sends the config request only
     * for 2G to 5G or subtype -1, so codes that fall to unknown stop it.
     */
    private static String networkGeneration(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_EDGE: // TelephonyManager.NETWORK_TYPE_EDGE
            case TelephonyManager.NETWORK_TYPE_GPRS:// TelephonyManager.NETWORK_TYPE_GPRS
            case TelephonyManager.NETWORK_TYPE_CDMA:// TelephonyManager.NETWORK_TYPE_CDMA
            case TelephonyManager.NETWORK_TYPE_1xRTT:// TelephonyManager.NETWORK_TYPE_1xRTT
            case TelephonyManager.NETWORK_TYPE_IDEN:// TelephonyManager.NETWORK_TYPE_IDEN
            case 16:// TelephonyManager.NETWORK_TYPE_GSM
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:// TelephonyManager.NETWORK_TYPE_UMTS
            case 5:// TelephonyManager.NETWORK_TYPE_EVDO_0
            case TelephonyManager.NETWORK_TYPE_EVDO_A:// TelephonyManager.NETWORK_TYPE_EVDO_A
            case TelephonyManager.NETWORK_TYPE_HSDPA:// TelephonyManager.NETWORK_TYPE_HSDPA
            case TelephonyManager.NETWORK_TYPE_HSUPA:// TelephonyManager.NETWORK_TYPE_HSUPA
            case TelephonyManager.NETWORK_TYPE_HSPA:// TelephonyManager.NETWORK_TYPE_HSPA
            case TelephonyManager.NETWORK_TYPE_EVDO_B:// TelephonyManager.NETWORK_TYPE_EVDO_B
            case TelephonyManager.NETWORK_TYPE_EHRPD:// TelephonyManager.NETWORK_TYPE_EHRPD
            case TelephonyManager.NETWORK_TYPE_HSPAP:// TelephonyManager.NETWORK_TYPE_HSPAP
                return "3G";
            case 20:// TelephonyManager.NETWORK_TYPE_NR
            	return "5G";
            case TelephonyManager.NETWORK_TYPE_LTE:// TelephonyManager.NETWORK_TYPE_LTE
            	return "4G";
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                return "unknown";
        }
    }

    
    
    
    
    private void enqueue(ArrayList<byte[]> datasList, String url, String queryKey, String statMainId, long monitorTime) {
        log.info("************************* add data to queue **************************");
        // A null or empty list adds nothing, but send() still uploads any packets left from
        // earlier calls.
        if ((datasList == null) || (datasList.size() <= 0)) {
                log.error("The size of data is zero while adding to queue!");
                return;
        }
        try {
            // A fresh list is needed because send() clears the list it passed in right after this
            // call returns.
            ArrayList<byte[]> datas= new ArrayList<byte[]>();
            URL servers = new URL(url);
            String host = servers.getHost();
            int port = servers.getPort();
            if (port == -1) {
                port = servers.getDefaultPort();
            }
            String path = servers.getPath();
            // Example: /upload becomes /upload/ and an empty path becomes /, so the query always
            // follows a slash.
            if (!path.endsWith("/")) {
                path = path + "/";
            }
            if (Welvilio.socketDebug) {
            	log.info("Upload Socket host: " + host + ", port: " + port);
            }
            
            
            // Example: statMainId s1 and monitorTime 42 give the brkey value s1_42.
            String key = statMainId + "_" + monitorTime;
            
            log.info("Post Full Url :" + servers + "?key=" + queryKey);
            int totalLen = 0;
            
        	log.info("SendDatasList size ="+datasList.size());
            StringBuilder header = new StringBuilder();
            header.append("POST " + path + "?key=" + queryKey + " HTTP/1.1\r\n");	
            header.append("Content-Type: application/x-www-form-urlencoded;charset=UTF-8\r\n");	
            header.append("brkey: " + key + "\r\n");
            // The payloads are written back to back as one body, so Content-Length is their sum;
            // 300 and 200 bytes give 500.
            for (byte[] data : datasList) {	
				totalLen += data.length;
			}
            header.append("Content-Length: " + String.valueOf(totalLen) + "\r\n");
            header.append("Host: " + host + ":" +					
            port + "\r\n");	
            header.append("Connection: Keep-Alive\r\n");
            header.append("Accept-Encoding: gzip\r\n");
            header.append("\r\n");
            // Encoded with the platform default charset; Uploader writes these bytes unchanged
            // when it reuses the header.
            byte[] headers = header.toString().getBytes();
            
            log.info("Header:"+header.toString());
            for (byte[] data : datasList) {
				datas.add(data);
                log.info("Datas size : " + datas.size());
			}
            UploadPacket uploadPacket = new UploadPacket(url, queryKey, key, totalLen, headers, datas);			 			
            // From 10 entries the queue grows to 11; from 11 or more the oldest is dropped before
            // the new packet is added.
            if (queue.size() > 10) {
                    log.info("Poll a piece of old data and save it to queue");
                    queue.poll();
                    queue.offer(uploadPacket);
            } else {
                    log.info("Save it to queue directly");
                    queue.offer(uploadPacket);
            }

        } catch (MalformedURLException e) {
                log.errorWithThrowable("Exception", e);
        }
    }
    

    public final PBSDKTransfer.SDKResponse send(ArrayList<byte[]> datasList, boolean isConfig) throws InvalidProtocolBufferException, InterruptedException {
        ConfigResponseHandler responseHandler = this.harvester.getResponseHandler();
        // Example: app key A and device id D give A_D, sent as the key query parameter of the
        // upload.
        String queryKey = this.agentConfig.getAppKey() + "_" + this.harvester.getDeviceInfoProvider().getDeviceId();
        String statMainId = responseHandler.getStatMainId();
        SDKRequest.Builder requestBuilder = SDKRequest.newBuilder();
        requestBuilder.setHeader(this.harvester.getRequestHandler().getHeader());

        if (!isConfig) {
            SDKResponse sdkResponse = null;
            // Released in the finally below on every path, including the early returns.
            lock.lock();
            try {
                ArrayList<byte[]> sendByteArrays = new ArrayList<byte[]>();
                long vistingTime = 0L;

                for (byte[] byteArray : datasList) {
                    // Each entry must be a serialized UploadDataRequest; a parse failure lands in
                    // the catch below, so send() returns null rather than throwing.
                    UploadDataRequest uploadDataRequest = UploadDataRequest.parseFrom(byteArray);
                    int dataCount = uploadDataRequest.getDatasCount();

                    // Reads the monitor time of the request's last item, so each request needs at
                    // least one item; after the loop the value from the last entry goes into the
                    // brkey.
                    vistingTime = uploadDataRequest.getDatas(dataCount - 1).getMonitorTime();

                    log.info("Data request ...");
                    // The shared builder keeps the common header and replaces the upload part on
                    // each pass, so each serialized request holds one upload.
                    requestBuilder.setUploadDataRequest(uploadDataRequest.toBuilder());
                    byteArray = requestBuilder.build().toByteArray();

                    // Compression comes before encryption; the debug branch below reverses both
                    // steps to log the request.
                    byte[] newByteArray = CodecUtils.gzipCompress(byteArray);
                    log.info("After compress, size : "
                            + (newByteArray.length / 1024) + "KB");

                    String encryptKey = this.agentConfig.getEncryptKey();
                    byte[] contents = CryptUtil.encrypt(newByteArray,
                            encryptKey);
                    if (Welvilio.verboseDebug) {
                        SDKRequest sdkRequestTmp;
                        sdkRequestTmp = SDKRequest
                                .parseFrom(CodecUtils.gzipDecompress(CryptUtil.decrypt(contents,
                                        encryptKey)));

                        log.info("Data protobuf : \n" + sdkRequestTmp.toString());
                    }
                    // Each entry is compressed and encrypted on its own, and enqueue()
                    // concatenates them into one body.
                    sendByteArrays.add(contents);
                }

                // An address from the config response that does not parse as a URL is replaced by
                // the default upload URL.
                String uploadUrl = responseHandler.getResultAddress();
                try {
                    new URL(uploadUrl);

                } catch (MalformedURLException e) {
                    log.errorWithThrowable("Exception", e);
                    uploadUrl = AgentSettings.getDefaultUploadUrl();
                }

                enqueue(sendByteArrays, uploadUrl, queryKey, statMainId, vistingTime);
                
                sendByteArrays.clear();
                if (queue.size() > 0) {
                    // Uploads the whole queue, oldest packet first; the returned bytes are the
                    // body of the last reply that succeeded.
                    this.uploader = new Uploader();
                    byte[] result = this.uploader.upload(queue);
                    // Null means no packet succeeded in this call; unsent packets stay queued for
                    // the next send().
                    if (result == null)
                        return null;
                    try {
                        sdkResponse = SDKResponse.parseFrom(result);

                        if (Welvilio.verboseDebug)
                            log.info("Response : \n" + sdkResponse.toString());
                        else
                            log.info("Response ok");

                    } catch (InvalidProtocolBufferException e) {
                        log.error("Server's uploadResponse appears InvalidProtocolBufferException! data had discard!");
                        return null;
                    }

                } else {
                    log.error("Error! No data can be sended! return null!");
                    return null;
                }

                return sdkResponse;

            } catch (Exception e) {
                // Any other failure, such as a parse or encryption error, is logged, and the
                // method returns null below.
                log.errorWithThrowable("BRSDK-Sender", e);
            } finally {
                lock.unlock();
            }
            return null;
        }

        // A new client for each config request, so its retry policy and any fallback address do
        // not carry over between calls.
        configClient = new ConfigClient(this.agentConfig.getConfigUrl());

        int netSubType = this.harvester.getDeviceStateProvider().getNetworkSubtype();
        boolean isUseful = false;
        // A subtype of -1 is treated as Wi-Fi; each recognised generation gets the same policy of
        // three attempts 5 seconds apart.
        if(netSubType==-1){
        	log.debug("wifi state ...");
        	configClient.setRetryPolicy(3, 5L);
            isUseful = true;
        }
        else if(networkGeneration(netSubType).equals("5G")){
    	log.debug("5G state ...");
    	configClient.setRetryPolicy(3, 5L);
        isUseful = true;
        }
        else if(networkGeneration(netSubType).equals("4G")){
    	log.debug("4G state ...");
    	configClient.setRetryPolicy(3, 5L);
        isUseful = true;
        }else if(networkGeneration(netSubType).equals("3G")){
    	log.debug("3G state ...");
    	configClient.setRetryPolicy(3, 5L);
        isUseful = true;
        }else if(networkGeneration(netSubType).equals("2G")){
    	log.debug("2G state ...");
	    configClient.setRetryPolicy(3, 5L);
        isUseful = true;
        }else{
        log.error("Netstate err, will return, netType : " + netSubType);
        isUseful = false;
    }

	    byte[] resultArray = null;
	    if (isUseful) {

            log.info("Config request ...");
            // Only the first element is used, and it must be a serialized ConfigRequest; an empty
            // list throws here.
            ConfigRequest.Builder configRequestBuilder = ConfigRequest
                    .parseFrom((byte[]) datasList.get(0)).toBuilder();
            requestBuilder.setConfigRequest(configRequestBuilder);
            byte[] newByteArray = requestBuilder.build().toByteArray();

            if (Welvilio.verboseDebug) {
                SDKRequest sdkRequest = SDKRequest.parseFrom(newByteArray);
                log.info("Config protobuf : \n" + sdkRequest.toString());
            }

            // Blocks through ConfigClient's attempts and sleeps; null means every attempt failed.
            resultArray = configClient.send(newByteArray);
            if (resultArray == null)
                return null;

            try {
                SDKResponse sdkResponse = SDKResponse.parseFrom(resultArray);
                if (Welvilio.verboseDebug) {
                    log.info("Response : \n" + sdkResponse.toString());
                } else {
                    log.info("Response ok");
                }
                return sdkResponse;
            } catch (InvalidProtocolBufferException e) {
                log.error("Server's configResponse appears InvalidProtocolBufferException!");
                return null;
            }
        }
	return null;
    }

}
