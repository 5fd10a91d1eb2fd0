package com.milarix.youzhidui.Event;

import com.milarix.youzhidui.base.BaseEvent;

/**
 * Posted as a signal; the string given is kept as the event's action.
 */
public class ShoppingCartEvent extends BaseEvent {

    public ShoppingCartEvent(String action) {
        this.action = action;
    }
}
