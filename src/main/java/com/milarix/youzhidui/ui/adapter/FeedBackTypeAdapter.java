/*
 * Feeds a grid with one text tag per feedback type. The background and text colour of each row are
 * worked out again from the item's isClick flag on every getView call. Changing the flags and then
 * refreshing the adapter is therefore enough to move the highlight.
 */
package com.milarix.youzhidui.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milarix.youzhidui.Bean.FeedBackTypeResponse;
import com.milarix.youzhidui.R;

import java.util.List;

/**
 * The feedback types in the grid, as type tags: a chosen one filled, the others outlined.
 */
public class FeedBackTypeAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list is stored as given, so later changes to it show once the adapter is
     * refreshed; a null list makes getCount throw.
     */
    private List<FeedBackTypeResponse.DataBean> list;

    public FeedBackTypeAdapter(Context context, List<FeedBackTypeResponse.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled. Because the background and colour are set on every call, a reused row
        // never keeps the highlight of a previous item.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_integral_type, parent, false);
        }
        TextView tv_type = convertView.findViewById(R.id.tv_type);
        FeedBackTypeResponse.DataBean item = list.get(position);
        tv_type.setText(item.getName());
        tv_type.setBackgroundResource(item.isClick() ? R.drawable.editsharp02 : R.drawable.editsharp);
        tv_type.setTextColor(context.getResources().getColor(item.isClick() ? R.color.white : R.color.intefral_type01));
        return convertView;
    }
}
