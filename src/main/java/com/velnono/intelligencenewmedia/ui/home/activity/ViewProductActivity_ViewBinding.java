package com.velnono.intelligencenewmedia.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.widget.X5WebView;

/**
 * Binds and clears the X5 web view of ViewProductActivity; unbind may run only once.
 */
public class ViewProductActivity_ViewBinding implements Unbinder {
    private ViewProductActivity target;

    @UiThread
    public ViewProductActivity_ViewBinding(ViewProductActivity target) {
        // The decor view is used as the root for the view lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ViewProductActivity_ViewBinding(ViewProductActivity target, View source) {
        this.target = target;

        target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWvContent'", X5WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewProductActivity target = this.target;
        // A second unbind throws instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWvContent = null;
    }
}
