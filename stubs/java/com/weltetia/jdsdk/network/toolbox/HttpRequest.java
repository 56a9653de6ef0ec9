// Stand-in for the host SDK's request handle: one portal call over HTTP that stop() cancels.
package com.weltetia.jdsdk.network.toolbox;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.jd.framework.json.JDJSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Sends POST http://HOST/client.action?functionId=ID with the JSON params as the body. A 2xx
 * reply goes to onEnd; an error status or a failed connection goes to onError.
 */
public class HttpRequest implements Runnable {
    private static final int CONNECT_TIMEOUT_MS = 10000;
    private static final int READ_TIMEOUT_MS = 20000;

    private final HttpSetting setting;
    private volatile boolean stopped;
    private volatile HttpURLConnection connection;

    HttpRequest(HttpSetting setting) {
        this.setting = setting;
    }

    /**
     * Cancels the request: it is dropped if not yet sent, or its connection is closed, and the
     * listener hears nothing more.
     */
    public void stop() {
        stopped = true;
        HttpURLConnection current = connection;
        if (current != null) {
            current.disconnect();
        }
    }

    @Override
    public void run() {
        HttpGroup.OnAllListener listener = setting.listener;
        if (stopped) {
            return;
        }
        if (listener != null) {
            listener.onStart();
        }
        int status;
        byte[] body;
        try {
            URL url = new URL("http://" + setting.host + "/client.action?functionId="
                    + URLEncoder.encode(String.valueOf(setting.functionId), "UTF-8"));
            connection = (HttpURLConnection) url.openConnection();
            if (stopped) {
                return;
            }
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            byte[] params = setting.jsonParams.toJSONString().getBytes(StandardCharsets.UTF_8);
            connection.setFixedLengthStreamingMode(params.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(params);
            }
            status = connection.getResponseCode();
            body = readAll(status < 400 ? connection.getInputStream() : connection.getErrorStream());
        } catch (IOException e) {
            if (!stopped && listener != null) {
                listener.onError(new HttpError(HttpError.NO_REPLY));
            }
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (stopped || listener == null) {
            return;
        }
        listener.onProgress(body.length, body.length);
        String text = new String(body, StandardCharsets.UTF_8);
        if (status >= 200 && status < 300) {
            listener.onEnd(new HttpResponse(setting.useFastJsonParser ? parse(text) : null));
        } else {
            JDJSONObject error = parse(text);
            listener.onError(new HttpError(error != null && error.containsKey("code")
                    ? error.optInt("code") : HttpError.UNKNOWN));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream input = in) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = input.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            }
        }
        return out.toByteArray();
    }

    /**
     * The text as a JSON object, or null when it is empty or not a JSON object.
     */
    private static JDJSONObject parse(String text) {
        try {
            Object value = JSON.parse(text);
            return value instanceof JSONObject ? new JDJSONObject((JSONObject) value) : null;
        } catch (JSONException e) {
            return null;
        }
    }
}
