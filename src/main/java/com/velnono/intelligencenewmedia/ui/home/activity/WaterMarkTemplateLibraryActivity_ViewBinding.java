package com.velnono.intelligencenewmedia.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnono.intelligencenewmedia.R;

/**
 * Binds and clears both list views of WaterMarkTemplateLibraryActivity; unbind may run only once.
 */
public class WaterMarkTemplateLibraryActivity_ViewBinding implements Unbinder {
    private WaterMarkTemplateLibraryActivity target;

    @UiThread
    public WaterMarkTemplateLibraryActivity_ViewBinding(WaterMarkTemplateLibraryActivity target) {
        // The decor view is used as the root for finding both lists.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WaterMarkTemplateLibraryActivity_ViewBinding(WaterMarkTemplateLibraryActivity target, View source) {
        this.target = target;

        target.mLvClassify = Utils.findRequiredViewAsType(source, R.id.lv_classify, "field 'mLvClassify'", ListView.class);
        target.mLvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'mLvContent'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WaterMarkTemplateLibraryActivity target = this.target;
        // Calling unbind twice throws, which catches a double release.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLvClassify = null;
        target.mLvContent = null;
    }
}
