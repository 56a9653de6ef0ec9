// Stand-in for the host SDK's request error: a failed connection or an error reply, with its code.
package com.weltetia.jdsdk.network.toolbox;

public class HttpError {
    /**
     * The code given when no reply came at all (connection refused, reset or timed out).
     */
    public static final int NO_REPLY = 14;
    /**
     * The code given for an error status whose body carries no "code".
     */
    public static final int UNKNOWN = -1;

    private final int jsonCode;

    HttpError(int jsonCode) {
        this.jsonCode = jsonCode;
    }

    /**
     * The "code" of the error reply, NO_REPLY or UNKNOWN.
     */
    public int getJsonCode() {
        return jsonCode;
    }
}
