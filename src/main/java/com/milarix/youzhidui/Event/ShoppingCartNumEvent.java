package com.milarix.youzhidui.Event;

import com.milarix.youzhidui.base.BaseEvent;

/**
 * Carries the number of rows now in the shopping cart.
 */
public class ShoppingCartNumEvent extends BaseEvent {
    private int num;

    public ShoppingCartNumEvent(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
