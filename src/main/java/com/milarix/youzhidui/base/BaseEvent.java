/*
 * Event object whose only data is a public action string.
 */
package com.milarix.youzhidui.base;

public class BaseEvent<T> {
    public String action;
}
