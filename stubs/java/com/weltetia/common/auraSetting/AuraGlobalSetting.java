// Stand-in for the host's base initialisation: hands the Application to JdSdk and initialises Fresco.
package com.weltetia.common.auraSetting;

import android.app.Application;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.weltetia.jdsdk.JdSdk;

public final class AuraGlobalSetting {

    private static final String TAG = "AuraGlobalSetting";

    private AuraGlobalSetting() {
    }

    public static void initJdMallBaseApplication(Application application) {
        Log.i(TAG, "initJdMallBaseApplication " + application.getClass().getName());
        JdSdk.getInstance().setApplication(application);
        // Java-heap buffers and the Java transcoder: Fresco's native libraries are not on this host.
        Fresco.initialize(application, ImagePipelineConfig.newBuilder(application)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER).build());
    }
}
