/*
 * Shows product entries as list rows, each with one picture, a name and a content line. convert
 * picks the first non-empty of the four image fields and loads it from the network, with one
 * placeholder used for both the loading and the error state. When all four image fields are empty,
 * it loads a local default image instead.
 */
package com.velnono.intelligencenewmedia.ui.home.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.loader.ILoader;
import com.velnono.intelligencenewmedia.loader.LoaderManager;
import com.velnono.intelligencenewmedia.ui.project.model.ProjectInfoModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RvFindProjectAdapter extends BaseQuickAdapter<ProjectInfoModel.ProductInfoBean, BaseViewHolder> {
    public RvFindProjectAdapter(@LayoutRes int layoutResId, @Nullable List<ProjectInfoModel.ProductInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectInfoModel.ProductInfoBean item) {
        String url = "";
        if (!TextUtils.isEmpty(item.getImage1())) {
            url = item.getImage1();
        }
        // Each later field is used only while url is still empty, so image1 wins over image2, and
        // so on; for example, an empty image1 with image2 and image3 set gives image2.
        if (!TextUtils.isEmpty(item.getImage2()) && TextUtils.isEmpty(url)) {
            url = item.getImage2();
        }
        if (!TextUtils.isEmpty(item.getImage3()) && TextUtils.isEmpty(url)) {
            url = item.getImage3();
        }
        if (!TextUtils.isEmpty(item.getImage4()) && TextUtils.isEmpty(url)) {
            url = item.getImage4();
        }
        // An empty url here means all four fields were null or empty.
        if (TextUtils.isEmpty(url)) {
            LoaderManager.getLoader().loadResource((ImageView) helper.getView(R.id.iv_pic),R.mipmap.ic_default_image);
        } else {
            // The stored value is a relative path, joined onto a fixed host prefix.
            LoaderManager.getLoader().loadNet((ImageView) helper.getView(R.id.iv_pic), "http://mp.example/"+url,
                    new ILoader.Options(R.mipmap.ic_find_project_head, R.mipmap.ic_find_project_head));
        }
        helper.setText(R.id.tv_name, item.getSname());
        helper.setText(R.id.tv_detail, item.getContent());
    }
}
