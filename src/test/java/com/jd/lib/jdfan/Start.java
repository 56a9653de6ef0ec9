/*
 * Runs one screen for a person to look at, not to check results. The screen is named by -Dscreen
 * and its extras by -Dextras, and data comes from the folder given by -Ddata. The test steps the
 * main looper until the text and image description of the window stops changing, prints that
 * description, and draws the window twice into a bitmap that it saves as a PNG. describe and
 * collect walk the view tree to build the description. The portal server is stopped whatever
 * happens.
 */
package com.jd.lib.jdfan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import portal.PortalServer;

/**
 * The start: Robolectric plays the host. It starts the portal stand-in, lets Robolectric create JDFanApplication as
 * the manifest names it, opens the Activity named by -Dscreen with the -Dextras (name=value,...), lets the page load,
 * prints the log and what the screen shows, and saves a PNG of the window (-Dpng, default target/SCREEN.png).
 * -Ddata names another data folder than stubs/portal-data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // Log lines recorded before this point, such as those from the application's start, are
        // printed first; from the next line on, new log lines go straight to standard output.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.type + "/" + item.tag + ": " + item.msg);
        }
        ShadowLog.stream = System.out;
        String screen = System.getProperty("screen", "GoddessStyleActivity");
        File data = new File(System.getProperty("data", Portal.SAMPLE_DATA.getPath()));
        PortalServer server = Portal.start(data);
        try {
            // The screen is a simple class name in the activity package; asSubclass fails fast if
            // the named class is not an Activity.
            Class<? extends Activity> cls = Class.forName("com.jd.lib.jdfan.activity." + screen)
                    .asSubclass(Activity.class);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
            // Extras are comma-separated name=value pairs, all put as strings. Entries with no '='
            // or an empty name (eq of 0) are skipped. Example: "channelId=259,x" adds channelId
            // "259" and ignores "x"; an empty property yields one empty entry, which is skipped.
            for (String extra : System.getProperty("extras", "").split(",")) {
                int eq = extra.indexOf('=');
                if (eq > 0) {
                    intent.putExtra(extra.substring(0, eq), extra.substring(eq + 1));
                }
            }
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            View window = activity.getWindow().getDecorView();
            String shown = "";
            // The loop ends once the description has stayed unchanged for 2 s, or after 15 s in
            // all, whichever comes first.
            long end = System.currentTimeMillis() + 15000, stableSince = System.currentTimeMillis();
            while (System.currentTimeMillis() < end && System.currentTimeMillis() - stableSince < 2000) {
                Portal.step();
                String now = describe(window);
                if (!now.equals(shown)) {
                    shown = now;
                    stableSince = System.currentTimeMillis();
                }
            }
            System.out.println("== " + screen + " " + intent.getExtras());
            System.out.print(shown);
            File png = new File(System.getProperty("png", "target/" + screen + ".png"));
            // The bitmap takes the decor view's laid-out size; the qualifiers give a 360 by 720 dp
            // screen at xhdpi, twice that in pixels.
            Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            // Fresco fades an image in from its first draw: draw once, let the fade run, then draw the picture.
            window.draw(new Canvas(bitmap));
            // 25 steps advance the looper clock by 500 ms in all, the time the fade gets to
            // finish.
            for (int i = 0; i < 25; i++) {
                Portal.step();
            }
            window.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== window saved to " + png.getAbsolutePath());
        } finally {
            // The server is stopped even when the activity fails to start or the PNG cannot be
            // written.
            server.stop();
        }
    }

    /** Each visible text and each bound image URL, in screen order (top to bottom, then left to right). */
    static String describe(View root) {
        List<Object[]> items = new ArrayList<>();
        collect(root, items);
        // Items sort by top edge, then by left edge. Example: (top 100, left 50) comes after (100,
        // 0) and before (200, 0).
        items.sort((a, b) -> (int) a[0] != (int) b[0] ? Integer.compare((int) a[0], (int) b[0])
                : Integer.compare((int) a[1], (int) b[1]));
        StringBuilder out = new StringBuilder();
        for (Object[] item : items) {
            out.append(item[2]).append('\n');
        }
        return out.toString();
    }

    private static void collect(View view, List<Object[]> items) {
        Rect rect = new Rect();
        // A view that is hidden or clipped out of the window is skipped together with its whole
        // subtree, because the method returns before it recurses.
        if (!view.isShown() || !view.getGlobalVisibleRect(rect)) {
            return;
        }
        String line = null;
        // Empty texts add no line, and newlines become spaces so that each item stays on one
        // output line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line = "text  " + ((TextView) view).getText().toString().replace('\n', ' ');
        } else if (view instanceof ImageView) {
            // A plain ImageView reports the URL that ImageLoader stored under lastUrlTagKey; for a
            // SimpleDraweeView the controller's caller context replaces it, the same value the
            // activity tests read as the image URL.
            Object url = view.getTag(com.jd.lib.jdfan.util.ImageLoader.lastUrlTagKey);
            if (view instanceof SimpleDraweeView) {
                DraweeController controller = ((SimpleDraweeView) view).getController();
                if (controller instanceof AbstractDraweeController) {
                    url = ((AbstractDraweeController) controller).getCallerContext();
                }
            }
            if (url != null) {
                line = "image " + url;
            }
        }
        if (line != null) {
            // Each entry holds its global top, its left and its line, in that order, for
            // describe's sort.
            items.add(new Object[] {rect.top, rect.left, line});
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), items);
            }
        }
    }
}
