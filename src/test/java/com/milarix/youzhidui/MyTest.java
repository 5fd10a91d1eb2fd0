/*
 * Exercises the my tab of HomeActivity and the screens it opens, against the server Harness starts
 * for each test and that server's JSON store. Each test seeds the store or the uid preference,
 * launches a screen and acts through Harness steps (tap, follow, loadMore, settle). It then checks
 * both what the views show and what the store received. Screens opened for a result finish
 * themselves, and answer hands their result back to the opener. Picker dialogs are driven by pick,
 * and images are checked by colour: awaitPicture compares against the value placeholder computes.
 */
package com.milarix.youzhidui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.milarix.youzhidui.Bean.FeedBackTypeResponse;
import com.milarix.youzhidui.ui.activity.AboutActivity;
import com.milarix.youzhidui.ui.activity.BindTelActivity;
import com.milarix.youzhidui.ui.activity.CgPassWordActivity;
import com.milarix.youzhidui.ui.activity.EditSetActivity;
import com.milarix.youzhidui.ui.activity.FeedBackActivity;
import com.milarix.youzhidui.ui.activity.FeedBackLogActivity;
import com.milarix.youzhidui.ui.activity.GiftIntegralActivity;
import com.milarix.youzhidui.ui.activity.HomeActivity;
import com.milarix.youzhidui.ui.activity.KF_TelActivity;
import com.milarix.youzhidui.ui.activity.MyIntegralActivity;
import com.milarix.youzhidui.ui.activity.MyOrderActivity;
import com.milarix.youzhidui.ui.activity.SetActivity;
import com.milarix.youzhidui.ui.fragment.FeedBackFragment;
import com.milarix.youzhidui.ui.fragment.KF_Fragment;
import com.milarix.youzhidui.ui.fragment.MyFragment;
import com.milarix.youzhidui.ui.widget.ColorFlipPagerTitleView;
import com.milarix.youzhidui.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The my page, settings (avatar, nickname, sex, address), feedback, hotlines and the text pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyTest extends Harness {

    @Test
    public void myPageShowsTheUserFromTheServerAndEachEntryOpensItsScreen() {
        // Marks uid 1 as a member in the store before launch, so the page can be checked for the
        // visible VIP badge.
        user("1").addProperty("is_member", "1");
        PreferenceHelper.putString("uid", "1");
        HomeActivity home = launch(HomeActivity.class);
        View my = myPage(home);

        // texts joins visible TextViews with new lines in tree order, so this checks that the
        // nickname and the invite-code label sit next to each other.
        assertTrue(texts(my), texts(my).contains("小优\n我的邀请码YZD001\n"));
        assertEquals(View.VISIBLE, my.findViewById(R.id.iv_is_vip).getVisibility());
        // The head must show the colour placeholder computes for the name user1.png.
        awaitPicture(my.findViewById(R.id.iv_head), placeholder("user1.png"));
        assertTrue(texts(my).contains("招商热线400-820-6688\n>\n客服热线400-820-1188\n"));

        // Each pair is a view id and the activity its tap must start. getNextStartedActivity
        // removes the intent it returns, so each pass sees only the screen its own tap started.
        Object[][] entries = {{R.id.iv_set, SetActivity.class}, {R.id.ll_my_jf, MyIntegralActivity.class},
                {R.id.ll_my_jf_dh, MyOrderActivity.class}, {R.id.ll_tel_bind, BindTelActivity.class},
                {R.id.ll_cg_password, CgPassWordActivity.class}, {R.id.ll_feed_back, FeedBackActivity.class},
                {R.id.ll_zsrx, KF_TelActivity.class}, {R.id.ll_about_us, AboutActivity.class},
                {R.id.but_give_jf, GiftIntegralActivity.class}};
        for (Object[] entry : entries) {
            tap(my.findViewById((Integer) entry[0]));
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
            // The gift screen gets the user's points as the extra jf; for uid 1 that must be 1200.
            if (entry[1] == GiftIntegralActivity.class) {
                assertEquals("1200", next.getStringExtra("jf"));
            }
        }
    }

    @Test
    public void settingsChangeAvatarNicknameSexAndAddressAndShowThemAgain() throws Exception {
        PreferenceHelper.putString("uid", "2");
        HomeActivity home = launch(HomeActivity.class);
        View my = myPage(home);
        tap(my, R.id.iv_set);
        SetActivity set = follow(home, SetActivity.class);
        assertTrue(texts(set.findViewById(R.id.ll_nick)).contains("小豆"));
        assertEquals("13800000002", text(set, R.id.tv_account));

        // The avatar: a picture from the gallery is uploaded and shown at once.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Bitmap red = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "me.png"))) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(set, R.id.iv_head);
        PictureSelectorActivity picker = follow(set, PictureSelectorActivity.class);
        ListView list = find(picker.getWindow().getDecorView(), ListView.class);
        // Clicking row 0 picks the written image; the picker then finishes with its result, and
        // answer passes it back to SetActivity.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        answer(set, picker);
        // One upload in the store shows the picture reached the server before anything is saved.
        // The head must then show red, the picture's own colour.
        assertEquals(1, server.store.getAsJsonArray("uploads").size());
        awaitPicture(set.findViewById(R.id.iv_head), Color.RED);

        // The nickname: an empty one is refused, a new one comes back to the settings.
        tap(set, R.id.ll_nick);
        EditSetActivity edit = follow(set, EditSetActivity.class);
        ((TextView) edit.findViewById(R.id.et_content)).setText("  ");
        tap(edit, R.id.tv_public_title_right);
        assertEquals("请填写内容", toast());
        assertFalse(edit.isFinishing());
        ((TextView) edit.findViewById(R.id.et_content)).setText(" 豆豆 ");
        tap(edit, R.id.tv_public_title_right);
        answer(set, edit);
        assertEquals("豆豆", text(set, R.id.tv_nick));

        tap(set, R.id.ll_sex);
        // The sex picker has one wheel; row 1 shows as 女.
        pick(1);
        assertEquals("女", text(set, R.id.tv_sex));
        tap(set, R.id.ll_ssq);
        // Three wheels for province, city and district. Rows 0, 1 and 1 give the text asserted
        // next and, after saving, the stored values 1, 12 and 122.
        pick(0, 1, 1);
        assertEquals("广东省深圳市福田区", text(set, R.id.tv_ssq));
        tap(set, R.id.ll_address);
        edit = follow(set, EditSetActivity.class);
        ((TextView) edit.findViewById(R.id.et_content)).setText("科技园1号");
        tap(edit, R.id.tv_public_title_right);
        answer(set, edit);

        // The title's right text saves every change at once. Only then does the store hold the new
        // fields, and the screen finishes.
        tap(set, R.id.tv_public_title_right);
        assertEquals("修改成功", toast());
        assertTrue(set.isFinishing());
        JsonObject u = user("2");
        // The stored img must be {host}/img/upload1.png, named after the one upload made above.
        assertEquals("豆豆|2|1|12|122|科技园1号|{host}/img/upload1.png", String.join("|", u.get("nickname").getAsString(),
                u.get("sex").getAsString(), u.get("province").getAsString(), u.get("city").getAsString(),
                u.get("area").getAsString(), u.get("address").getAsString(), u.get("img").getAsString()));

        // The my page follows at once; the settings show everything again when reopened.
        assertEquals("豆豆", text(home, R.id.tv_nicke));
        // The my page view from before the save is reused, so the nickname and head must update
        // without reopening the tab.
        awaitPicture(my.findViewById(R.id.iv_head), placeholder("upload1.png"));
        tap(my, R.id.iv_set);
        set = follow(home, SetActivity.class);
        // Reopened settings show the region joined by dashes, unlike the joined text shown right
        // after picking.
        assertEquals("豆豆|女|广东省-深圳市-福田区|科技园1号", String.join("|", text(set, R.id.tv_nick),
                text(set, R.id.tv_sex), text(set, R.id.tv_ssq), text(set, R.id.tv_address)));
        awaitPicture(set.findViewById(R.id.iv_head), placeholder("upload1.png"));
    }

    @Test
    public void anOrderChoosesTheStoredAddressFromTheSettings() {
        PreferenceHelper.putString("uid", "1");
        // With from set to 0, leaving by back returns RESULT_OK with the user's stored address,
        // region and street joined, as the extra address.
        SetActivity set = launch(SetActivity.class, new Intent().putExtra("from", "0"));
        set.onBackPressed();
        assertTrue(set.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        assertEquals("广东省-广州市-天河区天河路100号", shadowOf(set).getResultIntent().getStringExtra("address"));
    }

    @Test
    public void feedbackTakesOneOrTwoTypesAndTextAndTheLogListsIt() {
        PreferenceHelper.putString("uid", "1");
        FeedBackActivity activity = launch(FeedBackActivity.class);
        View page = page(activity, FeedBackFragment.class);
        GridView types = page.findViewById(R.id.my_gv);
        assertEquals("功能建议\n商品问题\n物流配送\n其他\n", texts(types));

        tap(page, R.id.but_up);
        assertEquals("请选择反馈类型", toast());
        // Trace: 0 and 1 are chosen; 2 is not added while two are chosen; a second click on 0
        // clears it; 2 then fits. The chosen end as rows 1 and 2.
        for (int i : new int[]{0, 1, 2, 0, 2}) {
            types.performItemClick(types.getAdapter().getView(i, null, types), i, i);
        }
        List<String> chosen = new ArrayList<>();
        for (int i = 0; i < types.getCount(); i++) {
            FeedBackTypeResponse.DataBean type = (FeedBackTypeResponse.DataBean) types.getAdapter().getItem(i);
            if (type.isClick()) chosen.add(type.getName());
        }
        assertEquals("[商品问题, 物流配送]", chosen.toString());

        tap(page, R.id.but_up);
        assertEquals("请填写反馈内容", toast());
        // The store already held one feedback row, so a count of 1 shows neither refused submit
        // reached the server. The new row is then read at index 1.
        assertEquals(1, server.store.getAsJsonArray("feedback").size());
        ((TextView) page.findViewById(R.id.et_content)).setText("希望能按价格排序");
        tap(page, R.id.but_up);
        assertEquals("反馈成功", toast());
        JsonObject sent = server.store.getAsJsonArray("feedback").get(1).getAsJsonObject();
        // The two chosen types go to the server as 2,3 in the field type.
        assertEquals("1|2,3|希望能按价格排序", sent.get("uid").getAsString() + "|" + sent.get("type").getAsString()
                + "|" + sent.get("content").getAsString());

        tap(activity, R.id.tv_feed_back_hs);
        FeedBackLogActivity log = follow(activity, FeedBackLogActivity.class);
        String shown = texts(log.findViewById(R.id.recyclerview));
        // The log lists the new entry, with status 未处理, above the seeded one, which has status
        // 已采纳.
        assertTrue(shown, shown.matches("(?s)商品问题\n物流配送\n未处理\n希望能按价格排序\n.*\n商品问题\n物流配送\n已采纳\n耳机包装有破损.*"));

        // The second tab is the online service chat; its title takes the selected colour.
        List<ColorFlipPagerTitleView> tabs = views(activity.findViewById(R.id.magic_indicator), ColorFlipPagerTitleView.class);
        // tap settles, so the pager has switched by the next line. The selected title takes
        // #2ECCB4 and the other #333333.
        tap(tabs.get(1));
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("客服 " + Color.parseColor("#2ECCB4") + " 反馈 " + Color.parseColor("#333333"), tabs.get(1).getText() + " "
                + tabs.get(1).getCurrentTextColor() + " " + tabs.get(0).getText() + " " + tabs.get(0).getCurrentTextColor());
        // After the switch, the chat page's ll_fragment holds exactly one child.
        assertEquals(1, ((ViewGroup) page(activity, KF_Fragment.class).findViewById(R.id.ll_fragment)).getChildCount());
    }

    @Test
    public void theFeedbackLogPagesByTwenty() {
        PreferenceHelper.putString("uid", "2");
        JsonArray feedback = server.store.getAsJsonArray("feedback");
        // Copies the store's first feedback row 25 times for uid 2. The first page shows 20 rows,
        // and one loadMore brings the last 5.
        for (int i = 1; i <= 25; i++) {
            JsonObject row = feedback.get(0).getAsJsonObject().deepCopy();
            row.addProperty("uid", "2");
            row.addProperty("content", "第" + i + "条");
            feedback.add(row);
        }
        FeedBackLogActivity log = launch(FeedBackLogActivity.class);
        RecyclerView list = log.findViewById(R.id.recyclerview);
        assertEquals(20, count(list));
        loadMore(log.getWindow().getDecorView());
        assertEquals(25, count(list));
        // Scrolling lays out the last row. 第1条, the first copy added, must be among the texts
        // shown there.
        list.scrollToPosition(24);
        settle();
        assertTrue(texts(list).contains("第1条"));
    }

    @Test
    public void theFeedbackLogPagesOnAfterARefusedAndALostPage() {
        PreferenceHelper.putString("uid", "2");
        JsonArray feedback = server.store.getAsJsonArray("feedback");
        // With pages of 20, these 45 rows take three loads: 20, 20 and 5.
        for (int i = 1; i <= 45; i++) {
            JsonObject row = feedback.get(0).getAsJsonObject().deepCopy();
            row.addProperty("uid", "2");
            feedback.add(row);
        }
        FeedBackLogActivity log = launch(FeedBackLogActivity.class);
        RecyclerView list = log.findViewById(R.id.recyclerview);
        // The refused load and the lost load must not advance the page. Trace: launch shows 20,
        // both failures add none, the online load reaches 40, and the last load 45.
        loadMoreThroughARefusalAndALostNetwork(log.getWindow().getDecorView(), "ready_feedback");
        loadMore(log.getWindow().getDecorView());
        assertEquals(45, count(list));
    }

    @Test
    public void hotlinesComeFromTheServerAndDial() {
        // Changing the store's service hotline checks that the screen shows the number the server
        // sends, not a fixed text.
        server.store.getAsJsonObject("hotlines").addProperty("service", "400-111-2222");
        KF_TelActivity tel = launch(KF_TelActivity.class);
        assertEquals("400-111-2222", text(tel, R.id.tv_kfrx));
        assertEquals("400-820-6688", text(tel, R.id.tv_zsrx));
        tap(tel, R.id.tv_zsrx);
        Intent dial = shadowOf(tel).getNextStartedActivity();
        // Tapping a number must open the dialer with a tel: URI, not place a call.
        assertEquals(Intent.ACTION_DIAL + " tel:400-820-6688", dial.getAction() + " " + dial.getData());
    }

    @Test
    public void aboutAgreementAndNoviceRulesEachByTheirFrom() {
        // Each row holds the from extra, the title the screen must show, and the key of its HTML
        // in the store's pages object. The web view's loaded data must end with that HTML.
        String[][] pages = {{"1", "关于我们", "about"}, {"0", "用户协议与隐私政策", "xy"}, {"2", "新手规则", "xsgz"}};
        for (String[] page : pages) {
            AboutActivity about = launch(AboutActivity.class, new Intent().putExtra("from", page[0]));
            assertTrue(texts(about.getWindow().getDecorView()).contains(page[1]));
            WebView web = about.findViewById(R.id.web_content);
            String html = server.store.getAsJsonObject("pages").get(page[2]).getAsString();
            assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.endsWith(html));
        }
    }

    /** Opens the my tab of the home screen and returns its page. */
    private static View myPage(HomeActivity home) {
        // tap settles, so MyFragment is attached and has a view when page looks it up.
        tap(home, R.id.rb_my);
        return page(home, MyFragment.class);
    }

    /** Hands the result of a screen opened for a result back to the screen that opened it. */
    private static void answer(Activity from, Activity opened) {
        assertTrue(opened.isFinishing());
        // receiveResult finds the request code from the intent that started the opened screen, so
        // the opener's onActivityResult gets its own code. settle then runs any request that
        // follows.
        shadowOf(from).receiveResult(opened.getIntent(), shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        settle();
    }

    /** Turns the wheels of the open picker to these rows and confirms. */
    private static void pick(int... rows) {
        // Takes the latest shown dialog, so it must be called right after the tap that opens the
        // picker. Wheels are matched to rows in view tree order.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        List<NumberPicker> wheels = views(root, NumberPicker.class);
        for (int i = 0; i < rows.length; i++) wheels.get(i).setValue(rows[i]);
        click(root, "确定");
        // The dialog must close on 确定; otherwise the choice was not taken.
        assertFalse(dialog.isShowing());
    }

    /** The colour of the server's placeholder picture of that name. */
    private static int placeholder(String name) {
        // Hue is the low byte of the name's hashCode scaled into 0 to 1, with saturation 0.45 and
        // brightness 0.9. HSBtoRGB returns an opaque colour int, so only its RGB bits are
        // compared.
        return java.awt.Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.9f);
    }

    /** Waits until the image view shows a picture of that colour at its centre. */
    private static void awaitPicture(ImageView view, int rgb) {
        await(() -> {
            Drawable d = view.getDrawable();
            if (!(d instanceof BitmapDrawable)) return false;
            Bitmap b = ((BitmapDrawable) d).getBitmap();
            // Only the centre pixel is read and its alpha masked off, so the shown bitmap's size
            // and transparency do not affect the match.
            return (b.getPixel(b.getWidth() / 2, b.getHeight() / 2) & 0xffffff) == (rgb & 0xffffff);
        });
    }
}
