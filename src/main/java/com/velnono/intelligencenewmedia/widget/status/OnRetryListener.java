/*
 * Callback with no arguments, invoked to ask for a retry.
 */
package com.velnono.intelligencenewmedia.widget.status;

public interface OnRetryListener {
    void onRetry();
}
