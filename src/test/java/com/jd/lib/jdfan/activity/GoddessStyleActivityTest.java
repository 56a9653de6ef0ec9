/*
 * Drives the channel page end to end under Robolectric: each test starts a PortalServer on a data
 * directory, builds the activity with channel extras, and then acts on the live view tree with
 * touches, clicks and scrolls. The helpers find views by walking the window's view hierarchy, step
 * and await the main looper through Portal, and read analytics back from the JDMtaUtils log tag
 * that ShadowLog captures. The fields server, controller, activity and held describe the current
 * run and are torn down after every test. open or start must run before any helper that reads
 * activity, and start clears the log so each page's analytics are counted from that page's own
 * launch.
 */
package com.jd.lib.jdfan.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdfan.HeldPortal;
import com.jd.lib.jdfan.Portal;
import com.jd.lib.jdfan.R;
import com.jd.lib.jdfan.view.GoddessFloorLayout;
import com.jd.lib.jdfan.view.GoddessFooterView;
import com.jd.lib.jdfan.view.GoddessStyleSwipeView;
import com.jd.lib.jdfan.view.InnerLinkView;
import com.jd.lib.jdfan.view.ManStyleSwipView;
import com.jd.lib.jdfan.view.PromotionView;
import com.jd.lib.jdfan.view.view.ProductGridLayout;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.widget.PagerSlidingTabStrip;

import org.junit.After;
import org.junit.Test;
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
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import portal.PortalServer;

