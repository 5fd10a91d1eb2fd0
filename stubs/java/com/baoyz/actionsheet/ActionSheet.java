// Stand-in for ActionSheet (com.baoyz.actionsheet.ActionSheet): a sheet of buttons at the foot of the screen.
package com.baoyz.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The other buttons in a column, numbered from 0, with the cancel button under them. Pressing one
 * tells the listener its index and closes the sheet; every close ends in onDismiss, with isCancel
 * true unless an other button closed it.
 */
public class ActionSheet {
    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    private boolean isCancel = true;

    /** The sheet is a dialog of the context, so the fragment manager is not needed. */
    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String cancelTitle = "取消";
        private String[] otherTitles = new String[0];
        private boolean cancelableOnTouchOutside = true;
        private ActionSheetListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelButtonTitle(String title) {
            cancelTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            otherTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheet show() {
            final ActionSheet sheet = new ActionSheet();
            // The library shows the sheet as a fragment added through the given fragment manager.
            // This stub uses a plain Dialog of the context instead, so the sheet never appears
            // among that manager's fragments.
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setPadding(pad, pad, pad, pad);
            for (int i = 0; i < otherTitles.length; i++) {
                final int index = i;
                column.addView(button(otherTitles[i], v -> {
                    sheet.isCancel = false;
                    if (listener != null) listener.onOtherButtonClick(sheet, index);
                    dialog.dismiss();
                }));
            }
            Button cancel = button(cancelTitle, v -> dialog.dismiss());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
            lp.topMargin = pad;
            column.addView(cancel, lp);
            dialog.setContentView(column);
            dialog.setOnDismissListener(d -> {
                if (listener != null) listener.onDismiss(sheet, sheet.isCancel);
            });
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.show();
            return sheet;
        }

        private Button button(String title, android.view.View.OnClickListener onClick) {
            Button button = new Button(context);
            button.setText(title);
            button.setOnClickListener(onClick);
            return button;
        }
    }
}
