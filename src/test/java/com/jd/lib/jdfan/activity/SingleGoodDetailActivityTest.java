/*
 * Robolectric tests that open SingleGoodDetailActivity with an intent, wait for its bottom bar to
 * show, and then check its bound views, clicks, started intents, toasts and analytics log lines. A
 * test that needs a portal starts one into server, or into held when it must answer each request
 * by hand. stopPortals then closes whichever one was set. The @Before step clears the login flag
 * first, so every test starts signed out and expects one LoginUserHelper log entry from its first
 * star or follow tap. Analytics calls are read back from ShadowLog entries tagged JDMtaUtils.
 */
package com.jd.lib.jdfan.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.jdfan.HeldPortal;
import com.jd.lib.jdfan.Portal;
import com.jd.lib.jdfan.R;
import com.jd.lib.jdfan.entity.LabelEntity;
import com.jd.lib.jdfan.view.EllipsizeTextView;
import com.jd.lib.jdfan.view.FlexLabelsLayout;
import com.jd.lib.jdfan.view.SingleGoodDetailRecyclerView;
import com.weltetia.common.login.LoginUserBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Socket;
import java.net.SocketTimeoutException;

import portal.PortalServer;

/**
 * The single good detail page as its host opens it (extras id, channelId, contentType), on data from the portal
 * stand-in: the sample data (d1, d2) or src/test/resources/portal-detail (t1 without a colour, t2 with one, t3 with
 * an invalid one).
 */
@RunWith(RobolectricTestRunner.class)
public class SingleGoodDetailActivityTest {

    /**
     * Passed to Portal.start in place of Portal.SAMPLE_DATA. The path is relative, so it resolves
     * against the working directory of the test run, and the tests must run from the module root.
     */
    private static final File COLOURS = new File("src/test/resources/portal-detail");

    /**
     * Set by a test that starts a portal and stopped in stopPortals. A test that starts a second
     * server must stop the first itself before replacing the field.
     */
    private PortalServer server;
    /** A portal that answers only when the test says so. */
    private HeldPortal held;

    /**
     * Writes the static field signedIn of LoginUserBase through reflection, with null as the
     * target because the field is static. A renamed field makes getDeclaredField throw
     * NoSuchFieldException, which fails every test in this class.
     */
    @Before
    public void signOut() throws Exception {
        Field signedIn = LoginUserBase.class.getDeclaredField("signedIn");
        signedIn.setAccessible(true);
        signedIn.setBoolean(null, false);
    }

    /**
     * Both fields are null-checked because each test sets only the portal it uses, and many tests
     * never create held.
     */
    @After
    public void stopPortals() throws IOException {
        if (server != null) {
            server.stop();
        }
        if (held != null) {
            held.close();
        }
    }

