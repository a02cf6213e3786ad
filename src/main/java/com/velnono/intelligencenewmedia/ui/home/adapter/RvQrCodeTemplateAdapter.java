/*
 * Shows QR code pictures, with an add tile in the first slot and a delete button on every other
 * cell. Items after the first are local file paths. Deleting removes the item from the adapter's
 * data and redraws.
 */
package com.velnono.intelligencenewmedia.ui.home.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.loader.LoaderManager;

import java.io.File;
import java.util.List;

/**
 * 二维码列表：第一格为"新建二维码"，其余为二维码图片文件，可删除
 */
public class RvQrCodeTemplateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public RvQrCodeTemplateAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, String item) {
        // The first slot always shows the add picture whatever its item holds, so callers keep a
        // placeholder entry at index 0.
        if (helper.getLayoutPosition() == 0) {
            LoaderManager.getLoader().loadResource((ImageView) helper.getView(R.id.iv_pic), R.mipmap.ic_add_water_mark);
            helper.setVisible(R.id.iv_delete, false);
        } else {
            LoaderManager.getLoader().loadFile((ImageView) helper.getView(R.id.iv_pic), new File(item));
            helper.setVisible(R.id.iv_delete, true);
        }
        helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position when clicked, not when bound, so it stays correct after
                // earlier removals. The button is hidden on the add tile, so index 0 is not
                // removed this way.
                mData.remove(helper.getLayoutPosition());
                notifyDataSetChanged();
            }
        });
    }
}
