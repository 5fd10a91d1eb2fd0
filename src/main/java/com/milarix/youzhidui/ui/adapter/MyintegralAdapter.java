package com.milarix.youzhidui.ui.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.iwgang.countdownview.CountdownView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milarix.youzhidui.Bean.MyIntegralResponse;
import com.milarix.youzhidui.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Reward row with a countdown. When the countdown ends, the row is marked as no longer claimable.
 */
public class MyintegralAdapter extends BaseQuickAdapter<MyIntegralResponse.DataBean.ListBean,BaseViewHolder> {


    private Context context;
    private CountdownView tv_time;
    // When each row's countdown ends (elapsedRealtime), fixed at its first bind.
    private Map<MyIntegralResponse.DataBean.ListBean, Long> ends = new HashMap<>();


    public MyintegralAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyIntegralResponse.DataBean.ListBean item) {
        tv_time = helper.getView(R.id.tv_time);
        helper.setText(R.id.tv_jf_name,item.getType());
        // Receive values other than "1" or "2" leave but_get as the recycled view had it.
        if (item.getReceive().equals("1")){
            helper.getView(R.id.but_get).setVisibility(View.VISIBLE);

        }else if (item.getReceive().equals("2")){
            helper.getView(R.id.but_get).setVisibility(View.INVISIBLE);

        }
        // 0 means no countdown. getCreate_time() returns a Long, so it is compared with 0L through
        // equals and must be non-null. Otherwise it is the milliseconds left when the list came:
        // a later bind goes on from the end fixed at the first, and one past it ends at once.
        if (!item.getCreate_time().equals(0L)){
            tv_time.setVisibility(View.VISIBLE);
            if (!ends.containsKey(item)) ends.put(item, SystemClock.elapsedRealtime() + item.getCreate_time());
            tv_time.start(Math.max(ends.get(item) - SystemClock.elapsedRealtime(), 1));
            tv_time.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                                                  @Override
                                                  public void onEnd(CountdownView cv) {
                                                          // Each call reads the current adapter position, so
                                                          // the update follows the row if items moved after
                                                          // binding. The rebind then hides both the timer and
                                                          // but_get. A row already removed has no position.
                                                          if (helper.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                                                          getData().get(helper.getAdapterPosition()).setCreate_time(0L);
                                                          getData().get(helper.getAdapterPosition()).setReceive("2");
                                                      notifyItemChanged(helper.getAdapterPosition());
                                                  }
                                              });

        }else {
            tv_time.setVisibility(View.INVISIBLE);
            // A recycled view's countdown would still end for this row.
            tv_time.stop();
        }

        helper.addOnClickListener(R.id.but_get);
    }

    // A row taken back from the cache is not bound again, but its countdown stopped when it left the window.
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) convert(holder, getData().get(holder.getAdapterPosition()));
    }
}
