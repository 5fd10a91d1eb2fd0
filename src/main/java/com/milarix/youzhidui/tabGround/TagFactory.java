/*
 * Defines hooks where color and size taps each return a ClickStatus, and the resulting selected
 * item of type T comes from getClickObject.
 */
package com.milarix.youzhidui.tabGround;

/**
 * 电商商品属性接口
 */
public abstract class TagFactory<T> {
	
	public static enum ClickStatus{BAN,CLICK,UNCLICK};

	public abstract ClickStatus onColorTagClick(int data);	// 颜色点击

	public abstract ClickStatus onSizeTagClick(int data);	// 尺寸点击
	public abstract T getClickObject();						// 获得点击后的商品
}
