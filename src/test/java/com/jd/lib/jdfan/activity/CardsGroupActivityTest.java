/*
 * Tests CardsGroupActivity end to end. serve starts a PortalServer (recorded in servers) and
 * points portal.host at it. open or start launches the activity through an ActivityController,
 * then Portal.await and step run the main looper until the wanted state appears. Views are found
 * by id, or by position inside the title bar and the floor view, and reporting calls are read back
 * from JDMtaUtils log lines. controller and activity always refer to the page in front;
 * visitAnotherChannel swaps them for a while, and tearDown destroys whichever controller remains
 * before it stops every server.
 */
package com.jd.lib.jdfan.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdfan.HeldPortal;
import com.jd.lib.jdfan.Portal;
import com.jd.lib.jdfan.R;
import com.jd.lib.jdfan.util.ViewUtils;
import com.weltetia.common.utils.JDImageUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import portal.PortalServer;

/** The card-group page opened as the host opens it (extra channelId), on data from the portal stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class CardsGroupActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Every server a test starts stays listed, including one the test stops itself, so that
     * tearDown reaches all of them.
     */
    private final List<PortalServer> servers = new ArrayList<>();
    private ActivityController<CardsGroupActivity> controller;
    private CardsGroupActivity activity;

    @After
    public void tearDown() {
        // A test that already destroyed its page sets controller to null, so the page is not
        // destroyed a second time.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        for (PortalServer server : servers) {
            server.stop();
        }
    }

    @Test
    public void opensWithTitleBackgroundAndCardsInTwoColumns() {
        // The returned host is used to build the exact image URLs that the asserts expect.
        String host = serve(Portal.SAMPLE_DATA);
        open("259");

        assertEquals("Card picks", titleText().getText().toString());
        assertEquals(Color.WHITE, titleText().getCurrentTextColor());
        assertEquals(View.GONE, view(R.id.goddess_title_image).getVisibility());
        assertEquals("http://" + host + "/img/pink.png", url(topImage()));
        // The floor's background image is only checked once it has been decoded into a
        // BitmapDrawable.
        Portal.await(() -> floorImage().getDrawable() instanceof BitmapDrawable, 10000);

        // The three cards show the two-column grid: the first two share a top edge with the second
        // further right, and the third starts a new row under the first.
        View first = card(0), second = card(1), third = card(2);
        assertEquals(first.getTop(), second.getTop());
        assertTrue(second.getLeft() > first.getLeft());
        assertEquals(first.getLeft(), third.getLeft());
        assertTrue(third.getTop() > first.getTop());
        assertEquals("Card k1", text(first, R.id.txt_title));
        assertEquals("Dress", text(first, R.id.txt_name));
        assertEquals("http://" + host + "/img/pink.png", url(first.findViewById(R.id.goddess_image)));
        // The name-strip tint is checked only after the card image's status tag reaches 2.
        Portal.await(() -> Integer.valueOf(2).equals(first.findViewById(R.id.goddess_image).getTag(JDImageUtils.STATUS_TAG)),
                10000);
        // The comparison relies on PorterDuffColorFilter's equals, which compares colour and mode.
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#D096C7"), PorterDuff.Mode.SRC_ATOP),
                first.findViewById(R.id.layout_name).getBackground().getColorFilter());
        assertEquals("Card k2", text(second, R.id.txt_title));
        assertEquals(View.GONE, second.findViewById(R.id.layout_name).getVisibility());
        assertFalse(shown(R.id.goddess_error_layout));
    }

    @Test
    public void withoutImagesTheTitleShowsTheLogoAndFadesInMainColourOverTheDefaultBackground() throws IOException {
        // This test builds its own data folder: cards/7.json lists ten cards with empty image URLs
        // and names, has a logo image and a main colour, and leaves both background images empty.
        File data = folder.newFolder("data");
        new File(data, "cards").mkdirs();
        new File(data, "img").mkdirs();
        Files.copy(new File(Portal.SAMPLE_DATA, "img/pink.png").toPath(), new File(data, "img/pink.png").toPath());
        StringBuilder cards = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            cards.append(i > 1 ? "," : "").append("{\"id\":\"c").append(i).append("\",\"title\":\"Card c").append(i)
                    .append("\",\"imgUrl\":\"\",\"name\":\"\",\"expSrv\":\"e").append(i).append("\"}");
        }
        Files.write(new File(data, "cards/7.json").toPath(), ("{\"cardList\":[" + cards + "],\"name\":\"Named\","
                + "\"logoImg\":\"http://{host}/img/pink.png\",\"topBgImg\":\"\",\"mainColor\":\"#336699\",\"bgImg\":\"\"}")
                .getBytes(StandardCharsets.UTF_8));
        serve(data);
        open("7");

        // The logo replaces the title text once it is shown, which can take a few looper passes.
        Portal.await(() -> view(R.id.goddess_title_image).getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.GONE, titleText().getVisibility());
        // With an empty bgImg, the floor image keeps the plain #E8ECED background.
        assertEquals(Color.parseColor("#E8ECED"), ((ColorDrawable) floorImage().getBackground()).getColor());

        // With no top image to fade in, scrolling 1000 px leaves its alpha at 0, and the title bar
        // and status bar both take the main colour at full opacity (0xFF336699).
        recycler().scrollBy(0, 1000);
        Portal.step();
        assertEquals(0, topImage().getImageAlpha());
        assertEquals(0xFF336699, background((View) titleText().getParent()));
        assertEquals(0xFF336699, background(view(R.id.status_bar)));
    }

    @Test
    public void errorReplyShowsTheErrorFooterAndTheDefaultTitle() throws IOException {
        // The folder is empty, so the server has no data for the channel.
        serve(folder.newFolder("empty"));
        open("259");

        assertTrue(shown(R.id.goddess_error_layout));
        // On an error the adapter still holds one item, with the error footer shown and no cards.
        assertEquals(1, recycler().getAdapter().getItemCount());
        // The default title keeps its own text and its dark #333333 colour, not the white of a
        // loaded page.
        assertEquals("示例商城", titleText().getText().toString());
        assertEquals(Color.parseColor("#333333"), titleText().getCurrentTextColor());
    }

    @Test
    public void retryFromTheErrorFooterReloadsThePage() {
        serve(Portal.SAMPLE_DATA);
        // The only server is stopped before the page opens, so its requests reach no server and
        // the error footer shows.
        servers.get(0).stop();
        open("259");
        assertTrue(shown(R.id.goddess_error_layout));
        visitAnotherChannel("260");
        // Opening another channel on top of this page must not change the channel this page
        // reloads.
        assertEquals("259", activity.getPageParam());

        // The new server has a new port, so the successful retry shows that the reload picks up
        // the current portal.host.
        serve(Portal.SAMPLE_DATA);
        view(R.id.loading_error_but).performClick();
        Portal.await(() -> recycler().getAdapter().getItemCount() > 1, 10000);

        assertEquals("Card k1", text(card(0), R.id.txt_title));
        assertEquals("Card picks", titleText().getText().toString());
        assertFalse(shown(R.id.goddess_error_layout));
    }

    @Test
    public void aReplyWithoutACardListShowsItsTitleAndNoCards() throws IOException {
        File data = folder.newFolder("data");
        new File(data, "cards").mkdirs();
        Files.write(new File(data, "cards/7.json").toPath(), "{\"name\":\"Named\"}".getBytes(StandardCharsets.UTF_8));
        serve(data);
        // start rather than open: open waits for cards or the error footer, and this reply
        // produces neither.
        start("7");

        Portal.await(() -> "Named".equals(titleText().getText().toString()), 10000);
        // A count of 1 here is the footer alone.
        assertEquals(1, recycler().getAdapter().getItemCount());
        assertFalse(shown(R.id.goddess_error_layout));
    }

    @Test
    public void leavingBeforeTheErrorShowsIsQuiet() throws Exception {
        // HeldPortal points portal.host at itself, so the page's request waits until the test
        // answers it.
        try (HeldPortal portal = new HeldPortal()) {
            start("259");
            // The page's request is answered with a body that is not JSON.
            HeldPortal.reply(portal.take(), "no json");
            long end = System.currentTimeMillis() + 10000;
            // Waits until the reply has queued work on the main looper, for at most 10 s, then
            // gives it a further 200 ms.
            while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            Thread.sleep(200);
            // The page is destroyed before the looper runs the queued work, so the error handling
            // runs against a destroyed activity; the test passes when nothing throws.
            controller.pause().stop().destroy();
            // Cleared so that tearDown does not destroy this page again.
            controller = null;
            Portal.step();
        }
    }

    @Test
    public void topCornersRoundAnImageWithoutRoundingOfItsOwn() {
        SimpleDraweeView image = new SimpleDraweeView(RuntimeEnvironment.getApplication());
        ViewUtils.setTopCornerRadius(image, 8, 8);
        // Fresco lists corner radii as x, y pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the first four values are 8.
        assertArrayEquals(new float[] {8, 8, 8, 8, 0, 0, 0, 0}, image.getHierarchy().getRoundingParams().getCornersRadii(), 0f);
    }

    @Test
    public void tapOnACardRunsItsJumpAndReportsIt() {
        serve(Portal.SAMPLE_DATA);
        open("259");

        // Position 2 is card k3, whose id shows up in the jump's params and in the reported
        // arguments.
        card(2).performClick();

        Intent jump = shadowOf(activity).getNextStartedActivity();
        assertEquals("m", jump.getStringExtra("des"));
        assertTrue(jump.getStringExtra("params").endsWith("/page/k3\"}"));
        // The expected line is the whole argument list of the logged sendCommonData call: event,
        // card, page class, channel and page event, with empty fields in between.
        assertTrue(mta().contains("sendCommonData [GoddessStyle_ActivityCard, srv-card-k3, , "
                + CardsGroupActivity.class.getName() + ", 259, , , GoddessStyle_ActivityMain]"));
    }

    @Test
    public void scrollingFadesTheTitleImageInAndMovesTheBackground() {
        serve(Portal.SAMPLE_DATA);
        open("259");
        // The fade is only measured once the top image has loaded (its status tag is 2).
        Portal.await(() -> Integer.valueOf(2).equals(topImage().getTag(JDImageUtils.STATUS_TAG)), 10000);

        recycler().scrollBy(0, 100);
        Portal.step();
        int alpha = topImage().getImageAlpha();
        assertTrue(String.valueOf(alpha), alpha > 0 && alpha < 255);
        // The floor's background image scrolls exactly as far as the list: 100 px here, and 500
        // after the second scroll.
        assertEquals(100, floorImage().getScrollY());

        recycler().scrollBy(0, 400);
        Portal.step();
        assertEquals(255, topImage().getImageAlpha());
        assertEquals(500, floorImage().getScrollY());
        // Once the top image is fully shown, the title bar background is white with zero alpha, so
        // nothing covers the image.
        assertEquals(0x00FFFFFF, background((View) titleText().getParent()));
    }

    @Test
    public void cardsSeenWhileScrollingAndOnResumeAreReportedOnPause() {
        serve(Portal.SAMPLE_DATA);
        open("259");

        // The fling passes every sample card; cards seen while scrolling are gathered for the next
        // report.
        recycler().smoothScrollBy(0, 2000);
        Portal.await(() -> recycler().getScrollState() == RecyclerView.SCROLL_STATE_IDLE, 10000);
        controller.pause();
        Set<String> all = new HashSet<>();
        for (int i = 1; i <= 8; i++) {
            all.add("exp-card-k" + i);
        }
        // The first pause reports all eight cards that passed through view, k1 to k8.
        assertEquals(all, lastExposure());

        controller.resume();
        // A pause straight after resume reports only the cards visible at resume: the list is
        // still scrolled to the end, so k8 is in and k1 is out.
        controller.pause();
        Set<String> visible = lastExposure();
        assertTrue(visible.toString(), visible.contains("exp-card-k8") && !visible.contains("exp-card-k1"));
        // Resumed again, so that tearDown's pause meets a resumed activity.
        controller.resume();
    }

    @Test
    public void backFromTheTitleBarLeavesThePage() {
        serve(Portal.SAMPLE_DATA);
        open("259");

        view(R.id.goddes_title_back).performClick();
        Portal.step();

        assertTrue(activity.isFinishing());
    }

    private String serve(File data) {
        try {
            PortalServer server = Portal.start(data);
            servers.add(server);
            return server.getHost();
        } catch (IOException e) {
            // An AssertionError needs no throws clause, so tests call serve the same way whether
            // or not they declare IOException.
            throw new AssertionError(e);
        }
    }

    /** Opens the page as the host does and runs it until the cards or the error footer show. */
    private void open(String channelId) {
        start(channelId);
        // More than one item means cards arrived, since the footer alone counts as one.
        Portal.await(() -> recycler().getAdapter().getItemCount() > 1
                || shown(R.id.goddess_error_layout), 10000);
    }

    private void start(String channelId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardsGroupActivity.class)
                .putExtra("channelId", channelId);
        // setup runs the activity through create, start and resume and makes it visible.
        controller = Robolectric.buildActivity(CardsGroupActivity.class, intent).setup();
        activity = controller.get();
    }

    /** Opens the page for another channel over this one, and comes back once it shows. */
    private void visitAnotherChannel(String channelId) {
        ActivityController<CardsGroupActivity> first = controller;
        // The current page is paused and stopped, as it is when another page opens over it.
        first.pause().stop();
        open(channelId);
        controller.pause().stop().destroy();
        controller = first;
        activity = first.get();
        // The first page comes back through restart and resume, as it does when the page on top
        // closes.
        first.restart().resume();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private boolean shown(int id) {
        View view = view(id);
        return view != null && view.isShown();
    }

    private TextView titleText() {
        return (TextView) view(R.id.goddess_title_name);
    }

    /** The title bar's top background image: the view after the status bar. */
    private ImageView topImage() {
        // Relies on the title bar layout: the status bar's parent holds the top image at index 1.
        return (ImageView) ((ViewGroup) view(R.id.status_bar).getParent()).getChildAt(1);
    }

    /** GoddessFloorView: its background image, then the list. */
    private ViewGroup floorView() {
        // Relies on the floor view being the first child of cards_group_content.
        return (ViewGroup) ((ViewGroup) view(R.id.cards_group_content)).getChildAt(0);
    }

    private ImageView floorImage() {
        return (ImageView) floorView().getChildAt(0);
    }

    private RecyclerView recycler() {
        return (RecyclerView) floorView().getChildAt(1);
    }

    private View card(int position) {
        // Returns the card's view only while its holder is attached at that adapter position.
        return recycler().findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private static Object url(View image) {
        // The controller's caller context is read as the image URL the page bound.
        return ((AbstractDraweeController) ((SimpleDraweeView) image).getController()).getCallerContext();
    }

    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static List<String> mta() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JDMtaUtils")) {
            calls.add(item.msg);
        }
        return calls;
    }

    /** The cards' expSrv values in the last exposure report. */
    private static Set<String> lastExposure() {
        // The last exposure report wins; its first argument lists the reported expSrv values
        // joined by '@'. Example: "sendCommonData [GoddessStyle_ActivityCardExpo,
        // exp-card-k1@exp-card-k2, , ..." gives {exp-card-k1, exp-card-k2}.
        String prefix = "sendCommonData [GoddessStyle_ActivityCardExpo, ";
        String report = null;
        for (String call : mta()) {
            if (call.startsWith(prefix)) {
                report = call;
            }
        }
        // Fails when no report was logged, or when the report's other arguments do not name this
        // page and channel 259.
        assertTrue(report != null && report.endsWith(", , " + CardsGroupActivity.class.getName()
                + ", 259, , , GoddessStyle_ActivityMain]"));
        return new HashSet<>(Arrays.asList(report.substring(prefix.length(), report.indexOf(',', prefix.length()))
                .split("@")));
    }
}
