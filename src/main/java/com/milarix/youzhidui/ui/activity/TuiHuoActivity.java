/*
 * Collects an after-sale request for one order. The order id comes from the "id" intent extra, the
 * type from a fixed two-item picker, the reason from a list fetched from the server, and a
 * free-text explanation from the edit field. initViews starts the reason fetch, and the reason
 * picker refuses to open until that list has arrived and is non-empty. Submitting checks the
 * reason and the text, posts everything, and on success posts an OrderCommentEvent through
 * EventBus and closes the screen.
 */
package com.milarix.youzhidui.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.milarix.youzhidui.Bean.LoginResponse;
import com.milarix.youzhidui.Bean.ReasonResponse;
import com.milarix.youzhidui.Event.OrderCommentEvent;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.callbck.DialogCallback;
import com.milarix.youzhidui.utils.ListUtil;
import com.milarix.youzhidui.utils.OkGoUtil;
import com.milarix.youzhidui.utils.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 售后申请
 */
public class TuiHuoActivity extends BaseActivity {

    @BindView(R.id.ll_type)
    LinearLayout ll_type;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.ll_yy)
    LinearLayout ll_yy;
    @BindView(R.id.tv_yy)
    TextView tv_yy;
    @BindView(R.id.et_yy)
    EditText et_yy;
    @BindView(R.id.but_tuihuo)
    Button but_tuihuo;
    /**
     * Taken from the intent in initViews; getStringExtra returns null when the extra is absent.
     */
    private String id = "";                //订单id

    /**
     * Stays empty until a reason is picked, and submission is refused while it is empty.
     */
    private String reason = "";      //原因id

    /**
     * A new picker is built every time either selector opens, so this always holds the one shown
     * most recently.
     */
    private OptionsPickerView pvOptions;  //条件选择器
    private List<String> typeList = new ArrayList<>();

    /**
     * Replaced as a whole by the server's list; the reason picker opens only while it is
     * non-empty.
     */
    private List<ReasonResponse.DataBean> reasonList = new ArrayList<>();

    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_tuihuo;
    }

    @Override
    protected void initViews() {
        id = getIntent().getStringExtra("id");
        mToolbar.setTitle("申请售后");
        typeList.add("退货");
        typeList.add("换货");
        // Starts the reason fetch immediately, so the list is usually ready by the time the user
        // taps the reason row.
        getReason();
    }


    @OnClick({R.id.but_tuihuo, R.id.ll_type, R.id.ll_yy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.but_tuihuo:
                // The reason is checked before the text, so with both missing only the reason
                // prompt appears.
                if (reason.equals("")) {
                    ToastUtils.showToast(getApplicationContext(), "请选择理由");
                    return;
                }
                if (et_yy.getText().toString().trim().equals("")) {
                    ToastUtils.showToast(getApplicationContext(), "请填写原因");
                    return;
                }
                tuiHuo();
                break;
            case R.id.ll_type:
                showType();
                break;
            case R.id.ll_yy:
                // Taps before the reason list arrives, or after an empty or failed fetch, are
                // ignored.
                if (ListUtil.isEmptyList(reasonList)){
                  return;
                }
                showReason();
                break;
        }
    }


    /**
     * 获取原因
     */
    private void getReason() {
        // The request carries no parameters; the same reason list is fetched for every order.
        Map<String, String> params = new HashMap<>();
        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/sale_type", this, params, new DialogCallback<ReasonResponse>(this) {
            @Override
            public void onSuccess(Response<ReasonResponse> response) {
                if (response.body().isSucc()) {
                    if (!isFinishing()) {
                        reasonList = response.body().getData();
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<ReasonResponse> response) {
                super.onError(response);
                // The base error handling runs first, then a generic failure toast is shown;
                // reasonList stays as it was.
                ToastUtils.showToast(getApplicationContext(), "获取失败");
            }
        });
    }


    /**
     * 申请售后
     */
    private void tuiHuo() {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // The label shown in tv_type becomes the type code: the first typeList label turns into
        // "1" and the second into "2". Any other text is sent unchanged.
        params.put("type", tv_type.getText().toString().trim()
        .replace("退货","1")
                .replace("换货","2"));
        params.put("reason", reason);
        params.put("content", et_yy.getText().toString().trim());
        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/after_sale", this, params, new DialogCallback<LoginResponse>(this) {
            @Override
            public void onSuccess(Response<LoginResponse> response) {
                if (response.body().isSucc()) {
                    if (!isFinishing()) {
                        // Any EventBus subscribers for OrderCommentEvent are notified before the
                        // toast is shown and the screen closes.
                        EventBus.getDefault().post(new OrderCommentEvent(""));
                        ToastUtils.showToast(getApplicationContext(), "提交成功");
                        finish();
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<LoginResponse> response) {
                super.onError(response);
                ToastUtils.showToast(getApplicationContext(), "提交失败");
            }
        });
    }


    /**
     * 选择类型
     */
    private void showType() {
        // The selected index is used to look up typeList, and the label is written into tv_type;
        // tuiHuo later reads it back from there.
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tv_type.setText(typeList.get(options1));
            }
        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("类型选择")
                .setSubCalSize(18)
                .setTitleSize(20)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLUE)
                .setCancelColor(Color.BLUE)
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setContentTextSize(14)
                .setLinkage(false)
                .setOutSideCancelable(true)//点击外部dismiss
                .build();
        pvOptions.setPicker(typeList);
        pvOptions.show();
    }

    /**
     * 选择原因
     */
    private void showReason() {
        // One selection sets both the displayed reason name and the reason id that tuiHuo sends;
        // both are read from the same list entry.
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tv_yy.setText(reasonList.get(options1).getName());
                reason = reasonList.get(options1).getId();
            }
        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("原因选择")
                .setSubCalSize(18)
                .setTitleSize(20)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.BLUE)
                .setCancelColor(Color.BLUE)
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setContentTextSize(14)
                .setLinkage(false)
                .setOutSideCancelable(true)//点击外部dismiss
                .build();
        pvOptions.setPicker(reasonList);
        pvOptions.show();
    }
}
