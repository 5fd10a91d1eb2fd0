package com.milarix.youzhidui.Event;

import com.milarix.youzhidui.base.BaseEvent;

import java.util.List;

/**
 * Carries the chosen attribute lines ("title：name", then the quantity line). The list is the
 * sender's own, which it clears and refills on its next post.
 */
public class GoodsAttEvent extends BaseEvent {
    private List<String> msg;

    public GoodsAttEvent(List<String> msg) {
        this.msg = msg;
    }

    public List<String> getMsg() {
        return msg;
    }
}
