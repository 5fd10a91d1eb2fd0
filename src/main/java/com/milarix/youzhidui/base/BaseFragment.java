/*
 * Base for the app's fragments: onCreateView inflates the view once, either the shared title
 * layout with the child layout added into fl_content or the child layout alone, then binds
 * ButterKnife and calls initViews. Later calls reuse the cached mView, so this setup runs once per
 * fragment instance. The title setters use views found by initTitleView, so they need the default
 * title layout. Glide requests follow onPause and onResume, and onDestroy unbinds, cancels OkGo
 * requests tagged with this fragment and dismisses the loading HUD.
 */
package com.milarix.youzhidui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.utils.LogUtils;
import com.lzy.okgo.OkGo;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseFragment extends SupportFragment implements View.OnClickListener{
    /**
     * 用于在onDontroy中取消绑定
     */
    private Unbinder unBinder;
    protected View mView;

    protected Toolbar toolbar;
    protected RelativeLayout public_title_left;
    protected ImageView iv_public_title_left;
    protected TextView tv_public_title_left;
    protected FrameLayout fl_content;
    protected TextView tv_public_title_middle;
    protected View view_line;
    protected ImageView iv_public_title_right;
    protected TextView tv_public_title_right;
    protected LinearLayout public_title_right;

    /**
     * Set in onAttach and cleared in onDestroy; showLodingHub creates its HUD from it, so it has
     * to be called between those two.
     */
    protected Context mContext = null;

    private KProgressHUD hud;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBeforeSetContentView(savedInstanceState);
    }

    /**
     * Hook for subclasses, run in onCreate before any view exists.
     */
    protected void initBeforeSetContentView(Bundle savedInstanceState) { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The fragment keeps its view across onCreateView calls, such as when it returns from
            // the back stack; it is first removed from its old parent because a view can have only
            // one parent, and adding it again would throw.
            if (mView != null) {
                ViewGroup viewParent = (ViewGroup) mView.getParent();
                if (null != viewParent) {
                    viewParent.removeView(mView);
                }
                // Returning here means ButterKnife.bind and initViews do not run again for the
                // reused view.
                return mView;
            } else {
                if (isUseDefaultTitleLayout()) {
                    //设置默认的titlelayout
                    mView = inflater.inflate(R.layout.layout_public_frg_with_title, container, false);
                    //加载titleView
                    initTitleView();
                } else {
                    mView = inflater.inflate(getChildInflateLayout(), container, false);
                }
                //绑定
                unBinder = ButterKnife.bind(this, mView);
                // initViews runs after binding, so the subclass's bound fields are already set.
                initViews();
                return mView;
            }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleView() {
        // mView is assigned just before this call on the onCreateView path, so the check passes
        // there.
        if (mView != null) {
            view_line = mView.findViewById(R.id.view_line);
            toolbar = mView.findViewById(R.id.toolbar);
            tv_public_title_middle = mView.findViewById(R.id.public_title);
            tv_public_title_left = mView.findViewById(R.id.tv_public_title_left);
            iv_public_title_left = mView.findViewById(R.id.iv_public_title_left);
            public_title_left = mView.findViewById(R.id.public_title_left);
            public_title_right = mView.findViewById(R.id.public_title_right);
            iv_public_title_right = mView.findViewById(R.id.iv_public_title_right);
            tv_public_title_right = mView.findViewById(R.id.tv_public_title_right);
            fl_content = mView.findViewById(R.id.fl_content);
            // The child layout goes into fl_content below the title bar; because it is inflated
            // with a null parent, its root layout params from XML are not applied.
            fl_content.addView(View.inflate(getActivity(), getChildInflateLayout(), null));
            // The right icon starts hidden until setTitleRightBtn or showTitleRightBtn shows it.
            iv_public_title_right.setVisibility(View.GONE);
        }
    }

    protected void showTitleRightBtn() {
        // These setters use the title views without null checks, so they need
        // isUseDefaultTitleLayout to return true and must be called after onCreateView.
        iv_public_title_right.setVisibility(View.VISIBLE);
        // BaseFragment does not implement onClick itself, so each concrete subclass supplies it
        // and handles this icon's clicks.
        iv_public_title_right.setOnClickListener(this);
    }

    protected void setTitleRightBtn(int icRescId) {
        // An icRescId of 0 hides the icon; any other id shows it and sends its clicks to this
        // fragment's onClick.
        if (icRescId == 0) {
            iv_public_title_right.setVisibility(View.GONE);
        } else {
            iv_public_title_right.setVisibility(View.VISIBLE);
            iv_public_title_right.setImageResource(icRescId);
            iv_public_title_right.setOnClickListener(this);
        }
    }

    protected void setTitleMiddleText(String title) {
        tv_public_title_middle.setVisibility(View.VISIBLE);
        tv_public_title_middle.setText(title);
    }

    protected void setRightText(String s) {
        public_title_right.setVisibility(View.VISIBLE);
        iv_public_title_right.setVisibility(View.GONE);
        tv_public_title_right.setVisibility(View.VISIBLE);
        // setTextSize with one argument uses sp, so the text shows at 17sp; the icon is hidden so
        // the text alone fills the right slot.
        tv_public_title_right.setTextSize(17);
        tv_public_title_right.setText(s);
    }

    protected void setTitleMiddleIcon(int icRescId) {
        // A nonzero id replaces the text with a background image; 0 only hides the middle view and
        // leaves its text and background as they were.
        if (icRescId != 0) {
            tv_public_title_middle.setText("");
            tv_public_title_middle.setBackgroundResource(icRescId);
        }
        tv_public_title_middle.setVisibility(icRescId != 0 ? View.VISIBLE : View.GONE);
    }

    public void defaultStartActivity(Intent intent) {
        // Calls the inherited startActivity directly, so a subclass override of startActivity is
        // bypassed.
        super.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        if (unBinder != null) {
            unBinder.unbind();
        }
        //用于取消请求,参数：tag，即发送请求时的tag
        OkGo.getInstance().cancelTag(this);
        cancelHub();
        mContext = null;
        super.onDestroy();
    }

    //不使用默认titleView时需要复写此方法
    protected boolean isUseDefaultTitleLayout() {
        return true;
    }

    /**
     * 子类的内容布局
     * @return
     */
    protected abstract int getChildInflateLayout();


    /**
     * 初始化view 在此方法中获取控件
     */
    protected abstract void initViews();

    /**
     * Unlike the activity's version this HUD cannot be dismissed with back, so it stays until
     * cancelHub, a new call, or onDestroy.
     */
    public void showLodingHub(String message) {
        cancelHub();
        hud = KProgressHUD.create(mContext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDetailsLabel(message)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .setCancellable(false)
                .show();
    }

    public void cancelHub() {
        if (hud != null) {
            if (hud.isShowing()) {
                hud.dismiss();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Glide is used only on the main thread; errors are logged and the lifecycle
            // continues.
            if (Util.isOnMainThread()) {
                Glide.with(this).pauseRequests();
            }
        } catch (Exception e) {
            LogUtils.e("重启Glide图片请求失败");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (Util.isOnMainThread()) {
                Glide.with(this).resumeRequests();
            }
        } catch (Exception e) {
            LogUtils.e("打开Glide图片请求失败");
        }
    }

    public void activityIsHave() {
        if (getActivity() != null && !getActivity().isFinishing() && !isDetached()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && getActivity().isDestroyed()) {
                return;
            }
            return;
        }
    }
}
