/*
 * Contract for objects that release resources they hold when dispose is called.
 */
package com.velnono.intelligencenewmedia.widget.editimage.imagezoom.utils;

public interface IDisposable {
	/**
	 * 释放资源
	 */
	void dispose();
}
