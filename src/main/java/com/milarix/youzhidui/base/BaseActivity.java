/*
 * Base for the app's activities: onCreate sets live-mode window flags, registers with MyApp, and
 * loads either the shared title layout with the child layout inside fl_content or the child layout
 * alone. It then colours the status bar, binds ButterKnife and calls initViews. Subclasses steer
 * this through overridable flags (isliveActivity, isUseDefaultTitleLayout, isNeedLoadStatusBar,
 * isNeedColortatusBar) and supply getChildInflateLayout and initViews. The title-bar fields are
 * filled only on the default-layout path, so the title helpers check them for null. Glide requests
 * pause and resume with the activity, and onDestroy unregisters, cancels OkGo requests tagged with
 * this activity and dismisses the loading HUD.
 */
package com.milarix.youzhidui.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.jaeger.library.StatusBarUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.milarix.youzhidui.MyApp;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.utils.LogUtils;
import com.lzy.okgo.OkGo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import me.yokeyword.fragmentation.SupportActivity;

public abstract class BaseActivity extends SupportActivity implements View.OnClickListener{
    protected int mColorId = R.color.statusbar_theme;
    private KProgressHUD hud;

    /**
     * Combined flags for live screens: content is laid out behind both bars, both bars are hidden,
     * and sticky immersive mode hides bars again by itself after they are swiped in.
     */
    public static final int SYSTEM_UI_FLAG = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
            View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /**
     * Set to this in onCreate; showLodingHub creates its KProgressHUD from it.
     */
    protected Context mContext = null;

    /**
     * 初始化titltView  不在在此绑定！！！！
     */
    protected Toolbar mToolbar;
    /**
     * These title fields are filled only by initTitleView, so they stay null when
     * isUseDefaultTitleLayout returns false.
     */
    protected FrameLayout fl_content;
    protected TextView public_title;
    protected LinearLayout public_title_right;
    protected ImageView iv_public_title_right;
    protected TextView tv_public_title_right;
    protected LinearLayout ll_public_view;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //如果是直播的话  需要隐藏全屏状态栏和Navibar
        if (isliveActivity()) {
            // Window features must be requested before any content is set, which is why this block
            // comes before setContentView; requestFeature after that point throws.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        mContext = this;
        //用于统一管理Activity
        MyApp.getInstance().addActivity(this);
        //标识是否使用默认的Titlelayout  如果是，则需要先加载titlelayout
        if (isUseDefaultTitleLayout()) {
            // On this branch the child layout is added into fl_content inside initTitleView, so
            // getChildInflateLayout is used on both branches.
            setContentView(R.layout.layout_public_with_title);
            //标识需要初始化titleview
            initTitleView();
        } else {
            setContentView(getChildInflateLayout());
        }

        //初始化状态栏
        initStateBar();
        // Binding comes after setContentView and after the child layout is added to fl_content, so
        // ButterKnife can find the subclass's views before initViews uses them.
        ButterKnife.bind(this);
        initViews();
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each start, after onCreate's loadStateBar, so for live screens these flags
        // replace the light-status-bar flag, because setSystemUiVisibility sets the whole value.
        if (isliveActivity()) {
            hideSystemUi();
        }
    }

