/*
 * Shows the image editor's main menu as a list of tool names, binding each string directly into
 * the item's name text.
 */
package com.velnono.intelligencenewmedia.ui.home.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnono.intelligencenewmedia.R;

import java.util.List;

/**
 * 图片编辑主菜单：每项一个工具名
 */
public class RvEditImageMainMenuAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public RvEditImageMainMenuAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The layout passed to the constructor must contain tv_name.
        helper.setText(R.id.tv_name, item);
    }
}
