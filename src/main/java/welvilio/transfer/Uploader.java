/*
 * Sends queued upload packets as raw HTTP POST requests over plain TCP sockets and returns the
 * body of the last server reply. upload() works on the head of the queue, retries it up to
 * maxRetries times and removes it only after a success; the first packet that fails every attempt
 * stops the drain and stays queued. Attempts before the last reuse the packet's prebuilt header
 * and server URL, and the last rebuilds the header for each fallback address listed under
 * uploadUrl. sendOverSocket() writes the header and payloads, half-closes the socket, reads to end
 * of stream and strips the HTTP header with bodyOf().
 */
package welvilio.transfer;

import welvilio.com.welvilio.agent.android.util.LicenseException;
import welvilio.com.welvilio.agent.android.util.ServerAddresses;
import welvilio.log.Logger;
import welvilio.log.LoggerFactory;

import com.welvilio.agent.android.AgentSettings;
import com.welvilio.agent.android.Welvilio;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Queue;

public final class Uploader {

    /**
     * Used both as the connect timeout and as the read timeout on each socket.
     */
    private int             timeoutMillis = 30000;
    private static Logger   log           = LoggerFactory.getLogger();
    /**
     * Set from each packet's URL and replaced by fallback addresses; the value from the last send
     * is also passed to the config reparse.
     */
    private String          serverUrl     = null;
    private int             maxRetries    = 3;

    /**
     * Counts successful sends on this instance down from 60.
     */
    private int             reparseCounter= 60;

