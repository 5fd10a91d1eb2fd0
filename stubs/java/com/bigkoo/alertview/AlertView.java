// Stand-in for AlertView (com.bigkoo.alertview.AlertView): a dialog with a title, a message and buttons.
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The buttons stand in one row: cancel (as -1) first, then the destructive ones and the others,
 * numbered from 0 in that order. A press closes the dialog and tells the listener.
 */
public class AlertView {
    /** The one style the app uses. */
    public enum Style { Alert }

    private final Dialog dialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        if (!TextUtils.isEmpty(title)) {
            TextView tv = text(context, title, 18);
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            root.addView(tv);
        }
        if (!TextUtils.isEmpty(msg)) {
            TextView tv = text(context, msg, 15);
            tv.setPadding(0, pad / 2, 0, pad / 2);
            root.addView(tv);
        }
        // Every button goes into this one row, however many there are. The library's Alert style
        // does this only for up to two buttons and lists more than two one under another.
        LinearLayout buttons = new LinearLayout(context);
        root.addView(buttons);
        if (cancel != null) addButton(buttons, cancel, -1, onItemClickListener);
        int position = 0;
        for (String[] names : new String[][]{destructive, others}) {
            if (names == null) continue;
            for (String name : names) addButton(buttons, name, position++, onItemClickListener);
        }
        dialog.setContentView(root);
    }

    private static TextView text(Context context, String s, int sp) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextSize(sp);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private void addButton(LinearLayout parent, String name, final int position, final OnItemClickListener listener) {
        Button button = new Button(parent.getContext());
        button.setText(name);
        button.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.onItemClick(AlertView.this, position);
        });
        parent.addView(button, new LinearLayout.LayoutParams(0, -2, 1));
    }

    public void show() {
        dialog.show();
    }
}
