/*
 * Carries two int positions, p_pos and c_pos, and a num string as a BaseEvent subclass. The
 * constructor sets all three, and setters let a holder change them afterwards.
 */
package com.milarix.youzhidui.Event;

import com.milarix.youzhidui.base.BaseEvent;

public class GoodsAttSeleEvent extends BaseEvent {
    private int p_pos;
    private int c_pos;
    private String num;

    public GoodsAttSeleEvent(int p_pos, int c_pos, String num) {
        this.p_pos = p_pos;
        this.c_pos = c_pos;
        this.num = num;
    }

    public int getP_pos() {
        return p_pos;
    }

    public void setP_pos(int p_pos) {
        this.p_pos = p_pos;
    }

    public int getC_pos() {
        return c_pos;
    }

    public void setC_pos(int c_pos) {
        this.c_pos = c_pos;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

}
