// Stand-in for AlertView's listener (com.bigkoo.alertview.OnItemClickListener).
package com.bigkoo.alertview;

/** Hears which button of an AlertView was pressed: -1 for cancel, else its position from 0. */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
