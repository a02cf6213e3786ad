package com.velnono.intelligencenewmedia.widget.editimage;

import android.support.v4.app.Fragment;

/**
 * 图片编辑页面中各个工具面板 Fragment 的基类。
 */
public abstract class BaseEditFragment extends Fragment {

    /** Called when this panel becomes the visible one. */
    public abstract void onShow();
}
