package com.milarix.youzhidui;

import android.app.Activity;
import android.app.Application;

import com.lzy.okgo.OkGo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.LinkedList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The application: keeps the open activities, the WeChat API and OkGo's client.
 */
public class MyApp extends Application {
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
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

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
