package com.mirelor.qiniu;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Uploads pictures to the storage service (a multipart POST of "key" and "file" to the storage
 * URL's /upload) on a worker thread. The listener, on the main thread, gets the stored names
 * joined by commas, or "500" when any upload fails.
 */
public class QiniuService {
    public static final String FAILED = "500";

    public interface QiniuListener {
        void request(String fileNames);
    }

    public void imgUpload(List<String> paths, QiniuListener listener) {
        upload(new ArrayList<String>(paths), listener);
    }

    public void headportraitUpload(String path, QiniuListener listener) {
        List<String> paths = new ArrayList<String>();
        paths.add(path);
        upload(paths, listener);
    }

    private void upload(final List<String> paths, final QiniuListener listener) {
        final String url = QiniuHelper.getStorageURL() + "/upload";
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result;
                try {
                    StringBuilder names = new StringBuilder();
                    for (String path : paths) {
                        if (names.length() > 0) {
                            names.append(",");
                        }
                        names.append(send(url, new File(path)));
                    }
                    result = names.toString();
                } catch (IOException e) {
                    result = FAILED;
                }
                final String answer = result;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.request(answer);
                    }
                });
            }
        }).start();
    }

    /** Returns the stored name, or throws when the store refuses the file. */
    private String send(String url, File file) throws IOException {
        String name = file.getName();
        String key = UUID.randomUUID().toString().replace("-", "")
                + (name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "");
        String boundary = "----" + UUID.randomUUID();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"key\"\r\n\r\n" + key + "\r\n"
                + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
        InputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = conn.getOutputStream();
            body.writeTo(out);
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("store refused " + name + ": " + conn.getResponseCode());
            }
            return key;
        } finally {
            conn.disconnect();
        }
    }
}
