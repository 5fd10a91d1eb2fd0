package com.milarix.youzhidui.Event;

import com.milarix.youzhidui.base.BaseEvent;

/**
 * A signal with no content; subscribers only test its type.
 */
public class HDEvent extends BaseEvent {
}
