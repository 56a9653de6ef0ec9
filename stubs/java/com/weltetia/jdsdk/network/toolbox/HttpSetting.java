// Stand-in for the host SDK's request settings: function id, JSON params, host and listener of one portal request.
package com.weltetia.jdsdk.network.toolbox;

import com.jd.framework.json.JDJSONObject;

public class HttpSetting {
    String functionId;
    final JDJSONObject jsonParams = new JDJSONObject();
    String host;
    HttpGroup.OnAllListener listener;
    boolean useFastJsonParser;
    /**
     * The host's loading indicator settings; kept, not used here.
     */
    int effect;
    boolean onTouchEvent;

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    /**
     * A null value leaves the key out of the request body.
     */
    public void putJsonParam(String key, Object value) {
        jsonParams.put(key, value);
    }

    /**
     * host:port of the portal server.
     */
    public void setHost(String host) {
        this.host = host;
    }

    public void setListener(HttpGroup.OnAllListener listener) {
        this.listener = listener;
    }

    public void setUseFastJsonParser(boolean useFastJsonParser) {
        this.useFastJsonParser = useFastJsonParser;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    public void setOnTouchEvent(boolean onTouchEvent) {
        this.onTouchEvent = onTouchEvent;
    }
}
