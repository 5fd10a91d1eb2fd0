/*
 * Drives the cart, order placing and paying, friend payment, order list, VIP and activation
 * screens under Robolectric, then checks both what the screens show and the JSON rows in
 * `server.store`. Each test picks a user through the uid preference and seeds store rows with
 * helpers such as `cart`. It then launches or follows screens and asserts on shown text, toasts
 * and stored fields. WeChat and Alipay payments are expected to leave orders at status 7, while an
 * order paid wholly in beans reaches status 1. Two stored order numbers anchor the order-list
 * tests as they move through later statuses.
 */
package com.milarix.youzhidui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RatingBar;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorActivity;
import com.milarix.youzhidui.Bean.TagSeleBean;
import com.milarix.youzhidui.Event.ShoppingCartEvent;
import com.milarix.youzhidui.ui.activity.DfActivity;
import com.milarix.youzhidui.ui.activity.HomeActivity;
import com.milarix.youzhidui.ui.activity.LogisricsActivity;
import com.milarix.youzhidui.ui.activity.MyOrderActivity;
import com.milarix.youzhidui.ui.activity.MyRZPayActivity;
import com.milarix.youzhidui.ui.activity.OrderCommentActivity;
import com.milarix.youzhidui.ui.activity.OrderDetailActivity;
import com.milarix.youzhidui.ui.activity.OrderPayActivity;
import com.milarix.youzhidui.ui.activity.SetActivity;
import com.milarix.youzhidui.ui.activity.ShoppingCartActivity;
import com.milarix.youzhidui.ui.activity.TuiHuoActivity;
import com.milarix.youzhidui.ui.activity.VipActivity;
import com.milarix.youzhidui.ui.adapter.MyOrderViewPageAdapter;
import com.milarix.youzhidui.ui.fragment.ShoppingCartFragment;
import com.milarix.youzhidui.utils.PreferenceHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import cn.bingoogolapple.badgeview.BGABadgeRadioButton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cart, placing and paying orders (cash payments end unpaid here), a friend paying, my orders, VIP and activation. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest extends Harness {
    /**
     * User 1's two stored orders: SHIPPED starts at status 2 and is listed in tab 2, and PAID is
     * listed in tab 1. The tests move both through later statuses.
     */
    private static final String SHIPPED = "20261201100001", PAID = "20261210090002";

    @Test
    public void cartListsSelectsTotalsDeletesCountsOnTheTabAndChecksOut() {
        login("1");
        // Two lines for user 1: two units of goods 1 at 99 each, and one unit of goods 3. The
        // badge counts lines rather than units, so it reads 2.
        cart("1", "1", "1", "2");
        cart("2", "3", "5", "1");
        HomeActivity home = launch(HomeActivity.class);
        BGABadgeRadioButton tab = home.findViewById(R.id.rb_cart);
        assertEquals("2", tab.getBadgeViewHelper().getBadgeText());
        tap(tab);
        View page = page(home, ShoppingCartFragment.class);
        RecyclerView list = page.findViewById(R.id.recyclerview);
        String shown = shown(page);
        assertTrue(shown, shown.contains("共2件商品，已选0件") && shown.contains("蓝牙耳机") && shown.contains("[黑色]")
                && shown.contains("x 2") && shown.contains("充电宝"));

        tap(row(list, 0), R.id.cb_goods);
        assertEquals("应付：￥198.0", text(page, R.id.tv_pay_price));
        tap(page, R.id.cb_all);
        assertEquals("应付：￥257.0", text(page, R.id.tv_pay_price));
        assertTrue(shown(page).contains("共2件商品，已选2件"));
        tap(row(list, 0), R.id.cb_goods);
        tap(page, R.id.but_del);
        assertEquals(1, server.store.getAsJsonArray("cart").size());
        assertEquals("1", tab.getBadgeViewHelper().getBadgeText());
        assertFalse(shown(page).contains("充电宝"));

        // With nothing selected, checkout is refused with a toast. Reselecting the remaining line
        // opens the pay screen, where the same 198 is formatted to two decimals.
        tap(page, R.id.but_go_pay);
        assertEquals("请选择商品", toast());
        tap(row(list, 0), R.id.cb_goods);
        tap(page, R.id.but_go_pay);
        OrderPayActivity pay = follow(home, OrderPayActivity.class);
        assertTrue(shown(pay).contains("应付：￥198.00"));
    }

    @Test
    public void cartScreenLoadsARefusedPageAgainAndDeletingClearsItsTotals() {
        login("1");
        // 22 lines make a full first page of 20 and a second page of 2.
        for (int i = 1; i <= 22; i++) {
            cart(String.valueOf(i), "1", "1", "1");
        }
        ShoppingCartActivity cart = launch(ShoppingCartActivity.class);
        View screen = cart.getWindow().getDecorView();
        RecyclerView list = cart.findViewById(R.id.recyclerview);
        assertEquals(20, count(list));
        // The Runnable returned by refuse is run before the retry. The same load-more is then
        // expected to bring the list from 20 to 22.
        Runnable back = refuse("car");
        loadMore(screen);
        assertEquals("加载失败", toast());
        back.run();
        loadMore(screen);
        assertEquals(22, count(list));

        // Deleting everything must reset the total, the counter and the select-all box, not just
        // empty the store.
        tap(cart, R.id.cb_all);
        tap(cart, R.id.but_del);
        assertEquals(0, server.store.getAsJsonArray("cart").size());
        assertEquals("应付：￥0.0", text(cart, R.id.tv_pay_price));
        assertEquals("共0件商品，已选0件", text(cart, R.id.tv_top));
        assertFalse(((CheckBox) cart.findViewById(R.id.cb_all)).isChecked());

        // A ShoppingCartEvent reloads the cart. The first reload is refused, and the second must
        // show the single new line.
        cart("23", "3", "5", "1");
        back = refuse("car");
        EventBus.getDefault().post(new ShoppingCartEvent(""));
        settle();
        assertEquals("加载失败", toast());
        back.run();
        EventBus.getDefault().post(new ShoppingCartEvent(""));
        settle();
        assertEquals("共1件商品，已选0件", text(cart, R.id.tv_top));
    }

    @Test
    public void aCartOrderTakesGoodsWithoutAttributes() {
        login("1");
        // An empty arrt array leaves goods 3 without attributes, so the order line's gg_content is
        // expected to be empty.
        good("3").add("arrt", new JsonArray());
        cart("1", "3", "5", "1");
        OrderPayActivity pay = launch(OrderPayActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class)
                .putExtra("id", "1").putExtra("num", "").putExtra("list", new ArrayList<>()).putExtra("from", "1"));
        tap(pay, R.id.but_wx);
        tap(pay, R.id.but_pay);
        assertEquals("", s(last().getAsJsonArray("goods").get(0).getAsJsonObject(), "gg_content"));
        // Ordering from the cart removes the cart line even though the WeChat payment leaves the
        // order unpaid.
        assertEquals(0, server.store.getAsJsonArray("cart").size());
    }

    @Test
    public void aLeftOrderScreenIsReleased() throws InterruptedException {
        login("1");
        cart("1", "1", "1", "1");
        assertTrue(released(OrderPayActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class)
                .putExtra("id", "1").putExtra("num", "").putExtra("list", new ArrayList<>()).putExtra("from", "1")));
    }

    @Test
    public void aRefusedOrLostCartPageOrDeletionLeavesNoSpinnerAndDeletingAllEmptiesTheCart() {
        login("1");
        for (int i = 1; i <= 22; i++) {
            cart("" + i, "1", "1", "1");
        }
        HomeActivity home = launch(HomeActivity.class);
        View page = page(home, ShoppingCartFragment.class);
        RecyclerView list = page.findViewById(R.id.recyclerview);
        // The refused refresh comes first. After that the list must still page through to all 22
        // rows.
        Runnable back = refuse("car");
        ((SmartRefreshLayout) page.findViewById(R.id.smartrefreshlayout)).autoRefresh();
        settle();
        back.run();
        loadMoreThroughARefusalAndALostNetwork(page, "car");
        assertEquals(22, count(list));

        tap(row(list, 0), R.id.cb_goods);
        // A refused delete must toast the failure and close the latest dialog, so no spinner is
        // left showing.
        back = refuse("del_car");
        tap(page, R.id.but_del);
        assertEquals("失败", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        back.run();
        tap(page, R.id.cb_all);
        tap(page, R.id.but_del);
        assertEquals("应付：￥0.0", text(page, R.id.tv_pay_price));
        assertEquals("共0件商品，已选0件", text(page, R.id.tv_top));
        assertFalse(((CheckBox) page.findViewById(R.id.cb_all)).isChecked());
        // With no lines left, the list's only row is the empty placeholder that offers a retry.
        assertEquals("暂无数据，点击重试\n", texts(row(list, 0)));
    }

    @Test
    public void aCartLineWithoutSpecsShowsNoneOfAnotherLinesSpecs() {
        login("1");
        // Appends to goods 1 a copy of its first sku with an empty attr_symbol_path, giving the
        // goods a sku without specs.
        JsonObject plain = good("1").getAsJsonArray("sku").get(0).getAsJsonObject().deepCopy();
        plain.addProperty("attr_symbol_path", "");
        good("1").getAsJsonArray("sku").add(plain);
        StringBuilder ids = new StringBuilder();
        for (int i = 1; i <= 46; i++) {
            cart(String.valueOf(i), "1", i <= 16 ? "1" : "", "1");
            ids.append(i > 1 ? "," : "").append(i);
        }
        OrderPayActivity pay = launch(OrderPayActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class)
                .putExtra("id", ids.toString()).putExtra("num", "").putExtra("list", new ArrayList<>()).putExtra("from", "1"));
        RecyclerView lines = pay.findViewById(R.id.rv_goods);
        assertTrue(texts(row(lines, 0)).contains(" [黑色]"));
        lines.scrollBy(0, 10000);   // to the last lines, which have no specs
        assertTrue(texts(row(lines, 45)).contains("蓝牙耳机"));
        // No row bound after the scroll may keep a "[" left over from an earlier line's specs.
        assertFalse(texts(lines), texts(lines).contains("["));
    }

    @Test
    public void buyNowTakesStockAndPointsAndAlipayLeavesTheOrderUnpaid() {
        login("1");
        // Buy-now path ("from" 0): two units of goods 1, with value 黑色 chosen under symbol 1.
        OrderPayActivity pay = buyNow("1", "2", "1", "黑色");
        String shown = shown(pay);
        // Expected amounts: 2 x 99.00 = 198.00 in cash and 2 x 300 = 600 beans.
        assertTrue(shown, shown.contains("广东省-广州市-天河区天河路100号") && shown.contains("蓝牙耳机")
                && shown.contains(" [黑色]") && shown.contains("单价：￥99.00") && shown.contains("x2")
                && shown.contains("600") && shown.contains("应付：￥198.00"));
        tap(pay, R.id.but_zfb);
        tap(pay, R.id.but_pay);
        // Alipay cannot complete in the test. The screen therefore stays open and the order is
        // left at status 7.
        await(() -> "支付失败".equals(toast()));
        assertFalse(pay.isFinishing());

        // Placing the order already took beans and stock: 1200 - 600 = 600 beans, goods stock 50
        // to 48, and sku stock 30 to 28.
        JsonObject order = last();
        assertEquals("7", s(order, "status"));
        assertEquals("198.00", s(order, "total_price"));
        assertEquals("600", s(order, "total_point"));
        assertEquals("黑色", s(order.getAsJsonArray("goods").get(0).getAsJsonObject(), "gg_content"));
        assertEquals("广东省-广州市-天河区天河路100号", s(order, "address"));
        assertEquals(600, user("1").get("point").getAsInt());
        assertEquals(48, good("1").get("stock").getAsInt());
        assertEquals("28", s(good("1").getAsJsonArray("sku").get(0).getAsJsonObject(), "stock"));
    }

    @Test
    public void cartCheckoutByWeChatEmptiesThoseRowsAndLeavesTheOrderUnpaid() {
        login("1");
        cart("1", "1", "1", "1");
        cart("2", "6", "4", "2");
        cart("3", "3", "5", "1");
        OrderPayActivity pay = launch(OrderPayActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class)
                .putExtra("id", "1,2").putExtra("num", "").putExtra("list", new ArrayList<>()).putExtra("from", "1"));
        String shown = shown(pay);
        // Expected amounts: 99 + 2 x 119 = 337.00 in cash and 300 + 2 x 200 = 700 beans.
        assertTrue(shown, shown.contains("坚果礼盒") && shown.contains(" [1kg]") && shown.contains("x2")
                && shown.contains("应付：￥337.00") && shown.contains("700"));
        tap(pay, R.id.but_wx);
        tap(pay, R.id.but_pay);

        JsonObject order = last();
        assertEquals("7", s(order, "status"));
        assertEquals("337.00", s(order, "total_price"));
        assertEquals(2, order.getAsJsonArray("goods").size());
        // 1200 - 700 = 500 beans are left. The second sku of goods 6 drops by the 2 units to 78.
        assertEquals(500, user("1").get("point").getAsInt());
        assertEquals(78, Integer.parseInt(s(good("6").getAsJsonArray("sku").get(1).getAsJsonObject(), "stock")));
        JsonArray left = server.store.getAsJsonArray("cart");
        assertEquals(1, left.size());
        assertEquals("3", s(left.get(0).getAsJsonObject(), "id"));
        // A cart order paid by WeChat records wxType 3.
        assertEquals("3", PreferenceHelper.getString("wxType", ""));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void anOrderWhollyInPointsIsSettledByTheServer() {
        login("1");
        // With a zero price, two units of goods 3 cost only beans: 2 x 150 = 300, leaving 1200 -
        // 300 = 900. The server marks the order paid (status 1) without any payment app, and
        // wxType stays empty.
        good("3").getAsJsonArray("sku").get(0).getAsJsonObject().addProperty("price", "0.00");
        OrderPayActivity pay = buyNow("3", "2", "5", "10000mAh");
        tap(pay, R.id.but_pay);
        assertEquals("1", s(last(), "status"));
        assertEquals(900, user("1").get("point").getAsInt());
        assertEquals("订单已支付", toast());
        assertEquals("", PreferenceHelper.getString("wxType", ""));
    }

    @Test
    public void orderNeedsAnAddressFromSettingsStockAndPoints() {
        // User 2 starts without an address, so the order must be refused before any order row is
        // written.
        login("2");
        OrderPayActivity pay = buyNow("3", "1", "5", "10000mAh");
        assertEquals("请在设置里填写详细地址", text(pay.getWindow().getDecorView(), R.id.tv_address));
        int made = server.store.getAsJsonArray("orders").size();
        tap(pay, R.id.but_pay);
        assertEquals("请在设置里填写详细地址", toast());
        assertEquals(made, server.store.getAsJsonArray("orders").size());

        // The address is filled into the store, then the test goes through the settings screen and
        // back. The shown address must then be rebuilt from the province, city and area codes.
        JsonObject u = user("2");
        u.addProperty("province", "2");
        u.addProperty("city", "21");
        u.addProperty("area", "211");
        u.addProperty("address", "文三路1号");
        tap(pay, R.id.ll_my_address);
        ShadowActivity.IntentForResult asked = shadowOf(pay).getNextStartedActivityForResult();
        SetActivity set = launch(SetActivity.class, asked.intent);
        set.onBackPressed();
        shadowOf(pay).receiveResult(asked.intent, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
        assertEquals("浙江省-杭州市-西湖区文三路1号", text(pay.getWindow().getDecorView(), R.id.tv_address));
        tap(pay, R.id.but_pay);
        assertEquals("浙江省-杭州市-西湖区文三路1号", s(last(), "address"));
        // One unit of goods 3 leaves user 2 with 300 - 150 = 150 beans.
        assertEquals(150, user("2").get("point").getAsInt());

        // 150 beans are not enough for goods 5, and its stock of 15 stays untouched. Asking for 16
        // of the 15 in stock is refused as soon as the screen opens.
        tap(buyNow("5", "1", "7", "标准"), R.id.but_pay);
        assertEquals("优质豆不足", toast());
        assertEquals(15, good("5").get("stock").getAsInt());
        buyNow("5", "16", "7", "标准");
        assertEquals("库存不足", toast());
    }

    @Test
    public void aFriendPaysFromTheShareLinkThroughTheLauncher() {
        login("1");
        OrderPayActivity pay = buyNow("1", "1", "1", "黑色");
        // but_df chooses friend payment. The dialog's first item writes a share link under the
        // youzhidui log tag, and the loop keeps the last matching log entry.
        tap(pay, R.id.but_df);
        tap(pay, R.id.but_pay);
        String number = s(last(), "order_number");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        String link = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("youzhidui")) {
            link = item.msg.contains("/Home/App/df") ? item.msg : link;
        }
        assertEquals(number, Uri.parse(link).getQueryParameter("order_number"));
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // The link must resolve to MainActivity, which then forwards the second user to
        // DfActivity.
        assertEquals(MainActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name);

        login("2");
        PreferenceHelper.putString("haneXY", "yes");
        DfActivity df = follow(launch(MainActivity.class, view), DfActivity.class);
        String shown = shown(df);
        // The friend sees the payer's name, the 99.00 plus 300 beans, the goods and the rules.
        assertTrue(shown, shown.contains("小优") && shown.contains("￥99.00+300优质豆") && shown.contains("蓝牙耳机")
                && shown.contains("￥99.00 + 300优质豆") && shown.contains("x1") && shown.contains("好友代付规则"));
        tap(df, R.id.but_df);
        click(ShadowDialog.getLatestDialog(), "支付宝");
        await(() -> "支付失败".equals(toast()));
        // Alipay fails here too, so the order stays at 7 and user 2 keeps all 300 beans.
        assertEquals("7", s(last(), "status"));
        assertEquals(300, user("2").get("point").getAsInt());
    }

    @Test
    public void myOrdersByTabCancelGivesBackPointsAndStockAndReceiptMovesOn() {
        login("1");
        MyOrderActivity orders = launch(MyOrderActivity.class);
        // Tab 0 lists every order, and both stored orders appear with their status labels.
        String all = shown(tab(orders, 0));
        assertTrue(all, all.contains("订单号：" + SHIPPED) && all.contains("待收货") && all.contains("订单号：" + PAID)
                && all.contains("待发货") && all.contains("￥138.00+400优质豆") && all.contains(" [500g]"));

        View toShip = tab(orders, 1);
        assertFalse(shown(toShip).contains(SHIPPED));
        // Cancelling the paid order sets status 6 and returns its 400 beans (1200 + 400 = 1600)
        // and its stock to goods 6. It also removes the order from tab 1.
        tap(row(toShip.findViewById(R.id.recyclerview), 0), R.id.but_qx);
        click(ShadowDialog.getLatestDialog(), "确定");
        assertEquals("6", s(order(PAID), "status"));
        assertEquals(1600, user("1").get("point").getAsInt());
        assertEquals(202, good("6").get("stock").getAsInt());
        assertFalse(shown(toShip).contains(PAID));

        View toReceive = tab(orders, 2);
        // Confirming receipt moves the shipped order to status 3, and from tab 2 to tab 3.
        tap(row(toReceive.findViewById(R.id.recyclerview), 0), R.id.but_sh);
        click(ShadowDialog.getLatestDialog(), "确定");
        assertEquals("收货成功", toast());
        assertEquals("3", s(order(SHIPPED), "status"));
        assertFalse(shown(toReceive).contains(SHIPPED));
        assertTrue(shown(tab(orders, 3)).contains(SHIPPED));
    }

    @Test
    public void aRefusedOrLostOrderPageComesOnTheNextTry() {
        login("1");
        JsonArray all = server.store.getAsJsonArray("orders");
        // Adds 20 copies of the first order, each with its own number and time, giving user 1 22
        // orders: a page of 20 and a page of 2.
        for (int i = 10; i < 30; i++) {
            JsonObject o = all.get(0).getAsJsonObject().deepCopy();
            o.addProperty("order_number", "202611011000" + i);
            o.addProperty("create_time", "2026-11-01 10:00:" + i);
            all.add(o);
        }
        View mine = tab(launch(MyOrderActivity.class), 0);
        RecyclerView list = mine.findViewById(R.id.recyclerview);
        assertEquals(20, count(list));
        loadMoreThroughARefusalAndALostNetwork(mine, "my_dh");
        assertEquals(22, count(list));
    }

    @Test
    public void detailAndLogisticsOfAShippedOrder() {
        login("1");
        MyOrderActivity orders = launch(MyOrderActivity.class);
        // Row 0 of tab 2 is the shipped order. Tapping the row opens its detail, and its logistics
        // button opens a list of three traces.
        View row = row(tab(orders, 2).findViewById(R.id.recyclerview), 0);
        tap(row);
        OrderDetailActivity detail = follow(orders, OrderDetailActivity.class);
        String shown = shown(detail);
        assertTrue(shown, shown.contains("保温杯") && shown.contains(SHIPPED) && shown.contains("支付宝")
                && shown.contains("广东省-广州市-天河区天河路100号") && shown.contains("13800000001") && shown.contains("暖家生活馆"));

        tap(row, R.id.but_wl);
        LogisricsActivity traces = follow(orders, LogisricsActivity.class);
        RecyclerView list = traces.findViewById(R.id.recyclerview);
        assertEquals(3, count(list));
        assertTrue(texts(row(list, 0)).contains("快递员正在派送"));
        // With an empty wldh, the logistics screen still opens but toasts that there is no
        // information.
        order(SHIPPED).addProperty("wldh", "");
        tap(row, R.id.but_wl);
        follow(orders, LogisricsActivity.class);
        assertEquals("暂无物流信息", toast());
    }

    @Test
    public void aCommentWithAPhotoCompletesTheOrder() throws Exception {
        login("1");
        // Status 3 puts the shipped order in tab 3, where but_qx starts a comment.
        order(SHIPPED).addProperty("status", "3");
        aPictureOnTheDevice();
        MyOrderActivity orders = launch(MyOrderActivity.class);
        View toComment = tab(orders, 3);
        tap(row(toComment.findViewById(R.id.recyclerview), 0), R.id.but_qx);
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderCommentActivity.class.getName(), next.getComponent().getClassName());
        // Built with a controller rather than launch, so the screen can be paused, stopped and
        // destroyed afterwards.
        ActivityController<OrderCommentActivity> opened = Robolectric.buildActivity(OrderCommentActivity.class, next).setup();
        settle();
        OrderCommentActivity comment = opened.get();
        type(comment, R.id.et_content, "保温效果很好");
        ((RatingBar) comment.findViewById(R.id.rb_star)).setRating(4);
        tap(comment, R.id.but_comment);
        // Text and a rating without a picture are refused.
        assertEquals("请选择图片", toast());

        pickThePicture(comment);
        tap(comment, R.id.but_comment);
        assertEquals("评论成功", toast());
        assertTrue(comment.isFinishing());
        opened.pause().stop().destroy();   // the upload's loading dialog goes with the screen
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && texts(d.getWindow().getDecorView()).contains("正在上传")));

        // A comment sets status 4 and stores 4 stars, one image and one upload row. It also adds
        // the text as the newest goods comment, and the order moves from tab 3 to tab 4.
        JsonObject done = order(SHIPPED);
        assertEquals("4", s(done, "status"));
        assertEquals("4.0", s(done.getAsJsonObject("comment"), "stars"));
        assertEquals(1, done.getAsJsonObject("comment").getAsJsonArray("imgg").size());
        assertEquals(1, server.store.getAsJsonArray("order_uploads").size());
        JsonArray goodComments = server.store.getAsJsonArray("good_comments");
        assertEquals("保温效果很好", s(goodComments.get(goodComments.size() - 1).getAsJsonObject(), "content"));
        assertFalse(shown(toComment).contains(SHIPPED));
        assertTrue(shown(tab(orders, 4)).contains(SHIPPED));

        // The detail screen for status 4 must show the comment text and the rating.
        OrderDetailActivity detail = launch(OrderDetailActivity.class, new Intent(orders, OrderDetailActivity.class)
                .putExtra("id", SHIPPED).putExtra("status", "4"));
        assertTrue(shown(detail).contains("保温效果很好"));
        assertEquals(4f, ((RatingBar) detail.findViewById(R.id.rb_star)).getRating(), 0);
    }

    @Test
    public void aRefusedCommentClosesItsProgressSoItCanBeSentAgain() throws Exception {
        login("1");
        order(SHIPPED).addProperty("status", "3");
        aPictureOnTheDevice();
        OrderCommentActivity comment = launch(OrderCommentActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderCommentActivity.class)
                .putExtra("id", SHIPPED));
        type(comment, R.id.et_content, "保温效果很好");
        ((RatingBar) comment.findViewById(R.id.rb_star)).setRating(4);
        pickThePicture(comment);

        // A refused comment_add must close every shown dialog, the upload progress included, so a
        // second tap can send again.
        Runnable back = refuse("comment_add");
        tap(comment, R.id.but_comment);
        assertEquals("失败", toast());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        back.run();
        tap(comment, R.id.but_comment);
        assertEquals("评论成功", toast());
        assertEquals("4", s(order(SHIPPED), "status"));
    }

    @Test
    public void afterSaleNeedsAReasonAndMovesTheOrderToTheAfterSaleTab() {
        login("1");
        MyOrderActivity orders = launch(MyOrderActivity.class);
        tap(row(tab(orders, 2).findViewById(R.id.recyclerview), 0), R.id.but_qx);
        TuiHuoActivity ask = follow(orders, TuiHuoActivity.class);
        // Both a reason and an after-sale type are required. The order stays at status 2 until
        // both are given.
        tap(ask, R.id.but_tuihuo);
        assertEquals("请选择理由", toast());
        tap(ask, R.id.ll_yy);
        // Confirming the picker's default gives the reason 商品质量问题. et_yy holds the free text that
        // the detail shows later.
        click(ShadowDialog.getLatestDialog(), "确定");
        type(ask, R.id.et_yy, "杯盖漏水");
        tap(ask, R.id.but_tuihuo);
        assertEquals("请选择售后类型", toast());
        assertEquals("2", s(order(SHIPPED), "status"));

        // The default type is 退货. Success sets status 5, stores after_info and lists the order in
        // tab 5.
        tap(ask, R.id.ll_type);
        click(ShadowDialog.getLatestDialog(), "确定");
        tap(ask, R.id.but_tuihuo);
        assertTrue(ask.isFinishing());
        JsonObject after = order(SHIPPED);
        assertEquals("5", s(after, "status"));
        assertEquals("退货", s(after.getAsJsonObject("after_info"), "type"));
        assertEquals("商品质量问题", s(after.getAsJsonObject("after_info"), "reason"));
        assertTrue(shown(tab(orders, 5)).contains(SHIPPED));

        OrderDetailActivity detail = launch(OrderDetailActivity.class, new Intent(orders, OrderDetailActivity.class)
                .putExtra("id", SHIPPED).putExtra("status", "5"));
        String shown = shown(detail);
        assertTrue(shown, shown.contains("审核中") && shown.contains("杯盖漏水"));
    }

    @Test
    public void anUnpaidOrderIsPaidFromMyOrdersAndStaysUnpaid() {
        login("1");
        // Status 7 makes the first row show the pay and friend-pay buttons.
        order(PAID).addProperty("status", "7");
        MyOrderActivity orders = launch(MyOrderActivity.class);
        View row = row(tab(orders, 0).findViewById(R.id.recyclerview), 0);
        assertTrue(shown(row).contains("代付") && shown(row).contains("付款"));
        tap(row, R.id.but_qx);
        // Paying by WeChat from the order list records wxType 5. Alipay then fails, and the order
        // stays unpaid.
        click(ShadowDialog.getLatestDialog(), "微信");
        assertEquals("5", PreferenceHelper.getString("wxType", ""));
        tap(row, R.id.but_qx);
        click(ShadowDialog.getLatestDialog(), "支付宝");
        await(() -> "支付失败".equals(toast()));
        assertEquals("7", s(order(PAID), "status"));
    }

    @Test
    public void vipShowsTheMembershipAndOpeningItLeavesAnUnpaidOrder() {
        login("1");
        // A non-member gets a toast on opening. Paying by Alipay writes an order of type 1 at
        // 99.00 that stays unpaid, and is_member stays 0.
        VipActivity vip = launch(VipActivity.class);
        assertEquals("您还不是会员", toast());
        assertTrue(text(vip.getWindow().getDecorView(), R.id.tv_vip_xz).contains("会员权益"));
        tap(vip, R.id.but_vip_zfb);
        await(() -> "支付失败".equals(toast()));
        JsonObject order = last();
        assertEquals("1", s(order, "order_type"));
        assertEquals("99.00", s(order, "total_price"));
        assertEquals("7", s(order, "status"));
        assertEquals("0", s(user("1"), "is_member"));

        // Membership fields written to the store appear after a relaunch.
        user("1").addProperty("is_member", "1");
        user("1").addProperty("member_time", "2027-12-01");
        vip = launch(VipActivity.class);
        assertEquals("10%", text(vip.getWindow().getDecorView(), R.id.tv_jfsy));
        assertEquals("2027-12-01到期", text(vip.getWindow().getDecorView(), R.id.tv_vip_time));
    }

    @Test
    public void activationShowsItsPriceAndPaysThroughTheUnpaidPath() {
        login("2");
        // is_true 2 lets user 2 pay the 9.90 activation. It is written as an order of type 2 that
        // fails at Alipay and leaves is_true at 2.
        user("2").addProperty("is_true", "2");
        MyRZPayActivity rz = launch(MyRZPayActivity.class);
        assertEquals("￥9.90", text(rz.getWindow().getDecorView(), R.id.tv_jh_price));
        tap(rz, R.id.but_zfb);
        tap(rz, R.id.but_jh);
        await(() -> "支付失败".equals(toast()));
        assertEquals("2", s(last(), "order_type"));
        assertEquals("9.90", s(last(), "total_price"));
        assertEquals("2", s(user("2"), "is_true"));

        // User 1 is already activated, so the tap toasts and writes no order.
        login("1");
        int made = server.store.getAsJsonArray("orders").size();
        tap(launch(MyRZPayActivity.class), R.id.but_jh);
        assertEquals("账户已激活", toast());
        assertEquals(made, server.store.getAsJsonArray("orders").size());
    }

    private static void login(String uid) {
        // Sets the uid preference that screens launched afterwards use as the current user.
        PreferenceHelper.putString("uid", uid);
    }

    private void cart(String id, String goodid, String ggCo, String number) {
        // The row goes straight into the store with uid fixed at 1, so it belongs to user 1
        // whichever login was chosen. gg_co carries the chosen sku value, matching buyNow's
        // symbol.
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("uid", "1");
        row.addProperty("goodid", goodid);
        row.addProperty("gg_co", ggCo);
        row.addProperty("number", number);
        server.store.getAsJsonArray("cart").add(row);
    }

    private static OrderPayActivity buyNow(String goodid, String num, String symbol, String value) {
        // Opens the pay screen by the buy-now path ("from" 0), where id is the goods id. The cart
        // path ("from" 1) passes comma-joined cart ids instead.
        ArrayList<TagSeleBean> chosen = new ArrayList<>();
        chosen.add(new TagSeleBean(value, symbol, ""));
        return launch(OrderPayActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderPayActivity.class)
                .putExtra("id", goodid).putExtra("num", num).putExtra("list", chosen).putExtra("from", "0"));
    }

    /** The page of the order tab at index, selected and loaded. */
    private static View tab(MyOrderActivity orders, int index) {
        // The window is laid out before and after switching, so the ViewPager has a size to build
        // its pages with. The page view is then read from the adapter's fragment at index.
        ViewPager pager = orders.findViewById(R.id.viewpager);
        laid(orders.getWindow().getDecorView());
        pager.setCurrentItem(index, false);
        laid(orders.getWindow().getDecorView());
        settle();
        return ((MyOrderViewPageAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static View laid(View v) {
        // A fixed 1080 x 1920 layout lets text be read from views not yet laid out. The same view
        // is returned for chaining.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        return v;
    }

    private static String shown(Activity a) {
        return shown(a.getWindow().getDecorView());
    }

    private static String shown(View v) {
        return texts(laid(v));
    }

    private JsonObject last() {
        // The newest order is at the end of the array. An empty array makes get throw.
        JsonArray orders = server.store.getAsJsonArray("orders");
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    private JsonObject order(String number) {
        return stored("orders", "order_number", number);
    }

    private JsonObject good(String id) {
        return stored("goods", "id", id);
    }

    private static String s(JsonObject o, String key) {
        // Gson returns null for an absent key, so a missing key throws NullPointerException here
        // rather than giving an empty string.
        return o.get(key).getAsString();
    }

    /** A picture in the device's Pictures folder, for the picker to offer. */
    private static void aPictureOnTheDevice() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs lets the write succeed when the Pictures folder does not exist yet.
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "cup.png"))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Picks that picture through the comment screen's image row and the picker, as a person does. */
    private static void pickThePicture(OrderCommentActivity comment) {
        // Row 0 of the image list is expected to start the picker for a result. The picker's first
        // item is chosen and its result is handed back to the comment screen.
        tap(row(comment.findViewById(R.id.rv_image), 0));
        ShadowActivity.IntentForResult asked = shadowOf(comment).getNextStartedActivityForResult();
        PictureSelectorActivity picker = launch(PictureSelectorActivity.class, asked.intent);
        find(picker.getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        click(picker.getWindow().getDecorView(), "完成");
        shadowOf(comment).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
