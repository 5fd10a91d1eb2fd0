// Stand-in for Rong IM's option list (io.rong.imkit.utilities.OptionsPopupDialog): a small dialog of
// options that tells its listener which one was tapped.
package io.rong.imkit.utilities;

import android.app.AlertDialog;
import android.content.Context;

public class OptionsPopupDialog {
    private final Context context;
    private final String[] items;
    private OnOptionsItemClickedListener listener;

    private OptionsPopupDialog(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    public static OptionsPopupDialog newInstance(Context context, String[] items) {
        return new OptionsPopupDialog(context, items);
    }

    public OptionsPopupDialog setOptionsPopupDialogListener(OnOptionsItemClickedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Lists the options; a tap closes the dialog and gives the listener the option's index.
     */
    public void show() {
        new AlertDialog.Builder(context).setItems(items, (dialog, which) -> {
            if (listener != null) {
                listener.onOptionsItemClicked(which);
            }
        }).show();
    }

    public interface OnOptionsItemClickedListener {
        void onOptionsItemClicked(int which);
    }
}
