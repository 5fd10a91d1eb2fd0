// Stand-in for Rong IM's conversation list adapter (io.rong.imkit.widget.adapter.ConversationListAdapter):
// the rows of the conversation list, views built in code.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.model.UIConversation;

/**
 * Each row: title and time on top, summary below. Subclasses change the views in newView and the
 * binding in bindView.
 */
public class ConversationListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<UIConversation> items = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        mContext = context;
    }

    public void setItems(List<UIConversation> conversations) {
        items.clear();
        items.addAll(conversations);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(mContext, position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    /**
     * The row's views; its tag holds the title, time and summary texts.
     */
    protected View newView(Context context, int position, ViewGroup group) {
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        TextView[] texts = {new TextView(context), new TextView(context), new TextView(context)};
        LinearLayout bar = new LinearLayout(context);
        texts[0].setSingleLine(true);
        texts[0].setTypeface(Typeface.DEFAULT_BOLD);
        bar.addView(texts[0], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        texts[1].setTextColor(Color.GRAY);
        bar.addView(texts[1]);
        row.addView(bar);
        texts[2].setSingleLine(true);
        texts[2].setTextColor(Color.GRAY);
        row.addView(texts[2]);
        row.setTag(texts);
        return row;
    }

    protected void bindView(View v, int position, UIConversation data) {
        TextView[] texts = (TextView[]) v.getTag();
        texts[0].setText(data.getUIConversationTitle());
        // Times always use one fixed month-day-hour-minute pattern, where the Rong kit formats
        // them relative to the current day.
        texts[1].setText(DateFormat.format("MM-dd HH:mm", data.getUIConversationTime()));
        texts[2].setText(data.getConversationContent());
    }
}
