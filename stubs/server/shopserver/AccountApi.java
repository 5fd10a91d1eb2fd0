/* Shop server stand-in: the handlers of one area of the app (see ShopServer). */
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

import static shopserver.Store.*;

/**
 * Accounts: log in (phone or WeChat), register, reset or change the password, change the phone.
 * No SMS gateway can be had: send_sms keeps the code under the top-level key "sms" ({phone: code},
 * only the last code sent to each phone counts, it counts once, and a new code differs from it) and
 * writes the message to the log.
 * A registered user's inviter is kept in the user's field "invite_uid".
 */
class AccountApi {
    private static final Random RANDOM = new Random();

    static void register(ShopServer server) {
        server.on("send_sms", call -> {
            String phone = call.p("phone");
            if (!phone.matches("1\\d{10}")) {
                return ShopServer.fail("手机号格式不正确");
            }
            JsonElement last = sms(call).get(phone);
            String code;
            do {
                code = String.format("%06d", RANDOM.nextInt(1000000));
            } while (last != null && last.getAsString().equals(code));
            sms(call).addProperty(phone, code);
            ShopServer.log("SMS to " + phone + ": 您的验证码是" + code);
            return ShopServer.ok("发送成功", null);
        });
        server.on("login", call -> {
            JsonObject user = user(call, "mobile", call.p("phone"));
            if (user == null) {
                return ShopServer.fail("该手机号未注册");
            }
            if (!s(user, "password").equals(call.p("password"))) {
                return ShopServer.fail("密码错误");
            }
            return ShopServer.ok("登录成功", session(user));
        });
        // result 1: a new WeChat account (the app asks for a phone), 3: bound, logs in, 2: refused.
        server.on("w_login", call -> {
            if (call.p("openid").isEmpty()) {
                return ShopServer.answer(2, "微信授权失败", null);
            }
            JsonObject user = user(call, "openid", call.p("openid"));
            return user == null ? ShopServer.ok("请绑定手机号", null) : ShopServer.answer(3, "登录成功", session(user));
        });
        server.on("register", call -> {
            String phone = call.p("phone");
            String wrong = form(call, phone);
            if (wrong != null) {
                return ShopServer.fail(wrong);
            }
            if (user(call, "mobile", phone) != null) {
                return ShopServer.fail("该手机号已注册");
            }
            JsonObject inviter = null;
            if (!call.p("invitation_code").isEmpty() && (inviter = user(call, "code", call.p("invitation_code"))) == null) {
                return ShopServer.fail("邀请码不存在");
            }
            if (!checkCode(call, phone)) {
                return ShopServer.fail("验证码错误");
            }
            JsonObject user = create(call, phone, "用户" + phone.substring(7), "", "");
            user.addProperty("invite_uid", inviter == null ? "" : s(inviter, "uid"));
            return ShopServer.ok("注册成功", null);
        });
        // Binds a phone to a WeChat account: a new phone makes a user, a known one needs its password.
        server.on("w_register", call -> {
            String phone = call.p("phone");
            String wrong = form(call, phone);
            if (wrong != null) {
                return ShopServer.fail(wrong);
            }
            if (call.p("openid").isEmpty() || user(call, "openid", call.p("openid")) != null) {
                return ShopServer.fail("该微信已绑定手机号");
            }
            JsonObject user = user(call, "mobile", phone);
            if (user != null && !s(user, "openid").isEmpty()) {
                return ShopServer.fail("该手机号已绑定其他微信");
            }
            if (user != null && !s(user, "password").equals(call.p("password"))) {
                return ShopServer.fail("该手机号已注册，请输入它的登录密码");
            }
            if (!checkCode(call, phone)) {
                return ShopServer.fail("验证码错误");
            }
            if (user == null) {
                user = create(call, phone, call.p("nickname"), call.p("img"), call.p("openid"));
            }
            user.addProperty("openid", call.p("openid"));
            return ShopServer.ok("绑定成功", session(user));
        });
        server.on("forget", call -> {
            String phone = call.p("phone");
            String wrong = form(call, phone);
            if (wrong != null) {
                return ShopServer.fail(wrong);
            }
            JsonObject user = user(call, "mobile", phone);
            if (user == null) {
                return ShopServer.fail("该手机号未注册");
            }
            if (!checkCode(call, phone)) {
                return ShopServer.fail("验证码错误");
            }
            user.addProperty("password", call.p("password"));
            return ShopServer.ok("密码已重置", s(user, "uid"));
        });
        server.on("update_password", call -> {
            JsonObject user = user(call, call.p("uid"));
            if (user == null) {
                return ShopServer.fail("请先登录");
            }
            if (!s(user, "password").equals(call.p("old_password"))) {
                return ShopServer.fail("原密码错误");
            }
            if (call.p("password").isEmpty() || !call.p("password").equals(call.p("new_password"))) {
                return ShopServer.fail("两次密码输入不一致");
            }
            user.addProperty("password", call.p("password"));
            return ShopServer.ok("修改成功", null);
        });
        server.on("update_mobile", call -> {
            JsonObject user = user(call, call.p("uid"));
            String phone = call.p("new_phone");
            if (user == null) {
                return ShopServer.fail("请先登录");
            }
            if (!phone.matches("1\\d{10}")) {
                return ShopServer.fail("手机号格式不正确");
            }
            if (user(call, "mobile", phone) != null) {
                return ShopServer.fail("该手机号已注册");
            }
            if (!checkCode(call, phone)) {
                return ShopServer.fail("验证码错误");
            }
            user.addProperty("mobile", phone);
            return ShopServer.ok("绑定成功", null);
        });
    }

    /** What is wrong with a form of phone, password and password1 (null: nothing). */
    private static String form(ShopServer.Call call, String phone) {
        if (!phone.matches("1\\d{10}")) {
            return "手机号格式不正确";
        }
        if (call.p("password").isEmpty()) {
            return "请输入密码";
        }
        return call.p("password").equals(call.p("password1")) ? null : "两次密码输入不一致";
    }

    private static JsonObject sms(ShopServer.Call call) {
        if (!call.store().has("sms")) {
            call.store().add("sms", new JsonObject());
        }
        return call.store().getAsJsonObject("sms");
    }

    /** True when the call's code is the last one sent to the phone; a code that matches is used up. */
    private static boolean checkCode(ShopServer.Call call, String phone) {
        JsonElement last = sms(call).get(phone);
        if (last == null || !last.getAsString().equals(call.p("code"))) {
            return false;
        }
        sms(call).remove(phone);
        return true;
    }

    private static JsonObject session(JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("uid", s(user, "uid"));
        data.addProperty("token", s(user, "token"));
        return data;
    }

    private static JsonObject create(ShopServer.Call call, String phone, String nickname, String img, String openid) {
        int uid = nextId(call.table("users"), "uid");
        JsonObject user = new JsonObject();
        user.addProperty("uid", String.valueOf(uid));
        user.addProperty("mobile", phone);
        user.addProperty("password", call.p("password"));
        user.addProperty("nickname", nickname);
        user.addProperty("img", img.isEmpty() ? "{host}/img/user" + uid + ".png" : img);
        user.addProperty("token", uid + ":im");
        user.addProperty("code", String.format("YZD%03d", uid));
        user.addProperty("point", 0);
        user.addProperty("is_true", "1");
        user.addProperty("is_xs", "1");
        user.addProperty("is_member", "0");
        user.addProperty("openid", openid);
        user.addProperty("reg_time", now());
        call.table("users").add(user);
        return user;
    }
}