    /**
     * Two lowercase hex digits per byte, zero-padded: 0x0A gives 0a and 0xFF gives ff; null or
     * empty input gives null.
     */
    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        if ((bytes == null) || (bytes.length <= 0))
            return null;
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() < 2) {
                builder.append(0);
            }
            builder.append(hex);
        }
        return builder.toString();
    }

    // Sends the packet over a plain socket; without reuseHead the HTTP header is rebuilt for the current serverUrl
    private byte[] sendOverSocket(UploadPacket uploadPacket, boolean reuseHead)
            throws LicenseException, IOException {
        // The prebuilt header comes first, then the payloads in order, matching the Content-Length
        // computed when the packet was made.
        ArrayList<byte[]> sendDatas = new ArrayList<byte[]>();

        sendDatas.add(uploadPacket.getHeader());
        int i = 0;

        for (byte[] data : uploadPacket.getDatas()) {
            sendDatas.add(data);
        }
        log.info("Upload server url : " + serverUrl);

        URL servers = new URL(serverUrl);
        String host = servers.getHost();
        int port = servers.getPort();
        if (port == -1) {
            port = servers.getDefaultPort();
        }
        String path = servers.getPath();
        if (!path.endsWith("/")) {
            path = path + "/";
        }
        // The header was built for the packet's own URL, so a fallback address needs a new Host
        // line and path, while the query key, brkey and length come from the packet.
        if (!reuseHead) {
            sendDatas.clear();
            StringBuilder header = new StringBuilder();
            header.append("POST " + path + "?key=" + uploadPacket.getKey()
                    + " HTTP/1.1\r\n");
            header.append("Content-Type: application/x-www-form-urlencoded;charset=UTF-8\r\n");
            header.append("brkey: " + uploadPacket.getBrKey() + "\r\n");
            header.append("Content-Length: "
                    + String.valueOf(uploadPacket.getContentLength()) + "\r\n");
            header.append("Host: " + host + ":" + port + "\r\n");
            header.append("Connection: Keep-Alive\r\n");
            header.append("Accept-Encoding: gzip\r\n");
            header.append("\r\n");
            sendDatas.add(header.toString().getBytes());
            log.info("Recreate header:" + header.toString());

            for (byte[] data : uploadPacket.getDatas()) {
                sendDatas.add(data);
            }

            log.info("Target size : " + sendDatas.size());
        }

        if (Welvilio.socketDebug) {
            log.info("Upload Socket host: " + host + ", port: " + port);
        }

        Socket socket = new Socket();
        try {
        if (Welvilio.verboseDebug) {
            log.info("Upload connect to server : " + host);
        }
        SocketAddress socketAddr = new InetSocketAddress(host, port);
        // A connect or read timeout raises an IOException, which upload() treats as a failed
        // attempt.
        socket.connect(socketAddr, this.timeoutMillis);
        socket.setSoTimeout(this.timeoutMillis);
        socket.setTcpNoDelay(true);
        socket.setKeepAlive(true);

        OutputStream outputStream = socket.getOutputStream();
        log.info("Datas size : " + uploadPacket.getDatas().size());

        for (byte[] data : sendDatas) {
            // The flag logs only the first chunk, which is the header.
            if (i == 0) {
                log.info("Header:" + new String(data, "UTF-8"));
                i = 1;
            }
            outputStream.write(data);
        }

        outputStream.flush();
        InputStream reader = socket.getInputStream();
        // Half-closing marks the end of the request; readAll() then reads until the server closes
        // its side or the read times out.
        socket.shutdownOutput();
        byte[] result = readAll(reader);
        log.info("UploadData response data size:" + result.length + " byte");

        byte[] protoBytes = null;
        // An empty reply is raised as LicenseException, which upload() handles like a network
        // failure.
        if (result == null || result.length <= 0) {
            log.error("HTTP receive bytes is 0, return null!!!");
            throw new LicenseException(
                    "BRAgentException, HTTP receive response bytes is 0!");
        } else {
            String streamHex = toHex(result);
            // Splitting the hex text at CRLFCRLF serves debug logging only; the body is taken from
            // the raw bytes below.
            String[] contentss = streamHex.split("0d0a0d0a");
            log.info("Contents size : " + contentss.length);

            if (Welvilio.socketDebug) {
                for (String contentsSavedHex : contentss) {
                    log.info("----------------------------------------");
                    log.info(new String(fromHex(contentsSavedHex)));
                    log.info("----------------------------------------");
                }
            }
            protoBytes = bodyOf(result);

            // should recycle the resource here
            if (reader != null)
                reader.close();
            if (outputStream != null)
                outputStream.close();
            if (socket != null)
                socket.close();

            return protoBytes;
        }
        } finally {
            // Closes the socket on every path, including exceptions.
            socket.close();
        }
    }

    /**
     * Returns the bytes after the first CRLFCRLF, so HTTP/1.1 200 OK followed by a blank line and
     * ABC gives ABC; with no separator the whole input is returned.
     */
    private static byte[] bodyOf(byte[] data) {
        for (int i = 0; i + 3 < data.length; i++) {
            if (data[i] == '\r' && data[i + 1] == '\n' && data[i + 2] == '\r' && data[i + 3] == '\n') {
                return Arrays.copyOfRange(data, i + 4, data.length);
            }
        }
        return data;
    }

    /**
     * Reads byte by byte to end of stream; an empty stream gives a zero-length array.
     */
    private static byte[] readAll(InputStream in)
            throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (true) {
            int i = in.read();
            if (i == -1)
                break;
            out.write(i);
        }
        byte[] res = out.toByteArray();
        out.close();
        return res;
    }

    /**
     * Inverse of toHex for lowercase input: 0d0a gives bytes 13 and 10; an odd trailing digit is
     * ignored and empty input gives null.
     */
    private static byte[] fromHex(String hex) {
        if ((hex == null) || (hex.equals("")))
            return null;
        int i = hex.length() / 2;
        char[] chars = hex.toCharArray();
        byte[] bytes = new byte[i];
        for (int j = 0; j < i; j++) {
            int k = j << 1;
            bytes[j] = (byte) (bytes[j] | (0xFFFFFFFF & "0123456789abcdef"
                    .indexOf(chars[(k + 0)]) << 4));
            bytes[j] = (byte) (bytes[j] | (0xFFFFFFFF & "0123456789abcdef"
                    .indexOf(chars[(k + 1)])));
        }
        return bytes;
    }

    public final byte[] upload(Queue queue) {
        byte[] res = null;
        while (queue.size() > 0) {
            try {
                // peek() leaves the packet queued until its send succeeds, so a failed packet
                // holds back the ones behind it until the next call.
                UploadPacket target = (UploadPacket) queue.peek();
                serverUrl = target.getServerUrl();
                log.info("Get server from stream : " + serverUrl);
                boolean isStop = false;

                // With maxRetries 3, attempts 0 and 1 use the packet's own URL and header with a
                // 10 s sleep after each failure, and attempt 2 walks the fallback list without
                // sleeping.
                for (int i = 0; i < maxRetries; i++) {
                    if (i == maxRetries - 1) {
                        String[] ips = ServerAddresses.get("uploadUrl");
                        // With no fallback list the packet has failed, and draining stops.
                        if (ips == null || ips.length <= 0) {
                            isStop = true;
                            break;
                        }

                        for (int j = 0; j < ips.length; j++) {
                            // Fallback addresses use plain HTTP; a success clears isStop and ends
                            // the last attempt.
                            serverUrl = "http://" + ips[j];
                            try {
                                res = sendOverSocket(target, false);
                                isStop = false;
                                break;
                            } catch (IOException e) {
                                // Stays true only if every fallback address fails, since a success
                                // clears it and breaks.
                                isStop = true;
                                log.errorWithThrowable(
                                        "BRSDK-HTTP", e);
                                log.error("Socket error retry ... " + i + "-"
                                        + j);

                            } catch (LicenseException erro) {
                                isStop = true;
                                log.errorWithThrowable(
                                        "BRSDK-HTTP", erro);
                                log.error("Socket error retry ... " + i + "-"
                                        + j);
                            }
                        }
                    } else {
                        try {
                            res = sendOverSocket(target, true);
                            isStop = false;
                            break;
                        } catch (IOException e) {
                            isStop = true;
                            log.errorWithThrowable("BRSDK-HTTP", e);
                            log.error("Socket error retry ... " + i);
                            Thread.sleep(10000);

                        } catch (LicenseException erro) {
                            isStop = true;
                            log.errorWithThrowable("BRSDK-HTTP", erro);
                            log.error("Socket error retry ... " + i);
                            Thread.sleep(10000);
                        }
                    }
                }

                // Stops draining and returns the body from the last success, or null if none
                // succeeded in this call.
                if (isStop) {
                    log.info("Send failed, break!");
                    break;
                } else {
                    log.info("Send success, remove the head of this queue");
                    queue.poll();

                    reparseCounter--;
                    // reparse the config url every 60 successful sends
                    if (reparseCounter == 0) {
                        // Reset before reparsing so the next reparse comes 60 sends later; the URL
                        // passed is the one the last packet went to.
                        reparseCounter = 60;
                        log.info("Reparse config url after 60 times ...");
                        AgentSettings.reparseConfig(serverUrl, 0, true);
                    }
                }

            } catch (Exception e) {
                // Any other error, including an interrupted sleep, stops draining; the interrupt
                // flag is restored so callers can still see it.
                log.errorWithThrowable("Exception", e);
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
                break;
            }

        }
        return res;
    }
}
