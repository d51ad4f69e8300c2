package welvilio.transfer;

import welvilio.com.welvilio.agent.android.util.ServerAddresses;
import welvilio.log.Logger;
import welvilio.log.LoggerFactory;

import com.welvilio.agent.android.AgentSettings;
import com.welvilio.agent.android.Welvilio;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class ConfigClient {

    private String serverUrl = null;
    /**
     * Package-visible so TrustAllManager can log through this client.
     */
    Logger log = null;
    /**
     * Captured once when the class loads; the per-connection verifier in post() delegates to it
     * for both names it accepts.
     */
    private static HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * Connect and read timeouts are in milliseconds, and retryDelay is in milliseconds too, while
     * setRetryPolicy takes seconds.
     */
    private int connectTimeout = 10000;
    private int readTimeout = 30000;
    /**
     * With the default of 3, send() makes two attempts on serverUrl and then one pass over the
     * fallback addresses.
     */
    private int maxRetries = 3;
    private long retryDelay = 10000;

    public ConfigClient(String url) {
        log = LoggerFactory.getLogger();
        serverUrl = url;
    }

    // 设置Https请求失败后重连接策略
    public final void setRetryPolicy(int count, long sleep) {
        // Example: setRetryPolicy(3, 5) gives three attempts with 5000 ms after each failure; a
        // count of 0 or less makes send() return null without trying.
        maxRetries = count;
        retryDelay = sleep * 1000;
        log.debug(String.format(
                "Set https client reconnect pramaters. count:%s, sleep:%d ",
                maxRetries, sleep));
    }

    public final byte[] send(byte[] sendData) throws InterruptedException {
        byte[] recvData = null;
        for (int i = 0; i < maxRetries; i++) {
            // Only the final attempt switches to the fallback list, and serverUrl keeps the last
            // address tried.
            if (i == maxRetries - 1) {
                String[] ips = ServerAddresses.get("configUrl");
                // A missing or empty list ends the loop with recvData still null.
                if (ips == null || ips.length <= 0)
                    break;

                for (int j = 0; j < ips.length; j++) {
                    serverUrl = "https://" + ips[j];
                    try {
                        // reuseHead false makes post() send the configured host name in the Host
                        // header instead of the raw address.
                        recvData = post(sendData, false);
                        // This leaves only the address loop, but since this is the last attempt
                        // the outer loop ends too and the response is returned.
                        break;

                    } catch (IOException e) {
                        log.errorWithThrowable("BRSDK-HTTPS",
                                e);
                        log.info("Socket error retry ... " + i + "-" + j);
                        // Sleeps after every failed address, including the last one, before send()
                        // gives up.
                        Thread.sleep(this.retryDelay);

                    } catch (Exception erro) {
                        log.errorWithThrowable("BRSDK-HTTPS",
                                erro);
                        log.info("Socket error retry ... " + i + "-" + j);
                        Thread.sleep(this.retryDelay);
                    }
                }
            } else {
                try {
                    // Earlier attempts return at once on success; a failure sleeps retryDelay and
                    // moves to the next attempt.
                    recvData = post(sendData, true);
                    return recvData;

                } catch (IOException e) {
                    log.errorWithThrowable("BRSDK-HTTPS", e);
                    log.info("Socket error retry ... " + i);
                    Thread.sleep(this.retryDelay);

                } catch (Exception erro) {
                    log.errorWithThrowable("BRSDK-HTTPS",
                            erro);
                    log.info("Socket error retry ... " + i);
                    Thread.sleep(this.retryDelay);
                }
            }
        }
        return recvData;
    }

    private byte[] post(byte[] sendData, boolean reuseHead)
            throws IOException {
        byte[] responseResult = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        HttpsURLConnection conn = null;
        long sendBeginTime;

        // A malformed serverUrl throws MalformedURLException, an IOException, which send() counts
        // as a failed attempt.
        URL remoteUrl = new URL(serverUrl);
        String ip = remoteUrl.getHost();
        String host = ip;

        // A fallback address replaces the URL host, so the Host header and the extra name the
        // verifier accepts come from AgentSettings instead.
        if (!reuseHead)
            host = AgentSettings.getConfigHost();

        conn = (HttpsURLConnection) remoteUrl.openConnection();
        final String requestHost = host;
        // Accepts the certificate if the default verifier matches either the connected host or
        // requestHost; with reuseHead true both are the same name.
        conn.setHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return hostnameVerifier.verify(hostname, session)
                        || (requestHost != null && hostnameVerifier.verify(requestHost, session));
            }
        });
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type",
                "application/x-www-form-urlencoded;charset=UTF-8");
        conn.setRequestProperty("Host", host);
        conn.setConnectTimeout(this.connectTimeout);
        conn.setReadTimeout(this.readTimeout);
        if (Welvilio.verboseDebug)
            log.info("Config connect to server : " + remoteUrl.getHost());
        conn.connect();

        try {
            outputStream = conn.getOutputStream();
            outputStream.write(sendData);
            outputStream.flush();
            inputStream = conn.getInputStream();
            // Timing starts after getInputStream(), which has already waited for the response
            // headers, so the logged duration covers reading the body only.
            sendBeginTime = System.currentTimeMillis();
            log.debug("sendBeginTime" + sendBeginTime);
            responseResult = readAll(inputStream);
            long sendEndTime = System.currentTimeMillis();
            log.info(String.format(
                    "Https client process data complete, time: %d",
                    sendEndTime - sendBeginTime));
        } finally {
            // Runs on success and on failure, so each connection serves exactly one request.
            if (outputStream != null)
                outputStream.close();
            if (inputStream != null) {
                inputStream.close();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        return responseResult;
    }

    /**
     * Reads one byte per call until end of stream and buffers the whole reply in memory; an empty
     * reply yields a zero-length array, not null.
     */
    private static byte[] readAll(InputStream in)
            throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (true) {
            int toWrite = in.read();
            if (toWrite != -1) {
                out.write(toWrite);
                continue;
            }
            break;
        }
        byte[] res = out.toByteArray();
        out.close();
        return res;
    }
}
