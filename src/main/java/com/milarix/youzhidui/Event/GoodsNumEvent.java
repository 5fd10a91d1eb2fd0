package com.milarix.youzhidui.Event;

import com.milarix.youzhidui.base.BaseEvent;

/**
 * Carries the chosen quantity as the text shown, not parsed here.
 */
public class GoodsNumEvent extends BaseEvent {
    private String num;

    public GoodsNumEvent(String num) {
        this.num = num;
    }

    public String getNum() {
        return num;
    }
}
