/*
 * Renders each product attribute group as a labelled TagFlowLayout of single-choice tags. convert
 * builds a new TagAdapter over the group's sub-values and restores a stored choice from selPos. It
 * then installs a select listener that reports the group's adapter position and the chosen tag
 * index, or -1 when nothing is chosen, to the callback set through setTagClickListener. That
 * callback has to be set before the user taps a tag, because the listener calls it without a null
 * check.
 */
package com.milarix.youzhidui.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.milarix.youzhidui.Bean.GoodsDetailResponse;
import com.milarix.youzhidui.R;
import com.milarix.youzhidui.utils.LogUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ShopTagAdapter extends BaseQuickAdapter<GoodsDetailResponse.DataBean.ArrtBean, BaseViewHolder> {
    private Context context;
    /**
     * Overwritten on every convert. The tag views inflate against it only for layout parameters,
     * with attachToRoot false.
     */
    private TagFlowLayout id_flowlayout;
    private tagClickListenerInterface tagClickListenerInterface;

    /**
     * Receives the group's position in this list and the tag index inside that group. A tag index
     * of -1 means the group now has no selection.
     */
    public interface tagClickListenerInterface {
        void onTagClick(int pos_sup, int pos_sub);
    }
    public ShopTagAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsDetailResponse.DataBean.ArrtBean item) {
        id_flowlayout = helper.getView(R.id.id_flowlayout);
        helper.setText(R.id.color_label, item.getAttr_name());
        // A maximum of one selection makes each group behave like a radio choice, so the
        // listener's set holds at most one index.
        id_flowlayout.setMaxSelectCount(1);
        id_flowlayout.setAdapter(new TagAdapter<GoodsDetailResponse.DataBean.ArrtBean.SubBean>(item.getSub()) {


            @Override
            public View getView(FlowLayout parent, int position, GoodsDetailResponse.DataBean.ArrtBean.SubBean t) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tag_tv,
                        id_flowlayout, false);
                tv.setText(t.getAttr_value());
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);

            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);

            }
        });
        // selPos is kept as a string: null or "-1" means no preselection, and "2", for example,
        // preselects the third tag. A non-numeric value would make Integer.valueOf throw
        // NumberFormatException.
        if (item.getSelPos() != null && !item.getSelPos().equals("-1")) {
            id_flowlayout.getAdapter().setSelectedList(Integer.valueOf(item.getSelPos()));
        }
        id_flowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                LogUtils.v(selectPosSet.toString());
                // The set is copied to a list only to read its first element, which is the single
                // chosen index when one is selected.
                List<Integer> selected = new ArrayList<>(selectPosSet);
                if (selected.size() > 0) {
                    // The position is read when the selection happens, not when the row was bound,
                    // so it reflects where the row currently sits.
                    tagClickListenerInterface.onTagClick(helper.getAdapterPosition(), selected.get(0));
                } else {
                    tagClickListenerInterface.onTagClick(helper.getAdapterPosition(), -1);
                }
            }
        });

    }

    private class tagClickListener implements TagFlowLayout.OnTagClickListener {
        int mPos;

        public tagClickListener(int pos) {
            mPos = pos;
        }

        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            return false;
        }
    }

    /**
     * Stores the one callback used by every row's select listener. A later call replaces the
     * earlier one.
     */
    public void setTagClickListener(tagClickListenerInterface tagClickListener) {
        this.tagClickListenerInterface = tagClickListener;
    }
}
