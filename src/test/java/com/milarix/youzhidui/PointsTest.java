package com.milarix.youzhidui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import com.milarix.youzhidui.utils.PreferenceHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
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
        assertEquals("今日已签到，明天再来吧", ShadowToast.getTextOfLatestToast());
        assertEquals("已签到", text(sign, R.id.but_sign));
        assertFalse(button.isClickable());
        assertEquals("1205", text(sign, R.id.tv_yb));
        assertEquals("1天", text(sign, R.id.tv_sign_day));
        String logged = texts(row(sign.findViewById(R.id.rv_sign_log), 0));
        assertTrue(logged, logged.startsWith(LocalDate.now().toString()) && logged.endsWith("\n+5优质豆\n"));
        assertEquals(1205, user(0).get("point").getAsInt());
        assertEquals(3, server.store.getAsJsonArray("sign").size());
    }

    @Test
    public void theStreakGrowsDayByDayAndStartsOverAfterAWeek() {
        JsonArray signs = server.store.getAsJsonArray("sign");
        signs.add(signed("1", 3));
        signs.add(signed("2", 7));
        PreferenceHelper.putString("uid", "1");
        SignActivity sign = launch(SignActivity.class);
        assertEquals("3天", text(sign, R.id.tv_sign_day));
        assertEquals("明日签到可获得15优质豆", text(sign, R.id.tv_sign_yb));
        sign.findViewById(R.id.but_sign).performClick();
        settle();
        assertEquals("4天", text(sign, R.id.tv_sign_day));
        assertEquals("1210", text(sign, R.id.tv_yb)); // day 4 earns 10
        assertEquals("明日签到可获得15优质豆", text(sign, R.id.tv_sign_yb));

        PreferenceHelper.putString("uid", "2");
        sign = launch(SignActivity.class);
        assertEquals("7天", text(sign, R.id.tv_sign_day));
        sign.findViewById(R.id.but_sign).performClick();
        settle();
        assertEquals("1天", text(sign, R.id.tv_sign_day));
        assertEquals(305, user(1).get("point").getAsInt());
    }

    @Test
    public void claimingBeansAddsThemPostsHomeEventAndTheLogPages() {
        PreferenceHelper.putString("uid", "1");
        MyIntegralActivity beans = launch(MyIntegralActivity.class);
        assertEquals("1200", text(beans, R.id.tv_my_jf));
        RecyclerView list = beans.findViewById(R.id.rv_jf);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.but_get).getVisibility()); // expired
        View claim = row(list, 2);
        assertTrue(texts(claim).startsWith("消消乐奖励 +20"));

        Seen seen = new Seen();
        EventBus.getDefault().register(seen);
        claim.findViewById(R.id.but_get).performClick();
        settle();
        EventBus.getDefault().unregister(seen);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, seen.events.size());
        assertEquals("1220", text(beans, R.id.tv_my_jf));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(1220, user(0).get("point").getAsInt());

        JsonArray log = new JsonArray();
        for (int i = 0; i < 17; i++) log.add(logRow("1", "2026-11-0" + (i % 9 + 1) + " 10:00:00"));
        log.addAll(server.store.getAsJsonArray("point_log"));
        server.store.add("point_log", log);
        beans.findViewById(R.id.tv_public_title_right).performClick();
        settle();
        MyPointDetailActivity detail = follow(beans, MyPointDetailActivity.class);
        assertEquals("1220", text(detail, R.id.tv_my_jf));
        RecyclerView rows = detail.findViewById(R.id.rv_jf);
        assertEquals(20, rows.getAdapter().getItemCount());
        assertTrue(texts(row(rows, 0)).matches("消消乐奖励\n[-0-9: ]+\n\\+20\n"));
        ((SmartRefreshLayout) detail.findViewById(R.id.smartrefreshlayout)).autoLoadMore();
        settle();
        assertEquals(21, rows.getAdapter().getItemCount());
    }

    @Test
    public void claimedBeansReachTheMyPageWhichGivesThemToAFriend() {
        PreferenceHelper.putString("uid", "1");
        HomeActivity home = launch(HomeActivity.class);
        home.findViewById(R.id.rb_my).performClick();
        settle();
        View my = page(home, MyFragment.class).getView();
        my.findViewById(R.id.ll_my_jf).performClick();
        MyIntegralActivity beans = follow(home, MyIntegralActivity.class);
        row(beans.findViewById(R.id.rv_jf), 2).findViewById(R.id.but_get).performClick();
        settle();

        my.findViewById(R.id.but_give_jf).performClick();
        GiftIntegralActivity give = follow(home, GiftIntegralActivity.class);
        assertEquals("1220", text(give, R.id.tv_my_jf));
        ((EditText) give.findViewById(R.id.et_gift_num)).setText("200");
        ((EditText) give.findViewById(R.id.et_account)).setText("13800000002");
        give.findViewById(R.id.but_gift).performClick();
        settle();
        assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
        assertTrue(give.isFinishing());
        assertEquals(1020, user(0).get("point").getAsInt());
        assertEquals(500, user(1).get("point").getAsInt());
    }

    @Test
    public void givingIsRefusedBeyondTheBalanceToOneselfOrToNoAccount() {
        PreferenceHelper.putString("uid", "2");
        GiftIntegralActivity give = launch(GiftIntegralActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GiftIntegralActivity.class).putExtra("jf", "300"));
        String[][] tries = {{"301", "13800000001", "优质豆不足"}, {"10", "13800000002", "不能赠送给自己"},
                {"10", "13900000000", "该账号不存在"}, {"0", "13800000001", "请输入正确的优质豆数量"}};
        for (String[] t : tries) {
            ((EditText) give.findViewById(R.id.et_gift_num)).setText(t[0]);
            ((EditText) give.findViewById(R.id.et_account)).setText(t[1]);
            give.findViewById(R.id.but_gift).performClick();
            settle();
            assertEquals(t[2], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(give.isFinishing());
        assertEquals(300, user(1).get("point").getAsInt());
        assertEquals(1200, user(0).get("point").getAsInt());
    }

    @Test
    public void promotionShowsTheCodeSharesThroughTheShareBoardAndListsTheInvited() {
        PreferenceHelper.putString("uid", "1");
        HomeActivity home = launch(HomeActivity.class);
        home.findViewById(R.id.but_home_tg).performClick();
        settle();
        ExtensionActivity ext = follow(home, ExtensionActivity.class);
        assertEquals("邀请码：YZD001", text(ext, R.id.tv_yqm));
        assertEquals("出示二维码，给好友扫一扫成功分享可以攒50优质豆", text(ext, R.id.tv_jf));
        assertEquals("成功分享累计1人，详情>", text(ext, R.id.tv_share_num));

        ext.findViewById(R.id.but_share).performClick();
        settle();
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(5, board.getListView().getCount());
        shadowOf(board).clickOnItem(0);
        settle();
        assertEquals("WEIXIN 分享失败啦", ShadowToast.getTextOfLatestToast()); // no WeChat on this device

        ext.findViewById(R.id.tv_share_num).performClick();
        settle();
        ExtensionLogActivity log = follow(ext, ExtensionLogActivity.class);
        RecyclerView rows = log.findViewById(R.id.recyclerview);
        assertEquals(1, rows.getAdapter().getItemCount());
        String invited = texts(row(rows, 0));
        assertTrue(invited, invited.contains("小豆") && invited.contains("注册时间：2026-11-20 18:30:00")
                && invited.contains("138****0002") && invited.contains("否"));
    }

    @Test
    public void aNoviceGiftIsClaimedWithAnAddressOnceEnoughAreInvited() {
        PreferenceHelper.putString("uid", "1");
        GiftADActivity gift = launch(GiftADActivity.class);
        assertEquals("已有1人成功接受邀请", text(gift, R.id.tv_yq_num));
        assertTrue(text(gift, R.id.tv_hdgz).contains("成功邀请20名好友"));
        gift.findViewById(R.id.but_get_gift).performClick();
        settle();
        assertEquals("暂未达到领奖要求，请继续努力！", ShadowToast.getTextOfLatestToast());

        server.store.getAsJsonObject("point_rules").addProperty("novice_need", 1);
        gift = launch(GiftADActivity.class);
        assertEquals("领取奖励", text(gift, R.id.but_get_gift));
        gift.findViewById(R.id.but_get_gift).performClick();
        settle();
        GetGiftActivity get = follow(gift, GetGiftActivity.class);
        ((EditText) get.findViewById(R.id.et_name)).setText("王小优");
        ((EditText) get.findViewById(R.id.et_tel)).setText("13800000001");
        ((EditText) get.findViewById(R.id.et_address)).setText("天河路100号");
        get.findViewById(R.id.ll_ssq).performClick();
        settle();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertFalse(text(get, R.id.tv_ssq).isEmpty());
        get.findViewById(R.id.but_get).performClick();
        settle();
        assertEquals("领取成功,平台将会在1-3个工作日内发货！", ShadowToast.getTextOfLatestToast());
        assertTrue(get.isFinishing());
        assertEquals("已领取", text(gift, R.id.but_get_gift));
        JsonObject claimed = server.store.getAsJsonArray("novice_gifts").get(0).getAsJsonObject();
        assertEquals("王小优", claimed.get("name").getAsString());
        assertFalse(claimed.get("area").getAsString().isEmpty());
    }

    @Test
    public void verificationStatesTakeTheirPathsAndOnlyTheActivatedPlay() {
        PreferenceHelper.putString("uid", "2");
        HomeActivity home = launch(HomeActivity.class);
        home.findViewById(R.id.rb_hd).performClick();
        settle();
        View hd = page(home, HDFragment.class).getView(), my = page(home, MyFragment.class).getView();
        hd.findViewById(R.id.ib_hdtj).performClick();
        RecyclerView games = hd.findViewById(R.id.rv_yx);

        row(games, 0).performClick();
        settle();
        click(shown("您还未进行实名认证，是否前往认证？"), "确定");
        follow(home, MyRZActivity.class);
        my.findViewById(R.id.ll_rz).performClick();
        settle();
        MyRZActivity rz = follow(home, MyRZActivity.class);
        ((EditText) rz.findViewById(R.id.et_rz_name)).setText("张小豆");
        ((EditText) rz.findViewById(R.id.et_rz_card)).setText("110105194912310021");
        rz.findViewById(R.id.but_rz).performClick();
        settle();
        assertEquals("身份证号不正确", ShadowToast.getTextOfLatestToast()); // wrong check digit
        ((EditText) rz.findViewById(R.id.et_rz_card)).setText("11010519491231002X");
        rz.findViewById(R.id.but_rz).performClick();
        settle();
        follow(rz, MyRZPayActivity.class);
        assertTrue(rz.isFinishing());
        assertEquals("2", user(1).get("is_true").getAsString());

        row(games, 0).performClick();
        settle();
        click(shown("您已实名认证，是否前往激活？"), "确定");
        follow(home, MyRZPayActivity.class);
        my.findViewById(R.id.ll_rz).performClick();
        settle();
        follow(home, MyRZPayActivity.class);

        user(1).addProperty("is_true", "3"); // activation is paid for, which can't end paid here
        my.findViewById(R.id.ll_rz).performClick();
        settle();
        assertEquals("您已认证，并激活", ShadowToast.getTextOfLatestToast());
        row(games, 0).performClick();
        settle();
        WebActivity web = follow(home, WebActivity.class);
        assertTrue(texts(web.getWindow().getDecorView()).contains("消消乐"));
        assertEquals(server.origin() + "/games/xxl.html", shadowOf((WebView) web.findViewById(R.id.web_content)).getLastLoadedUrl());
    }

    @Test
    public void theActivitiesTabShowsGamesCountsGuidesAndTheGroupChat() {
        PreferenceHelper.putString("uid", "1");
        PreferenceHelper.putString("RongYunToken", "1:im"); // as the login stores it
        HomeActivity home = launch(HomeActivity.class);
        home.findViewById(R.id.rb_hd).performClick();
        settle();
        View hd = page(home, HDFragment.class).getView();
        assertEquals("在线：1", ((TextView) hd.findViewById(R.id.tv_online)).getText().toString());
        server.store.getAsJsonArray("point_log").add(logRow("2", "2026-12-16 10:00:00"));
        home.findViewById(R.id.rb_my).performClick();
        home.findViewById(R.id.rb_hd).performClick(); // HDEvent: the count is asked again
        settle();
        assertEquals("在线：2", ((TextView) hd.findViewById(R.id.tv_online)).getText().toString());

        hd.findViewById(R.id.ib_hdtj).performClick();
        RecyclerView games = hd.findViewById(R.id.rv_yx);
        assertEquals("消消乐\n", texts(row(games, 0)));
        assertEquals(3, games.getAdapter().getItemCount());

        String[] guides = {"raiders", "break_upper"};
        int[] links = {R.id.tv_raiders, R.id.tv_break_upper};
        for (int i = 0; i < 2; i++) {
            hd.findViewById(links[i]).performClick();
            settle();
            Dialog guide = ShadowDialog.getLatestDialog();
            assertTrue(guide instanceof Gl_Dialog);
            assertEquals(server.store.getAsJsonObject("guides").get(guides[i]).getAsString(),
                    ((TextView) guide.findViewById(R.id.tv_gl)).getText().toString());
            guide.findViewById(R.id.but_tj).performClick();
            assertFalse(guide.isShowing());
        }

        ViewGroup chat = hd.findViewById(R.id.ll_fragment);
        ((EditText) find(chat, EditText.class)).setText("今天谁在玩消消乐？");
        click(chat, "发送");
        settle();
        ListView shownChat = (ListView) find(chat, ListView.class);
        assertTrue(texts(shownChat.getAdapter().getView(0, null, shownChat)).contains("今天谁在玩消消乐？"));
        assertEquals(1, RongIM.getInstance().getMessages(Conversation.ConversationType.GROUP, "123456").size());

        GameActivity list = launch(GameActivity.class);
        View first = row(list.findViewById(R.id.recyclerview), 0);
        assertTrue(texts(first).contains("累计优质豆：30"));
        first.findViewById(R.id.but_go_play).performClick();
        settle();
        WebActivity web = follow(list, WebActivity.class);
        assertEquals(server.origin() + "/games/xxl.html", shadowOf((WebView) web.findViewById(R.id.web_content)).getLastLoadedUrl());
    }

    public static class Seen {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(HomeEvent event) {
            events.add(event);
        }
    }

    private JsonObject user(int index) {
        return server.store.getAsJsonArray("users").get(index).getAsJsonObject();
    }

    private static JsonObject signed(String uid, int n) {
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        row.addProperty("day", LocalDate.now().minusDays(1).toString());
        row.addProperty("n", n);
        row.addProperty("point", 5);
        row.addProperty("create_time", LocalDate.now().minusDays(1) + " 08:00:00");
        return row;
    }

    private static JsonObject logRow(String uid, String time) {
        JsonObject row = new JsonObject();
        row.addProperty("uid", uid);
        row.addProperty("name", "大转盘奖励");
        row.addProperty("type", "+1");
        row.addProperty("create_time", time);
        row.addProperty("game", "2");
        return row;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Fragment page(HomeActivity home, Class<?> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The item view at a position, after laying the list out as the screen would. */
    private static View row(View view, int position) {
        RecyclerView list = (RecyclerView) view;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View shown(String message) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(root), texts(root).contains(message));
        return root;
    }

    private static void click(View root, String text) {
        View view = find(root, null, text);
        if (view == null) throw new AssertionError("nothing shows " + text + " in " + texts(root));
        view.performClick();
    }

    private static View find(View root, Class<?> type) {
        return find(root, type, null);
    }

    private static View find(View view, Class<?> type, String text) {
        if (type != null ? type.isInstance(view)
                : view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
