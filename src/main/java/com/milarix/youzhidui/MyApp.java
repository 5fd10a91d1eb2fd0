package com.milarix.youzhidui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.milarix.youzhidui.Bean.MyInfoResponse;
import com.milarix.youzhidui.Provider.ContactNotificationMessageProvider;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.ui.activity.FriendInfoActivity;
import com.milarix.youzhidui.ui.activity.GroupUserInfoActivity;
import com.milarix.youzhidui.ui.activity.HomeActivity;
import com.milarix.youzhidui.utils.OkGoUtil;
import com.milarix.youzhidui.utils.PreferenceHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The application: keeps the open activities, the WeChat API and OkGo's client, and sets up the IM.
 */
public class MyApp extends Application {
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    public static IWXAPI mWxApi;
    private static MyApp instance;
    private final List<Activity> activities = new LinkedList<>();

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mWxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        mWxApi.registerApp(WX_APP_ID);
        OkGo.getInstance().init(this).setOkHttpClient(httpClient());
        initIM();
    }

    /**
     * The IM: the app's contact notices drawn by its provider, users' names and portraits asked
     * from the server (my), a portrait tap opening the friend's settings in a private chat and the
     * member's page in a group.
     */
    private void initIM() {
        RongIM.init(this);
        RongIM.registerMessageTemplate(new ContactNotificationMessageProvider());
        RongIM.setUserInfoProvider(userId -> {
            OkGoUtil.postRequest("https://www.app-server.example/index.php?s=/Home/App/my", this,
                    Collections.singletonMap("uid", userId), new JsonCallback<MyInfoResponse>() {
                        @Override
                        public void onSuccess(Response<MyInfoResponse> response) {
                            if (response.body().isSucc()) {
                                MyInfoResponse.DataBean info = response.body().getData();
                                RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, info.getNickname(), Uri.parse(info.getImg())));
                            }
                        }
                    });
            return null;
        }, true);
        RongIM.setConversationBehaviorListener(new RongIM.ConversationBehaviorListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user, String targetId) {
                boolean group = type == Conversation.ConversationType.GROUP;
                if (!group && type != Conversation.ConversationType.PRIVATE) {
                    return false;
                }
                context.startActivity(new Intent(context, group ? GroupUserInfoActivity.class : FriendInfoActivity.class)
                        .putExtra("uid", group ? user.getUserId() : targetId));
                return true;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo user, String targetId) {
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }
        });
    }

    /**
     * While the system property youzhidui.server names a server origin, every request goes to that
     * origin, keeping its path and query; without it, URLs go out as written.
     */
    private static OkHttpClient httpClient() {
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            String server = System.getProperty("youzhidui.server");
            if (server == null || server.isEmpty()) {
                return chain.proceed(request);
            }
            HttpUrl origin = HttpUrl.get(server);
            HttpUrl url = request.url().newBuilder()
                    .scheme(origin.scheme()).host(origin.host()).port(origin.port()).build();
            return chain.proceed(request.newBuilder().url(url).build());
        }).build();
    }

    /**
     * Told of every screen that opens. The signed-in pages begin at HomeActivity (after a login, or
     * at start with a stored uid): the IM connects there with the token that the login stored, and
     * the device's last known location is kept for the partner shops' distances.
     */
    public void addActivity(Activity activity) {
        activities.add(activity);
        if (activity instanceof HomeActivity) {
            RongIM.connect(PreferenceHelper.getString("RongYunToken", ""), null);
            storeLocation();
        }
    }

    /** Stores the last known latitude and longitude, when a location permission is granted and one is known. */
    private void storeLocation() {
        if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                PreferenceHelper.putString("mLatitude", String.valueOf(location.getLatitude()));
                PreferenceHelper.putString("mLongitude", String.valueOf(location.getLongitude()));
                return;
            }
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
