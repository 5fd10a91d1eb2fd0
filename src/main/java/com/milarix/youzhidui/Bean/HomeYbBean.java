/*
 * Pairs an Android View with a show flag and a yb string. The constructor sets all three, and
 * setters can replace each one later.
 */
package com.milarix.youzhidui.Bean;

import android.view.View;

public class HomeYbBean {
    private View view;
    private boolean isShow;
    private String yb;

    public HomeYbBean(View view, boolean isShow,String yb) {
        this.view = view;
        this.isShow = isShow;
        this.yb=yb;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public String getYb() {
        return yb;
    }

    public void setYb(String yb) {
        this.yb = yb;
    }
}
