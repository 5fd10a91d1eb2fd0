package com.milarix.youzhidui.ui.adapter;

import android.content.Context;
import android.view.View;

import cn.iwgang.countdownview.CountdownView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milarix.youzhidui.Bean.MyIntegralResponse;
import com.milarix.youzhidui.R;

/**
 * Reward row with a countdown. When the countdown ends, the row is marked as no longer claimable.
 */
public class MyintegralAdapter extends BaseQuickAdapter<MyIntegralResponse.DataBean.ListBean,BaseViewHolder> {


    private Context context;
    private CountdownView tv_time;


    public MyintegralAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyIntegralResponse.DataBean.ListBean item) {
        tv_time = ((CountdownView) helper.getView(R.id.tv_time));
        helper.setText(R.id.tv_jf_name,item.getType());
        // Receive values other than "1" or "2" leave but_get as the recycled view had it.
        if (item.getReceive().equals("1")){
            helper.getView(R.id.but_get).setVisibility(View.VISIBLE);

        }else if (item.getReceive().equals("2")){
            helper.getView(R.id.but_get).setVisibility(View.INVISIBLE);

        }
        // 0 means no countdown. getCreate_time() returns a Long, so it is compared with 0L through
        // equals and must be non-null.
        if (!item.getCreate_time().equals(0L)){
            tv_time.setVisibility(View.VISIBLE);
            tv_time.start(item.getCreate_time());
            tv_time.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                                                  @Override
                                                  public void onEnd(CountdownView cv) {
                                                          // Each call reads the current adapter position, so
                                                          // the update follows the row if items moved after
                                                          // binding. The rebind then hides both the timer and
                                                          // but_get.
                                                          getData().get(helper.getAdapterPosition()).setCreate_time(0L);
                                                          getData().get(helper.getAdapterPosition()).setReceive("2");
                                                      notifyItemChanged(helper.getAdapterPosition());
                                                  }
                                              });

        }else {
            tv_time.setVisibility(View.INVISIBLE);
        }

        helper.addOnClickListener(R.id.but_get);
    }
}
