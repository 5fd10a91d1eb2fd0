/*
 * Lets the signed-in user view and edit a profile (avatar, nickname, sex, province/city/area,
 * street address) and toggle notifications for one group conversation. initViews reads the switch
 * state from RongIM, then starts two requests: getAddress fills the three linked option lists used
 * by the region picker, and getInfo fills the views and the province, city and area codes. Edits
 * stay local until saved: pickers write to the text views and codes, EditSetActivity and
 * PictureSelector report back through onActivityResult, and an avatar upload stores its returned
 * id in imgId. The title-bar save button posts all fields in one request via sendSet. When opened
 * with from equal to "0", leaving by back, home or a successful save hands the region and address
 * text back as the result.
 */
package com.milarix.youzhidui.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.milarix.youzhidui.Bean.AddressLinkResponse;
import com.milarix.youzhidui.Bean.LoginResponse;
import com.milarix.youzhidui.Bean.SetInfoResponse;
import com.milarix.youzhidui.Bean.UpImageResponse;
import com.milarix.youzhidui.Event.MyEvent;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.callbck.DialogCallback;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.utils.DateUtil;
import com.milarix.youzhidui.utils.FileUtil;
import com.milarix.youzhidui.utils.LogUtils;
import com.milarix.youzhidui.utils.OkGoUtil;
import com.milarix.youzhidui.utils.PreferenceHelper;
import com.milarix.youzhidui.utils.ToastUtils;
import com.milarix.youzhidui.utils.UIUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SetActivity extends BaseActivity {
    public static final int REQUEST_CODE_ADDRESS = 16;

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.ll_nick)
    LinearLayout ll_nick;
    @BindView(R.id.tv_nick)
    TextView tv_nick;
    @BindView(R.id.ll_sex)
    LinearLayout ll_sex;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.ll_ssq)
    LinearLayout ll_ssq;
    @BindView(R.id.tv_ssq)
    TextView tv_ssq;
    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_xy)
    TextView tv_xy;
    @BindView(R.id.sw_xx)
    Switch sw_xx;
    @BindView(R.id.tv_account)
    TextView tv_account;
    /**
     * Server id of the most recently uploaded avatar; stays empty until upImage succeeds, and
     * sendSet adds the img parameter only when it is non-empty, so no img is posted unless a new
     * avatar was uploaded.
     */
    private String imgId = "";

    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_set;
    }

    private OptionsPickerView pvOptions;
    /**
     * Parallel lists for the linked region picker, filled by getAddress: index i of options1Items
     * is a province, options2Items.get(i) holds its city names and options3Items.get(i).get(j)
     * holds the area names of city j.
     */
    private List<AddressLinkResponse.DataBean.OneBean> options1Items = new ArrayList<>();
    private List<List<String>> options2Items = new ArrayList<>();
    private List<List<List<String>>> options3Items = new ArrayList<>();
    /**
     * Codes posted by sendSet; copied from the server in getInfo and overwritten by a region
     * picker selection, empty until one of those runs.
     */
    private String provinceCode = "";
    private String cityCode = "";
    private String areaCode = "";
    /**
     * Picker labels in the order male, female, filled in initViews; sendSet turns them back into
     * "1" and "2".
     */
    private List<String> sexList = new ArrayList<>();
    /**
     * Read from the launching intent in initViews; the value "0" makes the screen return the
     * region and address text as its result.
     */
    private String from="";
    @Override
    protected void initViews() {
        from=getIntent().getStringExtra("from");
        mToolbar.setTitle("设置");
        showTitleRightBtn("保存", 0);
        sexList.add("男");
        sexList.add("女");

        // Reads the stored notification status of the fixed group conversation id and mirrors it
        // on the switch; a value other than 0 or 1 leaves the switch as laid out.
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP,
                "123456", new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        LogUtils.v("",""+conversationNotificationStatus.getValue());
                        // 0: do not disturb, 1: notify
                        if (conversationNotificationStatus.getValue()==0){
                            sw_xx.setChecked(true);
                        }else  if (conversationNotificationStatus.getValue()==1){
                            sw_xx.setChecked(false);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // On failure only a toast is shown and the switch keeps its layout
                        // default.
                        ToastUtils.showToast(getApplicationContext(),"获取设置失败"+errorCode);
                    }
                });
        // A click listener rather than a checked-change listener, so the setChecked calls in these
        // callbacks never start another status write. By the time onClick runs the switch has
        // already toggled, so isChecked is the newly wanted state: checked requests
        // do-not-disturb, unchecked requests notify.
        sw_xx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sw_xx.isChecked()){
                    RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, "123456",
                            Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,new RongIMClient.ResultCallback(){
                                @Override
                                public void onSuccess(Object o) {
                                    sw_xx.setChecked(true);
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    ToastUtils.showToast(getApplicationContext(),"设置失败"+errorCode);
                                }});
                }else{

                    RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, "123456",
                            Conversation.ConversationNotificationStatus.NOTIFY,new RongIMClient.ResultCallback(){
                                @Override
                                public void onSuccess(Object o) {
                                    sw_xx.setChecked(false);
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    ToastUtils.showToast(getApplicationContext(),"设置失败"+errorCode);
                                }});

                }
            }
        });
        // Both requests run side by side; the region picker stays unavailable until getAddress has
        // filled all three lists, as checked in the ll_ssq case.
        getAddress();
        getInfo();
    }

    /**
     * One handler for six rows plus the title-bar save button; each case either opens a screen
     * whose answer comes back through onActivityResult, shows a picker that writes straight to the
     * views, or submits.
     */
    @OnClick({R.id.iv_head, R.id.ll_nick, R.id.ll_sex, R.id.ll_ssq, R.id.ll_address, R.id.tv_xy,R.id.tv_public_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                // Single-image gallery with camera allowed and GIFs excluded; the chosen file
                // arrives in onActivityResult under CHOOSE_REQUEST and is handed to upImage.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .selectionMode(PictureConfig.SINGLE)
                        .isCamera(true)
                        .isGif(false)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.ll_address:
                // The current text is passed as content so the editor starts from it; the edited
                // value comes back as the "text" extra.
                Intent addressIntent = new Intent(this, EditSetActivity.class);
                addressIntent.putExtra("title", "详细地址");
                addressIntent.putExtra("content", tv_address.getText().toString().trim());
                startActivityForResult(addressIntent, EditSetActivity.REQUEST_CODE_ADDRESS);
                break;
            case R.id.ll_nick:
                Intent intent = new Intent(this, EditSetActivity.class);
                intent.putExtra("title", "昵称");
                intent.putExtra("content", tv_nick.getText().toString().trim());
                startActivityForResult(intent, EditSetActivity.REQUEST_CODE_NICK);
                break;
            case R.id.ll_sex:
                showSex();
                break;
            case R.id.ll_ssq:
                // Returns early while any region list is still empty, that is before getAddress
                // has succeeded or after it failed, so the picker is never built without data.
                if (options1Items.size() == 0 || options2Items.size() == 0 || options3Items.size() == 0)
                    return;
                showAreaPicker();
                break;
            case R.id.tv_xy:
                Intent agreementIntent = new Intent(mContext, AboutActivity.class);
                agreementIntent.putExtra("from", "0");
                startActivity(agreementIntent);
                break;
            case R.id.tv_public_title_right:
                // The hub opened here is closed in sendSet's onFinish, which OkGo calls after both
                // success and error.
                showLodingHub("正在提交");
                sendSet();
                break;
        }
    }

    @Override
    public void onBackPressedSupport() {
        // The result is set before super finishes the activity. The two texts are joined with no
        // separator, e.g. region "A-B-C" and address "D" give "A-B-CD".
        if (from.equals("0")){
            Intent intent = new Intent();
            intent.putExtra("address", tv_ssq.getText().toString().trim() + tv_address.getText().toString().trim());
            setResult(RESULT_OK, intent);
        }
        super.onBackPressedSupport();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button applies the same result rule as the back key before finishing.
        if (item.getItemId() == android.R.id.home) {
            if (from.equals("0")){
                Intent intent = new Intent();
                intent.putExtra("address", tv_ssq.getText().toString().trim() + tv_address.getText().toString().trim());
                setResult(RESULT_OK, intent);
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts every profile field at once, changed or not, using the codes held in fields and the
     * text currently on screen.
     */
    private void sendSet() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", PreferenceHelper.getString("uid", ""));
        // Sex text is turned back into its code by string replacement: the male label becomes "1",
        // the female label "2", and a label never set is posted as an empty string.
        params.put("sex", tv_sex.getText().toString().trim().replace("男", "1").replace("女", "2"));
        params.put("province", provinceCode);
        params.put("city", cityCode);
        params.put("area", areaCode);
        params.put("address", tv_address.getText().toString().trim());
        if (!imgId.equals("")) {
            params.put("img", imgId);
        }
        params.put("nickname", tv_nick.getText().toString().trim());
        OkGoUtil.postRequest("https://www.api.example/index.php?s=/Home/App/manage", this, params, new JsonCallback<LoginResponse>() {
            @Override
            public void onSuccess(Response<LoginResponse> response) {
                // On success an empty MyEvent goes to the default EventBus for any subscriber, the
                // result is set when from is "0", and the screen closes; on failure it stays open
                // and shows the server message.
                if (response.body().isSucc()) {
                    EventBus.getDefault().post(new MyEvent(""));
                    if (from.equals("0")){
                        Intent intent = new Intent();
                        intent.putExtra("address", tv_ssq.getText().toString().trim() + tv_address.getText().toString().trim());
                        setResult(RESULT_OK, intent);
                    }
                    ToastUtils.showToast(UIUtils.getContext(), "修改成功");
                    finish();
                } else {
                    ToastUtils.showToast(UIUtils.getContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<LoginResponse> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the hub opened by the save click whichever way the request ended.
                cancelHub();
            }
        });
    }

    /**
     * Loads the whole region tree in one request with no parameters. addAll appends, so each call
     * adds to whatever the lists already hold; it is called only from initViews.
     */
    private void getAddress() {
        OkGoUtil.postRequest("https://www.api.example/index.php?s=/Home/App/address_link", this, new HashMap<String, String>(), new JsonCallback<AddressLinkResponse>() {
            @Override
            public void onSuccess(Response<AddressLinkResponse> response) {
                if (response.body().isSucc()) {
                    options1Items.addAll(response.body().getData().getOne());
                    options2Items.addAll(response.body().getData().getTwo());
                    options3Items.addAll(response.body().getData().getThree());
                } else {
                    ToastUtils.showToast(UIUtils.getContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<AddressLinkResponse> response) {
                super.onError(response);
            }
        });
    }

    private void getInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", PreferenceHelper.getString("uid", ""));
        OkGoUtil.postRequest("https://www.api.example/index.php?s=/Home/App/manage_detail", this, map, new DialogCallback<SetInfoResponse>(this) {
            @Override
            public void onSuccess(Response<SetInfoResponse> response) {
                if (response.body().isSucc()) {
                    // Skips every view update once the activity is finishing, since the answer can
                    // arrive after the user has left.
                    if (!isFinishing()) {
                        Glide.with(mContext).load(response.body().getData().getImg()).apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.img_tx).error(R.mipmap.img_tx)).into(iv_head);
                        tv_nick.setText(response.body().getData().getNickname());
                        // Code "1" or "2" picks the matching label; any other code leaves the sex
                        // text unchanged.
                        if (response.body().getData().getSex().equals("1")) {
                            tv_sex.setText("男");
                        } else if (response.body().getData().getSex().equals("2")) {
                            tv_sex.setText("女");
                        }
                        // Region text is replaced only when a province name is present and is
                        // joined with hyphens as province-city-area; the codes below are copied
                        // either way.
                        if (!response.body().getData().getProvince_name().equals("")) {
                            tv_ssq.setText(response.body().getData().getProvince_name() + "-" + response.body().getData().getCity_name() + "-" + response.body().getData().getArea_name());
                        }
                        provinceCode = response.body().getData().getProvince();
                        cityCode = response.body().getData().getCity();
                        areaCode = response.body().getData().getArea();
                        tv_address.setText(response.body().getData().getAddress());
                        tv_account.setText(response.body().getData().getUsername());
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<SetInfoResponse> response) {
                super.onError(response);
                // super.onError runs first, then a fixed failure toast; the views keep their
                // layout defaults.
                ToastUtils.showToast(getApplicationContext(), "获取失败");
            }
        });
    }

    /**
     * Builds a new three-column linked picker on each call, starting at the first entry of every
     * column.
     */
    private void showAreaPicker() {
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                provinceCode = options1Items.get(options1).getSingle_id();
                // Codes come from the nested beans of options1Items while the shown names come
                // from options2Items and options3Items, so both must share one ordering for text
                // and codes to match; e.g. selection (2,0,1) reads province 2, its city 0 and that
                // city's area 1 from each source. The names are joined with no separator, unlike
                // the hyphenated text from getInfo.
                cityCode = options1Items.get(options1).getCity().get(options2).getCid();
                areaCode = options1Items.get(options1).getCity().get(options2).getArea().get(options3).getAid();
                tv_ssq.setText(options1Items.get(options1).getPickerViewText() + options2Items.get(options1).get(options2) + options3Items.get(options1).get(options2).get(options3));
            }
        }).setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("城市选择")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                .setCancelColor(Color.BLUE)//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setContentTextSize(14)//滚轮文字大小
                .setLinkage(true)//设置是否联动
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .build();

        // Passing all three levels with linkage on makes the city and area columns follow the
        // current province and city.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Single-column picker over sexList; the confirmed index picks the label, e.g. index 1 gives
     * the second label, which sendSet later posts as "2".
     */
    private void showSex() {
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                tv_sex.setText(sexList.get(options1));
            }
        }).setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("性别选择")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                .setCancelColor(Color.BLUE)//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setContentTextSize(14)//滚轮文字大小
                .setLinkage(false)//设置是否联动
                .setOutSideCancelable(true)//点击外部dismiss
                .build();

        pvOptions.setPicker(sexList);//一级选择器
        pvOptions.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored; each known request code writes its returned
        // value into its view, leaving it to the save button to send.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case EditSetActivity.REQUEST_CODE_NICK:
                    tv_nick.setText(data.getStringExtra("text"));
                    break;
                case EditSetActivity.REQUEST_CODE_ADDRESS:
                    tv_address.setText(data.getStringExtra("text"));
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // Only the first selected item is uploaded; an empty selection does nothing.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.size() > 0)
                        upImage(selectList.get(0).getPath());
                    break;
            }
        }
    }

    /**
     * Compresses the picked image through FileUtil, saves it under a name built from the current
     * time and posts it as the "file" parameter. The avatar preview switches to the local path
     * only when the server answers with result 1, at which point imgId takes the returned id for
     * the next save.
     */
    private void upImage(final String path) {
        // Tagged with the activity so requests can be cancelled by that tag through OkGo.
        OkGo.<UpImageResponse>post("https://www.api.example/index.php?s=/Home/App/up_img")
                .tag(this)
                .params("file", FileUtil.saveBitMapToFile(this, DateUtil.getCurrentTime(), FileUtil.getimage(path), true))
                .execute(new com.lzy.okgo.callback.Callback<UpImageResponse>() {
                    @Override
                    public void onStart(Request<UpImageResponse, ? extends Request> request) {

                    }

                    @Override
                    public void onSuccess(Response<UpImageResponse> response) {
                        // Any result other than 1 keeps the old avatar and imgId and shows the
                        // server message.
                        if (response.body().getResult() == 1) {
                            Glide.with(mContext).load(path).apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.img_tx).error(R.mipmap.img_tx)).into(iv_head);
                            imgId = response.body().getData().getImgid();
                        } else {
                            ToastUtils.showToast(UIUtils.getContext(), response.body().getMsg());
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<UpImageResponse> response) {

                    }

                    @Override
                    public void onError(Response<UpImageResponse> response) {
                        cancelHub();
                    }

                    @Override
                    public void onFinish() {
                        cancelHub();
                    }

                    @Override
                    public void uploadProgress(Progress progress) {

                    }

                    @Override
                    public void downloadProgress(Progress progress) {

                    }

                    @Override
                    public UpImageResponse convertResponse(okhttp3.Response response) throws Throwable {
                        // Parses the raw response body with a fresh Gson instance into
                        // UpImageResponse.
                        return new Gson().fromJson(response.body().string(), UpImageResponse.class);
                    }
                });
    }
}
