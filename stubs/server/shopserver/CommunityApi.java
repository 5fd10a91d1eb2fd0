/* Shop server stand-in: the handlers of one area of the app (see ShopServer). */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.Predicate;

import static shopserver.Store.*;

/**
 * The community and the messages. Store: posts [{id, uid, content, img[], width, height, good_id,
 * create_time}], comments [{id, post_id, uid, content, create_time}], likes [{post_id, uid}],
 * messages [{id, uid, type ("1" notice, else points), name, simple, content, create_time,
 * is_ready ("1" read, "0" not)}], articles [{id, title, content, create_time}]. Lists run newest first.
 */
class CommunityApi {
    static void register(ShopServer server) {
        server.on("community", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject post : page(call, newest(call.table("posts"), p -> true))) {
                out.add(post(call, post));
            }
            return ShopServer.ok(out);
        });
        // Toggles the uid's like of the post.
        server.on("dz", call -> {
            JsonObject post = find(call.table("posts"), "id", call.p("id"));
            if (post == null) {
                return ShopServer.fail("帖子不存在");
            }
            if (user(call, call.p("uid")) == null) {
                return ShopServer.fail("请先登录");
            }
            JsonArray likes = call.table("likes");
            JsonObject like = find(where(likes, "post_id", call.p("id")), "uid", call.p("uid"));
            if (like != null) {
                likes.remove(like);
                return ShopServer.ok("取消点赞", null);
            }
            like = new JsonObject();
            like.addProperty("post_id", call.p("id"));
            like.addProperty("uid", call.p("uid"));
            likes.add(like);
            return ShopServer.ok("点赞成功", null);
        });
        // The post, its goods and the viewer's invite code (carried by the share link).
        server.on("community_info", call -> {
            JsonObject post = find(call.table("posts"), "id", call.p("id"));
            if (post == null) {
                return ShopServer.fail("帖子不存在");
            }
            JsonObject out = post(call, post);
            JsonObject viewer = user(call, call.p("uid"));
            out.addProperty("code", viewer == null ? "" : s(viewer, "code"));
            out.addProperty("create_time", s(post, "create_time"));
            JsonObject good = find(call.table("goods"), "id", s(post, "good_id"));
            good = good == null ? new JsonObject() : good;
            out.addProperty("good_id", s(good, "id"));
            out.addProperty("good_img", s(good, "img"));
            out.addProperty("good_name", s(good, "name"));
            out.addProperty("present_price", s(good, "present_price"));
            out.addProperty("point", s(good, "point"));
            return ShopServer.ok(out);
        });
        server.on("community_comment", call -> {
            if (find(call.table("posts"), "id", call.p("id")) == null) {
                return ShopServer.fail("帖子不存在");
            }
            if (user(call, call.p("uid")) == null) {
                return ShopServer.fail("请先登录");
            }
            if (call.p("content").trim().isEmpty()) {
                return ShopServer.fail("请输入评论内容");
            }
            JsonArray comments = call.table("comments");
            JsonObject comment = new JsonObject();
            comment.addProperty("id", String.valueOf(nextId(comments, "id")));
            comment.addProperty("post_id", call.p("id"));
            comment.addProperty("uid", call.p("uid"));
            comment.addProperty("content", call.p("content").trim());
            comment.addProperty("create_time", now());
            comments.add(comment);
            return ShopServer.ok("评论成功", null);
        });
        server.on("all_comment", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : page(call, newest(call.table("comments"), c -> is(c, "post_id", call.p("id"))))) {
                JsonObject user = user(call, s(c, "uid"));
                JsonObject o = new JsonObject();
                o.addProperty("img", user == null ? "" : s(user, "img"));
                o.addProperty("nickname", user == null ? "" : s(user, "nickname"));
                o.addProperty("create_time", s(c, "create_time"));
                o.addProperty("content", s(c, "content"));
                out.add(o);
            }
            return ShopServer.ok(out);
        });
        // The uid's newest message and how many of its messages are unread.
        server.on("new_message", call -> {
            List<JsonObject> mine = newest(call.table("messages"), m -> is(m, "uid", call.p("uid")));
            int unread = 0;
            for (JsonObject m : mine) {
                unread += is(m, "is_ready", "0") ? 1 : 0;
            }
            JsonObject out = new JsonObject();
            out.addProperty("create_time", mine.isEmpty() ? "" : s(mine.get(0), "create_time"));
            out.addProperty("simple", mine.isEmpty() ? "暂无消息" : s(mine.get(0), "simple"));
            out.addProperty("count", String.valueOf(unread));
            return ShopServer.ok(out);
        });
        // is_ready empty lists all of the uid's messages, else only those with that state.
        server.on("message_index", call -> {
            String ready = call.p("is_ready");
            JsonArray out = new JsonArray();
            for (JsonObject m : page(call, newest(call.table("messages"),
                    m -> is(m, "uid", call.p("uid")) && (ready.isEmpty() || is(m, "is_ready", ready))))) {
                JsonObject o = new JsonObject();
                for (String key : new String[]{"id", "create_time", "simple", "type"}) {
                    o.addProperty(key, s(m, key));
                }
                out.add(o);
            }
            return ShopServer.ok(out);
        });
        // Opening a message marks it read.
        server.on("message_detail", call -> {
            JsonObject m = find(call.table("messages"), "id", call.p("id"));
            if (m == null) {
                return ShopServer.fail("消息不存在");
            }
            m.addProperty("is_ready", "1");
            return ShopServer.ok(detail(m, "name"));
        });
        server.on("article_detail", call -> {
            JsonObject a = find(call.table("articles"), "id", call.p("id"));
            return a == null ? ShopServer.fail("文章不存在") : ShopServer.ok(detail(a, "title"));
        });
    }

    /** A post as the feed shows it to the caller's uid: likes, comment count, author. */
    private static JsonObject post(ShopServer.Call call, JsonObject post) {
        String id = s(post, "id");
        JsonObject author = user(call, s(post, "uid"));
        List<JsonObject> likes = where(call.table("likes"), "post_id", id);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("width", s(post, "width"));
        o.addProperty("height", s(post, "height"));
        o.add("img", post.get("img"));
        o.addProperty("count", String.valueOf(where(call.table("comments"), "post_id", id).size()));
        o.addProperty("content", s(post, "content"));
        o.addProperty("nickname", author == null ? "" : s(author, "nickname"));
        o.addProperty("zan", likes.size());
        o.addProperty("t_img", author == null ? "" : s(author, "img"));
        o.addProperty("is_zan", find(likes, "uid", call.p("uid")) != null ? "2" : "1");
        return o;
    }

    private static JsonObject detail(JsonObject row, String titleKey) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{titleKey, "create_time", "content"}) {
            o.addProperty(key, s(row, key));
        }
        return o;
    }

    /** The rows that match, newest (by create_time, then id) first. */
    private static List<JsonObject> newest(JsonArray table, Predicate<JsonObject> keep) {
        List<JsonObject> out = rows(table);
        out.removeIf(keep.negate());
        out.sort((a, b) -> {
            int byTime = s(b, "create_time").compareTo(s(a, "create_time"));
            return byTime != 0 ? byTime : Integer.compare(i(b, "id"), i(a, "id"));
        });
        return out;
    }

    private static boolean is(JsonObject row, String key, String value) {
        return s(row, key).equals(value);
    }
}
