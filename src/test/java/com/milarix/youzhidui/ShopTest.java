/*
 * Robolectric tests that drive the shop screens end to end against the JSON held in server.store,
 * which each test seeds or edits before launching a screen. Each test launches an activity or
 * fragment page, moves on by clicking views, and follows each started activity. It then checks row
 * texts, list counts across pages of twenty, toasts and the changes written back to the store. The
 * login hook runs before every test so that requests carry uid 1. The private helpers at the end
 * add bulk goods and work the goods attribute dialog, whose tags are reached through its first
 * attribute group.
 */
package com.milarix.youzhidui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.milarix.youzhidui.Bean.TagSeleBean;
import com.milarix.youzhidui.ui.activity.ActListActivity;
import com.milarix.youzhidui.ui.activity.CooperationShopActivity;
import com.milarix.youzhidui.ui.activity.GoodShareActivity;
import com.milarix.youzhidui.ui.activity.GoodsDetailActivity;
import com.milarix.youzhidui.ui.activity.HomeActivity;
import com.milarix.youzhidui.ui.activity.My_previewActivity;
import com.milarix.youzhidui.ui.activity.NoviceActivity;
import com.milarix.youzhidui.ui.activity.OrderPayActivity;
import com.milarix.youzhidui.ui.activity.SearchGoodsListActivity;
import com.milarix.youzhidui.ui.activity.SearchIntegralActivity;
import com.milarix.youzhidui.ui.fragment.HomeFragment;
import com.milarix.youzhidui.ui.fragment.IntegralFragment;
import com.milarix.youzhidui.ui.widget.AD_Dialog;
import com.milarix.youzhidui.ui.widget.ShopTagDiglog;
import com.milarix.youzhidui.utils.PreferenceHelper;