    //隐藏系统UI控件的代码
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG);
        // Transparent bar colours let the content drawn behind the bars show through when the bars
        // are swiped in.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);
    }

    /**
     * Android6.0以上的状态栏修改方式
     */
    private void initStateBar() {
        // The colour hook runs before loadStateBar so StatusBarUtil reads the updated mColorId;
        // with both hooks at their defaults the colour stays R.color.statusbar_theme.
        if (isNeedColortatusBar()) {
            setColorId();
        }
        if (isNeedLoadStatusBar()) {
            loadStateBar();
        }
    }

    private void loadStateBar() {
        // 修改小米和魅族的状态栏颜色
        setMIUIStatusBarDarkIcon(this, true);
        setMeizuStatusBarDarkIcon(this, true);
        // 修改Android6.0的状态栏颜色
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // The visibility becomes the light-status-bar flag alone, clearing any other
            // visibility flags, which gives dark status-bar icons on API 23 and above.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // 调用三方库设置状态栏颜色
        StatusBarUtil.setColor(this, getResources().getColor(mColorId), 0);
    }

    /**
     * 是否需要加载沉浸式
     *
     * @return
     */
    protected boolean isNeedLoadStatusBar() {
        return true;
    }

    /**
     * 是否需要修改状态栏的颜色
     *
     * @return
     */
    protected boolean isNeedColortatusBar() {
        // Subclasses return true here to have setColorId run; the base setColorId switches to
        // R.color.home_bom_01, and overriding setColorId picks another colour.
        return false;
    }

    /**
     * 用于更改状态栏颜色
     */
    protected void setColorId() {
        mColorId = R.color.home_bom_01;
    }

    /**
     * 修改小米手机状态栏黑色字体(android6.0之前)
     *
     * @param dark  状态栏字色是否为暗
     */
    private static void setMIUIStatusBarDarkIcon(@NonNull Activity activity, boolean dark) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            // The class is looked up by name because it exists only on some vendor builds;
            // elsewhere this throws and the catch leaves the window unchanged.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object passed to getInt is ignored.
            int darkModeFlag = field.getInt(layoutParams);
            Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The flag is always the second argument, and the first is either the flag or 0, so
            // only that one bit is set when dark is true and cleared when it is false.
            setExtraFlags.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);//只需要状态栏透明且文字颜色为暗色
        } catch (Exception e) {

        }
    }

    /**
     * 修改魅族状态栏黑色字体(android6.0之前) 其他的机型不要用
     *
     * @param dark  状态栏字色是否为暗
     */
    private static void setMeizuStatusBarDarkIcon(@NonNull Activity activity, boolean dark) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // The same approach on the platform LayoutParams class: these declared fields exist
            // only on some builds, and a missing one throws into the catch.
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // A static constant, hence the null receiver; the flags field is an instance field
            // read from this window's own attributes.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // Example: value 0b0100 and bit 0b0001 give 0b0101 when dark, and 0b0100 stays 0b0100
            // when not, so the other bits are kept.
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // The edited attributes take effect only once they are written back with
            // setAttributes.
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {

        }
    }

    protected int getColorId() {
        return mColorId;
    }

    /**
     * 设置状态栏透明
     *
     * @param on
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Only FLAG_TRANSLUCENT_STATUS is toggled, so the other window flags are kept;
        // setAttributes then applies the change.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 子类的内容布局
     *
     * @return
     */
    protected abstract int getChildInflateLayout();

    @Override
    protected void onPause() {
        super.onPause();

        try {
            // Glide.with is called only on the main thread; a failure is logged and onPause still
            // completes.
            if (Util.isOnMainThread()) {
                Glide.with(this).pauseRequests();
            }
        } catch (Exception e) {
            LogUtils.e("重启Glide图片请求失败");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Mirrors onPause, so requests paused there start again when the activity returns.
            if (Util.isOnMainThread()) {
                Glide.with(this).resumeRequests();
            }
        } catch (Exception e) {
            LogUtils.e("打开Glide图片请求失败");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home item closes the activity, and the item is still passed to super
            // afterwards.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 初始化View
     */
    protected abstract void initViews();


    @Override
    protected void onDestroy() {
        //用于统一管理activity  移除当前的Activity
        MyApp.getInstance().removeActivity(this);
        //用于取消请求,参数：tag，即发送请求时的tag
        OkGo.getInstance().cancelTag(this);
        // Dismisses a HUD that is still showing so it does not outlive the activity.
        cancelHub();
        super.onDestroy();
    }

    /**
     * 标识是否是直播界面
     */
    protected boolean isliveActivity() {
        // Subclasses return true for live screens; this drives the window flags in onCreate and
        // hideSystemUi in onStart.
        return false;
    }

    /**
     * 是否使用默认Titlelayout
     */
    protected boolean isUseDefaultTitleLayout() {
        // Returning false skips the shared title layout, which leaves the title fields null and
        // makes the title helpers no-ops.
        return true;
    }


    protected void setTitleMiddleText(String text) {
        // Title views exist only on the default-layout path, so each helper checks for null first.
        if (public_title != null) {
            public_title.setVisibility(View.VISIBLE);
            public_title.setText(text);
        }
    }

    protected void setToolbarShow(boolean isShow) {
        if (mToolbar != null) {
            if (isShow) {
                mToolbar.setVisibility(View.VISIBLE);
            } else {
                mToolbar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @param text     标题
     * @param icRescId 图片id
     */
    protected void showTitleRightBtn(String text, int icRescId) {
        if (public_title != null) {
            public_title.setVisibility(View.VISIBLE);
        }
        if (tv_public_title_right != null) {
            // Text and icon are shown independently: an empty or null text hides the text view,
            // and an icRescId of 0 hides the icon.
            if (TextUtils.isEmpty(text)) {
                tv_public_title_right.setVisibility(View.GONE);
            } else {
                tv_public_title_right.setVisibility(View.VISIBLE);
                tv_public_title_right.setText(text);
            }
        }
        if (iv_public_title_right != null) {
            if (icRescId == 0) {
                iv_public_title_right.setVisibility(View.GONE);
            } else {
                iv_public_title_right.setVisibility(View.VISIBLE);
                iv_public_title_right.setBackgroundResource(icRescId);
            }
        }
        if (public_title_right != null) {

            // The container is hidden only when both are absent. Example: ("Save", 0) shows the
            // text, hides the icon and keeps the container visible, while (null, 0) hides all
            // three.
            if (TextUtils.isEmpty(text) && icRescId == 0) {
                public_title_right.setVisibility(View.GONE);
            } else {
                public_title_right.setVisibility(View.VISIBLE);
            }
            // Clicks on the right container go to onClick, which here handles only
            // public_title_left, so a subclass has to override onClick to act on them.
            public_title_right.setOnClickListener(this);
        }
    }

    private void initTitleView() {
        mToolbar = findViewById(R.id.toolbar);
        // An empty title set before setSupportActionBar keeps the action bar's own title from
        // showing alongside public_title.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        public_title = findViewById(R.id.public_title);
        public_title_right = findViewById(R.id.public_title_right);
        iv_public_title_right = findViewById(R.id.iv_public_title_right);
        tv_public_title_right = findViewById(R.id.tv_public_title_right);
        ll_public_view = findViewById(R.id.ll_public_view);
        if (public_title != null) {
            // The middle title starts hidden and is shown by setTitleMiddleText or
            // showTitleRightBtn.
            public_title.setVisibility(View.GONE);
        }
        fl_content = findViewById(R.id.fl_content);
        if (fl_content != null) {
            // The child is inflated with a null parent, so its root's XML layout params are
            // dropped and addView gives it FrameLayout's default match-parent params.
            fl_content.addView(LayoutInflater.from(this).inflate(getChildInflateLayout(), null));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A click from a view with id public_title_left closes the activity; other ids are
            // ignored here.
            case R.id.public_title_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Only the latest HUD is held in hud, so a new one first dismisses the one before, and
     * cancelHub (also run at destroy) dismisses it. The user can also dismiss it with back.
     */
    public void showLodingHub(String message) {
        cancelHub();
        hud = KProgressHUD.create(mContext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDetailsLabel(message)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .setCancellable(true)
                .show();
    }

    public void cancelHub() {
        if (hud != null) {
            // Only a HUD still on screen is dismissed; the reference is kept, so repeated calls do
            // nothing.
            if (hud.isShowing()) {
                hud.dismiss();
            }
        }
    }
}
