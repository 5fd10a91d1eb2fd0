/*
 * Serializable response holder with a numeric result, a message and a typed Result payload; the
 * two result fields differ only by case.
 */
package com.milarix.youzhidui.base;

import java.io.Serializable;

public class ResponseBean<T> implements Serializable{
    public int result;
    public String msg;
    public T Result;
}
