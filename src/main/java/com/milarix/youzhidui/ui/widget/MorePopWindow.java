/*
 * Drop-down menu with two rows, each of which starts a friend-related screen and then closes the
 * popup. The constructor builds and configures the window, and showPopupWindow toggles it under an
 * anchor view.
 */
package com.milarix.youzhidui.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.milarix.youzhidui.R;
import com.milarix.youzhidui.ui.activity.MyFriendsActivity;
import com.milarix.youzhidui.ui.activity.SearchUserActivity;

/**
 * 添加popwindow
 */
public class MorePopWindow extends PopupWindow {
    @SuppressLint("InflateParams")
    public MorePopWindow(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popupwindow_add, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside the popup, or the back key, dismiss
        // it; the transparent background set below is what makes the outside tap take effect.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A non-null background is needed for outside touches to dismiss on older platform
        // versions.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.AnimationPreview);
        RelativeLayout addFd=view.findViewById(R.id.re_add_fd);
        RelativeLayout allFd=view.findViewById(R.id.re_fd_list);
        addFd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the screen through the given context, then dismisses so the menu is not
                // left open behind the new screen.
                context.startActivity(new Intent(context, SearchUserActivity.class));
                dismiss();
            }
        });
        allFd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, MyFriendsActivity.class));
                dismiss();
            }
        });
    }
    /**
     * Toggles: when the popup is hidden it drops below parent's bottom-left corner with no offset,
     * and when it is showing the same call closes it.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            showAsDropDown(parent,0, 0);
        } else {
            this.dismiss();
        }
    }
}
