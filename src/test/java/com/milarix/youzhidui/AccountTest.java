/*
 * Robolectric tests that drive the account screens against the Harness server. Its store holds
 * users keyed by mobile, the last SMS code sent to each phone, and openids. Each test first puts
 * the session keys (haneXY, uid, username, RongYunToken) into PreferenceHelper. It then types into
 * fields and taps views, and checks the last toast, the saved preferences, the next activity
 * started and the store's contents. The helpers type, tap, follow, launch and settle come from
 * Harness.
 */
package com.milarix.youzhidui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.milarix.youzhidui.ui.activity.BindTelActivity;
import com.milarix.youzhidui.ui.activity.CgPassWordActivity;
import com.milarix.youzhidui.ui.activity.ForgetPasswordActivity;
import com.milarix.youzhidui.ui.activity.HomeActivity;
import com.milarix.youzhidui.ui.activity.LoginActivity;
import com.milarix.youzhidui.ui.activity.RegisterActivity;
import com.milarix.youzhidui.ui.activity.WXBindTelActivity;
import com.milarix.youzhidui.utils.PreferenceHelper;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in by phone or WeChat, registering, resetting and changing the password or phone, logging out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends Harness {

    /**
     * The empty phone is caught before the empty password, and neither check sends a request. A
     * wrong password shows the server's message and opens nothing. The right one saves the session
     * and leaves the login screen.
     */
    @Test
    public void phoneLoginRefusesEmptyFieldsShowsServerMessageAndStoresTheSession() {
        LoginActivity login = loginScreen();
        tap(login, R.id.but_login);
        assertEquals("请输入手机号", toast());
        type(login, R.id.et_tel, "13800000001");
        tap(login, R.id.but_login);
        assertEquals("请输入密码", toast());

        type(login, R.id.et_password, "000000");
        tap(login, R.id.but_login);
        assertEquals("密码错误", toast());
        assertStarted(login, null);

        type(login, R.id.et_password, "123456");
        tap(login, R.id.but_login);
        assertStarted(login, HomeActivity.class);
        assertEquals("1", PreferenceHelper.getString("uid", ""));
        assertEquals("13800000001", PreferenceHelper.getString("username", ""));
        // The chat token the server returns for uid 1 is "1:im"; the WeChat binding test below
        // expects the same uid + ":im" form.
        assertEquals("1:im", PreferenceHelper.getString("RongYunToken", ""));
        assertTrue(login.isFinishing());
    }

    /**
     * The WeChat tap first checks that com.tencent.mm is installed. After the package is added,
     * the tap gets past that check and the sign-in reports failure here.
     */
    @Test
    public void weChatLoginNeedsWeChatAndHearsTheSignInStandIn() {
        LoginActivity login = loginScreen();
        tap(login, R.id.ll_login_wx);
        assertEquals("您的手机没有安装微信，请安装微信", toast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        // Adding a package record makes getPackageInfo("com.tencent.mm") succeed, so
        // checkMapAppsIsExist, and through it isWeixinAvilible, returns true.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        tap(login, R.id.ll_login_wx);
        assertEquals("登录失败", toast());
        assertStarted(login, null);
    }

    @Test
    public void newWeChatAccountBindsAPhoneThenLogsInDirectly() throws Exception {
        LoginActivity login = loginScreen();
        weChatSignedIn(login, "wx-9");
        WXBindTelActivity bind = follow(login, WXBindTelActivity.class);
        type(bind, R.id.et_tel, "13900000009");
        tap(bind, R.id.but_yzm);
        fill(bind, sms("13900000009"), "abc123", "abc123");
        tap(bind, R.id.but_bind);
        assertStarted(bind, HomeActivity.class);
        JsonObject user = userWithPhone("13900000009");
        String uid = user.get("uid").getAsString();
        assertEquals(uid, PreferenceHelper.getString("uid", ""));
        assertEquals(uid + ":im", PreferenceHelper.getString("RongYunToken", ""));
        assertEquals("wx-9", user.get("openid").getAsString());
        assertEquals("微信用户", user.get("nickname").getAsString());

        // The uid is cleared so the second sign-in must find the account by its openid, not by the
        // saved session.
        PreferenceHelper.putString("uid", "");
        weChatSignedIn(login, "wx-9");
        assertStarted(login, HomeActivity.class);
        assertEquals(uid, PreferenceHelper.getString("uid", ""));

        weChatSignedIn(login, "");
        assertEquals("微信授权失败", toast());
    }

    /**
     * Binding a phone that already has an account needs that account's password: "111111" is
     * refused and "654321" is accepted. The openid is then added to user 2, and no user is added.
     */
    @Test
    public void weChatBindingOfARegisteredPhoneNeedsItsPassword() throws Exception {
        int users = server.store.getAsJsonArray("users").size();
        LoginActivity login = loginScreen();
        weChatSignedIn(login, "wx-2");
        WXBindTelActivity bind = follow(login, WXBindTelActivity.class);
        type(bind, R.id.et_tel, "13800000002");
        tap(bind, R.id.but_yzm);
        fill(bind, sms("13800000002"), "111111", "111111");
        tap(bind, R.id.but_bind);
        assertEquals("该手机号已注册，请输入它的登录密码", toast());

        fill(bind, sms("13800000002"), "654321", "654321");
        tap(bind, R.id.but_bind);
        assertStarted(bind, HomeActivity.class);
        assertEquals("2", PreferenceHelper.getString("uid", ""));
        assertEquals("wx-2", userWithPhone("13800000002").get("openid").getAsString());
        assertEquals(users, server.store.getAsJsonArray("users").size());
    }

    /**
     * The invite field starts empty. Sending a code disables the button and shows "请等待…" until the
     * countdown ends. The invite code YZD001 links the new user to uid 1, and the new account can
     * then log in.
     */
    @Test
    public void registerSendsACodeCountsDownAndTheNewUserLogsIn() {
        LoginActivity login = loginScreen();
        tap(login, R.id.tv_go_register);
        RegisterActivity register = follow(login, RegisterActivity.class);
        assertEquals("", text(register, R.id.et_yqm));

        type(register, R.id.et_tel, "13900000001");
        tap(register, R.id.but_yzm);
        assertEquals("发送成功", toast());
        Button code = register.findViewById(R.id.but_yzm);
        assertTrue(code.getText().toString().startsWith("请等待"));
        assertFalse(code.isClickable());
        // idleFor moves the main looper's clock on 120 s, so the countdown runs out without any
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertEquals("获取验证码", code.getText().toString());
        assertTrue(code.isClickable());

        fill(register, sms("13900000001"), "pass01", "pass01");
        type(register, R.id.et_yqm, "YZD001");
        ((CheckBox) register.findViewById(R.id.cb_xy)).setChecked(true);
        tap(register, R.id.but_register);
        assertEquals("注册成功", toast());
        assertTrue(register.isFinishing());
        JsonObject user = userWithPhone("13900000001");
        assertEquals("pass01", user.get("password").getAsString());
        assertEquals("1", user.get("invite_uid").getAsString());

        type(login, R.id.et_tel, "13900000001");
        type(login, R.id.et_password, "pass01");
        tap(login, R.id.but_login);
        assertStarted(login, HomeActivity.class);
        assertEquals(user.get("uid").getAsString(), PreferenceHelper.getString("uid", ""));
    }

    /**
     * The checks come in this order: matching passwords, the agreement box, the SMS code, the
     * invite code, then whether the phone is already registered. Each failure leaves the store and
     * the screen unchanged.
     */
    @Test
    public void registerChecksPasswordsAgreementCodeInviteAndPhone() {
        int users = server.store.getAsJsonArray("users").size();
        RegisterActivity register = launch(RegisterActivity.class);
        type(register, R.id.et_tel, "13900000001");
        fill(register, "123", "pass01", "pass02");
        tap(register, R.id.but_register);
        assertEquals("两次密码输入不一致", toast());
        type(register, R.id.et_qr_password, "pass01");
        tap(register, R.id.but_register);
        assertEquals("请同意平台协议", toast());
        ((CheckBox) register.findViewById(R.id.cb_xy)).setChecked(true);
        tap(register, R.id.but_register);
        // No code has been requested for this phone yet, so "123" is refused.
        assertEquals("验证码错误", toast());

        tap(register, R.id.but_yzm);
        // The first code is read before a second one is requested. The second request replaces it
        // in the store, so the old code is then refused.
        String stale = sms("13900000001");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        tap(register, R.id.but_yzm);
        type(register, R.id.et_yzm, stale);
        tap(register, R.id.but_register);
        assertEquals("验证码错误", toast());

        type(register, R.id.et_yqm, "NOPE");
        type(register, R.id.et_yzm, sms("13900000001"));
        tap(register, R.id.but_register);
        assertEquals("邀请码不存在", toast());

        type(register, R.id.et_yqm, "");
        type(register, R.id.et_tel, "13800000002");
        // Waiting out the countdown makes the code button clickable again before a code is asked
        // for the registered phone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        tap(register, R.id.but_yzm);
        type(register, R.id.et_yzm, sms("13800000002"));
        tap(register, R.id.but_register);
        assertEquals("该手机号已注册", toast());
        assertEquals(users, server.store.getAsJsonArray("users").size());
        assertFalse(register.isFinishing());
    }

    /**
     * A reset for an unregistered phone is refused. For a registered phone the new password
     * replaces the old one, so 654321 fails afterwards and newpw2 logs in as uid 2.
     */
    @Test
    public void forgottenPasswordIsReplacedAndOnlyTheNewOneLogsIn() {
        LoginActivity login = loginScreen();
        tap(login, R.id.tv_forget_password);
        ForgetPasswordActivity forget = follow(login, ForgetPasswordActivity.class);
        type(forget, R.id.et_tel, "13900000007");
        tap(forget, R.id.but_yzm);
        fill(forget, sms("13900000007"), "newpw2", "newpw2");
        tap(forget, R.id.but_reset);
        assertEquals("该手机号未注册", toast());

        type(forget, R.id.et_tel, "13800000002");
        tap(forget, R.id.but_yzm);
        fill(forget, sms("13800000002"), "newpw2", "newpw2");
        tap(forget, R.id.but_reset);
        assertTrue(forget.isFinishing());

        type(login, R.id.et_tel, "13800000002");
        type(login, R.id.et_password, "654321");
        tap(login, R.id.but_login);
        assertEquals("密码错误", toast());
        type(login, R.id.et_password, "newpw2");
        tap(login, R.id.but_login);
        assertStarted(login, HomeActivity.class);
        assertEquals("2", PreferenceHelper.getString("uid", ""));
    }

    /**
     * A wrong old password is refused. The right one changes the password, clears the session and
     * opens the login screen, where only the new password works.
     */
    @Test
    public void changedPasswordSendsBackToLoginWhereOnlyTheNewOneWorks() {
        loggedIn();
        CgPassWordActivity change = launch(CgPassWordActivity.class);
        type(change, R.id.et_old_password, "999999");
        type(change, R.id.et_new_password, "abcdef");
        type(change, R.id.et_qr_password, "abcdef");
        tap(change, R.id.but_cg_password);
        assertEquals("原密码错误", toast());

        type(change, R.id.et_old_password, "123456");
        tap(change, R.id.but_cg_password);
        assertEquals("", PreferenceHelper.getString("uid", ""));
        LoginActivity login = follow(change, LoginActivity.class);
        assertLogin(login, "13800000001", "123456", "密码错误");
        assertLogin(login, "13800000001", "abcdef", null);
    }

    /**
     * A phone that already has an account is refused. A code sent to another phone does not count
     * for the new one. After a successful bind the session is cleared, and uid 1 logs in with the
     * new phone and its old password.
     */
    @Test
    public void newPhoneNeedsItsOwnCodeAndThenReplacesTheOld() {
        loggedIn();
        BindTelActivity bind = launch(BindTelActivity.class);
        assertEquals("13800000001", text(bind, R.id.tv_old_tel));
        type(bind, R.id.et_new_tel, "13800000002");
        tap(bind, R.id.but_yzm);
        type(bind, R.id.et_yzm, sms("13800000002"));
        tap(bind, R.id.but_bind);
        assertEquals("该手机号已注册", toast());

        // The code field still holds the code sent to 13800000002, and it is refused for
        // 13900000005 because codes belong to the phone they were sent to.
        type(bind, R.id.et_new_tel, "13900000005");
        tap(bind, R.id.but_bind);
        assertEquals("验证码错误", toast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        tap(bind, R.id.but_yzm);
        type(bind, R.id.et_yzm, sms("13900000005"));
        tap(bind, R.id.but_bind);
        assertEquals("", PreferenceHelper.getString("uid", ""));
        LoginActivity login = follow(bind, LoginActivity.class);
        assertLogin(login, "13800000001", "123456", "该手机号未注册");
        assertLogin(login, "13900000005", "123456", null);
        assertEquals("1", PreferenceHelper.getString("uid", ""));
    }

    /**
     * The same check runs on all four screens that send codes; uid 1 is logged in for the one that
     * needs a session.
     */
    @Test
    public void codeCountdownsStopWithTheirScreen() {
        loggedIn();
        countdownStopsWithItsScreen(BindTelActivity.class, R.id.et_new_tel, "13900000005");
        countdownStopsWithItsScreen(ForgetPasswordActivity.class, R.id.et_tel, "13800000002");
        countdownStopsWithItsScreen(RegisterActivity.class, R.id.et_tel, "13900000006");
        countdownStopsWithItsScreen(WXBindTelActivity.class, R.id.et_tel, "13900000007");
    }

    /** A code is asked for on the screen, which is then left: its button shows no more of the countdown. */
    private static void countdownStopsWithItsScreen(Class<? extends Activity> type, int tel, String phone) {
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type).setup();
        type(screen.get(), tel, phone);
        tap(screen.get(), R.id.but_yzm);
        String shown = text(screen.get(), R.id.but_yzm);
        assertTrue(type.getSimpleName() + " " + shown, shown.startsWith("请等待"));
        // After the screen is destroyed, 5 s of looper time would change the countdown text if it
        // were still ticking. The text must stay as it was at the tap.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(type.getSimpleName(), shown, text(screen.get(), R.id.but_yzm));
    }

    /**
     * Logging out from the My tab asks for confirmation and then clears uid. It opens
     * LoginActivity, and a fresh MainActivity also forwards to login.
     */
    @Test
    public void logOutClearsTheUserAndTheNextLaunchAsksToLogIn() {
        loggedIn();
        HomeActivity home = follow(launch(MainActivity.class), HomeActivity.class);
        tap(home, R.id.rb_my);
        tap(home, R.id.ll_out_login);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("是否退出登录？"));
        click(ask, "确定");
        assertEquals("", PreferenceHelper.getString("uid", ""));
        assertStarted(home, LoginActivity.class);
        follow(launch(MainActivity.class), LoginActivity.class);
    }

    /**
     * Sets haneXY before launching MainActivity, which then forwards to LoginActivity in these
     * tests.
     */
    private LoginActivity loginScreen() {
        PreferenceHelper.putString("haneXY", "yes");
        return follow(launch(MainActivity.class), LoginActivity.class);
    }

    /**
     * Writes the same session that a successful phone login for uid 1 saves.
     */
    private static void loggedIn() {
        PreferenceHelper.putString("haneXY", "yes");
        PreferenceHelper.putString("uid", "1");
        PreferenceHelper.putString("username", "13800000001");
        PreferenceHelper.putString("RongYunToken", "1:im");
    }

    /** What the WeChat sign-in hands to LoginActivity's listener once a person has signed in. */
    private static void weChatSignedIn(LoginActivity login, String openid) throws Exception {
        // Reaches the private umAuthListener and calls its onComplete as the WeChat sign-in would.
        // The "uid" entry carries the openid, and settle lets the resulting requests be answered.
        Field field = LoginActivity.class.getDeclaredField("umAuthListener");
        field.setAccessible(true);
        Map<String, String> data = new HashMap<>();
        data.put("uid", openid);
        data.put("name", "微信用户");
        data.put("iconurl", "http://wx.example/head.png");
        ((UMAuthListener) field.get(login)).onComplete(SHARE_MEDIA.WEIXIN, 2, data);
        settle();
    }

    /**
     * A null refusal means the login must open HomeActivity. Otherwise the given toast must show
     * and nothing must open.
     */
    private static void assertLogin(LoginActivity login, String phone, String password, String refusal) {
        type(login, R.id.et_tel, phone);
        type(login, R.id.et_password, password);
        tap(login, R.id.but_login);
        if (refusal != null) {
            assertEquals(refusal, toast());
            assertStarted(login, null);
        } else {
            assertStarted(login, HomeActivity.class);
        }
    }

    /** The screen that {@code from} opened last (null: none); the permission requests are passed over. */
    private static void assertStarted(Activity from, Class<?> type) {
        // Each call to getNextStartedActivity takes the next recorded intent off the queue.
        // Intents without a component are skipped, and the loop stops at the first explicit one or
        // at null.
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        // Class names are compared so that "nothing started" (null) and an expected class can both
        // be checked with one assertEquals.
        assertEquals(type == null ? null : type.getName(), next == null ? null : next.getComponent().getClassName());
    }

    /**
     * Code, password and confirmation go into the field ids the register, bind and reset screens
     * share.
     */
    private static void fill(Activity screen, String code, String password, String again) {
        type(screen, R.id.et_yzm, code);
        type(screen, R.id.et_password, password);
        type(screen, R.id.et_qr_password, again);
    }

    /**
     * Returns the code the store last recorded for the phone, or "" when none was sent. The server
     * refuses "" as a wrong code.
     */
    private String sms(String phone) {
        JsonElement code = server.store.getAsJsonObject("sms").get(phone);
        return code == null ? "" : code.getAsString();
    }

    private JsonObject userWithPhone(String phone) {
        return stored("users", "mobile", phone);
    }
}
