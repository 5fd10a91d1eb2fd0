/*
 * Robolectric tests of friends, friend requests, chats, group member settings and customer
 * service. Each test seeds state by editing the JSON arrays in server.store ("users", "friends",
 * "requests", "group_members") and the PreferenceHelper keys, then drives the screens. The tests
 * check both the visible text and the resulting store entries. Screens are reached from
 * HomeActivity pages or launched directly, and the next screen is taken with follow or opened.
 * Chat and conversation lists are read through the RongIM client by rebuilding ListView rows as
 * text. signIn, addUser and ask set up users and requests, while friend, request and member look
 * up store entries by two keys.
 */
package com.milarix.youzhidui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.milarix.youzhidui.ui.activity.ConversationActivity;
import com.milarix.youzhidui.ui.activity.FriendInfoActivity;
import com.milarix.youzhidui.ui.activity.GroupUserInfoActivity;
import com.milarix.youzhidui.ui.activity.HomeActivity;
import com.milarix.youzhidui.ui.activity.MsgActivity;
import com.milarix.youzhidui.ui.activity.MyFriendsActivity;
import com.milarix.youzhidui.ui.activity.NewFriendListActivity;
import com.milarix.youzhidui.ui.activity.SearchUserActivity;
import com.milarix.youzhidui.ui.activity.SubConversationListActivity;
import com.milarix.youzhidui.ui.fragment.HDFragment;
import com.milarix.youzhidui.ui.fragment.MyFragment;
import com.milarix.youzhidui.ui.widget.MorePopWindow;
import com.milarix.youzhidui.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Friends, remarks, requests, chat through the IM stand-in, the group's member page and customer service. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest extends Harness {

    @Test
    public void friendsOpenFromTheMyPageTakeARemarkAndLoseARemovedFriend() {
        // Only the uid is stored here; unlike signIn, no IM token is saved and no IM connection is
        // made.
        PreferenceHelper.putString("uid", "1");
        HomeActivity home = launch(HomeActivity.class);
        View my = page(home, MyFragment.class);
        assertTrue(tap(my, R.id.ll_my_hy));
        MyFriendsActivity friends = follow(home, MyFriendsActivity.class);
        RecyclerView list = friends.findViewById(R.id.recyclerview);
        // Each row is compared as its texts, each followed by a newline. With no remark yet, the
        // label line stays empty: "备注名：".
        assertEquals("小豆\n备注名：\n", texts(row(list, 0)));

        assertTrue(tap(row(list, 0), R.id.ib_edit));
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_remack)).setText("豆豆");
        assertTrue(tap(edit.findViewById(R.id.but_tj)));
        assertEquals("小豆\n备注名：豆豆\n", texts(row(list, 0)));
        // The remark is written to the store entry whose uid is "1" and friend is "2", that is,
        // the signed-in user's side of the friendship.
        assertEquals("豆豆", friend("1", "2").get("remark").getAsString());

        assertTrue(tap(row(list, 0), R.id.ib_del));
        // Confirming the delete dialog removes the row and both store entries, checked below in
        // each direction.
        assertTrue(click(ShadowDialog.getLatestDialog(), "确定"));
        assertEquals(0, count(list));
        assertNull(friend("1", "2"));
        assertNull(friend("2", "1"));

        // A muted account may not open its friends.
        member("1").addProperty("role", "0");
        // By the mute test further down, jy "0" is the muted value, so this entry now marks user 1
        // as muted.
        member("1").addProperty("jy", "0");
        assertTrue(tap(my, R.id.ll_my_hy));
        assertEquals("您已被禁言", toast());
        // Only the toast appears; no screen is started.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void friendsPageOnAfterARefusedAndALostPage() {
        PreferenceHelper.putString("uid", "1");
        JsonArray friends = server.store.getAsJsonArray("friends");
        // 44 copies of the first friend are added, for 45 entries in all. Seeing 45 rows therefore
        // means paging kept going after the refused and lost loads.
        for (int i = 1; i <= 44; i++) {
            friends.add(friends.get(0).getAsJsonObject().deepCopy());
        }
        assertEquals(45, pagedOnAfterFailures(launch(MyFriendsActivity.class), "friend_list", R.id.recyclerview));
    }

    @Test
    public void aUserFoundByPhoneOrIdGetsTheRequestInTheirList() {
        // User "3" copies every field of the second seeded user, then gets its own uid, mobile and
        // nickname.
        addUser("3", "13800000003", "小米");
        signIn("1");
        SearchUserActivity search = launch(SearchUserActivity.class);
        // The add-friend entry of the pop-up menu is tapped, and follow then takes the
        // SearchUserActivity it starts.
        assertTrue(tap(new MorePopWindow(search).getContentView(), R.id.re_add_fd));
        search = follow(search, SearchUserActivity.class);

        RecyclerView list = search.findViewById(R.id.recyclerview);
        search(search, "13900000000");
        // An unknown number yields a single placeholder row instead of an empty list.
        assertEquals("暂无数据，点击重试\n", texts(row(list, 0)));
        // The same user is found both by id "3" and, two steps on, by mobile "13800000003".
        search(search, "3");
        assertEquals("小米\n13800000003\n添加\n", texts(row(list, 0)));
        assertTrue(tap(row(list, 0), R.id.but_add));
        assertEquals("发送好友请求成功", toast());
        search(search, "13800000003");
        assertTrue(tap(row(list, 0), R.id.but_add));
        // A second request to the same user is refused with a toast instead of being stored twice.
        assertEquals("已发送过好友请求，请等待对方处理", toast());
        search(search, "2");
        // User 2 is already a friend of user 1, so the add button is hidden but still takes up its
        // space.
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.but_add).getVisibility());

        signIn("3");
        HomeActivity home = launch(HomeActivity.class);
        assertTrue(tap(page(home, HDFragment.class), R.id.tv_hy));
        RecyclerView requests = follow(home, NewFriendListActivity.class).findViewById(R.id.rv_f_list);
        assertEquals("小优\n拒绝\n同意\n", texts(row(requests, 0)));
        // A request sent from the search screen starts with status "0", the same as the requests
        // that ask seeds.
        assertEquals("0", request("1", "3").get("status").getAsString());
    }

    @Test
    public void acceptingMakesBothFriendsAndOpensTheChatRefusingDoesNot() {
        addUser("3", "13800000003", "小米");
        addUser("4", "13800000004", "小麦");
        ask("3", "1");
        ask("4", "1");
        signIn("1");
        NewFriendListActivity requests = launch(NewFriendListActivity.class);
        // This second screen loads the list while both requests are still pending. Later it is
        // used to answer a request that was already handled.
        NewFriendListActivity stale = launch(NewFriendListActivity.class);
        RecyclerView list = requests.findViewById(R.id.rv_f_list);
        // The request from "4" was seeded after the one from "3" but is shown in row 0, so the
        // newest request comes first.
        assertEquals("小麦\n拒绝\n同意\n", texts(row(list, 0)));

        assertTrue(tap(row(list, 0), R.id.but_reject));
        assertEquals("小麦\n已拒绝\n", texts(row(list, 0)));
        assertNull(shadowOf(requests).getNextStartedActivity());
        assertTrue(tap(row(list, 1), R.id.but_accept));
        assertEquals("小米\n已同意\n", texts(row(list, 1)));
        assertEquals("1", request("3", "1").get("status").getAsString());
        // Status "1" marks the accepted request and "2" the rejected one.
        assertEquals("2", request("4", "1").get("status").getAsString());
        assertTrue(friend("1", "3") != null && friend("3", "1") != null);
        assertNull(friend("1", "4"));

        // Accepting a request also starts the conversation with the new friend, and its first
        // message announces the friendship.
        ConversationActivity chat = opened(requests, ConversationActivity.class);
        assertTrue(texts(chat.getWindow().getDecorView()).startsWith("小米\n"));
        assertEquals("我们已经是好友了\n", texts(chatRow(chat, 0)));

        // A request already answered (here on a screen opened before) is not answered again.
        assertTrue(tap(row(stale.findViewById(R.id.rv_f_list), 0), R.id.but_accept));
        assertEquals("该请求已处理", toast());
        assertNull(friend("1", "4"));
        assertNull(shadowOf(stale).getNextStartedActivity());
        // The store holds the two seeded entries (1↔2) plus the new pair (1↔3). The stale accept
        // added none.
        assertEquals(4, server.store.getAsJsonArray("friends").size());

        // The asker is told by a contact notice among the system messages gathered on the message page.
        signIn("3");
        MsgActivity inbox = launch(MsgActivity.class);
        ListView conversations = list(inbox.getWindow().getDecorView());
        // For the asker, the acceptance arrives as a contact notice. It is grouped under the
        // system conversation, which is the first row of the message list.
        assertTrue(rows(conversations).toString(), rows(conversations).get(0).matches("(?s)system\n.*\n小优 已同意你的好友请求\n"));
        conversations.performItemClick(null, 0, 0);
        SubConversationListActivity system = opened(inbox, SubConversationListActivity.class);
        ListView senders = list(system.getWindow().getDecorView());
        assertTrue(rows(senders).toString(), rows(senders).get(0).startsWith("小优\n"));
        senders.performItemClick(null, 0, 0);
        assertEquals("小优 已同意你的好友请求\n", texts(chatRow(opened(system, ConversationActivity.class), 0)));
    }

    @Test
    public void aContactNoticeWhoseExtraIsNoJsonIsShownWithoutANickname() {
        signIn("3");
        ContactNotificationMessage refused = ContactNotificationMessage.obtain(ContactNotificationMessage.CONTACT_OPERATION_REJECT_RESPONSE, "4", "3", "");
        // The extra "-" is not JSON, so the notice is shown without a nickname before its text.
        refused.setExtra("-");
        // Put straight into the private conversation with user 4, so the list shows it on a row of its own.
        RongIM.getInstance().sendMessage(Message.obtain("4", Conversation.ConversationType.PRIVATE, refused), null, null, null);

        MsgActivity inbox = launch(MsgActivity.class);
        ListView conversations = list(inbox.getWindow().getDecorView());
        assertTrue(rows(conversations).toString(), rows(conversations).get(0).endsWith("\n已拒绝你的好友请求\n"));
        conversations.performItemClick(null, 0, 0);
        assertEquals("已拒绝你的好友请求\n", texts(chatRow(opened(inbox, ConversationActivity.class), 0)));
    }

    @Test
    public void aContactRequestWithoutExtraShowsItsMessage() {
        signIn("3");
        // No extra is set, so the notice's own message is what both the list row and the chat
        // show.
        ContactNotificationMessage asked = ContactNotificationMessage.obtain(ContactNotificationMessage.CONTACT_OPERATION_REQUEST, "4", "3", "我是小米，加个好友吧");
        RongIM.getInstance().sendMessage(Message.obtain("4", Conversation.ConversationType.PRIVATE, asked), null, null, null);

        MsgActivity inbox = launch(MsgActivity.class);
        ListView conversations = list(inbox.getWindow().getDecorView());
        assertTrue(rows(conversations).toString(), rows(conversations).get(0).endsWith("\n我是小米，加个好友吧\n"));
        conversations.performItemClick(null, 0, 0);
        assertEquals("我是小米，加个好友吧\n", texts(chatRow(opened(inbox, ConversationActivity.class), 0)));
    }

    @Test
    public void aFriendsChatShowsWhatIsSentAndItsPortraitOpensTheFriendsSettings() {
        signIn("1");
        MyFriendsActivity friends = launch(MyFriendsActivity.class);
        assertTrue(row(friends.findViewById(R.id.recyclerview), 0).performClick());
        ConversationActivity chat = opened(friends, ConversationActivity.class);
        assertTrue(texts(chat.getWindow().getDecorView()).startsWith("小豆\n"));
        send(chat.getWindow().getDecorView(), "明天见");
        View mine = chatRow(chat, 0);
        assertTrue(texts(mine).contains("明天见"));

        MsgActivity inbox = launch(MsgActivity.class);
        ListView conversations = list(inbox.getWindow().getDecorView());
        assertTrue(texts(conversations.getAdapter().getView(0, null, conversations)).matches("(?s)小豆\n.*明天见\n"));

        // The first ImageView in the sent row is tapped. The settings that open are those of the
        // conversation's friend, uid "2".
        assertTrue(tap(find(mine, ImageView.class)));
        FriendInfoActivity info = follow(chat, FriendInfoActivity.class);
        assertEquals("小豆", text(info, R.id.tv_nick));
        assertEquals("2", info.getIntent().getStringExtra("uid"));
    }

    @Test
    public void aFriendsSettingThatFailsShowsWhatItWas() {
        signIn("1");
        FriendInfoActivity info = launch(FriendInfoActivity.class, new Intent().putExtra("uid", "2"));
        Switch quiet = info.findViewById(R.id.sw_xx), black = info.findViewById(R.id.sw_black);
        assertFalse(quiet.isChecked() || black.isChecked());
        RongIM.getInstance().logout();   // the chat cloud refuses both changes
        tap(quiet);
        tap(black);
        // After both changes fail, each switch shows its previous, unchecked state again.
        assertFalse(quiet.isChecked());
        assertFalse(black.isChecked());
    }

    @Test
    public void aGroupManagerMutesAndUnmutesAMemberFromTheirPortrait() {
        signIn("2");
        // User 2 posts a group message first, then the prefs switch to user 1 without calling
        // connect. HomeActivity is left to use the stored token.
        RongIM.getInstance().sendMessage(Message.obtain("123456", Conversation.ConversationType.GROUP, TextMessage.obtain("大家好")), null, null, null);
        PreferenceHelper.putString("uid", "1");
        PreferenceHelper.putString("RongYunToken", "1:im");
        HomeActivity home = launch(HomeActivity.class);
        // rb_hd selects the HD page, whose list holds the group 123456 messages.
        tap(home, R.id.rb_hd);
        View groupChat = page(home, HDFragment.class);
        ListView messages = list(groupChat);
        View row = messages.getAdapter().getView(0, null, messages);
        assertTrue(tap(find(row, ImageView.class)));

        GroupUserInfoActivity member = follow(home, GroupUserInfoActivity.class);
        assertEquals("小豆", text(member, R.id.tv_nick));
        assertEquals("已是好友", ((Button) member.findViewById(R.id.but_add_f)).getText().toString());
        Switch mute = member.findViewById(R.id.sw_jy);
        assertTrue(mute.isShown());
        assertTrue(tap(mute));
        assertTrue(mute.isChecked());
        assertEquals("0", member("2").get("jy").getAsString());
        assertTrue(tap(mute));
        assertFalse(mute.isChecked());
        // Muting stores jy "0" and unmuting stores "1", and each change is also posted into the
        // group chat as a notice.
        assertEquals("1", member("2").get("jy").getAsString());
        assertEquals("[小豆\n大家好\n, 用户小豆已被禁言\n, 用户小豆已取消禁言\n]", rows(messages).toString());
    }

    @Test
    public void onlyAManagerSeesTheMuteSwitchAndAManagerIsNeverMuted() {
        addUser("3", "13800000003", "小米");
        signIn("2");
        GroupUserInfoActivity asMember = launch(GroupUserInfoActivity.class, new Intent().putExtra("uid", "3"));
        // The switch is hidden for user 2, so user 2 is not treated as a manager here.
        assertFalse(asMember.findViewById(R.id.sw_jy).isShown());
        assertTrue(tap(asMember, R.id.but_add_f));
        assertEquals("发送好友请求成功", toast());
        signIn("3");
        assertTrue(tap(launch(GroupUserInfoActivity.class, new Intent().putExtra("uid", "2")), R.id.but_add_f));
        // User 2 already asked user 3. When 3 asks back, the app points them to the pending
        // request instead of making a new one.
        assertEquals("对方已向您发送好友请求，请在新的朋友中处理", toast());

        signIn("1");
        GroupUserInfoActivity self = launch(GroupUserInfoActivity.class, new Intent().putExtra("uid", "1"));
        Switch mute = self.findViewById(R.id.sw_jy);
        assertTrue(tap(mute));
        assertEquals("不能禁言群管理员", toast());
        assertFalse(mute.isChecked());
        // User 1 is a manager, so muting them is refused, the switch reverts, and jy stays "1".
        assertEquals("1", member("1").get("jy").getAsString());
    }

    @Test
    public void theCustomerServiceEntryOpensTheServiceConversation() {
        PreferenceHelper.putString("uid", "1");
        PreferenceHelper.putString("RongYunToken", "1:im");
        HomeActivity home = launch(HomeActivity.class);
        assertTrue(tap(page(home, MyFragment.class), R.id.ll_kf));
        ConversationActivity service = opened(home, ConversationActivity.class);
        View screen = service.getWindow().getDecorView();
        assertTrue(texts(screen).startsWith("在线客服\n"));
        send(screen, "请问怎么兑换");
        // The service entry opens a CUSTOMER_SERVICE conversation with target "service", and the
        // sent text is stored there.
        assertEquals("请问怎么兑换", RongIM.getInstance().getMessages(Conversation.ConversationType.CUSTOMER_SERVICE, "service")
                .get(0).getContent().toString());
        // Only the uid and token prefs were set, yet the IM is connected as user 1 after the home
        // screen starts.
        assertEquals("1", RongIM.getInstance().getCurrentUserId());
    }

    // --- steps and looks ---

    /** Signs in as the login and the home screen do: the uid and IM token stored, the IM connected. */
    private static void signIn(String uid) {
        PreferenceHelper.putString("uid", uid);
        PreferenceHelper.putString("RongYunToken", uid + ":im");
        RongIM.connect(uid + ":im", null);
    }

    private void addUser(String uid, String mobile, String nickname) {
        // Each call appends another entry, with no check for an existing uid.
        JsonObject u = server.store.getAsJsonArray("users").get(1).getAsJsonObject().deepCopy();
        u.addProperty("uid", uid);
        u.addProperty("mobile", mobile);
        u.addProperty("nickname", nickname);
        server.store.getAsJsonArray("users").add(u);
    }

    private void ask(String from, String to) {
        JsonObject r = new JsonObject();
        // The id is the array size plus one, so ids run 1, 2, 3… as long as no request is removed.
        r.addProperty("id", String.valueOf(server.store.getAsJsonArray("requests").size() + 1));
        r.addProperty("uid", from);
        r.addProperty("friend_id", to);
        r.addProperty("status", "0");
        server.store.getAsJsonArray("requests").add(r);
    }

    private JsonObject friend(String uid, String friend) {
        // Returns null when no entry matches, which the assertNull checks rely on.
        return stored("friends", "uid", uid, "friend", friend);
    }

    private JsonObject request(String uid, String to) {
        return stored("requests", "uid", uid, "friend_id", to);
    }

    private JsonObject member(String uid) {
        // Members are always looked up in group "123456".
        return stored("group_members", "groupid", "123456", "uid", uid);
    }

    /** Types into the chat screen's box and sends. */
    private static void send(View chat, String text) {
        find(chat, EditText.class).setText(text);
        assertTrue(click(chat, "发送"));
    }

    /** The screen that {@code from} opened last, also by a view intent that the manifest resolves. */
    private static <T extends Activity> T opened(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // A view intent has no explicit class, so the package manager resolves it through the
        // manifest. A missing intent yields null, and the assertion fails with the expected name.
        ResolveInfo info = next == null ? null : from.getPackageManager().resolveActivity(next, 0);
        assertEquals(expected.getName(), info == null ? null : info.activityInfo.name);
        // A new instance of the expected screen is launched with the same intent, so it sees the
        // extras the app passed.
        return launch(expected, next);
    }

    private static View chatRow(Activity chat, int position) {
        ListView list = list(chat.getWindow().getDecorView());
        // A passing null convertView makes the adapter build a fresh row from its current data.
        return list.getAdapter().getView(position, null, list);
    }

    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        // Rebuilds every row through the adapter and keeps one text string per row, in list order.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(texts(list.getAdapter().getView(i, null, list)));
        return out;
    }

    private static ListView list(View root) {
        return find(root, ListView.class);
    }
}
