/*
 * Callbacks fired when a status view is shown or hidden, with its type.
 */
package com.velnono.intelligencenewmedia.widget.status;

import android.view.View;

public interface OnStatusViewListener {
    void onShowView(View v, int type);

    void onHideView(View v, int type);
}
