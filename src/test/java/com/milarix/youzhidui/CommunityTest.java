/*
 * Robolectric tests of the community feed, a post's detail screen with its comment sheet, likes
 * and share board, and the system messages. They run as uid 1 against the Harness server, whose
 * store holds posts, likes, comments and messages. The tests check the rows and texts shown,
 * toasts and the store's contents. Some endpoints are refused and later allowed again, to show
 * that failed pages can be loaded again and failed actions change nothing.
 */
package com.milarix.youzhidui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.milarix.youzhidui.ui.activity.CommunityDetailActivity;
import com.milarix.youzhidui.ui.activity.HomeActivity;
import com.milarix.youzhidui.ui.activity.MsgActivity;
import com.milarix.youzhidui.ui.activity.MsgDetailActivity;
import com.milarix.youzhidui.ui.activity.My_previewActivity;
import com.milarix.youzhidui.ui.activity.XTMsgActivity;
import com.milarix.youzhidui.ui.fragment.CommunityFragment;
import com.milarix.youzhidui.ui.widget.InputTextMsgDialog;
import com.milarix.youzhidui.utils.PreferenceHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The community feed, a post's detail with its comments and likes, and the system messages. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest extends Harness {

    /**
     * Every test starts signed in as uid 1, so likes and comments are sent as that user.
     */
    @Before
    public void logIn() {
        PreferenceHelper.putString("haneXY", "yes");
        PreferenceHelper.putString("uid", "1");
    }

    /**
     * The three seeded posts show newest first, with 1, 0 and 2 likes. Two taps on row 1 (post 2)
     * raise its count to 1 and store a like, then bring it back to 0 and remove it. Row 2 is post
     * 1, and its detail is opened with id "1".
     */
    @Test
    public void feedShowsPostsNewestFirstLikeTogglesAndAPostOpensItsDetail() {
        HomeActivity home = launch(HomeActivity.class);
        RecyclerView feed = feed(home);
        assertEquals("签到一个月攒的优质豆，换了一箱零食。\n1\n智能手环到了，睡眠监测很准。\n0\n用优质豆换了蓝牙耳机，音质不错，续航也够一天。\n2",
                contentsAndLikes(feed));

        tap(row(feed, 1), R.id.ll_zan);
        assertEquals("1", text(row(feed, 1), R.id.tv_zan_num));
        assertTrue(liked("2", "1"));
        tap(row(feed, 1), R.id.ll_zan);
        assertEquals("0", text(row(feed, 1), R.id.tv_zan_num));
        assertFalse(liked("2", "1"));

        row(feed, 2).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CommunityDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("id"));
    }

    @Test
    public void detailShowsThePostItsImagesCommentsAndShares() {
        CommunityDetailActivity detail = launch(CommunityDetailActivity.class,
                new Intent().putExtra("id", "1"));
        String shown = texts(detail.getWindow().getDecorView());
        // The shown text lists the author, the time, the content and the linked goods with its
        // price and bean cost, in layout order.
        assertTrue(shown, shown.contains("小豆\n2026-12-10 10:00:00\n用优质豆换了蓝牙耳机，音质不错，续航也够一天。\n蓝牙耳机\n￥99.00\n+ 300优质豆"));
        assertEquals("2", text(detail, R.id.tv_pl_num));

        // The banner's first child is its ViewPager. Clicking a page opens the preview with all
        // three of the post's images.
        ViewPager pager = (ViewPager) ((ViewGroup) detail.findViewById(R.id.m_banner)).getChildAt(0);
        pager.getChildAt(0).performClick();
        My_previewActivity preview = follow(detail, My_previewActivity.class);
        assertEquals(3, ((ViewPager) preview.findViewById(R.id.vp)).getAdapter().getCount());

        tap(detail, R.id.tv_comment);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.rv_pl);
        assertEquals(2, count(list));
        sheet.findViewById(R.id.tv_input).performClick();
        InputTextMsgDialog input = (InputTextMsgDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_content)).setText(" 好物推荐 ");
        tap(input.findViewById(R.id.but_send));
        assertEquals("3", text(detail, R.id.tv_pl_num));
        assertEquals(3, count(list));
        assertEquals("小优\n好物推荐", text(row(list, 0), R.id.tv_nick) + "\n" + text(row(list, 0), R.id.tv_content));
        assertEquals(3, server.store.getAsJsonArray("comments").size());

        input.findViewById(R.id.but_send).performClick();   // the field is empty now
        settle();
        assertEquals("评论失败", toast());
        assertEquals("3", text(detail, R.id.tv_pl_num));
        assertEquals(3, server.store.getAsJsonArray("comments").size());

        detail.findViewById(R.id.iv_share).performClick();
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(board).clickOnItem(0);
        settle();   // lets ButterKnife take clicks again
        assertEquals("WEIXIN 分享失败啦", toast());
    }

    /**
     * uid 1 already likes post 1, so the tap in the detail unlikes it: 2 becomes 1, the feed row
     * shows the same count, and uid 2's like stays. With no uid the server refuses, and neither
     * the count nor the store changes.
     */
    @Test
    public void aLikeInTheDetailFollowsInTheFeedAndAFailedLikeChangesNothing() {
        HomeActivity home = launch(HomeActivity.class);
        RecyclerView feed = feed(home);
        row(feed, 2).performClick();
        CommunityDetailActivity detail = follow(home, CommunityDetailActivity.class);
        detail.findViewById(R.id.ll_zan).performClick();   // liked by uid 1: unlikes
        settle();
        assertEquals("1", text(detail, R.id.tv_zan_num));
        assertEquals("1", text(row(feed, 2), R.id.tv_zan_num));
        assertFalse(liked("1", "1"));
        assertTrue(liked("1", "2"));

        PreferenceHelper.putString("uid", "");   // logged out: the server refuses the like
        tap(detail, R.id.ll_zan);
        assertEquals("操作失败", toast());
        assertEquals("1", text(detail, R.id.tv_zan_num));
        assertEquals(2, server.store.getAsJsonArray("likes").size());
    }

    /**
     * While community_info is refused, the detail loads nothing, and taps on like and on the goods
     * button neither store a like nor open a screen. After detailBack runs, 45 comments page in as
     * 20, 40 and 45, including the pages that failed first. Sending a comment starts the list
     * over.
     */
    @Test
    public void aDetailThatFailedTakesTapsAndItsCommentsPageOnAfterFailedPages() {
        Runnable detailBack = refuse("community_info");
        CommunityDetailActivity detail = launch(CommunityDetailActivity.class, new Intent().putExtra("id", "1"));
        assertEquals("加载失败", toast());
        tap(detail, R.id.ll_zan);
        tap(detail, R.id.but_goods_detail);
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals(3, server.store.getAsJsonArray("likes").size());
        detailBack.run();

        JsonArray comments = server.store.getAsJsonArray("comments");
        // Adds 43 copies of the first comment, with ids 3 to 45. That makes 45 with the two seeded
        // comments, and each copy is later than the one before: i = 45 gives minute 55.
        for (int i = 3; i <= 45; i++) {
            JsonObject c = comments.get(0).getAsJsonObject().deepCopy();
            c.addProperty("id", "" + i);
            c.addProperty("create_time", "2026-12-01 10:" + (10 + i) + ":00");
            comments.add(c);
        }
        tap(detail, R.id.tv_comment);
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.rv_pl);
        assertEquals(20, count(list));
        loadMoreThroughARefusalAndALostNetwork(sheet.getWindow().getDecorView(), "all_comment");
        assertEquals(40, count(list));
        loadMore(sheet.getWindow().getDecorView());
        assertEquals(45, count(list));

        sheet.findViewById(R.id.tv_input).performClick();
        InputTextMsgDialog input = (InputTextMsgDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_content)).setText("好物推荐");
        tap(input.findViewById(R.id.but_send));   // no count shown to raise: the list starts over
        assertEquals("好物推荐", text(row(list, 0), R.id.tv_content));
        assertEquals(46, comments.size());

        ((SmartRefreshLayout) sheet.findViewById(R.id.smartrefreshlayout)).autoLoadMore();
        // The sheet is closed while a page request is still open. After reopening, one more page
        // makes 40, which is two pages of 20 out of the 46 comments.
        sheet.dismiss();   // closed before the next page arrives
        settle();
        tap(detail, R.id.tv_comment);
        loadMore(sheet.getWindow().getDecorView());
        assertEquals(40, count(list));
    }

    @Test
    public void aLeftDetailIsReleased() throws InterruptedException {
        assertTrue(released(CommunityDetailActivity.class, new Intent().putExtra("id", "1")));
    }

    @Test
    public void feedPagesInTwentyAtATime() {
        // Posts 4 to 25 are added, which is 22 more. With the 3 seeded posts that makes 25: the
        // first page of 20 starts at 帖子25, and scrolling loads the last 5, ending with the oldest
        // post.
        posts(25);
        RecyclerView feed = feed(launch(HomeActivity.class));
        assertEquals(20, count(feed));
        assertEquals("帖子25", text(row(feed, 0), R.id.tv_content));
        feed.scrollBy(0, 100000);
        settle();
        assertEquals(25, count(feed));
        assertEquals("用优质豆换了蓝牙耳机，音质不错，续航也够一天。", text(row(feed, 24), R.id.tv_content));
    }

    /**
     * A refresh while "community" is refused, then a page load through a refusal and a lost
     * network, still ends with all 25 posts in order.
     */
    @Test
    public void aRefusedOrLostFeedPageStopsItsSpinnerAndComesOnTheNextTry() {
        posts(25);
        HomeActivity home = launch(HomeActivity.class);
        RecyclerView feed = feed(home);
        View page = page(home, CommunityFragment.class);
        Runnable back = refuse("community");
        ((SmartRefreshLayout) page.findViewById(R.id.smartrefreshlayout)).autoRefresh();
        settle();
        back.run();
        loadMoreThroughARefusalAndALostNetwork(page, "community");
        assertEquals(25, count(feed));
        assertEquals("用优质豆换了蓝牙耳机，音质不错，续航也够一天。", text(row(feed, 24), R.id.tv_content));
    }

    /**
     * Post 4 is added and a refresh is started, but its answer stays queued, so the feed still
     * shows the old order when row 1 (智能手环, post 2) is liked. Once the refresh lands post 2 is in
     * row 2, and the like answer must still add 1 to post 2 and not to the post now in row 1.
     */
    @Test
    public void aLikeAnsweredAfterARefreshGoesToItsOwnPost() {
        HomeActivity home = launch(HomeActivity.class);
        RecyclerView feed = feed(home);
        posts(4);   // a newer post moves the liked one down a row
        CommunityFragment page = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommunityFragment) page = (CommunityFragment) f;
        }
        // onRefresh is called directly so that the refresh request goes out before the like.
        page.onRefresh(page.getView().findViewById(R.id.smartrefreshlayout));
        answered();
        row(feed, 1).findViewById(R.id.ll_zan).performClick();   // 智能手环, answered after the refresh
        answered();
        settle();
        assertEquals("帖子4\n0\n签到一个月攒的优质豆，换了一箱零食。\n1\n智能手环到了，睡眠监测很准。\n1\n用优质豆换了蓝牙耳机，音质不错，续航也够一天。\n2",
                contentsAndLikes(feed));
    }

    /**
     * Message 3 is the only unread one, so the dot shows. Opening it sets is_ready to "1" in the
     * store and shows its title and HTML body. Back in the list, the rows reload to 4, taking in
     * message 4. Restarting MsgActivity hides the dot.
     */
    @Test
    public void openingAMessageMarksItReadAndTheListAndUnreadMarkFollow() {
        message("2").addProperty("is_ready", "1");   // read before: only message 3 is unread
        ActivityController<MsgActivity> controller = Robolectric.buildActivity(MsgActivity.class).setup();
        settle();
        MsgActivity msg = controller.get();
        assertEquals("双十二兑换活动开始了，部分商品低至五折。", text(msg, R.id.tv_xt_content));
        assertEquals(View.VISIBLE, msg.findViewById(R.id.iv_xt_dian).getVisibility());

        msg.findViewById(R.id.ll_xt_msg).performClick();
        XTMsgActivity list = follow(msg, XTMsgActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        assertEquals(3, count(rows));
        assertEquals("系统通知\n双十二兑换活动开始了，部分商品低至五折。", text(row(rows, 0), R.id.tv_msg_title) + "\n" + text(row(rows, 0), R.id.tv_msg_content));
        assertEquals("优质豆领取成功", text(row(rows, 1), R.id.tv_msg_title));

        message("4").addProperty("uid", "1");   // a read message arrives meanwhile
        message("4").addProperty("is_ready", "1");
        row(rows, 0).performClick();
        MsgDetailActivity detail = follow(list, MsgDetailActivity.class);
        assertEquals("双十二兑换活动", text(detail, R.id.tv_title));
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.web_content)).getLastLoadDataWithBaseURL().data.contains("快来兑换吧"));
        assertEquals("1", message("3").get("is_ready").getAsString());
        settle();
        assertEquals(4, count(rows));

        // Running through pause, stop, restart, start and resume makes MsgActivity load its unread
        // state again.
        controller.pause().stop().restart().start().resume();
        settle();
        assertEquals(View.GONE, msg.findViewById(R.id.iv_xt_dian).getVisibility());
    }

    /**
     * Adds 20 copies of the first message, with ids 10 to 29. uid 1 sees 23 messages: the first
     * page shows 20, and the rest come through a refusal and a lost network.
     */
    @Test
    public void aRefusedOrLostMessagePageComesOnTheNextTry() {
        JsonArray messages = server.store.getAsJsonArray("messages");
        for (int i = 10; i < 30; i++) {
            JsonObject m = messages.get(0).getAsJsonObject().deepCopy();
            m.addProperty("id", "" + i);
            messages.add(m);
        }
        XTMsgActivity list = launch(XTMsgActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        assertEquals(20, count(rows));
        loadMoreThroughARefusalAndALostNetwork(list.getWindow().getDecorView(), "message_index");
        assertEquals(23, count(rows));
    }

    @Test
    public void anArticleShowsItsTitleAndAnUnknownMessageSaysSo() {
        // from "1" opens an article by id, and from "0" a message; id 99 exists as neither.
        MsgDetailActivity article = launch(MsgDetailActivity.class, new Intent().putExtra("id", "1").putExtra("from", "1"));
        assertEquals("优质豆怎么得", text(article, R.id.tv_title));

        launch(MsgDetailActivity.class, new Intent().putExtra("id", "99").putExtra("from", "0"));
        assertEquals("消息不存在", toast());
    }

    /**
     * The community tab is tapped first so that CommunityFragment and its list exist before they
     * are looked up.
     */
    private RecyclerView feed(HomeActivity home) {
        tap(home, R.id.rb_community);
        return page(home, CommunityFragment.class).findViewById(R.id.recyclerview);
    }

    /**
     * Each row gives its content, then its like count, on separate lines, in the order the rows
     * are shown.
     */
    private static String contentsAndLikes(RecyclerView feed) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < count(feed); i++) {
            out.append(i > 0 ? "\n" : "").append(text(row(feed, i), R.id.tv_content)).append('\n').append(text(row(feed, i), R.id.tv_zan_num));
        }
        return out.toString();
    }

    /** Adds posts 4.. up to that id, each newer than the last. */
    private void posts(int upTo) {
        JsonArray posts = server.store.getAsJsonArray("posts");
        for (int i = 4; i <= upTo; i++) {
            JsonObject post = posts.get(0).getAsJsonObject().deepCopy();
            post.addProperty("id", "" + i);
            post.addProperty("content", "帖子" + i);
            // The minute is 10 + i, so ids up to 49 stay a valid time; the largest used here, 25,
            // gives minute 35.
            post.addProperty("create_time", "2026-12-20 10:" + (10 + i) + ":00");
            posts.add(post);
        }
    }

    /** Waits until every request is answered, leaving the answers queued on the main looper. */
    private static void answered() {
        // Polls OkHttp's dispatcher every 10 ms until no call is running. The main looper is not
        // run, so the callbacks wait until the next settle.
        while (OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * A like is a store row with both post_id and uid, and null means that pair has none.
     */
    private boolean liked(String post, String uid) {
        return stored("likes", "post_id", post, "uid", uid) != null;
    }

    private JsonObject message(String id) {
        return stored("messages", "id", id);
    }
}