    @Test
    public void opensAndShowsTheDetail() throws IOException {
        server = Portal.start(Portal.SAMPLE_DATA);
        SingleGoodDetailActivity page = open("d1", "259").get();
        assertEquals("A dress for spring", text(page, R.id.tv_title));
        assertEquals("￥99.00", text(page, R.id.tv_price));
        // The expected image URLs are built from the running server's host, so they match whatever
        // address it bound.
        String img = "http://" + server.getHost() + "/img/";
        // The banner container's first child is the ViewPager, so the picture count comes from its
        // adapter.
        ViewPager banner = (ViewPager) ((ViewGroup) page.findViewById(R.id.good_pic_banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals(img + "pink.png", imageUrl(banner.getChildAt(0)));
        assertEquals(img + "grey.png", imageUrl(page.findViewById(R.id.iv_author_img)));
        assertEquals("Author a1", text(page, R.id.tv_author_name));
        assertEquals("Light cloth and a loose cut.", text(page, R.id.tv_good_desc));
        ViewGroup labels = page.findViewById(R.id.labelsLayout);
        assertEquals(2, labels.getChildCount());
        // The first label is expected already shortened with "...", the same cut that
        // labelsCutXmlTextAndLayOutByTheLatestMeasure checks directly.
        assertEquals("Dress...", ((TextView) labels.getChildAt(0)).getText().toString());
        assertEquals("关注", text(page, R.id.tv_attention));
        assertEquals("12人收藏", text(page, R.id.tv_star));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_star).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_share_btn).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_recommend_header).getVisibility());
        RecyclerView list = list(page);
        // Scrolls far enough to bring the recommendations on screen, and calls Portal.step before
        // reading their holders. Position 0 is not a recommendation: the first one is at position
        // 1.
        list.scrollBy(0, 10000);
        Portal.step();
        View first = list.findViewHolderForAdapterPosition(1).itemView;
        View second = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("A skirt", ((TextView) first.findViewById(R.id.tv_recommend_title)).getText().toString());
        assertEquals(img + "peach.png", imageUrl(first.findViewById(R.id.iv_good_pic)));
        assertEquals("8人收藏", ((TextView) second.findViewById(R.id.tv_star_num)).getText().toString());
        // Equal tops with growing lefts put positions 1 and 2 in one row. Position 3 starting
        // lower means the grid holds two per row.
        assertEquals(first.getTop(), second.getTop());
        assertTrue(first.getLeft() < second.getLeft());
        assertTrue(list.findViewHolderForAdapterPosition(3).itemView.getTop() > first.getTop());

        page = open("d2", "260").get();
        assertEquals("暂无报价", text(page, R.id.tv_price));
        assertEquals("已关注", text(page, R.id.tv_attention));
        assertEquals(View.GONE, page.findViewById(R.id.iv_share_btn).getVisibility());

        // Swapping the data set takes a new server. The stopped one is dropped and the new one is
        // stored, so stopPortals closes it.
        server.stop();
        server = Portal.start(COLOURS);
        page = open("t1", "260").get();
        assertEquals(View.GONE, page.findViewById(R.id.ll_star).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_recommend_header).getVisibility());
    }

    @Test
    public void failedLoadShowsTheErrorViewWhoseRetryLoadsAgain() throws IOException {
        // The server is started and stopped at once and never stored, so the page's first load
        // fails. The controller is built here and not through open, because the bottom bar open
        // waits for never appears on a failed load.
        Portal.start(Portal.SAMPLE_DATA).stop();
        ActivityController<SingleGoodDetailActivity> controller = Robolectric.buildActivity(
                SingleGoodDetailActivity.class, intent("d1", "259")).setup();
        View error = controller.get().findViewById(R.id.loading_error_tips_layout);
        // Portal.await runs the looper until the condition holds or the 10000 budget is spent.
        Portal.await(() -> error.getVisibility() == View.VISIBLE, 10000);

        server = Portal.start(Portal.SAMPLE_DATA);
        error.findViewById(R.id.loading_error_but).performClick();
        // Checked right after the click, before any reply: the retry hides the error view at once,
        // and the title only arrives later.
        assertEquals(View.GONE, error.getVisibility());
        Portal.await(() -> "A dress for spring".equals(text(controller.get(), R.id.tv_title)), 10000);
    }

    @Test
    public void starSignsInFirstStoresTheStarAndIgnoresTapsInFlight() throws IOException {
        server = Portal.start(Portal.SAMPLE_DATA);
        SingleGoodDetailActivity page = open("d1", "259").get();
        page.findViewById(R.id.ll_star).performClick();
        assertEquals(1, ShadowLog.getLogsForTag("LoginUserHelper").size());
        // The count goes from 12 to 13 and the text takes the starred colour.
        Portal.await(() -> "13人收藏".equals(text(page, R.id.tv_star)), 10000);
        assertEquals(Color.parseColor("#D388C9"), ((TextView) page.findViewById(R.id.tv_star)).getCurrentTextColor());

        // Reopening the page checks that the portal stored the star, not only the screen.
        SingleGoodDetailActivity reloaded = open("d1", "259").get();
        assertEquals("13人收藏", text(reloaded, R.id.tv_star));
        // Once held exists, the page's next requests are taken with held.take and answered by
        // HeldPortal.reply.
        held = new HeldPortal();
        reloaded.findViewById(R.id.ll_star).performClick();
        // The second tap comes while the first request is still unanswered. assertNoRequest below
        // shows it sent nothing.
        reloaded.findViewById(R.id.ll_star).performClick();
        // subCode "1" flips the star back off, so the count drops from 13 to 12.
        HeldPortal.reply(held.take(), "{\"code\":\"0\",\"subCode\":\"1\"}");
        Portal.await(() -> "12人收藏".equals(text(reloaded, R.id.tv_star)), 10000);
        assertNoRequest();
        // The count is still one, so the taps on the reloaded page did not go through sign-in
        // again.
        assertEquals(1, ShadowLog.getLogsForTag("LoginUserHelper").size());
    }

    @Test
    public void followSignsInFirstThenFollowsAndUnfollows() throws IOException {
        server = Portal.start(Portal.SAMPLE_DATA);
        SingleGoodDetailActivity page = open("d1", "259").get();
        page.findViewById(R.id.ll_not_attention).performClick();
        assertEquals(1, ShadowLog.getLogsForTag("LoginUserHelper").size());
        Portal.await(() -> "已关注".equals(text(page, R.id.tv_attention)), 10000);
        assertEquals("关注成功", latestToast());
        assertEquals(View.GONE, page.findViewById(R.id.img_attention).getVisibility());
        // A freshly opened page shows the stored follow state, not state kept in the first page.
        assertEquals("已关注", text(open("d1", "259").get(), R.id.tv_attention));

        page.findViewById(R.id.ll_not_attention).performClick();
        Portal.await(() -> "关注".equals(text(page, R.id.tv_attention)), 10000);
        assertEquals("已取消关注", latestToast());
        ImageView icon = page.findViewById(R.id.img_attention);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertNotNull(icon.getDrawable());
        assertEquals("关注", text(open("d1", "259").get(), R.id.tv_attention));
    }

    @Test
    public void failedFollowShowsTheNotFollowedTip() throws IOException {
        server = Portal.start(Portal.SAMPLE_DATA);
        SingleGoodDetailActivity page = open("d1", "259").get();
        // Stopping the server after the load makes only the follow request fail.
        server.stop();
        page.findViewById(R.id.ll_not_attention).performClick();
        // The wait is for any toast, since nothing else on the page changes on failure.
        Portal.await(() -> ShadowToast.getLatestToast() != null, 10000);
        assertEquals("你还没有关注TA哦", latestToast());
        assertEquals("关注", text(page, R.id.tv_attention));
    }

    @Test
    public void shareOpensTheSharePanelWithTheDetailsShareInfo() throws IOException {
        server = Portal.start(Portal.SAMPLE_DATA);
        SingleGoodDetailActivity page = open("d1", "259").get();
        page.findViewById(R.id.iv_share_btn).performClick();
        // The page starts a chooser whose EXTRA_INTENT is the send intent. Its text is the share
        // URL on the server's host for detail d1.
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://" + server.getHost() + "/share/d1", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("A dress for spring", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void goDetailBannerAndRecommendationOpenTheProductPage() throws IOException {
        server = Portal.start(Portal.SAMPLE_DATA);
        SingleGoodDetailActivity page = open("d1", "259").get();
        // The expected CpsUnplGenerateInteractor log line. The go-detail button must write it
        // first (index 0) and the banner tap second (index 1).
        String cps = "getData [100012, u1, p1, 3, d1, 1, nvshenfan]";

        page.findViewById(R.id.tv_go_detail).performClick();
        assertEquals("100012", shadowOf(page).getNextStartedActivity().getStringExtra("skuId"));
        assertEquals(cps, ShadowLog.getLogsForTag("CpsUnplGenerateInteractor").get(0).msg);

        ViewPager banner = (ViewPager) ((ViewGroup) page.findViewById(R.id.good_pic_banner)).getChildAt(0);
        banner.getChildAt(0).performClick();
        assertEquals("100012", shadowOf(page).getNextStartedActivity().getStringExtra("skuId"));
        assertEquals(cps, ShadowLog.getLogsForTag("CpsUnplGenerateInteractor").get(1).msg);
        // The trailing comma keeps mta from matching GoddessStyle_DetailBannerSlide, since mta
        // matches by the prefix "[" + eventId.
        assertTrue(mta("GoddessStyle_DetailBanner,").contains("GoddessStyle_Detail"));
        // Counting before and after setCurrentItem(1) proves that one page change reports exactly
        // one slide event.
        int slides = mtaCount("GoddessStyle_DetailBannerSlide");
        banner.setCurrentItem(1);
        assertEquals(slides + 1, mtaCount("GoddessStyle_DetailBannerSlide"));

        RecyclerView list = list(page);
        list.scrollBy(0, 10000);
        Portal.step();
        // Position 2 is the second recommendation, whose tap opens sku 2002 and reports r2_1_2002.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("2002", shadowOf(page).getNextStartedActivity().getStringExtra("skuId"));
        assertTrue(mta("GoddessStyle_DetailRecommend").contains("r2_1_2002"));
    }

    @Test
    public void authorAndLabelRunTheirJumps() throws IOException {
        server = Portal.start(Portal.SAMPLE_DATA);
        SingleGoodDetailActivity page = open("d1", "259").get();
        page.findViewById(R.id.lin_author).performClick();
        Intent author = shadowOf(page).getNextStartedActivity();
        assertEquals("author", author.getStringExtra("des"));
        assertEquals("{\"authorId\":\"a1\"}", author.getStringExtra("params"));

        ((ViewGroup) page.findViewById(R.id.labelsLayout)).getChildAt(1).performClick();
        Intent label = shadowOf(page).getNextStartedActivity();
        assertEquals("worthbuy_tag", label.getStringExtra("des"));
        // Both sides are parsed into JSON objects, so the key order of the params string does not
        // matter.
        assertEquals(JSON.parseObject("{\"tagId\":\"t2\",\"tagName\":\"Spring\",\"tagSubPosition\":3,\"priceShow\":\"99\"}"),
                JSON.parseObject(label.getStringExtra("params")));
        assertTrue(mta("GoddessStyle_DetailTag").contains("d1_Spring"));
    }

    @Test
    public void labelsCutXmlTextAndLayOutByTheLatestMeasure() {
        // The label is built from an XML attribute set, so the cut to "Dress..." must already
        // happen when the text comes from attributes.
        EllipsizeTextView xmlLabel = new EllipsizeTextView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "Dresses").build());
        assertEquals("Dress...", xmlLabel.getText().toString());

        FlexLabelsLayout labels = new FlexLabelsLayout(RuntimeEnvironment.getApplication());
        labels.addLabels(JSON.parseArray("[{\"name\":\"Dresses\"},{\"name\":\"Spring\"}]", LabelEntity.class));
        View first = labels.getChildAt(0);
        // A MeasureSpec of 0 is UNSPECIFIED with size 0, so the first label measures to its
        // natural width.
        first.measure(0, 0);
        // room for the first label only, then a wide row of fixed height
        labels.measure(View.MeasureSpec.makeMeasureSpec(first.getMeasuredWidth() + 20, View.MeasureSpec.EXACTLY), 0);
        labels.layout(0, 0, labels.getMeasuredWidth(), labels.getMeasuredHeight());
        // A right edge of 0 means the second label was not placed, because only 20 px were left
        // beside the first.
        assertEquals(0, labels.getChildAt(1).getRight());
        // Measuring again at 600 px wide gives the second label room. It gets a position only if
        // layout follows this latest measure and not the first one.
        labels.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        labels.layout(0, 0, 600, 40);
        assertTrue(labels.getChildAt(1).getRight() > 0);
    }

    @Test
    public void recommendationExposureIsCountedAndReportedOnPause() throws IOException {
        server = Portal.start(Portal.SAMPLE_DATA);
        ActivityController<SingleGoodDetailActivity> controller = open("d1", "259");
        RecyclerView list = list(controller.get());
        list.scrollBy(0, 10000);
        Portal.step();
        // Pausing is what sends the exposure report.
        controller.pause();
        // The report joins three #-lists with "_": the positions 0#1#2, the ids r1#r2#r3 and the
        // per-item counts.
        assertTrue(mta("GoddessStyle_RecommendExpo").contains("0#1#2_r1#r2#r3_1#1#1"));

        controller.resume();
        list.scrollBy(0, -10000);
        Portal.step();
        // Scrolling away and back shows each item again. The counts rise from 1#1#1 to 2#2#2, so
        // they build up across pauses and reporting does not reset them.
        list.scrollBy(0, 10000);
        Portal.step();
        controller.pause();
        assertTrue(mta("GoddessStyle_RecommendExpo").contains("0#1#2_r1#r2#r3_2#2#2"));
    }

    @Test
    public void backLeavesThePageAndStopCancelsTheFollowRequest() throws IOException {
        server = Portal.start(Portal.SAMPLE_DATA);
        ActivityController<SingleGoodDetailActivity> controller = open("d1", "259");
        SingleGoodDetailActivity page = controller.get();
        held = new HeldPortal();
        page.findViewById(R.id.ll_not_attention).performClick();
        // The follow request is taken from held but left unanswered until the page is stopped.
        Socket request = held.take();
        controller.pause().stop();
        // Code "0" would mean success. The reply arrives after stop, and the 25 steps give the
        // page time to handle it; the text staying at 关注 shows it was ignored.
        HeldPortal.reply(request, "{\"code\":\"0\"}");
        for (int i = 0; i < 25; i++) {
            Portal.step();
        }
        assertEquals("关注", text(page, R.id.tv_attention));

        // Restarts and resumes so the back button is tested on a page in its normal resumed state.
        controller.restart().resume();
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void starFollowsTheReplysSubCode() throws IOException {
        server = Portal.start(Portal.SAMPLE_DATA);
        SingleGoodDetailActivity page = open("d1", "259").get();
        held = new HeldPortal();
        TextView star = page.findViewById(R.id.tv_star);
        // "2": already starred, so starred without a new count.
        page.findViewById(R.id.ll_star).performClick();
        // replyTo returns the request body. The first tap asks to star (operate 1), and subCode
        // "2" marks the star on while the count stays at 12.
        assertTrue(replyTo(page, "{\"code\":\"0\",\"subCode\":\"2\"}").contains("\"operate\":1"));
        Portal.await(() -> star.getCurrentTextColor() == Color.parseColor("#D388C9"), 10000);
        assertEquals("12人收藏", star.getText().toString());
        // "3", or a code other than "0": nothing changes.
        page.findViewById(R.id.ll_star).performClick();
        // With the star now on, the tap asks to unstar (operate 0). subCode "3" leaves the star
        // unchanged.
        assertTrue(replyTo(page, "{\"code\":\"0\",\"subCode\":\"3\"}").contains("\"operate\":0"));
        page.findViewById(R.id.ll_star).performClick();
        // A code other than "0" also leaves the star unchanged, so the next tap is again an
        // unstar.
        replyTo(page, "{\"code\":\"1\",\"subCode\":\"1\"}");
        page.findViewById(R.id.ll_star).performClick();
        // "1": the star flips, with its count.
        replyTo(page, "{\"code\":\"0\",\"subCode\":\"1\"}");
        // subCode "1" applies the unstar: the count drops from 12 to 11 and the text takes the
        // unstarred colour.
        Portal.await(() -> "11人收藏".equals(star.getText().toString()), 10000);
        assertEquals(Color.parseColor("#232326"), star.getCurrentTextColor());
    }

    @Test
    public void themeColourComesFromTheDetailOrTheChannel() throws IOException {
        server = Portal.start(COLOURS);
        // t1 carries no colour, so the channel decides: 260 gives #1A51B8 and 259 gives #D096C7.
        // t3's invalid colour falls back to channel 260 the same way, while t2's own colour wins
        // over the channel.
        assertThemed(open("t1", "260").get(), "#1A51B8");
        assertThemed(open("t1", "259").get(), "#D096C7");
        assertThemed(open("t3", "260").get(), "#1A51B8");
        assertThemed(open("t2", "260").get(), "#3366CC");
        // no colour from either: the page's own
        assertThemed(open("t1", "300").get(), "#D388C9");
    }

    /**
     * Checks the three themed places: price text, go-detail background and follow button
     * background. The casts need the first background to be a ColorDrawable and the second a
     * GradientDrawable, or the test fails with a ClassCastException.
     */
    private static void assertThemed(SingleGoodDetailActivity page, String colour) {
        int expected = Color.parseColor(colour);
        assertEquals(expected, ((TextView) page.findViewById(R.id.tv_price)).getCurrentTextColor());
        assertEquals(expected, ((ColorDrawable) page.findViewById(R.id.tv_go_detail).getBackground()).getColor());
        assertEquals(expected, ((GradientDrawable) page.findViewById(R.id.ll_not_attention).getBackground())
                .getColor().getDefaultColor());
    }

    /**
     * Sets only id and channelId, so every page in these tests opens without a contentType extra.
     */
    private static Intent intent(String id, String channelId) {
        return new Intent(RuntimeEnvironment.getApplication(), SingleGoodDetailActivity.class)
                .putExtra("id", id).putExtra("channelId", channelId);
    }

    /** Opens the page and lets it load. */
    private static ActivityController<SingleGoodDetailActivity> open(String id, String channelId) {
        // setup() takes the page through create, start and resume. A visible bottom bar is the
        // sign that the detail has loaded and been bound.
        ActivityController<SingleGoodDetailActivity> controller = Robolectric.buildActivity(
                SingleGoodDetailActivity.class, intent(id, channelId)).setup();
        View bottomBar = controller.get().findViewById(R.id.ll_bottom_bar);
        Portal.await(() -> bottomBar.getVisibility() == View.VISIBLE, 10000);
        return controller;
    }

    /**
     * The recycler view sits inside a pull-to-refresh container, and getRefreshableView unwraps
     * it.
     */
    private static RecyclerView list(SingleGoodDetailActivity page) {
        return ((SingleGoodDetailRecyclerView) page.findViewById(R.id.recycler_view)).getRefreshableView();
    }

    private static String text(SingleGoodDetailActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Reads the URL from the Drawee controller's caller context, where the page's image loading is
     * expected to put the URL it loaded.
     */
    private static Object imageUrl(View image) {
        return ((AbstractDraweeController) ((SimpleDraweeView) image).getController()).getCallerContext();
    }

    private static String latestToast() {
        // Reads the text from the message TextView inside the toast's view.
        Toast toast = ShadowToast.getLatestToast();
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The last analytics call of the event. */
    private static String mta(String eventId) {
        String last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JDMtaUtils")) {
            if (item.msg.contains("[" + eventId)) {
                last = item.msg;
            }
        }
        // Fails the test when the event was never logged, so callers can use the result without a
        // null check.
        assertTrue(eventId + " reported", last != null);
        return last;
    }

    /**
     * Always appends the comma, so only this exact event id is counted and longer ids sharing its
     * prefix are not.
     */
    private static int mtaCount(String eventId) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JDMtaUtils")) {
            if (item.msg.contains("[" + eventId + ",")) {
                count++;
            }
        }
        return count;
    }





    /** Answers the next request with the reply, lets the page handle it and returns the request's body. */
    private String replyTo(SingleGoodDetailActivity page, String json) throws IOException {
        HeldPortal.reply(held.take(), json);
        Portal.await(() -> !page.collecting, 10000);
        return held.lastBody;
    }

    private void assertNoRequest() throws IOException {
        // Waits up to 300 ms for another connection on held's socket. accept timing out with
        // SocketTimeoutException is the passing case. It has to run after the answered request was
        // taken, or that request would be accepted here.
        held.socket.setSoTimeout(300);
        try {
            held.socket.accept().close();
            fail("a second request was sent");
        } catch (SocketTimeoutException expected) {
            // none
        }
    }
}
