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
 * Each row: title and time on top, summary and unread mark below. Subclasses change the views in
 * newView and the binding in bindView.
 */
public class ConversationListAdapter extends BaseAdapter {
    protected final Context mContext;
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
     * The row's views; its tag holds the title, time, summary and unread texts.
     */
    protected View newView(Context context, int position, ViewGroup group) {
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        TextView[] texts = new TextView[4];
        for (int line = 0; line < 2; line++) {
            LinearLayout bar = new LinearLayout(context);
            texts[line * 2] = new TextView(context);
            texts[line * 2].setSingleLine(true);
            texts[line * 2 + 1] = new TextView(context);
            bar.addView(texts[line * 2], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(texts[line * 2 + 1]);
            row.addView(bar);
        }
        texts[0].setTypeface(Typeface.DEFAULT_BOLD);
        texts[1].setTextColor(Color.GRAY);
        texts[2].setTextColor(Color.GRAY);
        texts[3].setTextColor(Color.RED);
        row.setTag(texts);
        return row;
    }

    /**
     * The unread mark follows the row's unread type: the count, a dot, or nothing.
     */
    protected void bindView(View v, int position, UIConversation data) {
        TextView[] texts = (TextView[]) v.getTag();
        texts[0].setText(data.getUIConversationTitle());
        texts[1].setText(DateFormat.format("MM-dd HH:mm", data.getUIConversationTime()));
        texts[2].setText(data.getConversationContent());
        int unread = data.getUnReadMessageCount();
        UIConversation.UnreadRemindType type = data.getUnreadType();
        texts[3].setText(unread == 0 || type == UIConversation.UnreadRemindType.NO_REMIND ? ""
                : type == UIConversation.UnreadRemindType.REMIND_ONLY ? "●" : String.valueOf(unread));
    }
}