/**
 * The channel page as its user uses it: opened with the host's extras, on data from the portal stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class GoddessStyleActivityTest {

    /**
     * Replies for the error, empty, refresh and colour-fallback cases; Portal.SAMPLE_DATA serves
     * the normal channels.
     */
    private static final File TEST_DATA = new File("src/test/resources/portal-GoddessStyleActivity");

    private PortalServer server;
    private ActivityController<GoddessStyleActivity> controller;
    private GoddessStyleActivity activity;
    /**
     * Set only by the test that answers requests by hand; it stays null elsewhere, so tearDown
     * skips it.
     */
    private HeldPortal held;

    @After
    public void tearDown() throws IOException {
        // Each check allows a test that failed before open; the page is destroyed while the server
        // it loaded from is still running.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (server != null) {
            server.stop();
        }
        if (held != null) {
            held.close();
        }
    }

    // ---- 1. open and load

    @Test
    public void opensTheChannelAndShowsItsTitleFloorsTabsAndFloat() throws IOException {
        open(Portal.SAMPLE_DATA, "259", "link-1");
        assertEquals("Goddess picks", text(R.id.goddess_title_name).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.goddess_title_share).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.goddess_dragimage).getVisibility());
        List<String> floors = new ArrayList<>();
        // Each floor is named by its class, and a TextView floor also gets its height, so a
        // TextView of height 1 reads as TextView1.
        for (View floor : allFloors()) {
            floors.add(floor.getClass().getSimpleName() + (floor instanceof TextView ? floor.getHeight() : ""));
        }
        assertEquals("[GoddessStyleSwipeView, PromotionView, InnerLinkView, TextView1, ManStyleSwipView, "
                + "GoddessFloorLayout]", floors.toString());
        scrollToTabs();
        assertNotNull(shown("Picks"));
        assertNotNull(shown("New"));
        // The first tab's feed is loaded only after the tabs floor is on screen, so it is awaited
        // rather than asserted at once.
        Portal.await(() -> shown("Item g1") != null, 5000);
        assertTrue(mta("GoddessStyle_IconExpo").contains("f259"));

        // Channel 260 without an inner link shows a logo image in place of the title name and the
        // share button.
        controller.pause().stop().destroy();
        open(Portal.SAMPLE_DATA, "260", null);
        View logo = activity.findViewById(R.id.goddess_title_image);
        Portal.await(() -> logo.getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.GONE, text(R.id.goddess_title_name).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.goddess_title_share).getVisibility());
    }

    @Test
    public void aFailedOrEmptyReplyShowsTheErrorFooterAndTheDefaultTitle() throws IOException {
        open(TEST_DATA, "260", null);
        // State 2 is the footer state in which the retry button shows, as the next assertion
        // checks.
        Portal.await(() -> footer().getState() == 2, 5000);
        View retry = activity.findViewById(R.id.loading_error_but);
        assertTrue(retry.isShown());
        // The footer spans the full width of the channel list.
        assertEquals(activity.recyclerView.getWidth(), footer().getWidth());
        // With no top section in the reply, the title falls back to the default name.
        assertEquals("示例商城", text(R.id.goddess_title_name).getText().toString());

        controller.pause().stop().destroy();
        // The "empty" channel gets a reply with no floors, and the footer must also be on screen.
        open(TEST_DATA, "empty", null);
        Portal.await(() -> footer().getState() == 2 && footer().isShown(), 5000);
        assertEquals("示例商城", text(R.id.goddess_title_name).getText().toString());
    }

    // ---- 2. retry and pull to refresh

    @Test
    public void retryFromTheErrorFooterLoadsTheFloors() throws IOException {
        open(TEST_DATA, "260", null);
        Portal.await(() -> footer().getState() == 2, 5000);
        // Opening channel 259 on top and coming back must leave this page's parameter at 260.
        visitAnotherChannel("259");
        assertEquals("260", activity.getPageParam());
        // The server is swapped to the sample data before the tap, so the retry succeeds; channel
        // 260 there has three floors.
        server.stop();
        server = Portal.start(Portal.SAMPLE_DATA);
        activity.findViewById(R.id.loading_error_but).performClick();
        Portal.await(() -> activity.recyclerView.getAdapter().getItemCount() == 3, 5000);
        scrollToTabs();
        assertNotNull(shown("Goods"));
    }

    @Test
    public void pullToRefreshHidesTheTitleAndReloadsTheChannel() throws IOException {
        open(Portal.SAMPLE_DATA, "259", "link-1");
        scrollToTabs();
        // The finger is still held at y 900, and the head view hides while the list is pulled.
        View refresh = dragDown();
        assertEquals(View.GONE, activity.headView.getVisibility());
        // The server changes before the release, so the reload reads the test data.
        server.stop();
        server = Portal.start(TEST_DATA);
        touch(refresh, MotionEvent.ACTION_UP, 360, 900);
        // The refresh event carries t2591, the id of the Picks tab that was selected.
        assertEquals("[t2591]", mta("GoddessStyle_Refresh").toString());
        Portal.await(() -> scrollToTabs() != null && shown("New again") != null, 5000);
        Portal.await(() -> activity.headView.getVisibility() == View.VISIBLE, 5000);
    }

    @Test
    public void theRequestCarriesTheInnerLinkARefreshAnEmptyOneAndTheRefreshEndsAfterTenSeconds() throws IOException {
        // No PortalServer runs here: each request waits in HeldPortal until the test replies to it
        // by hand.
        held = new HeldPortal();
        start("259", "link-1");
        // The first request is answered with the empty channel reply, which leads to the error
        // footer.
        HeldPortal.reply(held.take(), new String(Files.readAllBytes(new File(TEST_DATA, "channel/empty.json").toPath()), UTF_8));
        // The first request body carries the channel id and the inner link from the intent.
        assertTrue(held.lastBody, held.lastBody.contains("\"chi\":\"259\"") && held.lastBody.contains("\"innerLink\":\"link-1\""));
        Portal.await(() -> footer().getState() == 2, 5000);
        pull();
        // The refresh request is taken but left unanswered, and it carries an empty inner link.
        Socket unanswered = held.take();
        assertTrue(held.lastBody, held.lastBody.contains("\"chi\":\"259\"") && held.lastBody.contains("\"innerLink\":\"\""));
        // After 9900 ms the refresh is still running and the head stays hidden; 200 ms more makes
        // 10100 ms, past ten seconds, and the head returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9900));
        assertEquals(View.GONE, activity.headView.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, activity.headView.getVisibility());
        // the late reply still loads
        HeldPortal.reply(unanswered, "{\"top\": {\"name\": \"Again\"}, \"floorList\": [{\"appearance\": \"0099\"}]}");
        Portal.await(() -> "Again".equals(text(R.id.goddess_title_name).getText().toString()), 5000);
    }

    // ---- 3. title fade and back

    @Test
    public void theTitleBarFadesInAsTheHeadFloorScrollsAwayAndBackLeaves() throws IOException {
        // with a top image, the image fades in over a transparent title and status bar
        open(Portal.SAMPLE_DATA, "260", null);
        // The first SimpleDraweeView in the head view is the top image.
        ImageView topImage = first(activity.headView, SimpleDraweeView.class);
        // Waits until JDImageUtils tags the image with status 2 before its alpha is measured.
        Portal.await(() -> Integer.valueOf(2).equals(topImage.getTag(JDImageUtils.STATUS_TAG)), 5000);
        // 432 px of scroll gives an image alpha of 127, about half of 255, while the title bar and
        // status bar stay fully transparent.
        activity.recyclerView.scrollBy(0, 432);
        Portal.step();
        assertEquals(127, topImage.getImageAlpha());
        View title = (View) text(R.id.goddess_title_name).getParent();
        assertEquals(0, Color.alpha(((ColorDrawable) title.getBackground()).getColor()));
        View statusBar = activity.findViewById(R.id.status_bar);
        assertEquals(0, Color.alpha(((ColorDrawable) statusBar.getBackground()).getColor()));

        // without one, the first colour fades in, and the colour pair shows at full scroll
        controller.pause().stop().destroy();
        // Channel 261 in the test data has no top image, so the title bar itself fades in.
        open(TEST_DATA, "261", null);
        title = (View) text(R.id.goddess_title_name).getParent();
        activity.recyclerView.scrollBy(0, 432);
        Portal.step();
        // At the same 432 px, the title background is the first colour at alpha 127.
        assertEquals(Color.argb(127, 0x1A, 0x51, 0xB8), ((ColorDrawable) title.getBackground()).getColor());
        // 300 px more, 732 px in all, replaces the flat colour with the two-colour gradient.
        activity.recyclerView.scrollBy(0, 300);
        Portal.step();
        assertArrayEquals(new int[] {Color.parseColor("#1A51B8"), Color.parseColor("#0E2A66")},
                ((GradientDrawable) title.getBackground()).getColors());
        activity.findViewById(R.id.goddes_title_back).performClick();
        assertTrue(activity.isFinishing());
    }

    // ---- 4. share

    @Test
    public void shareOpensTheHostSharePanelWithTheTopShareInfo() throws IOException {
        open(Portal.SAMPLE_DATA, "259", null);
        activity.findViewById(R.id.goddess_title_share).performClick();
        // The share opens a chooser, whose inner send intent holds the link and the subject.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share link is built on the running server's host.
        assertEquals("http://" + server.getHost() + "/share/259", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Goddess picks", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("[http://" + server.getHost() + "/share/259]", mta("GoddessStyle_Share").toString());
    }

    // ---- 5. float icon

    @Test
    public void theFloatIconJumpsOnTapSnapsAfterADragAndStaysGoneOnceDropped() throws IOException {
        open(Portal.SAMPLE_DATA, "259", null);
        View icon = activity.findViewById(R.id.goddess_dragimage);
        // A move of 2 px by 1 px between down and up still counts as a tap and starts a jump.
        touch(icon, MotionEvent.ACTION_DOWN, 30, 30);
        touch(icon, MotionEvent.ACTION_UP, 32, 31);
        assertTrue(jumpParams().contains("float259"));
        assertEquals("[f259]", mta("GoddessStyle_Icon").toString());

        touch(icon, MotionEvent.ACTION_DOWN, 30, 30);
        // The coordinates are relative to the icon; after this drag up and left, 20 steps let the
        // icon snap to the left edge with a 20 px margin.
        touch(icon, MotionEvent.ACTION_MOVE, -300, -400);
        touch(icon, MotionEvent.ACTION_UP, -300, -400);
        for (int i = 0; i < 20; i++) {
            Portal.step();
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) icon.getLayoutParams();
        assertEquals(20, lp.leftMargin);
        assertEquals(View.VISIBLE, icon.getVisibility());
        // A drag does not start a jump.
        assertNull(shadowOf(activity).getNextStartedActivity());
        touch(icon, MotionEvent.ACTION_DOWN, 30, 30);
        // A drag to the right snaps the icon to the right edge, again 20 px in from it.
        touch(icon, MotionEvent.ACTION_MOVE, 500, 60);
        touch(icon, MotionEvent.ACTION_UP, 500, 60);
        for (int i = 0; i < 20; i++) {
            Portal.step();
        }
        assertEquals(((View) icon.getParent()).getWidth() - 20, icon.getRight());
        assertEquals(View.VISIBLE, icon.getVisibility());
        // a drag that an ancestor takes over puts the icon back and leaves no copy
        ViewGroup parent = (ViewGroup) icon.getParent();
        // The child count is taken before the drag, so any copy left behind by a cancelled drag
        // would show in it.
        int views = parent.getChildCount();
        touch(icon, MotionEvent.ACTION_DOWN, 30, 30);
        touch(icon, MotionEvent.ACTION_MOVE, 40, 300);
        touch(icon, MotionEvent.ACTION_CANCEL, 40, 300);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(views, parent.getChildCount());

        // Holding the drag for ten steps shows the cancel area.
        touch(icon, MotionEvent.ACTION_DOWN, 30, 30);
        touch(icon, MotionEvent.ACTION_MOVE, 40, 300);
        for (int i = 0; i < 10; i++) {
            Portal.step();
        }
        View cancel = activity.findViewById(R.id.cancel_layout);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        // Releasing over the cancel area hides the icon, and reopening channel 259 keeps it
        // hidden.
        touch(icon, MotionEvent.ACTION_UP, 360, 1400);
        assertEquals(View.GONE, icon.getVisibility());
        assertEquals("[f259]", mta("GoddessStyle_IconCancel").toString());

        controller.pause().stop().destroy();
        open(Portal.SAMPLE_DATA, "259", null);
        assertEquals(View.GONE, activity.findViewById(R.id.goddess_dragimage).getVisibility());
    }

    // ---- 6. head cards

    @Test
    public void headCardsPageTapAndRunMoreOnceAfterTheLastCard() throws IOException {
        open(Portal.SAMPLE_DATA, "259", null);
        View head = allFloors().get(0);
        assertTrue(head instanceof GoddessStyleSwipeView);
        // Both card backgrounds start fully opaque.
        ImageView firstBg = (ImageView) ((ViewGroup) head).getChildAt(0);
        ImageView secondBg = (ImageView) ((ViewGroup) head).getChildAt(1);
        assertEquals(255, firstBg.getImageAlpha());
        assertEquals(255, secondBg.getImageAlpha());
        assertEquals(1f, secondBg.getAlpha(), 0f);
        ViewPager pager = first((ViewGroup) head, ViewPager.class);
        View label = ((View) shown("New").getParent());
        // The tab label's background is tinted with the channel colour in SRC_ATOP mode.
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#D096C7"), PorterDuff.Mode.SRC_ATOP),
                label.getBackground().getColorFilter());
        assertNotNull(shown("A look for the week"));
        // Five moves from 700 to 400 px, 60 px apart, drag the pager partway, and the backgrounds
        // cross-fade while the finger is down.
        touch(pager, MotionEvent.ACTION_DOWN, 700, 300);
        for (int x = 640; x >= 400; x -= 60) {
            touch(pager, MotionEvent.ACTION_MOVE, x, 300);
            Portal.step();
        }
        assertTrue(firstBg.getAlpha() > 0 && secondBg.getAlpha() < 1);
        touch(pager, MotionEvent.ACTION_UP, 400, 300);
        // Moving to card 1 reports its exposure under the server id srv-card-c2.
        pager.setCurrentItem(1);
        Portal.step();
        assertTrue(mta("GoddessStyle_HeadCardExpo").contains("srv-card-c2"));
        clickUp(shown("Card c2"));
        assertTrue(jumpParams().contains("/page/c2"));
        assertTrue(mta("GoddessStyle_HeadCard").contains("srv-card-c2"));
        // Dragging past the last card runs the more jump once: one event, one jump, and no second
        // activity.
        overSwipe(pager);
        assertEquals(1, mta("GoddessStyle_CardMore").size());
        assertTrue(jumpParams().contains("more259"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The fifth floor is the man-style card pager, checked the same way.
        View man = allFloors().get(4);
        assertTrue(man instanceof ManStyleSwipView);
        assertEquals(255, ((ImageView) ((ViewGroup) man).getChildAt(1)).getImageAlpha());
        activity.recyclerView.scrollToPosition(4);
        Portal.step();
        ViewPager manPager = first((ViewGroup) man, ViewPager.class);
        assertNotNull(shown("Card c4"));
        clickUp(shown("Card c4"));
        assertTrue(jumpParams().contains("/page/c4"));
        manPager.setCurrentItem(1);
        Portal.step();
        assertNotNull(shown("Card c5"));
        overSwipe(manPager);
        // The count is 2 because it includes the head pager's earlier more event.
        assertEquals(2, mta("GoddessStyle_CardMore").size());
        assertTrue(jumpParams().contains("moremen259"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // ---- 7. tabs

    @Test
    public void tabsSwitchTheFeedAndTappingTheSelectedTabScrollsItsFeedToTheTop() throws IOException {
        open(Portal.SAMPLE_DATA, "259", null);
        GoddessFloorLayout tabs = scrollToTabs();
        Portal.await(() -> shown("Item g1") != null, 5000);
        // Tapping a tab switches the pager, and settle runs the scroll to its end.
        shown("New").performClick();
        settle(tabs.viewPager);
        Portal.await(() -> shown("Item n1") != null, 5000);
        // The tab-slide event names the tab and its id, and the current tab then becomes t2592.
        assertTrue(mta("GoddessStyle_TabSlide").contains("New_t2592_2"));
        assertEquals("t2592", activity.currentTab);

        // A fake drag of 500 px to the right goes back to page 0.
        tabs.viewPager.beginFakeDrag();
        tabs.viewPager.fakeDragBy(500);
        tabs.viewPager.endFakeDrag();
        settle(tabs.viewPager);
        Portal.await(() -> tabs.viewPager.getCurrentItem() == 0 && shown("Item g1") != null, 5000);
        RecyclerView feed = feed(tabs, 0);
        // After a 1500 px scroll the feed is no longer at its first item; tapping the tab that is
        // already selected scrolls it back to the top.
        feed.scrollBy(0, 1500);
        Portal.step();
        assertTrue(((LinearLayoutManager) feed.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        shown("Picks").performClick();
        Portal.step();
        assertEquals(0, ((LinearLayoutManager) feed.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void aRefreshKeepsTheSelectedTabWhenItsIdStays() throws IOException {
        open(Portal.SAMPLE_DATA, "259", null);
        settle(scrollToTabs().viewPager);
        shown("New").performClick();
        settle(scrollToTabs().viewPager);
        // The test data keeps the id of the New tab, now at page 2, so that tab stays selected.
        refresh(TEST_DATA);
        Portal.await(() -> scrollToTabs() != null && shown("New again") != null, 5000);
        GoddessFloorLayout tabs = scrollToTabs();
        assertEquals(2, tabs.viewPager.getCurrentItem());

        // K2 exists only in the test data; after a refresh back to the sample data, where its id
        // is missing, the first tab is selected.
        shown("K2").performClick();
        settle(scrollToTabs().viewPager);
        refresh(Portal.SAMPLE_DATA);
        Portal.await(() -> scrollToTabs() != null && shown("Picks") != null, 5000);
        assertEquals(0, scrollToTabs().viewPager.getCurrentItem());
    }

    // ---- 8. the feed

    @Test
    public void theFeedPagesToItsEndAndOffersBackToTop() throws IOException {
        open(Portal.SAMPLE_DATA, "259", null);
        GoddessFloorLayout tabs = scrollToTabs();
        RecyclerView feed = feed(tabs, 0);
        Portal.await(() -> shown("Item g1") != null, 5000);
        // Each check scrolls 2000 px further, until the end-of-list text shows or ten seconds
        // pass.
        Portal.await(() -> {
            feed.scrollBy(0, 2000);
            return shown("已经到底啦") != null;
        }, 10000);
        List<String> ids = new ArrayList<>();
        for (com.jd.lib.jdfan.entity.GoddessProductEntity item
                : ((com.jd.lib.jdfan.view.goddess.GoddessProductAdapter) feed.getAdapter()).getProducts()) {
            ids.add(item.id);
        }
        // All eleven items are loaded across the feed's pages, in order.
        assertEquals("[g1, g2, g3, g4, g5, g6, g7, g8, g9, g10, g11]", ids.toString());
        // The back-to-top button belongs to the ProductGridLayout that holds the feed.
        View top = ((ProductGridLayout) feed.getParent()).getBottomButton();
        assertEquals(View.VISIBLE, top.getVisibility());
        top.performClick();
        Portal.step();
        assertEquals(0, ((LinearLayoutManager) feed.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(View.GONE, top.getVisibility());
        // The back-to-top event is logged once, with an empty param.
        assertEquals("[]", mta("GoddessStyle_BackTop").toString());
    }

    @Test
    public void aFailedFirstPageShowsRetryWhichLoadsIt() throws IOException {
        // Channel 300 in the test data fails the feed's first page, so the feed shows its reload
        // text.
        open(TEST_DATA, "300", null);
        GoddessFloorLayout tabs = scrollToTabs();
        Portal.await(() -> shown("重新加载") != null, 5000);
        // With the server on the sample data, tapping reload loads the first page.
        server.stop();
        server = Portal.start(Portal.SAMPLE_DATA);
        clickUp(shown("重新加载"));
        Portal.await(() -> shown("Item n1") != null, 5000);
        assertNotNull(feed(tabs, 0));
    }

    @Test
    public void goddessFeedCardsBindTheirFieldsAndRunTheirJumps() throws IOException {
        open(Portal.SAMPLE_DATA, "259", null);
        RecyclerView feed = feed(scrollToTabs(), 0);
        // Twelve scrolls of 400 px, 4800 px in all, collect every text the feed shows on the way
        // down.
        Set<String> texts = scrollTexts(feed, "Item g1", 12);
        for (String expected : new String[] {"Item g1", "Author a1", "Item g2", "4", "Item g3", "6个商品",
                "Item g4", "Picked for you", "/优选专辑/", "Part 0", "Item g7", "7.3万人关注", "Item g8", "￥99.00",
                "Item g9", "Item g11"}) {
            assertTrue(expected + " in " + texts, texts.contains(expected));
        }
        ((LinearLayoutManager) feed.getLayoutManager()).scrollToPositionWithOffset(2, 0);
        Portal.step();
        clickUp(shown("Item g4"));
        assertTrue(jumpParams().contains("\"contentType\":\"2\""));
        assertTrue(mta("GoddessStyle_Product").contains("srv-g4"));
        ((LinearLayoutManager) feed.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        Portal.step();
        clickUp(shown("Item g1"));
        assertTrue(mta("GoddessStyle_Product").contains("srv-g1"));
        // Tapping a product card starts an activity besides logging the product event.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        clickUp(first(feed, View.class, v -> v.getId() == R.id.goddess_item_author_name));
        assertTrue(jumpParams().contains("authorId"));
        assertTrue(mta("GoddessStyle_ListAuthor").contains("Picks_t2591_a1"));
        // the video card's overlay is bound: the window going away does not fail
        controller.pause().stop();
        controller.start().resume();
    }

    @Test
    public void manFeedCardsBindTheirFieldsAndRunTheirJumps() throws IOException {
        open(Portal.SAMPLE_DATA, "260", null);
        RecyclerView feed = feed(scrollToTabs(), 0);
        // Twenty scrolls of 400 px, 8000 px in all, cover the man feed.
        Set<String> texts = scrollTexts(feed, "Item m1", 20);
        for (String expected : new String[] {"Item m1", "Item m2", "Item m3", "5件商品", "Item m4", "Item m5",
                "Part 0", "Part 2", "Item m7", "￥259.00", "Item m8", "125万人关注"}) {
            assertTrue(expected + " in " + texts, texts.contains(expected));
        }
        // Position 5 is the card made of parts, and tapping Part 1 jumps to that part.
        feed.scrollToPosition(5);
        Portal.step();
        clickUp(shown("Part 1"));
        assertTrue(jumpParams().contains("m6-s1"));
        assertTrue(mta("GoddessStyle_Product").contains("srv-m6-s1"));
    }

    // ---- 9. promotion

    @Test
    public void thePromotionBannerIsSizedByItsWidthAndHeightAndJumpsOnTap() throws IOException {
        open(Portal.SAMPLE_DATA, "259", null);
        View banner = allFloors().get(1);
        assertTrue(banner instanceof PromotionView);
        // A 360 dp width at xhdpi is 720 px, so the 750 by 300 banner is 720 * 300 / 750 = 288 px
        // tall.
        assertEquals(720 * 300 / 750, banner.getHeight());
        clickUp(((ViewGroup) banner).getChildAt(0));
        assertTrue(jumpParams().contains("sale259"));
        assertEquals("[]", mta("GoddessStyle_Activity").toString());
    }

    // ---- 10. analytics

    @Test
    public void pageViewExposureAndDepthAreReported() throws IOException {
        open(Portal.SAMPLE_DATA, "259", null);
        // The page view is the first log entry, because start cleared the log.
        assertTrue(ShadowLog.getLogsForTag("JDMtaUtils").get(0).msg.startsWith("sendPagePv [GoddessStyleActivity, 259, GoddessStyle_Main"));
        assertTrue(mta("GoddessStyle_HeadCardExpo").contains("srv-card-c1"));
        GoddessFloorLayout tabs = scrollToTabs();
        Portal.await(() -> shown("Item g1") != null, 5000);
        shown("New").performClick();
        settle(tabs.viewPager);
        Portal.await(() -> shown("Item n1") != null, 5000);
        // Switching tabs reports the first tab's exposures and depth under t2591.
        assertTrue(mta("GoddessStyle_ProductExpose").get(0).startsWith("t2591_Picks_impr-g1"));
        assertTrue(mta("GoddessStyle_MaxDepth").get(0).startsWith("t2591_"));
        // Pausing reports the second tab's exposures and depth as the second entries.
        controller.pause();
        List<String> exposed = mta("GoddessStyle_ProductExpose");
        assertEquals(2, exposed.size());
        assertTrue(exposed.get(1).startsWith("t2592_New_impr-n1"));
        assertTrue(mta("GoddessStyle_MaxDepth").get(1).startsWith("t2592_"));
        controller.resume();
        assertNotNull(tabs);
    }

    // ---- the rules

    @Test
    public void theMainColourFallsBackToTheChannelsColour() throws IOException {
        open(Portal.SAMPLE_DATA, "260", null);
        // Channel 260 has no main colour of its own on the sample data, so the tab colour is the
        // channel's colour; the test data gives 259 and 300 their own fallbacks.
        assertEquals(Color.parseColor("#1A51B8"), selectedTabColor(scrollToTabs()));
        controller.pause().stop().destroy();
        open(TEST_DATA, "259", null);
        assertEquals(Color.parseColor("#D096C7"), selectedTabColor(scrollToTabs()));
        controller.pause().stop().destroy();
        open(TEST_DATA, "300", null);
        assertEquals(Color.parseColor("#D388C9"), selectedTabColor(scrollToTabs()));
    }

    // ---- helpers

    private void open(File data, String chi, String innerLink) throws IOException {
        // Stops any earlier server, so reopening in the same test uses the new data.
        if (server != null) {
            server.stop();
        }
        server = Portal.start(data);
        start(chi, innerLink);
        // Returns once the list has more than one floor or the footer reaches state 2, so both
        // success and failure end the wait.
        Portal.await(() -> activity.recyclerView.getAdapter().getItemCount() > 1 || footer().getState() == 2, 5000);
    }

    private void start(String chi, String innerLink) {
        // Clearing the log makes mta count only this page's calls.
        ShadowLog.clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoddessStyleActivity.class);
        intent.putExtra("channelId", chi);
        if (innerLink != null) {
            intent.putExtra("innerLink", innerLink);
        }
        // setup runs the activity through create, start, resume and visible, so views are laid out
        // before the first assertion.
        controller = Robolectric.buildActivity(GoddessStyleActivity.class, intent).setup();
        activity = controller.get();
    }

    /** Opens the page for another channel over this one, and comes back once it shows. */
    private void visitAnotherChannel(String chi) {
        // The first page is only stopped, not destroyed, so it can be restarted after the second
        // page is destroyed.
        ActivityController<GoddessStyleActivity> first = controller;
        first.pause().stop();
        start(chi, null);
        Portal.await(() -> activity.recyclerView.getAdapter().getItemCount() > 1 || footer().getState() == 2, 5000);
        controller.pause().stop().destroy();
        controller = first;
        activity = first.get();
        first.restart().resume();
    }

    private void refresh(File data) throws IOException {
        server.stop();
        server = Portal.start(data);
        pull();
    }

    /**
     * A full pull: drag down, then release at the held point.
     */
    private void pull() {
        touch(dragDown(), MotionEvent.ACTION_UP, 360, 900);
    }

    /** Drags the channel list down from its top, as a pull to refresh does before it lets go. */
    private View dragDown() {
        // The pull starts from the top of the list, where the refresh view takes the drag.
        activity.recyclerView.scrollToPosition(0);
        Portal.step();
        View refresh = activity.refreshView;
        // The moves grow stepwise, from 40 to 100 to 600 px below the start, before the finger
        // stops at y 900.
        touch(refresh, MotionEvent.ACTION_DOWN, 360, 300);
        touch(refresh, MotionEvent.ACTION_MOVE, 360, 340);
        touch(refresh, MotionEvent.ACTION_MOVE, 360, 400);
        touch(refresh, MotionEvent.ACTION_MOVE, 360, 900);
        return refresh;
    }





    private GoddessFooterView footer() {
        // The footer is looked up in the whole window, since it is a list item that may not be
        // laid out yet.
        return first(activity.getWindow().getDecorView(), GoddessFooterView.class, v -> true);
    }

    private TextView text(int id) {
        return (TextView) activity.findViewById(id);
    }

    /** Every floor of the channel list, laid out one after another. */
    private List<View> allFloors() {
        RecyclerView list = activity.recyclerView;
        List<View> floors = new ArrayList<>();
        // A view holder exists only for a laid-out position, so each position is scrolled into
        // view first, and the list is returned to the top afterwards.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Portal.step();
            floors.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        list.scrollToPosition(0);
        Portal.step();
        return floors;
    }

    private GoddessFloorLayout scrollToTabs() {
        RecyclerView list = activity.recyclerView;
        // Scrolling to the last floor and then 5000 px further pushes the tabs floor fully into
        // view; the result is null if it is not laid out.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Portal.step();
        list.scrollBy(0, 5000);
        Portal.step();
        return first(list, GoddessFloorLayout.class, v -> true);
    }

    private static RecyclerView feed(GoddessFloorLayout tabs, int page) {
        // ViewPager places page n at a left of n times its width, so the left edge picks the page;
        // page 0 sits at 0.
        return ((ProductGridLayout) first(tabs.viewPager, ProductGridLayout.class,
                v -> v.getLeft() == page * tabs.viewPager.getWidth())).getRecyclerView();
    }

    /** The shown view whose text is this, on screen. */
    private TextView shown(String text) {
        // getGlobalVisibleRect must also be true, so a view laid out off screen does not match.
        return first(activity.getWindow().getDecorView(), TextView.class,
                v -> v.isShown() && text.equals(((TextView) v).getText().toString()) && v.getGlobalVisibleRect(new android.graphics.Rect()));
    }

    /**
     * Depth-first, parent before children: the root itself is returned if it matches, otherwise
     * the first match among the children in order, or null.
     */
    private static <T extends View> T first(View root, Class<T> cls, Predicate<View> test) {
        if (cls.isInstance(root) && test.test(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), cls, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T first(ViewGroup root, Class<T> cls) {
        return first(root, cls, v -> true);
    }

    /** The texts the feed shows while it is scrolled down, from its first item on. */
    private Set<String> scrollTexts(RecyclerView feed, String first, int scrolls) {
        // LinkedHashSet keeps first-seen order and drops texts repeated across scrolls.
        Set<String> texts = new LinkedHashSet<>();
        Portal.await(() -> shown(first) != null, 5000);
        for (int i = 0; i < scrolls; i++) {
            collectTexts(feed, texts);
            feed.scrollBy(0, 400);
            Portal.step();
        }
        return texts;
    }

    private static void collectTexts(View root, Set<String> texts) {
        // Hidden TextViews are skipped, but their children are still visited.
        if (root instanceof TextView && root.isShown()) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collectTexts(((ViewGroup) root).getChildAt(i), texts);
            }
        }
    }

    /** Clicks the nearest view up from this one that takes clicks. */
    private static void clickUp(View view) {
        // Climbs through the parents until one has a click listener, then clicks that view.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both now, and the event is recycled after it is dispatched.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags the pager left past its last card, three stalls at its end. */
    private static void overSwipe(ViewPager pager) {
        // Forty moves of 60 px take x from 700 to -1700, far past the last card.
        float x = 700;
        touch(pager, MotionEvent.ACTION_DOWN, x, 300);
        for (int i = 0; i < 40; i++) {
            x -= 60;
            touch(pager, MotionEvent.ACTION_MOVE, x, 300);
            Portal.step();
        }
        touch(pager, MotionEvent.ACTION_UP, x, 300);
        Portal.step();
    }

    private String jumpParams() {
        // Takes the next started activity and reads its "params" extra; the assertion fails when
        // no jump happened.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no jump", intent);
        return intent.getStringExtra("params");
    }

    /** The eventParam of each JDMtaUtils.sendCommonData call for this event, in order. */
    private static List<String> mta(String eventId) {
        // For a log like "sendCommonData [GoddessStyle_Icon, f259, …" the param is the text
        // between the prefix and the next comma, here f259.
        List<String> params = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JDMtaUtils")) {
            String prefix = "sendCommonData [" + eventId + ", ";
            if (item.msg.startsWith(prefix)) {
                params.add(item.msg.substring(prefix.length(), item.msg.indexOf(',', prefix.length())));
            }
        }
        return params;
    }

    private static int selectedTabColor(GoddessFloorLayout tabs) {
        PagerSlidingTabStrip strip = first(tabs, PagerSlidingTabStrip.class);
        // The strip's first child holds the tab views, and the child at the selected position is
        // the tab whose text colour is read.
        return ((TextView) ((ViewGroup) strip.getChildAt(0)).getChildAt(strip.selectedPosition)).getCurrentTextColor();
    }

    /** Runs the pager's scrolling to its end, as drawing frames would. */
    private static void settle(ViewPager pager) {
        // The ViewPager's scroller advances only through computeScroll, so 30 rounds of a looper
        // step and a computeScroll bring it to its end.
        for (int i = 0; i < 30; i++) {
            Portal.step();
            pager.computeScroll();
        }
    }
}
