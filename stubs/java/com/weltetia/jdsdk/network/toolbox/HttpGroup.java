// Stand-in for the host SDK's request queue: sends each portal request on a background thread and reports to its listener there.
package com.weltetia.jdsdk.network.toolbox;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpGroup {

    /**
     * Shared by every group; daemon threads, so an idle pool keeps no JVM alive.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "HttpGroup");
        thread.setDaemon(true);
        return thread;
    });

    public HttpGroup() {
    }

    /**
     * Queues the request. The listener hears onStart, then onProgress and onEnd, or onError, all
     * on a background thread; after stop() on the returned request it hears nothing more.
     */
    public HttpRequest add(HttpSetting setting) {
        HttpRequest request = new HttpRequest(setting);
        POOL.execute(request);
        return request;
    }

    public interface OnAllListener {
        void onStart();

        void onEnd(HttpResponse response);

        void onError(HttpError error);

        void onProgress(int current, int total);
    }
}
