/*
 * Runs in place of the manifest's application class and sets SoLoader's test mode first, because
 * super.onCreate initialises Fresco.
 */
package com.jd.lib.jdfan;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric starts this in place of the manifest's JDFanApplication: SoLoader's test mode lets Fresco initialise
 * without native libraries, then the module's own start runs unchanged.
 */
public class TestJDFanApplication extends JDFanApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
