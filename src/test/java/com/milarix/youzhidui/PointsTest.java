/*
 * Exercises the bean features through their screens and the server store. These cover daily
 * sign-in and its streak, claiming pending beans, the bean log, and giving beans. They also cover
 * promotion and the invited list, novice gifts, real-name verification and activation, and the
 * activities tab with games, guides and group chat. Tests choose a user through the uid preference
 * and seed rows with signed, claim and logRow. User 1 starts with 1200 beans and user 2 with 300,
 * so expected balances are those plus or minus one operation. Paged lists load 20 rows per page,
 * and several tests check the paging after a refused or lost request.
 */
package com.milarix.youzhidui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.milarix.youzhidui.Event.HomeEvent;
import com.milarix.youzhidui.ui.activity.ExtensionActivity;
import com.milarix.youzhidui.ui.activity.ExtensionLogActivity;
import com.milarix.youzhidui.ui.activity.GameActivity;
import com.milarix.youzhidui.ui.activity.GetGiftActivity;
import com.milarix.youzhidui.ui.activity.GiftADActivity;
import com.milarix.youzhidui.ui.activity.GiftIntegralActivity;
import com.milarix.youzhidui.ui.activity.HomeActivity;
import com.milarix.youzhidui.ui.activity.MyIntegralActivity;
import com.milarix.youzhidui.ui.activity.MyPointDetailActivity;
import com.milarix.youzhidui.ui.activity.MyRZActivity;
import com.milarix.youzhidui.ui.activity.MyRZPayActivity;
import com.milarix.youzhidui.ui.activity.SignActivity;
import com.milarix.youzhidui.ui.activity.WebActivity;
import com.milarix.youzhidui.ui.fragment.HDFragment;
import com.milarix.youzhidui.ui.fragment.MyFragment;
import com.milarix.youzhidui.ui.widget.Gl_Dialog;
import com.milarix.youzhidui.ui.widget.MyWaterImage;
import com.milarix.youzhidui.utils.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Beans: sign-in, claiming, the log, giving, promotion, novice gifts, verification and the activities tab. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest extends Harness {

    @Test
    public void signingInAddsTheDaysPointsOnceADay() {
        PreferenceHelper.putString("uid", "1");
        SignActivity sign = launch(SignActivity.class);
        assertEquals("1200", text(sign, R.id.tv_yb));
        assertEquals("0天", text(sign, R.id.tv_sign_day));

        View button = sign.findViewById(R.id.but_sign);
        button.performClick();
        button.performClick(); // a second tap before the first answer: the server takes one
        settle();
        // After the single accepted sign-in, the button reads signed and no longer takes taps.
        assertEquals("今日已签到，明天再来吧", toast());
        assertEquals("已签到", text(sign, R.id.but_sign));
        assertFalse(button.isClickable());
        // 1200 + 5 for day 1 = 1205, matched in the store. The sign table grows from 2 rows to 3.
        assertEquals("1205", text(sign, R.id.tv_yb));
        assertEquals("1天", text(sign, R.id.tv_sign_day));
        String logged = texts(row(sign.findViewById(R.id.rv_sign_log), 0));
        // The newest log row starts with today's date and ends with the 5 beans.
        assertTrue(logged, logged.startsWith(LocalDate.now().toString()) && logged.endsWith("\n+5优质豆\n"));
        assertEquals(1205, user("1").get("point").getAsInt());
        assertEquals(3, server.store.getAsJsonArray("sign").size());
    }

    @Test
    public void theStreakGrowsDayByDayAndStartsOverAfterAWeek() {
        JsonArray signs = server.store.getAsJsonArray("sign");
        // Rows dated yesterday continue a streak: user 1 at 3 days and user 2 at 7.
        signs.add(signed("1", 3));
        signs.add(signed("2", 7));
        PreferenceHelper.putString("uid", "1");
        SignActivity sign = launch(SignActivity.class);
        assertEquals("3天", text(sign, R.id.tv_sign_day));
        // Tomorrow's reward reads 15 both before and after day 4 is signed.
        assertEquals("明日签到可获得15优质豆", text(sign, R.id.tv_sign_yb));
        tap(sign, R.id.but_sign);
        assertEquals("4天", text(sign, R.id.tv_sign_day));
        assertEquals("1210", text(sign, R.id.tv_yb)); // day 4 earns 10
        assertEquals("明日签到可获得15优质豆", text(sign, R.id.tv_sign_yb));

        PreferenceHelper.putString("uid", "2");
        sign = launch(SignActivity.class);
        assertEquals("7天", text(sign, R.id.tv_sign_day));
        tap(sign, R.id.but_sign);
        // After a 7-day streak the count starts again at 1 and earns 5: 300 + 5 = 305.
        assertEquals("1天", text(sign, R.id.tv_sign_day));
        assertEquals(305, user("2").get("point").getAsInt());
    }

    @Test
    public void theSignLogLoadsAFailedPageAgainAndStartsOverAfterSigningIn() {
        JsonArray signs = server.store.getAsJsonArray("sign");
        // 43 rows for user 1, added to those already stored, make 45 rows: pages of 20, 20 and 5.
        for (int i = 0; i < 43; i++) {
            JsonObject row = signed("1", 1);
            row.addProperty("create_time", "2026-11-01 08:00:00");
            signs.add(row);
        }
        PreferenceHelper.putString("uid", "1");
        SignActivity sign = launch(SignActivity.class);
        View screen = sign.getWindow().getDecorView();
        RecyclerView log = sign.findViewById(R.id.rv_sign_log);
        assertEquals(20, count(log));
        // A load-more while offline must not lose the page. Back online, the same page arrives and
        // the list reaches 40.
        offline();
        loadMore(screen);
        online();
        loadMore(screen);
        assertEquals(40, count(log));
        Runnable back = refuse("sign_in");
        loadMore(screen);
        assertEquals("失败", toast());
        back.run();
        loadMore(screen);
        assertEquals(45, count(log));

        // Signing in reloads the log from its first page, so the count falls back to 20 with
        // today's row first.
        tap(sign, R.id.but_sign);
        assertEquals(20, count(log));
        assertTrue(texts(row(log, 0)).startsWith(LocalDate.now().toString()));
    }

    @Test
    public void claimingBeansAddsThemPostsHomeEventAndTheLogPages() {
        PreferenceHelper.putString("uid", "1");
        MyIntegralActivity beans = launch(MyIntegralActivity.class);
        // There are three claim rows. Row 0 has expired, so its button is hidden, and row 2 is the
        // 20-bean reward.
        assertEquals("1200", text(beans, R.id.tv_my_jf));
        RecyclerView list = beans.findViewById(R.id.rv_jf);
        assertEquals(3, count(list));
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.but_get).getVisibility()); // expired
        View claim = row(list, 2);
        assertTrue(texts(claim).startsWith("消消乐奖励 +20"));

        // Seen is registered only around the tap, so the one HomeEvent counted comes from the
        // claim.
        Seen seen = new Seen();
        EventBus.getDefault().register(seen);
        tap(claim, R.id.but_get);
        EventBus.getDefault().unregister(seen);
        assertEquals("领取成功", toast());
        assertEquals(1, seen.events.size());
        // 1200 + 20 = 1220, and the claimed row leaves the list.
        assertEquals("1220", text(beans, R.id.tv_my_jf));
        assertEquals(2, count(list));
        assertEquals(1220, user("1").get("point").getAsInt());

        // 17 older rows are put in front of the stored log. The detail still lists the claim just
        // made first, shows a first page of 20, and adds one row on load-more.
        JsonArray log = new JsonArray();
        for (int i = 0; i < 17; i++) log.add(logRow("1", "2026-11-0" + (i % 9 + 1) + " 10:00:00"));
        log.addAll(server.store.getAsJsonArray("point_log"));
        server.store.add("point_log", log);
        tap(beans, R.id.tv_public_title_right);
        MyPointDetailActivity detail = follow(beans, MyPointDetailActivity.class);
        assertEquals("1220", text(detail, R.id.tv_my_jf));
        RecyclerView rows = detail.findViewById(R.id.rv_jf);
        assertEquals(20, count(rows));
        assertTrue(texts(row(rows, 0)).matches("消消乐奖励\n[-0-9: ]+\n\\+20\n"));
        loadMore(detail.getWindow().getDecorView());
        assertEquals(21, count(rows));
    }

    @Test
    public void aClaimsCountdownGoesOnWhileItsRowScrollsOffAndBackAndThenEndsIt() {
        JsonArray claims = server.store.getAsJsonArray("point_claims");
        // 36 claims without an expiry, plus one (id 60) that expires a minute from now. With the 3
        // stored claims, a load-more gives 40 rows, and the expiring claim is expected at row 0.
        for (int i = 0; i < 36; i++) claims.add(claim(String.valueOf(10 + i), ""));
        claims.add(claim("60", LocalDateTime.now().plusMinutes(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
        PreferenceHelper.putString("uid", "1");
        MyIntegralActivity beans = launch(MyIntegralActivity.class);
        loadMore(beans.getWindow().getDecorView());
        RecyclerView list = beans.findViewById(R.id.rv_jf);
        assertEquals(40, count(list));
        // After 40 s, binding row 39 scrolls row 0 away, and binding row 0 again brings it back.
        // Only 40 of the 60 s have passed, so its button must still show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        row(list, 39);
        View claim = row(list, 0);
        assertEquals(View.VISIBLE, claim.findViewById(R.id.but_get).getVisibility());
        // 25 s more passes the 60 s expiry, and the countdown hides the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.but_get).getVisibility());   // expired
    }

    @Test
    public void aFloatingImageFloatsAboutWhereItWasPlaced() {
        MyWaterImage drop = new MyWaterImage(RuntimeEnvironment.getApplication());
        // The image drifts around the y stored in its original_y tag. After 1 s it must have
        // moved, but by no more than 10.
        drop.setY(100f);
        drop.setTag(R.string.original_y, 100f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(String.valueOf(drop.getY()), drop.getY() != 100f && Math.abs(drop.getY() - 100f) <= 10f);
    }

    @Test
    public void beansAndTheirLogPageOnAfterARefusedAndALostPage() {
        PreferenceHelper.putString("uid", "1");
        JsonArray claims = server.store.getAsJsonArray("point_claims"), log = server.store.getAsJsonArray("point_log");
        // 42 copies of claim row 1 and 42 log rows for user 1 are added to those stored. Each list
        // must then reach 45 across its pages, despite one refused and one lost request.
        for (int i = 1; i <= 42; i++) {
            JsonObject claim = claims.get(1).getAsJsonObject().deepCopy();
            claim.addProperty("id", "" + (100 + i));
            claims.add(claim);
            log.add(logRow("1", "2026-11-01 10:00:00"));
        }
        assertEquals(45, pagedOnAfterFailures(launch(MyIntegralActivity.class), "my_point", R.id.rv_jf));
        assertEquals(45, pagedOnAfterFailures(launch(MyPointDetailActivity.class), "point_detail", R.id.rv_jf));
    }

    @Test
    public void claimedBeansReachTheMyPageWhichGivesThemToAFriend() {
        PreferenceHelper.putString("uid", "1");
        // Reaches the bean screen from the My page and claims row 2's 20 beans. It then gives 200
        // of the 1220 to user 2: 1220 - 200 = 1020 and 300 + 200 = 500.
        HomeActivity home = launch(HomeActivity.class);
        tap(home, R.id.rb_my);
        View my = page(home, MyFragment.class);
        my.findViewById(R.id.ll_my_jf).performClick();
        MyIntegralActivity beans = follow(home, MyIntegralActivity.class);
        tap(row(beans.findViewById(R.id.rv_jf), 2), R.id.but_get);

        my.findViewById(R.id.but_give_jf).performClick();
        GiftIntegralActivity give = follow(home, GiftIntegralActivity.class);
        assertEquals("1220", text(give, R.id.tv_my_jf));
        type(give, R.id.et_gift_num, "200");
        type(give, R.id.et_account, "13800000002");
        tap(give, R.id.but_gift);
        assertEquals("赠送成功", toast());
        assertTrue(give.isFinishing());
        assertEquals(1020, user("1").get("point").getAsInt());
        assertEquals(500, user("2").get("point").getAsInt());
    }

    @Test
    public void givingIsRefusedBeyondTheBalanceToOneselfOrToNoAccount() {
        PreferenceHelper.putString("uid", "2");
        // jf hands the 300-bean balance to the screen.
        GiftIntegralActivity give = launch(GiftIntegralActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GiftIntegralActivity.class).putExtra("jf", "300"));
        // Each try gives an amount, a target account and the expected toast: above the balance,
        // one's own number, an unknown account, and zero.
        String[][] tries = {{"301", "13800000001", "优质豆不足"}, {"10", "13800000002", "不能赠送给自己"},
                {"10", "13900000000", "该账号不存在"}, {"0", "13800000001", "请输入正确的优质豆数量"}};
        for (String[] t : tries) {
            type(give, R.id.et_gift_num, t[0]);
            type(give, R.id.et_account, t[1]);
            tap(give, R.id.but_gift);
            assertEquals(t[2], toast());
        }
        // No refused try closes the screen or moves beans on either side.
        assertFalse(give.isFinishing());
        assertEquals(300, user("2").get("point").getAsInt());
        assertEquals(1200, user("1").get("point").getAsInt());
    }

    @Test
    public void promotionShowsTheCodeSharesThroughTheShareBoardAndListsTheInvited() {
        PreferenceHelper.putString("uid", "1");
        HomeActivity home = launch(HomeActivity.class);
        tap(home, R.id.but_home_tg);
        ExtensionActivity ext = follow(home, ExtensionActivity.class);
        // The promotion screen shows user 1's invitation code and one successful share.
        assertEquals("邀请码：YZD001", text(ext, R.id.tv_yqm));
        assertEquals("出示二维码，给好友扫一扫成功分享可以攒50优质豆", text(ext, R.id.tv_jf));
        assertEquals("成功分享累计1人，详情>", text(ext, R.id.tv_share_num));

        tap(ext, R.id.but_share);
        // The share board lists five targets, and the first is WeChat.
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(5, board.getListView().getCount());
        shadowOf(board).clickOnItem(0);
        settle();
        assertEquals("WEIXIN 分享失败啦", toast()); // no WeChat on this device

        tap(ext, R.id.tv_share_num);
        ExtensionLogActivity log = follow(ext, ExtensionLogActivity.class);
        RecyclerView rows = log.findViewById(R.id.recyclerview);
        assertEquals(1, count(rows));
        String invited = texts(row(rows, 0));
        // The invited row shows the name, the registration time and the phone number with its
        // middle digits masked.
        assertTrue(invited, invited.contains("小豆") && invited.contains("注册时间：2026-11-20 18:30:00")
                && invited.contains("138****0002") && invited.contains("否"));
    }

    @Test
    public void theInvitedPageOnAfterARefusedAndALostPage() {
        PreferenceHelper.putString("uid", "1");
        JsonArray users = server.store.getAsJsonArray("users");
        // 44 copies of user index 1 with new uids join the one invited user already stored, making
        // 45.
        for (int i = 1; i <= 44; i++) {
            JsonObject invited = users.get(1).getAsJsonObject().deepCopy();
            invited.addProperty("uid", "" + (100 + i));
            users.add(invited);
        }
        assertEquals(45, pagedOnAfterFailures(launch(ExtensionLogActivity.class), "tg_detail", R.id.recyclerview));
    }

    @Test
    public void leftPromotionAndGiftScreensAreReleased() throws InterruptedException {
        PreferenceHelper.putString("uid", "1");
        assertTrue(released(ExtensionActivity.class, null));
        assertTrue(released(GiftADActivity.class, null));
    }

    @Test
    public void aNoviceGiftIsClaimedWithAnAddressOnceEnoughAreInvited() {
        PreferenceHelper.putString("uid", "1");
        GiftADActivity gift = launch(GiftADActivity.class);
        // One invited friend falls short of the 20 required. Lowering novice_need to 1 in the
        // store enables the claim.
        assertEquals("已有1人成功接受邀请", text(gift, R.id.tv_yq_num));
        assertTrue(text(gift, R.id.tv_hdgz).contains("成功邀请20名好友"));
        tap(gift, R.id.but_get_gift);
        assertEquals("暂未达到领奖要求，请继续努力！", toast());

        server.store.getAsJsonObject("point_rules").addProperty("novice_need", 1);
        gift = launch(GiftADActivity.class);
        assertEquals("领取奖励", text(gift, R.id.but_get_gift));
        tap(gift, R.id.but_get_gift);
        GetGiftActivity get = follow(gift, GetGiftActivity.class);
        type(get, R.id.et_name, "王小优");
        type(get, R.id.et_tel, "13800000001");
        type(get, R.id.et_address, "天河路100号");
        // Confirming the region picker's default fills tv_ssq, which is stored as the gift's area.
        tap(get, R.id.ll_ssq);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertFalse(text(get, R.id.tv_ssq).isEmpty());
        tap(get, R.id.but_get);
        assertEquals("领取成功,平台将会在1-3个工作日内发货！", toast());
        assertTrue(get.isFinishing());
        // The gift screen, still open behind, now reads claimed.
        assertEquals("已领取", text(gift, R.id.but_get_gift));
        JsonObject claimed = server.store.getAsJsonArray("novice_gifts").get(0).getAsJsonObject();
        assertEquals("王小优", claimed.get("name").getAsString());
        assertFalse(claimed.get("area").getAsString().isEmpty());
    }

    @Test
    public void verificationStatesTakeTheirPathsAndOnlyTheActivatedPlay() {
        PreferenceHelper.putString("uid", "2");
        HomeActivity home = launch(HomeActivity.class);
        tap(home, R.id.rb_hd);
        View hd = page(home, HDFragment.class), my = page(home, MyFragment.class);
        // User 2 starts unverified. A game tap prompts verification and leads to MyRZActivity, and
        // so does the My page's verification row.
        hd.findViewById(R.id.ib_hdtj).performClick();
        RecyclerView games = hd.findViewById(R.id.rv_yx);

        tap(row(games, 0));
        click(shown("您还未进行实名认证，是否前往认证？"), "确定");
        follow(home, MyRZActivity.class);
        tap(my, R.id.ll_rz);
        MyRZActivity rz = follow(home, MyRZActivity.class);
        type(rz, R.id.et_rz_name, "张小豆");
        type(rz, R.id.et_rz_card, "110105194912310021");
        tap(rz, R.id.but_rz);
        assertEquals("身份证号不正确", toast()); // wrong check digit
        type(rz, R.id.et_rz_card, "11010519491231002X");
        tap(rz, R.id.but_rz);
        // A valid verification sets is_true 2 and replaces the screen with the activation payment.
        follow(rz, MyRZPayActivity.class);
        assertTrue(rz.isFinishing());
        assertEquals("2", user("2").get("is_true").getAsString());

        // At is_true 2, both the game and the My row lead to activation payment instead.
        tap(row(games, 0));
        click(shown("您已实名认证，是否前往激活？"), "确定");
        follow(home, MyRZPayActivity.class);
        tap(my, R.id.ll_rz);
        follow(home, MyRZPayActivity.class);

        user("2").addProperty("is_true", "3"); // activation is paid for, which can't end paid here
        tap(my, R.id.ll_rz);
        assertEquals("您已认证，并激活", toast());
        // Only at is_true 3 does a game open in WebActivity, at the server's game page.
        tap(row(games, 0));
        WebActivity web = follow(home, WebActivity.class);
        assertTrue(texts(web.getWindow().getDecorView()).contains("消消乐"));
        assertEquals(server.origin() + "/games/xxl.html", shadowOf((WebView) web.findViewById(R.id.web_content)).getLastLoadedUrl());
    }

    @Test
    public void theActivitiesTabShowsGamesCountsGuidesAndTheGroupChat() {
        PreferenceHelper.putString("uid", "1");
        PreferenceHelper.putString("RongYunToken", "1:im"); // as the login stores it
        HomeActivity home = launch(HomeActivity.class);
        tap(home, R.id.rb_hd);
        View hd = page(home, HDFragment.class);
        assertEquals("在线：1", text(hd, R.id.tv_online));
        // Adding a point_log row for user 2, then reselecting the tab, must raise the shown count
        // from 1 to 2.
        server.store.getAsJsonArray("point_log").add(logRow("2", "2026-12-16 10:00:00"));
        home.findViewById(R.id.rb_my).performClick();
        home.findViewById(R.id.rb_hd).performClick(); // HDEvent: the count is asked again
        settle();
        assertEquals("在线：2", text(hd, R.id.tv_online));

        hd.findViewById(R.id.ib_hdtj).performClick();
        RecyclerView games = hd.findViewById(R.id.rv_yx);
        assertEquals("消消乐\n", texts(row(games, 0)));
        assertEquals(3, count(games));

        // Each guide link opens a Gl_Dialog showing the matching text from the store, and but_tj
        // closes it.
        String[] guides = {"raiders", "break_upper"};
        int[] links = {R.id.tv_raiders, R.id.tv_break_upper};
        for (int i = 0; i < 2; i++) {
            tap(hd, links[i]);
            Dialog guide = ShadowDialog.getLatestDialog();
            assertTrue(guide instanceof Gl_Dialog);
            assertEquals(server.store.getAsJsonObject("guides").get(guides[i]).getAsString(),
                    text(guide, R.id.tv_gl));
            guide.findViewById(R.id.but_tj).performClick();
            assertFalse(guide.isShowing());
        }

        // The embedded chat sends through its own EditText and 发送 button. The message must appear
        // in the list and be stored once in the group conversation.
        ViewGroup chat = hd.findViewById(R.id.ll_fragment);
        find(chat, EditText.class).setText("今天谁在玩消消乐？");
        click(chat, "发送");
        ListView shownChat = find(chat, ListView.class);
        assertTrue(texts(shownChat.getAdapter().getView(0, null, shownChat)).contains("今天谁在玩消消乐？"));
        assertEquals(1, RongIM.getInstance().getMessages(Conversation.ConversationType.GROUP, "123456").size());

        // The game list shows the beans earned per game and opens the same page as the tab does.
        GameActivity list = launch(GameActivity.class);
        View first = row(list.findViewById(R.id.recyclerview), 0);
        assertTrue(texts(first).contains("累计优质豆：30"));
        tap(first, R.id.but_go_play);
        WebActivity web = follow(list, WebActivity.class);
        assertEquals(server.origin() + "/games/xxl.html", shadowOf((WebView) web.findViewById(R.id.web_content)).getLastLoadedUrl());
    }

    @Test
    public void theGroupChatGoesWithTheActivitiesTab() {
        PreferenceHelper.putString("uid", "1");
        // Built with a controller so the home screen can be destroyed. HDFragment's child manager
        // is kept to check that the ConversationFragment goes away with the screen.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        FragmentManager chat = null;
        for (Fragment page : home.get().getSupportFragmentManager().getFragments()) {
            if (page instanceof HDFragment) chat = page.getChildFragmentManager();
        }
        assertTrue(chat.getFragments().stream().anyMatch(f -> f instanceof ConversationFragment));
        home.pause().stop().destroy();
        assertFalse(chat.getFragments().stream().anyMatch(f -> f instanceof ConversationFragment));
    }

    public static class Seen {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(HomeEvent event) {
            events.add(event);
        }
    }

    private static JsonObject signed(String uid, int n) {
        // A sign row dated yesterday with streak n and 5 beans. Because it is dated yesterday,
        // today's sign-in continues the streak or starts it over.
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        row.addProperty("day", LocalDate.now().minusDays(1).toString());
        row.addProperty("n", n);
        row.addProperty("point", 5);
        row.addProperty("create_time", LocalDate.now().minusDays(1) + " 08:00:00");
        return row;
    }

    private static JsonObject claim(String id, String expire) {
        // A pending 10-bean claim for user 1. A non-empty expire is written as yyyy-MM-dd
        // HH:mm:ss.
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("uid", "1");
        row.addProperty("type", "邀请好友奖励");
        row.addProperty("point", 10);
        row.addProperty("expire", expire);
        return row;
    }

    private static JsonObject logRow(String uid, String time) {
        // A +1 log row for uid at time, used to pad paged logs and, for user 2, to change the
        // online count.
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        row.addProperty("name", "大转盘奖励");
        row.addProperty("type", "+1");
        row.addProperty("create_time", time);
        row.addProperty("game", "2");
        return row;
    }

    private static View shown(String message) {
        // Asserts that the latest dialog shows message, using the dialog's full text as the
        // failure message. The root is returned so the caller can click a button in it.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(root), texts(root).contains(message));
        return root;
    }
}
