// Stand-in for the host SDK's response: the portal's reply parsed with the JSON wrapper.
package com.weltetia.jdsdk.network.toolbox;

import com.jd.framework.json.JDJSONObject;

public class HttpResponse {
    private final JDJSONObject fastJsonObject;

    HttpResponse(JDJSONObject fastJsonObject) {
        this.fastJsonObject = fastJsonObject;
    }

    /**
     * The reply as a JSON object, or null when the body was empty or not a JSON object.
     */
    public JDJSONObject getFastJsonObject() {
        return fastJsonObject;
    }
}
