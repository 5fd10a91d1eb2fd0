/*
 * A bottom sheet dialog where a shopper picks one value in each attribute group of a goods item
 * and a quantity. It then either adds the item to the cart or opens order payment. The Builder
 * fills the dialog's goods fields, and create() runs initDialog, which binds the views, shows the
 * base name, price, stock and image, and seeds tagSeleBeans from each group's preset position.
 * Each tag click updates that group's entry and reposts a summary event; once every group has a
 * value, it finds the SKU whose symbol path matches and shows that SKU's price, stock and image.
 * The confirm button repeats the SKU lookup for stock, then uses doAction to choose between the
 * cart request and OrderPayActivity.
 */
package com.milarix.youzhidui.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.milarix.youzhidui.Bean.GoodsDetailResponse;
import com.milarix.youzhidui.Bean.NoDataResponse;
import com.milarix.youzhidui.Bean.TagSeleBean;
import com.milarix.youzhidui.Event.GoodsAttEvent;
import com.milarix.youzhidui.Event.GoodsAttSeleEvent;
import com.milarix.youzhidui.Event.GoodsNumEvent;
import com.milarix.youzhidui.Event.ShoppingCartEvent;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.callbck.JsonCallback;
import com.milarix.youzhidui.tabGround.TagContainerLayout;
import com.milarix.youzhidui.tabGround.TagFactory;
import com.milarix.youzhidui.ui.activity.OrderPayActivity;
import com.milarix.youzhidui.ui.adapter.ShopTagAdapter;
import com.milarix.youzhidui.utils.LogUtils;
import com.milarix.youzhidui.utils.OkGoUtil;
import com.milarix.youzhidui.utils.PreferenceHelper;
import com.milarix.youzhidui.utils.ToastUtils;
import com.milarix.youzhidui.utils.UIUtils;
import com.lzy.okgo.model.Response;
import com.mrj.library.RoundImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Outside code can get an instance only through Builder, because the one-argument constructor is
 * private, and the views are bound only after create() has run initDialog.
 */
public class ShopTagDiglog extends Dialog {

    private TextView priceTextView;
    private TextView amountTextView;
    private TextView chooseTextView;
    private TextView tv_num;
    private RoundImageView image;

    private TextView sure_button;
    private RecyclerView rv_tag;
    private ImageView iv_jian;
    private ImageView iv_jia;

    private TagContainerLayout.ViewColor mBanViewColor = new TagContainerLayout.ViewColor();
    private TagContainerLayout.ViewColor mDefaultViewColor = new TagContainerLayout.ViewColor();
    private TagContainerLayout.ViewColor mClickViewColor = new TagContainerLayout.ViewColor();

    /**
     * Holds one entry per attribute group; its index is the p_pos the adapter reports and also the
     * index into tagSeleBeans.
     */
    private List<GoodsDetailResponse.DataBean.ArrtBean> mTagBean = null;

    private Context context;
    private TagFactory tagFactory;
    /**
     * Candidate SKUs; each one's attr_symbol_path is a comma-separated list of symbol ids that is
     * matched against the current selection.
     */
    private List<GoodsDetailResponse.DataBean.SkuBean> skuBeans = null;
    private ShopTagAdapter shopTagAdapter;

    private int colorPosition = -1;

    private int sizePosition = -1;

    /**
     * The quantity counter; initDialog replaces it with the parsed seleNum, and tv_num is
     * rewritten from it after each plus or minus press.
     */
    private int num = 1;

    //商品信息
    private String goodsId;
    private String goodsName;
    private String goodsType;
    private String goodsImage;
    private String goodsPrice;
    private String goodsStock;
    private String goodsOriginalPrice;
    private String seleNum;
    /**
     * The value "0" makes the confirm button add to the cart, and any other value opens
     * OrderPayActivity. It must be set before confirming, because the handler calls equals on it.
     */
    private String doAction;

    private SpannableStringBuilder builder;
    private ForegroundColorSpan priceSpan;

    /**
     * One selection per attribute group, in the same order and count as mTagBean after intoList;
     * an entry whose getId() is empty counts as unselected.
     */
    private List<TagSeleBean> tagSeleBeans = new ArrayList<>();

