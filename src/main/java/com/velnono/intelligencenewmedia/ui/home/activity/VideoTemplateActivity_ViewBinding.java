package com.velnono.intelligencenewmedia.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;

/**
 * Binds and clears the grid view of VideoTemplateActivity; unbind may run only once.
 */
public class VideoTemplateActivity_ViewBinding implements Unbinder {
    private VideoTemplateActivity target;

    @UiThread
    public VideoTemplateActivity_ViewBinding(VideoTemplateActivity target) {
        // Without an explicit root, views are looked up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoTemplateActivity_ViewBinding(VideoTemplateActivity target, View source) {
        this.target = target;

        target.mGvVideoTemplate = Utils.findRequiredViewAsType(source, R.id.gv_video_template, "field 'mGvVideoTemplate'", GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoTemplateActivity target = this.target;
        // A second unbind is rejected rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGvVideoTemplate = null;
    }
}