import cn.bingoogolapple.badgeview.BGABadgeRelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop: home page, points mall, searches, goods detail with cart and checkout, share, novice zone, partner shops. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest extends Harness {

    /**
     * Runs before every test; the cart rows the tests add or read carry uid "1" so they match this
     * login.
     */
    @Before
    public void login() {
        PreferenceHelper.putString("uid", "1");
    }

    /**
     * Twenty-two goods are added to activity 1; with its three seeded goods the activity holds 25,
     * so a page of 20 is followed by a page of 5.
     */
    @Test
    public void homePageComesFromTheServerAndAnActivityImageOpensItsPagedGoods() {
        addGoods(22, "1", "1");
        HomeActivity home = launch(HomeActivity.class);
        View page = page(home, HomeFragment.class);
        assertEquals(2, ((ViewPager) page.findViewById(R.id.vp_banner)).getAdapter().getCount());
        RecyclerView goods = page.findViewById(R.id.rv_goods);
        // The home goods list shows ten rows here even though twenty-eight goods exist in the
        // store.
        assertEquals(10, count(goods));
        assertEquals("充电宝\n￥59.00+150优质豆\n原价：￥89.00\n300人付款\n剩余80\n", texts(row(goods, 0)));   // the best seller first

        RecyclerView acts = page.findViewById(R.id.rv_act);
        assertEquals(2, count(acts));
        row(acts, 0).performClick();
        ActListActivity list = follow(home, ActListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // The three seeded activity goods come before the added ones, so the first added good 好物1
        // is fourth.
        assertEquals("蓝牙耳机 智能手环 充电宝 好物1", names(rows, 4));
        assertEquals(20, count(rows));
        loadMore(list.getWindow().getDecorView());
        assertEquals(25, count(rows));
        // 好物22 is the last of the 25 goods in the activity, so it lands at position 24 after the
        // second page.
        assertEquals("好物22", name(rows, 24));
    }

    /**
     * Opening the points tab shows an ad dialog, which is closed before the list is read, since an
     * open dialog would sit over the page.
     */
    @Test
    public void pointsMallSortsByItsButtonsAndShowsItsAdOnce() {
        HomeActivity home = launch(HomeActivity.class);
        tap(home, R.id.rb_integral);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad instanceof AD_Dialog && ad.isShowing());
        ad.findViewById(R.id.iv_close).performClick();
        assertFalse(ad.isShowing());

        View mall = page(home, IntegralFragment.class);
        RecyclerView list = mall.findViewById(R.id.rv_jf);
        assertEquals("今日兑换：0", text(mall, R.id.tv_day_dh));
        assertEquals("蓝牙耳机 智能手环 充电宝 保温杯 乳胶枕 坚果礼盒", names(list, 6));
        // The first tap on the price button sorts low to high: 充电宝 at 59.00 comes before 蓝牙耳机 at
        // 99.00; the second tap reverses the order.
        tap(mall, R.id.tv_price_sort);
        assertEquals("保温杯 充电宝 坚果礼盒 蓝牙耳机 乳胶枕 智能手环", names(list, 6));
        tap(mall, R.id.tv_price_sort);
        assertEquals("智能手环 乳胶枕 蓝牙耳机 坚果礼盒 充电宝 保温杯", names(list, 6));
        // The newest sort is checked on its first tap only; the second tap gives back the default
        // order seen at the start.
        tap(mall, R.id.tv_new_sort);
        assertEquals("乳胶枕 智能手环 坚果礼盒 蓝牙耳机 保温杯 充电宝", names(list, 6));
        tap(mall, R.id.tv_new_sort);   // its second tap sends the default code
        assertEquals("蓝牙耳机 智能手环 充电宝 保温杯 乳胶枕 坚果礼盒", names(list, 6));

        // Leaving the points tab and coming back must not show the ad again, so across the whole
        // test only one AD_Dialog is ever shown.
        home.findViewById(R.id.rb_home).performClick();
        tap(home, R.id.rb_integral);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AD_Dialog).count());
    }

    /**
     * A fourth category 服饰 is added with no goods, so choosing it later must leave the list empty.
     */
    @Test
    public void pointsMallTypePanelFiltersPagesAndShowsTheEmptyView() {
        JsonObject clothes = new JsonObject();
        clothes.addProperty("id", "4");
        clothes.addProperty("type_name", "服饰");
        server.store.getAsJsonArray("categories").add(clothes);
        // Twenty goods of type 2 join the six seeded ones: the first page holds 20 and the second
        // holds the other 6.
        addGoods(20, "2", null);
        HomeActivity home = launch(HomeActivity.class);
        View mall = page(home, IntegralFragment.class);
        RecyclerView list = mall.findViewById(R.id.rv_jf);
        assertEquals(20, count(list));
        loadMore(mall);
        assertEquals(26, count(list));

        RecyclerView types = mall.findViewById(R.id.rv_type);
        tap(mall, R.id.tv_type);
        assertEquals(View.VISIBLE, mall.findViewById(R.id.ll_type).getVisibility());
        assertEquals("数码 家居 食品 服饰", text(row(types, 0), R.id.tv_type) + " " + text(row(types, 1), R.id.tv_type) + " "
                + text(row(types, 2), R.id.tv_type) + " " + text(row(types, 3), R.id.tv_type));
        // The second type row is chosen; with the 20 added goods and two seeded ones it has 22
        // goods, so the filtered list again pages 20 then 2.
        row(types, 1).performClick();
        tap(mall, R.id.but_qd);
        assertEquals(View.GONE, mall.findViewById(R.id.ll_type).getVisibility());
        assertEquals("保温杯 乳胶枕 好物1", names(list, 3));
        assertEquals(20, count(list));
        tap(mall, R.id.tv_type);
        // A click on an already chosen row unchooses it, but the cancel button throws the change
        // away, so paging still uses the confirmed type.
        row(types, 1).performClick();   // unchosen, then cancelled: the type stays
        tap(mall, R.id.but_qx);
        loadMore(mall);
        assertEquals(22, count(list));   // the next page of the same type
        // The second page of type 2 holds the last two goods, so the final row, at position 21, is
        // 好物20.
        assertEquals("好物20", name(list, 21));

        tap(mall, R.id.tv_type);
        // Confirming with no row chosen drops the filter, and the list reloads from the first page
        // of all 26 goods.
        tap(mall, R.id.but_qd);   // confirmed with none chosen: every type again
        assertEquals("蓝牙耳机 智能手环 充电宝", names(list, 3));
        assertEquals(20, count(list));

        tap(mall, R.id.tv_type);
        row(types, 3).performClick();
        tap(mall, R.id.but_qd);
        // The empty category gives a single row that holds the empty view, which offers a retry on
        // tap.
        assertEquals("暂无数据，点击重试\n", texts(row(list, 0)));
        assertEquals(1, count(list));
    }

    @Test
    public void aRefusedOrLostMallPageComesOnTheNextTry() {
        // Twenty goods of type 2 are added so the mall has a second page (26 goods) to fetch after
        // the failures the shared helper causes.
        addGoods(20, "2", null);
        View mall = page(launch(HomeActivity.class), IntegralFragment.class);
        RecyclerView list = mall.findViewById(R.id.rv_jf);
        loadMoreThroughARefusalAndALostNetwork(mall, "exchange");
        assertEquals(26, count(list));
    }

    /**
     * The first six goods are marked hot with state "2" and every other good has no state at all,
     * so a recycled row must hide the badge again.
     */
    @Test
    public void theHotBadgeStaysOnlyOnHotGoodsAsRowsAreReused() {
        addGoods(20, "1", null);
        JsonArray goods = server.store.getAsJsonArray("goods");
        for (int i = 0; i < goods.size(); i++) {
            if (i < 6) goods.get(i).getAsJsonObject().addProperty("state", "2");
            else goods.get(i).getAsJsonObject().remove("state");
        }
        HomeActivity home = launch(HomeActivity.class);
        View mall = page(home, IntegralFragment.class);
        RecyclerView list = mall.findViewById(R.id.rv_jf);
        loadMore(mall);
        assertEquals(26, count(list));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_hot).getVisibility());
        // Scrolling far down forces the list to reuse the views of the first, hot rows for the
        // later ones.
        list.scrollBy(0, 10000);
        // Rows 16 to 25 are all goods added without a state; the assertion message names the row
        // that keeps the badge.
        for (int i = 16; i < 26; i++) {
            assertEquals(name(list, i), View.GONE, row(list, i).findViewById(R.id.iv_hot).getVisibility());
        }
    }

    /**
     * Checks the old price on five screens: the home list, the points mall, an activity list, the
     * novice zone and a novice goods detail.
     */
    @Test
    public void oldPricesAreStruckThroughInSmoothText() {
        HomeActivity home = launch(HomeActivity.class);
        View page = page(home, HomeFragment.class);
        assertStruckAndSmooth(row(page.findViewById(R.id.rv_goods), 0).findViewById(R.id.tv_goods_old_price));
        assertStruckAndSmooth(row(page(home, IntegralFragment.class).findViewById(R.id.rv_jf), 0).findViewById(R.id.tv_old_goods_price));
        row(page.findViewById(R.id.rv_act), 0).performClick();
        ActListActivity acts = follow(home, ActListActivity.class);
        assertStruckAndSmooth(row(acts.findViewById(R.id.recyclerview), 0).findViewById(R.id.tv_goods_old_price));
        page.findViewById(R.id.but_home_novice).performClick();
        NoviceActivity novice = follow(home, NoviceActivity.class);
        assertStruckAndSmooth(row(novice.findViewById(R.id.rv_jf), 0).findViewById(R.id.tv_old_goods_price));
        row(novice.findViewById(R.id.rv_jf), 0).performClick();
        GoodsDetailActivity detail = follow(novice, GoodsDetailActivity.class);
        assertStruckAndSmooth(detail.findViewById(R.id.tv_old_goods_price));
    }

    /**
     * An empty id and title start the word search with no category fixed.
     */
    @Test
    public void searchByWordAndByCategoryShowOnlyMatchingGoods() {
        SearchGoodsListActivity word = launch(SearchGoodsListActivity.class, new Intent().putExtra("id", "").putExtra("title", ""));
        RecyclerView found = word.findViewById(R.id.recyclerview);
        search(word, "耳");
        // Only 蓝牙耳机 contains 耳, so the whole list, read to its count, is that one name.
        assertEquals("蓝牙耳机", names(found, count(found)));
        search(word, "手机");
        assertEquals("暂无数据，点击重试\n", texts(row(found, 0)));

        HomeActivity home = launch(HomeActivity.class);
        page(home, HomeFragment.class).findViewById(R.id.but_home_search).performClick();
        SearchIntegralActivity byType = follow(home, SearchIntegralActivity.class);
        RecyclerView list = byType.findViewById(R.id.rv_jf);
        // An empty word lists all six seeded goods.
        search(byType, "");
        assertEquals(6, count(list));
        tap(byType.getWindow().getDecorView(), R.id.tv_type);
        // The third type row keeps only 坚果礼盒 among the seeded goods.
        row(byType.findViewById(R.id.rv_type), 2).performClick();
        tap(byType.getWindow().getDecorView(), R.id.but_qd);
        assertEquals("坚果礼盒", names(list, count(list)));
        // 杯 matches 保温杯, but that good is not in the chosen category, so the two filters together
        // match nothing and the empty view shows.
        search(byType, "杯");   // the word and the category together
        assertEquals("暂无数据，点击重试\n", texts(row(list, 0)));
        search(byType, "");
        tap(byType.getWindow().getDecorView(), R.id.tv_type);
        // A click on the marked row unmarks it, and confirming then lists all six goods again.
        row(byType.findViewById(R.id.rv_type), 2).performClick();   // unmarked: every category again
        tap(byType.getWindow().getDecorView(), R.id.but_qd);
        assertEquals(6, count(list));
    }

    /**
     * Good 1 with type "0" is the normal (non-novice) detail, priced in cash plus beans and
     * showing the share button.
     */
    @Test
    public void goodsDetailShowsImagesAndCommentsAndItsChoiceGoesToTheCartOrToCheckout() {
        GoodsDetailActivity detail = launch(GoodsDetailActivity.class, new Intent().putExtra("id", "1").putExtra("type", "0"));
        assertEquals("蓝牙耳机", text(detail, R.id.tv_goods_name));
        assertEquals("现价：￥99.00现金+300优质豆", text(detail, R.id.tv_goods_price));
        assertEquals("优选数码旗舰店", text(detail, R.id.tv_shop_name));
        assertEquals("规格：黑色/白色", text(detail, R.id.tv_gg));
        // The description is read from the HTML last loaded into the WebView, since its rendered
        // text is not checked here.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.web_content)).getLastLoadDataWithBaseURL().data.contains("蓝牙耳机，正品保障"));
        TabLayout tabs = detail.findViewById(R.id.tablyout);
        // The seeded good has two comments, so the tab title carries the count 2.
        assertEquals("评论(2)", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        assertEquals(View.GONE, detail.findViewById(R.id.web_content).getVisibility());
        RecyclerView comments = detail.findViewById(R.id.recyclerview);
        assertEquals("用优质豆换的，很划算。", text(row(comments, 0), R.id.tv_content));   // newest first
        assertEquals("小豆", text(row(comments, 1), R.id.tv_nick));

        // The image pager is the first child of the banner view; clicking its first page opens a
        // preview holding both images.
        ViewPager images = (ViewPager) ((ViewGroup) detail.findViewById(R.id.m_banner)).getChildAt(0);
        images.getChildAt(0).performClick();
        My_previewActivity preview = follow(detail, My_previewActivity.class);
        assertEquals(2, ((ViewPager) preview.findViewById(R.id.vp)).getAdapter().getCount());

        ShopTagDiglog dialog = openChoice(detail, R.id.but_gwc);
        assertEquals("库存：50", text(dialog, R.id.choose));
        // Choosing the first tag, black, changes the stock shown from the good's total of 50 to
        // black's 30.
        choose(dialog, 0);
        assertEquals("库存：30", text(dialog, R.id.choose));
        // One tap on plus raises the quantity from 1 to 2, which is the number stored in the new
        // cart row.
        dialog.findViewById(R.id.iv_jia).performClick();
        tap(dialog.findViewById(R.id.sure_button));
        assertEquals("加入购物车成功", toast());
        assertFalse(dialog.isShowing());
        // The cart row records good 1, colour code 1 and number 2 for uid 1; its id is 1 because
        // the cart was empty.
        assertEquals("[{\"id\":\"1\",\"uid\":\"1\",\"goodid\":\"1\",\"gg_co\":\"1\",\"number\":\"2\"}]", server.store.get("cart").toString());
        assertEquals("颜色：黑色\n数量：2\n", texts(detail.findViewById(R.id.rv_att)));

        // The buy button reopens the dialog with black still checked, and confirming goes to
        // checkout instead of the cart.
        dialog = openChoice(detail, R.id.but_dh);   // the choice made is kept
        assertTrue(tag(dialog, 0).isChecked());
        dialog.findViewById(R.id.sure_button).performClick();
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1", pay.getStringExtra("id"));
        @SuppressWarnings("unchecked") List<TagSeleBean> chosen = (List<TagSeleBean>) pay.getSerializableExtra("list");
        // The chosen attribute travels to checkout as title 颜色, value 黑色 and colour id 1.
        assertEquals("颜色 黑色 1", chosen.get(0).getTitle() + " " + chosen.get(0).getName() + " " + chosen.get(0).getId());
    }

    @Test
    public void theChoiceMustBeCompleteAndInStockOnTheScreenAndOnTheServer() {
        // A cart row of 29 black items is seeded directly, and kept as a reference so its number
        // can be checked after the server changes it.
        JsonObject row = new JsonObject();
        for (String[] kv : new String[][]{{"id", "1"}, {"uid", "1"}, {"goodid", "1"}, {"gg_co", "1"}, {"number", "29"}}) {
            row.addProperty(kv[0], kv[1]);
        }
        server.store.getAsJsonArray("cart").add(row);
        GoodsDetailActivity detail = launch(GoodsDetailActivity.class, new Intent().putExtra("id", "1").putExtra("type", "0"));
        ShopTagDiglog dialog = openChoice(detail, R.id.but_gwc);
        // Confirming before any tag is chosen is refused with a toast asking for the attributes.
        dialog.findViewById(R.id.sure_button).performClick();
        assertEquals("请选择商品属性", toast());

        choose(dialog, 1);   // white: none in stock
        assertEquals("库存：0", text(dialog, R.id.choose));
        TextView white = (TextView) ((ViewGroup) tag(dialog, 1)).getChildAt(0);
        // A chosen tag draws its text in white, while an unchosen one uses #333333.
        assertEquals(Color.WHITE, white.getCurrentTextColor());   // a chosen tag looks chosen
        assertEquals(Color.parseColor("#333333"), ((TextView) ((ViewGroup) tag(dialog, 0)).getChildAt(0)).getCurrentTextColor());
        dialog.findViewById(R.id.sure_button).performClick();
        assertEquals("库存不足", toast());

        // Stock is checked against what the cart already holds: 29 plus the quantity 2 makes 31,
        // which is over 30 and is refused, leaving the row at 29.
        choose(dialog, 0);   // black: 30 in stock, 29 of them already in the cart
        dialog.findViewById(R.id.iv_jia).performClick();
        tap(dialog.findViewById(R.id.sure_button));
        assertEquals("库存不足", toast());
        assertTrue(dialog.isShowing());
        assertEquals("29", row.get("number").getAsString());
        // With the quantity back at 1, 29 plus 1 equals 30, which fits; the existing row is raised
        // to 30 and no second row is added.
        dialog.findViewById(R.id.iv_jian).performClick();
        tap(dialog.findViewById(R.id.sure_button));
        assertEquals("加入购物车成功", toast());
        assertEquals(1, server.store.getAsJsonArray("cart").size());
        assertEquals("30", row.get("number").getAsString());
    }

    @Test
    public void theQuantityCountsOnFromWhatTheChoiceShows() {
        GoodsDetailActivity detail = launch(GoodsDetailActivity.class, new Intent().putExtra("id", "1").putExtra("type", "0"));
        ShopTagDiglog dialog = openChoice(detail, R.id.but_gwc);
        choose(dialog, 0);
        dialog.findViewById(R.id.iv_jia).performClick();
        ((View) tag(dialog, 0)).performClick();   // black again: no colour chosen
        assertEquals("2", text(dialog, R.id.tv_num));
        dialog.findViewById(R.id.iv_jia).performClick();
        assertEquals("3", text(dialog, R.id.tv_num));
        dialog.dismiss();

        // The quantity chosen is kept after the dialog is dismissed, and the detail's attribute
        // list then shows only the quantity, since no colour is chosen.
        dialog = openChoice(detail, R.id.but_gwc);   // opened again at the quantity chosen
        assertEquals("3", text(dialog, R.id.tv_num));
        dialog.findViewById(R.id.iv_jian).performClick();
        assertEquals("2", text(dialog, R.id.tv_num));
        assertEquals("数量：2\n", texts(row(detail.findViewById(R.id.rv_att), 0)));
    }

    @Test
    public void sharingAGoodsShowsItsInvitesAndTheShareResult() {
        GoodsDetailActivity detail = launch(GoodsDetailActivity.class, new Intent().putExtra("id", "1").putExtra("type", "0"));
        detail.findViewById(R.id.but_fx).performClick();
        GoodShareActivity share = follow(detail, GoodShareActivity.class);
        // The share screen receives the invite code as an intent extra.
        assertEquals("YZD001", share.getIntent().getStringExtra("code"));
        assertEquals("已成功邀请1人", text(share, R.id.tv_yq_num));
        assertEquals("成功邀请1人减50优质豆，上限5人", text(share, R.id.tv_rule));
        // The list shows one joined invite and four empty places, five in all, matching the limit
        // of five in the rule text.
        assertEquals(5, count(share.findViewById(R.id.rv_share)));   // one invite and four open places

        share.findViewById(R.id.but_yq).performClick();
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picking the first share target fails under the test environment, and the failure is
        // reported by a toast naming the platform.
        shadowOf(board).clickOnItem(0);
        assertEquals("WEIXIN 分享失败啦", toast());
    }

    @Test
    public void aLeftShareScreenIsReleased() throws InterruptedException {
        // The share screen gets the goods id and invite code it needs; released reports whether
        // the screen is freed once it is left.
        assertTrue(released(GoodShareActivity.class, new Intent().putExtra("goodsId", "1").putExtra("code", "YZD001")));
    }

    @Test
    public void noviceZoneListsItsGoodsAndBannerAndPartnerShopsPageAndOfferMaps() {
        // Location permission is granted and a fixed GPS fix is set before launch, so the shop
        // list can sort by distance from that point.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(23.13);
        here.setLongitude(113.27);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        HomeActivity home = launch(HomeActivity.class);
        page(home, HomeFragment.class).findViewById(R.id.but_home_novice).performClick();
        NoviceActivity novice = follow(home, NoviceActivity.class);
        RecyclerView goods = novice.findViewById(R.id.rv_jf);
        // Only the two novice goods appear, and the novice banner holds one image.
        assertEquals("保温杯 坚果礼盒", names(goods, count(goods)));
        assertEquals(1, ((ViewPager) ((ViewGroup) novice.findViewById(R.id.m_banner)).getChildAt(0)).getAdapter().getCount());
        row(goods, 0).performClick();
        GoodsDetailActivity detail = follow(novice, GoodsDetailActivity.class);
        // A novice good shows a cash price with no beans, and its share button is gone.
        assertEquals("现价：￥39.00现金", text(detail, R.id.tv_goods_price));
        assertEquals(View.GONE, detail.findViewById(R.id.but_fx).getVisibility());

        JsonArray shops = server.store.getAsJsonArray("shops");
        // Twenty copies of the first shop are added with latitudes 31 to 50, far from the fix, so
        // they sort after the three seeded shops.
        for (int i = 1; i <= 20; i++) {
            JsonObject far = shops.get(0).getAsJsonObject().deepCopy();
            far.addProperty("shop_name", "远方店" + i);
            far.addProperty("lat", String.valueOf(30 + i));
            shops.add(far);
        }
        page(home, HomeFragment.class).findViewById(R.id.but_home_shop).performClick();
        CooperationShopActivity list = follow(home, CooperationShopActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // The nearest shop comes first, shown with its distance in metres and its address.
        assertEquals("暖家生活馆\n536m\n广州市越秀区北京路88号\n", texts(row(rows, 0)));   // the nearest first
        assertEquals(20, count(rows));
        loadMore(list.getWindow().getDecorView());
        assertEquals(23, count(rows));
        // 远方店20 has the largest latitude, 50, so it is farthest and is last, at position 22 of the
        // 23 shops.
        assertEquals("远方店20", text(row(rows, 22), R.id.tv_shop_name));

        row(rows, 0).performClick();
        Dialog maps = ShadowDialog.getLatestDialog();
        assertTrue(maps.isShowing());
        // Each map choice reports that its app is not installed, and none of them starts an
        // activity.
        String[] toasts = {"高德地图未安装", "百度地图未安装", "腾讯地图未安装"};
        int[] choices = {R.id.ll_gd_map, R.id.ll_baidu_map, R.id.ll_tx_map};
        for (int i = 0; i < 3; i++) {
            maps.findViewById(choices[i]).performClick();
            assertEquals(toasts[i], toast());
        }
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void searchResultsRefreshAndLoadARefusedPageAgain() {
        addGoods(22, "2", null);
        SearchGoodsListActivity word = launch(SearchGoodsListActivity.class, new Intent().putExtra("id", "").putExtra("title", ""));
        RecyclerView found = word.findViewById(R.id.recyclerview);
        // refuse makes the exchange request fail until its returned Runnable is run, which lets
        // that request through again.
        Runnable back = refuse("exchange");
        search(word, "耳");
        assertEquals("加载失败", toast());
        back.run();
        search(word, "好物");
        assertEquals(20, count(found));
        back = refuse("exchange");
        loadMore(word.getWindow().getDecorView());
        assertEquals("加载失败", toast());
        back.run();
        loadMore(word.getWindow().getDecorView());
        assertEquals(22, count(found));

        // The category search holds 6 seeded goods plus 22 added, so its pages are 20 and 8,
        // making 28 after the refused page is loaded again.
        SearchIntegralActivity byType = launch(SearchIntegralActivity.class);
        View screen = byType.getWindow().getDecorView();
        RecyclerView list = byType.findViewById(R.id.rv_jf);
        back = refuse("exchange");
        tap(screen, R.id.tv_default_sort);
        assertEquals("加载失败", toast());
        back.run();
        search(byType, "");
        assertEquals(20, count(list));
        back = refuse("exchange");
        loadMore(screen);
        back.run();
        loadMore(screen);
        assertEquals(28, count(list));
    }

    @Test
    public void noviceZoneShowsItsEmptyAndErrorViewsAndLoadsAFailedPageAgain() {
        // Forty added goods are put in the novice list, which with its two seeded goods gives 42:
        // pages of 20, 20 and 2.
        addGoods(40, "2", null);
        for (int i = 1; i <= 40; i++) {
            server.store.getAsJsonArray("novice_goods").add(String.valueOf(100 + i));
        }
        NoviceActivity novice = launch(NoviceActivity.class);
        View screen = novice.getWindow().getDecorView();
        RecyclerView goods = novice.findViewById(R.id.rv_jf);
        assertEquals(20, count(goods));
        loadMoreThroughARefusalAndALostNetwork(screen, "xszq");
        assertEquals(40, count(goods));
        loadMore(screen);
        assertEquals(42, count(goods));

        // A word that matches nothing shows the empty view; going offline before the next search
        // shows the error view instead.
        search(novice, "手机");
        assertEquals("暂无数据，点击重试\n", texts(row(goods, 0)));
        offline();
        search(novice, "");
        assertEquals("加载失败，点击重试\n", texts(row(goods, 0)));
        online();
        // Tapping the error view's content after going back online loads the first page again.
        tap(((ViewGroup) row(goods, 0)).getChildAt(0));
        assertEquals(20, count(goods));
    }

    @Test
    public void anActivitysGoodsPageOnAfterARefusedAndALostPage() {
        // Forty-two goods join activity 1, which already has three, so the shared helper must page
        // to 45 despite a refused and a lost page.
        addGoods(42, "1", "1");
        ActListActivity list = launch(ActListActivity.class, new Intent().putExtra("id", "1"));
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        assertEquals(20, count(rows));
        assertEquals(45, pagedOnAfterFailures(list, "activity_list", R.id.recyclerview));
    }

    @Test
    public void partnerShopsPageOnAfterARefusedAndALostPage() {
        JsonArray shops = server.store.getAsJsonArray("shops");
        // Forty-two copies of the first shop join the three seeded shops, giving 45 to page
        // through.
        for (int i = 1; i <= 42; i++) {
            JsonObject far = shops.get(0).getAsJsonObject().deepCopy();
            far.addProperty("shop_name", "远方店" + i);
            shops.add(far);
        }
        CooperationShopActivity list = launch(CooperationShopActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        assertEquals(20, count(rows));
        assertEquals(45, pagedOnAfterFailures(list, "hz_shop", R.id.recyclerview));
    }

    @Test
    public void goodsDetailWithoutItsDataOpensNoChoiceAFullCartShows99PlusAndCommentsPageOnAfterFailures() {
        // The detail request is refused, so the page opens without its data and the cart button
        // must not open the attribute dialog.
        Runnable back = refuse("good_info");
        GoodsDetailActivity failed = launch(GoodsDetailActivity.class, new Intent().putExtra("id", "1").putExtra("type", "0"));
        tap(failed, R.id.but_gwc);
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShopTagDiglog);
        back.run();

        // One hundred cart rows with ids 1 to 100 give a count over 99, which the badge shows as
        // 99+.
        for (int i = 1; i <= 100; i++) {
            JsonObject row = new JsonObject();
            for (String[] kv : new String[][]{{"id", "" + i}, {"uid", "1"}, {"goodid", "1"}, {"gg_co", "1"}, {"number", "1"}}) {
                row.addProperty(kv[0], kv[1]);
            }
            server.store.getAsJsonArray("cart").add(row);
        }
        JsonArray comments = server.store.getAsJsonArray("good_comments");
        // Forty-three copies of the first comment, each with its own later minute, join the two
        // seeded comments, so the comments page to 45.
        for (int i = 1; i <= 43; i++) {
            JsonObject c = comments.get(0).getAsJsonObject().deepCopy();
            c.addProperty("create_time", "2026-11-01 10:" + (10 + i) + ":00");
            comments.add(c);
        }
        GoodsDetailActivity detail = launch(GoodsDetailActivity.class, new Intent().putExtra("id", "1").putExtra("type", "0"));
        assertEquals("99+", ((BGABadgeRelativeLayout) detail.findViewById(R.id.brl_car)).getBadgeViewHelper().getBadgeText());
        RecyclerView rows = detail.findViewById(R.id.recyclerview);
        assertEquals(20, count(rows));
        assertEquals(45, pagedOnAfterFailures(detail, "good_info", R.id.recyclerview));
    }

    /** Adds n goods named 好物1.. of the type, unsold, each also in the activity when one is given. */
    private void addGoods(int n, String type, String activity) {
        // Each new good is a deep copy of the third seeded good, so the seeded entry keeps its own
        // fields; ids run from 101 for n goods.
        JsonArray goods = server.store.getAsJsonArray("goods");
        for (int i = 1; i <= n; i++) {
            JsonObject g = goods.get(2).getAsJsonObject().deepCopy();
            g.addProperty("id", String.valueOf(100 + i));
            g.addProperty("name", "好物" + i);
            g.addProperty("type_id", type);
            g.addProperty("deafult_dh", "0");
            goods.add(g);
            // A good joins only the activity whose id equals the argument; with a null activity no
            // id matches, so the good joins none.
            for (JsonElement a : server.store.getAsJsonArray("activities")) {
                if (a.getAsJsonObject().get("id").getAsString().equals(activity)) {
                    a.getAsJsonObject().getAsJsonArray("goods").add(String.valueOf(100 + i));
                }
            }
        }
    }

    /**
     * Taps the cart or buy button and returns the attribute dialog, failing unless that dialog is
     * the one now showing.
     */
    private static ShopTagDiglog openChoice(GoodsDetailActivity detail, int button) {
        tap(detail, button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShopTagDiglog && dialog.isShowing());
        return (ShopTagDiglog) dialog;
    }

    /** The value tag at position of the dialog's first attribute group. */
    private static Checkable tag(ShopTagDiglog dialog, int position) {
        // The first row of the tag list is the first attribute group, colour; its flow layout
        // holds one checkable view per value.
        ViewGroup flow = row(dialog.findViewById(R.id.rv_tag), 0).findViewById(R.id.id_flowlayout);
        return (Checkable) flow.getChildAt(position);
    }

    /**
     * A click on a chosen tag unchooses it, so this asserts the tag ends checked and is only meant
     * for an unchosen tag.
     */
    private static void choose(ShopTagDiglog dialog, int position) {
        ((View) tag(dialog, position)).performClick();
        assertTrue(tag(dialog, position).isChecked());
    }

    /**
     * Both the strike-through and the anti-alias paint flags must be set; the message gives the
     * text and the raw flags when either is missing.
     */
    private static void assertStruckAndSmooth(TextView price) {
        int flags = price.getPaint().getFlags();
        assertTrue(price.getText() + " " + flags, (flags & Paint.STRIKE_THRU_TEXT_FLAG) != 0 && (flags & Paint.ANTI_ALIAS_FLAG) != 0);
    }

    /**
     * Reads the goods name from the row at that position, which the harness brings into view.
     */
    private static String name(RecyclerView list, int position) {
        return text(row(list, position), R.id.tv_goods_name);
    }

    /**
     * Joins the names of the first n rows with single spaces; callers pass count(list) to read the
     * whole list.
     */
    private static String names(RecyclerView list, int n) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < n; i++) {
            out.append(i > 0 ? " " : "").append(name(list, i));
        }
        return out.toString();
    }
}