    /**
     * Stock of the most recently matched SKU, kept as a string; each tag click resets it to empty,
     * and the confirm button rejects null, empty or "0".
     */
    private String stock="";

    /**
     * The same list object is posted in every GoodsAttEvent and is cleared on the next sendAtt
     * call.
     */
    private List<String> attStr=new ArrayList<>();

    private ShopTagDiglog(Context context) {
        super(context, R.style.ShopTabDialog);
        this.context = context;
    }

    /**
     * Runs from Builder.create(), so every Builder setter the dialog reads must be called before
     * create().
     */
    private void init() {
        initDialog();
        if (mTagBean == null) {
            throw new RuntimeException("NullPointer exception!");
        }


    }

    /**
     * Reads the Builder fields directly: seleNum must parse as an int and goodsPrice must be
     * non-null, or parseInt and length() throw.
     */
    private void initDialog() {
        setContentView(R.layout.shop_tab_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Anchors the window to the bottom edge at full width, so the dialog opens as a sheet
        // whose height follows its content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        priceTextView = findViewById(R.id.price);
        amountTextView = findViewById(R.id.amount);
        chooseTextView = findViewById(R.id.choose);
        sure_button = findViewById(R.id.sure_button);
        iv_jian = findViewById(R.id.iv_jian);
        tv_num = findViewById(R.id.tv_num);
        iv_jia = findViewById(R.id.iv_jia);
        image = findViewById(R.id.image);

        priceTextView.setText(goodsName);
        Glide.with(context).load(goodsImage).apply(new RequestOptions().placeholder(R.mipmap.local_image).error(R.mipmap.local_image)).into(image);
        chooseTextView.setText("库存：" + goodsStock);
        tv_num.setText(seleNum);
        // Keeps the counter in step with the initial text, so the first plus or minus press starts
        // from seleNum.
        num = Integer.parseInt(seleNum);

        if (goodsType!=null&&goodsType.equals("1")){
             builder = new SpannableStringBuilder("现价：￥" + goodsPrice + "现金");
        }else {
            builder = new SpannableStringBuilder("现价：￥" + goodsPrice + "现金");
        }

        priceSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.home_goods_price));
        // The prefix before the price is four characters, so the span starts at the price and
        // covers it plus the two-character suffix; for price "12.5" it covers indices 4 to 10,
        // which is the whole text.
        builder.setSpan(priceSpan, 4, goodsPrice.length() + 4 +2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        amountTextView.setText(builder);

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // num starts at the shown quantity and never goes below 1; plus has no upper bound. Every
        // change reposts the attribute summary and the quantity.
        iv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                num--;
                if (num < 1) {
                    num = 1;
                }
                tv_num.setText(num + "");
                sendAtt();
                EventBus.getDefault().post(new GoodsNumEvent(tv_num.getText().toString()));

            }
        });

        iv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                num++;
                if (num < 1) {
                    num = 1;
                }
                tv_num.setText(num + "");
                sendAtt();
                EventBus.getDefault().post(new GoodsNumEvent(tv_num.getText().toString()));

            }
        });

        rv_tag = findViewById(R.id.rv_tag);
        rv_tag.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv_tag.setLayoutManager(layoutManager);

        // Each row of the list is one attribute group, rendered from mTagBean.
        shopTagAdapter = new ShopTagAdapter(context, R.layout.item_shop_tab);
        rv_tag.setAdapter(shopTagAdapter);

        shopTagAdapter.replaceData(mTagBean);
        shopTagAdapter.setTagClickListener(new ShopTagAdapter.tagClickListenerInterface() {
            @Override
            public void onTagClick(int p_pos, int c_pos) {
                LogUtils.v("p_pos="+p_pos+"c_pos="+c_pos);
                stock="";
                // Posted before tagSeleBeans changes; it carries the group index, the tag index
                // (negative when the click unselects) and the current quantity text.
                EventBus.getDefault().post(new GoodsAttSeleEvent(p_pos, c_pos, tv_num.getText().toString()));
                // A non-negative c_pos stores that tag's value, symbol and group name at index
                // p_pos; a negative one stores empty value and symbol with the group name.
                if (c_pos >= 0) {
                    tagSeleBeans.set(p_pos, new TagSeleBean(mTagBean.get(p_pos).getSub().get(c_pos).getAttr_value(),mTagBean.get(p_pos).getSub().get(c_pos).getSymbol(), mTagBean.get(p_pos).getAttr_name()));
                } else {
                    tagSeleBeans.set(p_pos, new TagSeleBean("", "", mTagBean.get(p_pos).getAttr_name()));
                }
                sendAtt();
                if (isAllSelected()) {
                    String ggStr = "";
                    // Joins each group's id with a trailing comma, so ids 3 and 7 give "3,7,"; the
                    // last comma is cut off before the split.
                    for(int i=0;i<tagSeleBeans.size();i++){
                        ggStr=ggStr+tagSeleBeans.get(i).getId()+",";
                    }

                    // This string is empty only when there are no attribute groups, since every
                    // entry adds at least a comma.
                    if(ggStr.equals("")){return;}

                    for (GoodsDetailResponse.DataBean.SkuBean skuBean : skuBeans) {

                        // A SKU with an empty path returns from the whole handler, so SKUs after
                        // it are never checked.
                        if(skuBean.getAttr_symbol_path().equals("")){
                            return;
                        }

                        String[] skuIds = skuBean.getAttr_symbol_path().split(",");

                        String selectedPath=ggStr.substring(0,ggStr.length()-1);
                        String[] selectedIds=selectedPath.split(",");



                        // Order does not matter, so path "7,3" matches selection "3,7". When
                        // several SKUs match, the last match's price, stock and image stay on
                        // screen.
                        if (isArryEquals(skuIds,selectedIds)) {
                            try {
                                if (goodsType!=null&&goodsType.equals("1")){
                                    builder = new SpannableStringBuilder("现价：￥" + skuBean.getPrice() + "现金");
                                }else {
                                    builder = new SpannableStringBuilder("现价：￥" + skuBean.getPrice() + "现金");
                                }

                                priceSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.home_goods_price));
                                // Uses the same span layout as the base price, measured on the
                                // SKU's price string.
                                builder.setSpan(priceSpan, 4, skuBean.getPrice().length() + 4 +2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                amountTextView.setText(builder);
                                chooseTextView.setText("库存：" + skuBean.getStock());
                                stock=skuBean.getStock();
                                Glide.with(context).load(skuBean.getImg()).apply(new RequestOptions().placeholder(R.mipmap.local_image).error(R.mipmap.local_image)).into(image);
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // Not every group is chosen yet, so the base goods values from the Builder are
                    // restored; the quantity stays as counted.
                    priceTextView.setText(goodsName);
                    Glide.with(context).load(goodsImage).apply(new RequestOptions().placeholder(R.mipmap.local_image).error(R.mipmap.local_image)).into(image);
                    chooseTextView.setText("库存：" + goodsStock);
                    tv_num.setText(num + "");
                    if (goodsType!=null&&goodsType.equals("1")){
                         builder = new SpannableStringBuilder("现价：￥" + goodsPrice + "现金");
                    }else {
                        builder = new SpannableStringBuilder("现价：￥" + goodsPrice + "现金");
                    }

                    priceSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.home_goods_price));
                    builder.setSpan(priceSpan, 4, goodsPrice.length() + 4 +2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    amountTextView.setText(builder);
                }


            }
        });


        sure_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LogUtils.v(new Gson().toJson(tagSeleBeans));

                // Every group must have a value; otherwise a toast asks for attributes and nothing
                // is sent.
                if (isAllSelected()) {

                    String ggStr = "";
                    for(int i=0;i<tagSeleBeans.size();i++){
                        ggStr=ggStr+tagSeleBeans.get(i).getId()+",";
                    }


                    if(ggStr.equals("")){return;}

                    // Recomputes stock from the current selection. If no SKU matches, stock keeps
                    // what the last tag click left, which is empty unless that click found a
                    // match.
                    for (GoodsDetailResponse.DataBean.SkuBean skuBean : skuBeans) {

                        if(skuBean.getAttr_symbol_path().equals("")){
                            return;
                        }

                        String[] skuIds = skuBean.getAttr_symbol_path().split(",");

                        String selectedPath=ggStr.substring(0,ggStr.length()-1);
                        String[] selectedIds=selectedPath.split(",");

                        if (isArryEquals(skuIds,selectedIds)) {

                            try{
                                stock=skuBean.getStock();
                            }catch (NullPointerException e){
                                e.printStackTrace();
                            }
                        }

                    }

                   // Null, empty or "0" stock blocks both the cart request and the order page.
                   if(stock==null||stock.equals("")||stock.equals("0")){
                        ToastUtils.showToast(UIUtils.getContext(), "库存不足");
                        return;
                    }

                    LogUtils.v("stock="+stock);

                    // The cart path sends the ids joined by commas with the trailing comma
                    // removed. The order path passes the whole selection list as a Serializable
                    // extra, with from set to "0".
                    if (doAction.equals("0")) {
                        StringBuffer stringBuffer=new StringBuffer();
                        for(TagSeleBean tagSeleBean:tagSeleBeans){
                            stringBuffer.append(tagSeleBean.getId()+",");
                        }
                        String ids=stringBuffer.substring(0,stringBuffer.length()-1);
                        addCart(goodsId,ids, tv_num.getText().toString().trim());
                    } else {
                        Intent intent = new Intent(context, OrderPayActivity.class);
                        intent.putExtra("id",goodsId);
                        intent.putExtra("num",tv_num.getText().toString().trim());
                        intent.putExtra("list",(Serializable) tagSeleBeans);
                        intent.putExtra("from","0");
                        context.startActivity(intent);

                    }


                } else {
                    ToastUtils.showToast(UIUtils.getContext(), "请选择商品属性");
                }

            }
        });


        intoList();
    }

    /**
     * Posts the user id from preferences, the goods id, the joined attribute ids and the quantity,
     * with this dialog as the request tag. On success it posts ShoppingCartEvent and closes the
     * dialog if it is still showing; otherwise it toasts the server message.
     */
    private void addCart(String id, String gg,String num){

        Map<String,String> mMap=new HashMap<>();
        mMap.put("uid",PreferenceHelper.getString("uid",""));
        mMap.put("goodid",id);
        mMap.put("gg_co",gg);
        mMap.put("number",num);

        OkGoUtil.postRequest("https://www.shop.example/index.php?s=/Home/App/add_car", ShopTagDiglog.this, mMap, new JsonCallback<NoDataResponse>() {
            @Override
            public void onSuccess(Response<NoDataResponse> response) {
                if(response.body().isSucc()){
                    ToastUtils.showToast(UIUtils.getContext(), "加入购物车成功");
                    EventBus.getDefault().post(new ShoppingCartEvent(""));
                    if (isShowing()) {
                        dismiss();
                    }

                }else {
                    ToastUtils.showToast(UIUtils.getContext(),response.body().getMsg());
                }
            }

            @Override
            public void onError(Response<NoDataResponse> response) {
                super.onError(response);
                ToastUtils.showToast(UIUtils.getContext(),"加入购物车错误");
            }
        });

    }

    /**
     * 判断数组ss的元素是否都包含在ss1中
     */
    private boolean isArryEquals(String[] ss,String[] ss1){
        // Extra ids in ss1 are ignored and duplicates are not counted, so path "3" matches
        // selection "3,7".
        for (String s: ss) {
            if (!Arrays.asList(ss1).contains(s)) {
                return false;
            }
        }
        return true;
    }

    protected ShopTagDiglog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    protected ShopTagDiglog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Every setter writes straight into the single dialog made in the Builder constructor and
     * returns the Builder for chaining; create() initializes that same instance and returns it.
     */
    public static class Builder {
        private ShopTagDiglog shopTagDiglog;

        public Builder(Context context) {
            shopTagDiglog = new ShopTagDiglog(context);
        }


        public ShopTagDiglog.Builder setBanViewColor(TagContainerLayout.ViewColor banViewColor) {
            shopTagDiglog.mBanViewColor = banViewColor;
            return this;
        }

        public ShopTagDiglog.Builder setDefaultViewColor(TagContainerLayout.ViewColor defaultViewColor) {
            shopTagDiglog.mDefaultViewColor = defaultViewColor;
            return this;

        }

        public ShopTagDiglog.Builder setClickViewColor(TagContainerLayout.ViewColor clickViewColor) {
            shopTagDiglog.mClickViewColor = clickViewColor;
            return this;
        }

        public ShopTagDiglog.Builder setTagBean(List<GoodsDetailResponse.DataBean.ArrtBean> tagBeanList) {
            shopTagDiglog.mTagBean = tagBeanList;
            return this;
        }

        /**
         * Supplies the SKU list that tag clicks and the confirm button search for a matching path.
         */
        public ShopTagDiglog.Builder setAttBean(List<GoodsDetailResponse.DataBean.SkuBean> skuBeans) {
            shopTagDiglog.skuBeans = skuBeans;
            return this;
        }

        public ShopTagDiglog.Builder setGoodsId(String goodsId) {
            shopTagDiglog.goodsId = goodsId;
            return this;
        }

        public ShopTagDiglog.Builder setGoodsName(String goodsName) {
            shopTagDiglog.goodsName = goodsName;
            return this;
        }

        public ShopTagDiglog.Builder setGoodsType(String goodsType) {
            shopTagDiglog.goodsType = goodsType;
            return this;
        }

        public ShopTagDiglog.Builder setGoodsImage(String goodsImage) {
            shopTagDiglog.goodsImage = goodsImage;
            return this;
        }

        public ShopTagDiglog.Builder setGoodsPrice(String goodsPrice) {
            shopTagDiglog.goodsPrice = goodsPrice;
            return this;
        }

        public ShopTagDiglog.Builder setGoodsStock(String goodsStock) {
            shopTagDiglog.goodsStock = goodsStock;
            return this;
        }

        public ShopTagDiglog.Builder setGoodsOriginalPrice(String goodsOriginalPrice) {
            shopTagDiglog.goodsOriginalPrice = goodsOriginalPrice;
            return this;
        }

        /**
         * Must be an integer string, because initDialog parses it and shows it as the starting
         * quantity.
         */
        public ShopTagDiglog.Builder setGoodsSeleNum(String seleNum) {
            shopTagDiglog.seleNum = seleNum;
            return this;
        }


        public ShopTagDiglog.Builder setDoAction(String doAction) {
            shopTagDiglog.doAction = doAction;
            return this;
        }


        public ShopTagDiglog create() {
            shopTagDiglog.init();
            return shopTagDiglog;
        }

    }

    /**
     * Also returns true when there are no groups, because the loop never runs.
     */
    private boolean isAllSelected() {
        for (int i = 0; i < tagSeleBeans.size(); i++) {
            if (tagSeleBeans.get(i).getId().equals("")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds one entry per group in mTagBean order. A group whose getSelPos() is non-null and not
     * "-1" starts with that tag index selected; every other group starts with an all-empty entry.
     */
    private void intoList() {
        tagSeleBeans.clear();
        for (int i = 0; i < mTagBean.size(); i++) {
            if (mTagBean.get(i).getSelPos() != null&&!mTagBean.get(i).getSelPos().equals("-1")) {
                tagSeleBeans.add(new TagSeleBean(mTagBean.get(i).getSub().get(Integer.valueOf(mTagBean.get(i).getSelPos())).getAttr_value(),mTagBean.get(i).getSub().get(Integer.valueOf(mTagBean.get(i).getSelPos())).getSymbol(), mTagBean.get(i).getAttr_name()));

            } else {
                tagSeleBeans.add(new TagSeleBean("", "", ""));
            }
        }
    }

    /**
     * Adds a "group：value" string from getTitle and getName for each selected group, then always
     * appends the quantity line; one chosen group with quantity 2 gives two strings.
     */
    private void sendAtt(){

        attStr.clear();

        for (int i = 0; i < tagSeleBeans.size(); i++) {
            if(!tagSeleBeans.get(i).getId().equals("")){
                attStr.add(tagSeleBeans.get(i).getTitle()+"："+tagSeleBeans.get(i).getName());
            }
        }

        attStr.add("数量："+tv_num.getText().toString().trim());

        EventBus.getDefault().post(new GoodsAttEvent(attStr));

    }
}
