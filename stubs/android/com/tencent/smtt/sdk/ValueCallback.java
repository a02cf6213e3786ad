package com.tencent.smtt.sdk;

/**
 * Stand-in for the Tencent X5 ValueCallback: hands a value back to the page.
 */
public interface ValueCallback<T> {

    void onReceiveValue(T value);
}
