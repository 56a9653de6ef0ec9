/*
 * Checks the application that Robolectric creates from the manifest. It must be a
 * JDFanApplication, with a base context attached. It must log a MultiDex installation and be the
 * application JdSdk holds, and Fresco must be initialised. As an end-to-end check, a card layout
 * holding a SimpleDraweeView has to inflate, which needs Fresco to be ready.
 */
package com.jd.lib.jdfan;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.jdsdk.JdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JDFanApplicationTest {

    @Test
    public void applicationStartsAndHostsFresco() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof JDFanApplication);
        assertNotNull(app.getBaseContext());
        boolean multiDexInstalled = false;
        // MultiDex is judged installed if any of its log lines starts with "Installing
        // application"; the |= keeps the flag true once one line matches.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MultiDex")) {
            multiDexInstalled |= item.msg.startsWith("Installing application");
        }
        assertTrue(multiDexInstalled);
        assertSame(app, JdSdk.getInstance().getApplication());
        assertTrue(Fresco.hasBeenInitialized());
        // Inflating a layout that contains a SimpleDraweeView works only after Fresco is
        // initialised.
        View card = LayoutInflater.from(app).inflate(R.layout.cards_group_goddess_item, null);
        assertTrue(card.findViewById(R.id.goddess_image) instanceof SimpleDraweeView);
    }
}
