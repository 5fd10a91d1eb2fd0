/* Shop server stand-in: the handlers of one area of the app (see ShopServer). */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.message.ContactNotificationMessage;

import static shopserver.Store.*;

/**
 * Friends, friend requests and the group's roles. "friends" holds one row per direction
 * {uid, friend, remark} (the remark is uid's name for friend); "requests" {id, uid (who asks),
 * friend_id, status "0" waiting, "1" accepted, "2" refused, create_time}; "group_members"
 * {groupid, uid, role "1" manager / "0" member, jy "0" muted / "1" may speak}: every user is in the
 * app's group, a user without a row is a member who may speak.
 */
class FriendsApi {
    /** The app's one chat group: its code names it "123456". */
    private static final String GROUP = "123456";

    static void register(ShopServer server) {
        // The user's friends, the search text matching nickname or remark, paged.
        server.on("friend_list", call -> {
            String text = call.p("nickname").trim();
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject f : where(call.table("friends"), "uid", call.p("uid"))) {
                JsonObject u = user(call, s(f, "friend"));
                if (u == null || !s(u, "nickname").contains(text) && !s(f, "remark").contains(text)) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("friends", s(u, "uid"));
                row.addProperty("img", s(u, "img"));
                row.addProperty("nickname", s(u, "nickname"));
                row.addProperty("remark", s(f, "remark"));
                all.add(row);
            }
            return ShopServer.ok(array(page(call, all)));
        });
        server.on("remarks", call -> {
            JsonObject f = friend(call, call.p("uid"), call.p("id"));
            if (f == null) return ShopServer.fail("对方不是您的好友");
            String remark = call.p("remark").trim();
            if (remark.isEmpty()) return ShopServer.fail("请输入备注");
            f.addProperty("remark", remark);
            return ShopServer.ok("修改成功", null);
        });
        // Removes the friendship both ways.
        server.on("remove_friends", call -> {
            String uid = call.p("uid"), id = call.p("id");
            if (friend(call, uid, id) == null) return ShopServer.fail("对方不是您的好友");
            call.table("friends").remove(friend(call, uid, id));
            call.table("friends").remove(friend(call, id, uid));
            return ShopServer.ok("删除成功", null);
        });
        // Finds users by phone number or uid (never the asker); is_hy "1" for a friend.
        server.on("search_add", call -> {
            String uid = call.p("uid"), text = call.p("nickname").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject u : rows(call.table("users"))) {
                if (text.isEmpty() || uid.equals(s(u, "uid")) || !text.equals(s(u, "mobile")) && !text.equals(s(u, "uid"))) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("uid", s(u, "uid"));
                row.addProperty("img", s(u, "img"));
                row.addProperty("nickname", s(u, "nickname"));
                row.addProperty("mobile", s(u, "mobile"));
                row.addProperty("is_hy", friend(call, uid, s(u, "uid")) != null ? "1" : "0");
                found.add(row);
            }
            return ShopServer.ok(array(page(call, found)));
        });
        server.on("add_fri", call -> {
            String uid = call.p("uid"), id = call.p("friend_id");
            if (user(call, uid) == null || user(call, id) == null) return ShopServer.fail("用户不存在");
            if (uid.equals(id)) return ShopServer.fail("不能添加自己为好友");
            if (friend(call, uid, id) != null) return ShopServer.fail("你们已经是好友了");
            if (waiting(call, uid, id) != null) return ShopServer.fail("已发送过好友请求，请等待对方处理");
            if (waiting(call, id, uid) != null) return ShopServer.fail("对方已向您发送好友请求，请在新的朋友中处理");
            JsonObject r = new JsonObject();
            r.addProperty("id", String.valueOf(nextId(call.table("requests"), "id")));
            r.addProperty("uid", uid);
            r.addProperty("friend_id", id);
            r.addProperty("status", "0");
            r.addProperty("create_time", now());
            call.table("requests").add(r);
            return ShopServer.ok("发送成功", null);
        });
        // The requests made to the user, newest first, with who asks.
        server.on("apply_list", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject r : latest(call.table("requests"), "friend_id", call.p("uid"))) {
                JsonObject u = user(call, s(r, "uid"));
                if (u == null) continue;
                JsonObject row = new JsonObject();
                row.addProperty("id", s(r, "id"));
                row.addProperty("uid", s(u, "uid"));
                row.addProperty("img", s(u, "img"));
                row.addProperty("nickname", s(u, "nickname"));
                row.addProperty("status", s(r, "status"));
                list.add(row);
            }
            return ShopServer.ok(list);
        });
        // Accepts ("1") or refuses ("2") a waiting request; accepting makes both friends. The asker
        // is told through the chat cloud with a contact notice that names who answered.
        server.on("save_apply", call -> {
            JsonObject r = find(call.table("requests"), "id", call.p("id"));
            String status = call.p("status");
            if (r == null) return ShopServer.fail("该请求不存在");
            if (!"0".equals(s(r, "status"))) return ShopServer.fail("该请求已处理");
            if (!status.equals("1") && !status.equals("2")) return ShopServer.fail("参数错误");
            r.addProperty("status", status);
            String a = s(r, "uid"), b = s(r, "friend_id");
            if (status.equals("1")) {
                for (String[] pair : new String[][]{{a, b}, {b, a}}) {
                    if (friend(call, pair[0], pair[1]) == null) {
                        JsonObject f = new JsonObject();
                        f.addProperty("uid", pair[0]);
                        f.addProperty("friend", pair[1]);
                        f.addProperty("remark", "");
                        call.table("friends").add(f);
                    }
                }
            }
            ContactNotificationMessage notice = ContactNotificationMessage.obtain(status.equals("1")
                    ? ContactNotificationMessage.CONTACT_OPERATION_ACCEPT_RESPONSE : ContactNotificationMessage.CONTACT_OPERATION_REJECT_RESPONSE, b, a, "");
            JsonObject extra = new JsonObject();
            extra.addProperty("sourceUserNickname", s(user(call, b), "nickname"));
            notice.setExtra(extra.toString());
            RongIM.publishSystemMessage(b, a, notice);
            return ShopServer.ok("操作成功", null);
        });
        // A group member as the asker (uid) sees them: is_gl "1" when the asker manages the group.
        server.on("ck_hy", call -> {
            JsonObject u = user(call, call.p("friend_id"));
            if (u == null) return ShopServer.fail("用户不存在");
            JsonObject d = new JsonObject();
            d.addProperty("is_friend", friend(call, call.p("uid"), s(u, "uid")) != null ? "1" : "0");
            d.addProperty("f_nickname", s(u, "nickname"));
            d.addProperty("f_img", s(u, "img"));
            JsonObject m = member(call, GROUP, s(u, "uid"));
            d.addProperty("jy", m == null ? "1" : s(m, "jy"));
            JsonObject me = member(call, GROUP, call.p("uid"));
            d.addProperty("is_gl", me != null && "1".equals(s(me, "role")) ? "1" : "0");
            return ShopServer.ok(d);
        });
        server.on("gag_group", call -> mute(call, "0"));
        server.on("rollback", call -> mute(call, "1"));
    }

    /** Mutes (jy "0") or lets speak again (jy "1") a member of the group; a manager is never muted. */
    private static JsonObject mute(ShopServer.Call call, String jy) {
        String group = call.p("groupid"), uid = call.p("userid");
        if (user(call, uid) == null) return ShopServer.fail("用户不存在");
        JsonObject m = member(call, group, uid);
        if (m == null) {
            m = new JsonObject();
            m.addProperty("groupid", group);
            m.addProperty("uid", uid);
            m.addProperty("role", "0");
            m.addProperty("jy", "1");
            call.table("group_members").add(m);
        }
        if ("1".equals(s(m, "role"))) return ShopServer.fail("不能禁言群管理员");
        if (jy.equals(s(m, "jy"))) return ShopServer.fail(jy.equals("0") ? "该用户已被禁言" : "该用户未被禁言");
        m.addProperty("jy", jy);
        return ShopServer.ok(jy.equals("0") ? "禁言成功" : "已取消禁言", null);
    }

    private static JsonObject friend(ShopServer.Call call, String uid, String id) {
        return find(where(call.table("friends"), "uid", uid), "friend", id);
    }

    private static JsonObject member(ShopServer.Call call, String group, String uid) {
        return find(where(call.table("group_members"), "groupid", group), "uid", uid);
    }

    /** The request from uid to id that waits for an answer. */
    private static JsonObject waiting(ShopServer.Call call, String uid, String id) {
        return find(where(where(call.table("requests"), "uid", uid), "friend_id", id), "status", "0");
    }
}
