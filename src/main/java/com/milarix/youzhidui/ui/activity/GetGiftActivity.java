/*
 * Collects a recipient name, phone, province/city/area and detailed address to claim a reward,
 * then submits them to the backend. initViews starts getAddress, which fills three parallel lists:
 * provinces, city names per province, and area names per city. Once those lists are filled,
 * tapping the region row opens a linked three-level picker; a selection stores the three region
 * codes and shows the joined names. The submit button checks that all four text fields are
 * non-blank and posts the form with the stored codes. On success it posts a GetGiftEvent on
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
import com.milarix.youzhidui.Bean.AddressLinkResponse;
import com.milarix.youzhidui.Event.GetGiftEvent;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.base.BaseActivity;
import com.milarix.youzhidui.base.BaseResponseBean;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.utils.OkGoUtil;
import com.milarix.youzhidui.utils.PreferenceHelper;
import com.milarix.youzhidui.utils.ToastUtils;
import com.milarix.youzhidui.utils.UIUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe: 领取奖励
 */
public class GetGiftActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_tel)
    EditText et_tel;
    @BindView(R.id.but_get)
    Button but_get;
    @BindView(R.id.tv_ssq)
    TextView tv_ssq;
    @BindView(R.id.ll_ssq)
    LinearLayout ll_ssq;
    @BindView(R.id.et_address)
    EditText et_address;
    private OptionsPickerView pvOptions;
    /**
     * Province entries, each holding its cities and their areas with codes; index p here lines up
     * with index p of options2Items and options3Items.
     */
    private List<AddressLinkResponse.DataBean.OneBean> options1Items = new ArrayList<>();
    /**
     * City names per province, read as options2Items.get(p).get(c).
     */
    private List<List<String>> options2Items = new ArrayList<>();
    /**
     * Area names per city, read as options3Items.get(p).get(c).get(a).
     */
    private List<List<List<String>>> options3Items = new ArrayList<>();
    /**
     * The three codes are set only in the picker callback and are sent as empty strings if no
     * region was picked.
     */
    private String provinceCode = "";
    private String cityCode="";
    private String areaCode="";

    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_get_gift;
    }

    @Override
    protected void initViews() {
        mToolbar.setTitle("领取奖励");
        getAddress();
    }


    @OnClick({R.id.but_get, R.id.ll_ssq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.but_get:
                // Checks run in form order and stop at the first blank field; trim makes input of
                // only spaces count as blank.
                if (et_name.getText().toString().trim().equals("")){
                    ToastUtils.showToast(UIUtils.getContext(),"请输入收货人姓名");
                    return;
                }
                if (et_tel.getText().toString().trim().equals("")){
                    ToastUtils.showToast(UIUtils.getContext(),"请输入收货人联系电话");
                    return;
                }
                if (tv_ssq.getText().toString().trim().equals("")){
                    ToastUtils.showToast(UIUtils.getContext(),"请输入收货人省市区");
                    return;
                }
                if (et_address.getText().toString().trim().equals("")){
                    ToastUtils.showToast(UIUtils.getContext(),"请输入收货人详细地址");
                    return;
                }
                getGift();
                break;
            case R.id.ll_ssq:
                // Until getAddress succeeds the lists are empty, so tapping the region row does
                // nothing instead of opening an empty picker.
                if (options1Items.size() == 0 || options2Items.size() == 0 || options3Items.size() == 0) {
                    return;
                }
                showAreaPicker();

                break;
        }
    }

    /**
     * Sends the trimmed form values together with the stored uid and the region codes chosen in
     * the picker.
     */
    private void getGift() {

        Map<String,String > map=new HashMap<>();
        map.put("uid", PreferenceHelper.getString("uid",""));
        map.put("name", et_name.getText().toString().trim());
        map.put("mobile", et_tel.getText().toString().trim());
        map.put("address", et_address.getText().toString().trim());
        map.put("province", provinceCode);
        map.put("city", cityCode);
        map.put("area", areaCode);
        OkGoUtil.postRequest("https://www.app-backend.example/index.php?s=/Home/App/fl_detail",this,map,new JsonCallback<BaseResponseBean>() {
            @Override
            public void onSuccess(Response<BaseResponseBean> response) {
                if (response.body().isSucc()) {
                    // Posts an event for any subscribers and then closes this screen; on failure
                    // the server's message is shown and the form stays open.
                    EventBus.getDefault().post(new GetGiftEvent(""));
                    ToastUtils.showToast(UIUtils.getContext(),"领取成功,平台将会在1-3个工作日内发货！");
                    finish();
                }else {
                    ToastUtils.showToast(UIUtils.getContext(),response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<BaseResponseBean> response) {
                super.onError(response);
            }
        });
    }

    private void getAddress() {
        Map<String,String> map=new HashMap<>();
        OkGoUtil.postRequest("https://www.app-backend.example/index.php?s=/Home/App/address_link",this,map,new JsonCallback<AddressLinkResponse>(){
            @Override
            public void onSuccess(Response<AddressLinkResponse> response) {
                if (response.body().isSucc()) {
                    // addAll appends to the lists, and getAddress is called only from initViews,
                    // so each list is filled once per screen.
                    options1Items.addAll(response.body().getData().getOne());
                    options2Items.addAll(response.body().getData().getTwo());
                    options3Items.addAll(response.body().getData().getThree());
                }else {
                    ToastUtils.showToast(UIUtils.getContext(),response.body().getMsg());
                }
            }
            @Override
            public void onError(Response<AddressLinkResponse> response) {
                super.onError(response);
            }
        });
    }

    private void showAreaPicker() {

        // A new picker is built on every tap, and it opens on the first province, city and area.
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                provinceCode = options1Items.get(options1).getSingle_id();
                // Codes come from the nested beans of options1Items while the shown text comes
                // from the parallel name lists, so both must share indexes. For example, picking
                // 2, 0, 3 reads options1Items.get(2).getCity().get(0).getArea().get(3).getAid()
                // for areaCode and options3Items.get(2).get(0).get(3) for the area name.
                cityCode = options1Items.get(options1).getCity().get(option2).getCid();
                areaCode = options1Items.get(options1).getCity().get(option2).getArea().get(options3).getAid();
                // Joins the province, city and area names with no separator.
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(option2)
                        + options3Items.get(options1).get(option2).get(options3);
                tv_ssq.setText(tx);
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

        // With linkage on, the second and third wheels follow the first through the same nested
        // indexes the select callback uses.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }
}
