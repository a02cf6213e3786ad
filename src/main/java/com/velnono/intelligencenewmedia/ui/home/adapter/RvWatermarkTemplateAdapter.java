/*
 * Lists watermark templates behind a fixed first cell that shows an add icon and no delete button.
 * Every other cell loads its mark from a local file or from the network, chosen by isFile. Those
 * cells show a delete button that removes the row from the adapter's data and redraws the list.
 */
package com.velnono.intelligencenewmedia.ui.home.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.loader.LoaderManager;
import com.velnono.intelligencenewmedia.ui.home.model.WaterMarkTemplateModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.util.List;

/**
 * 水印
 */

public class RvWatermarkTemplateAdapter extends BaseQuickAdapter<WaterMarkTemplateModel, BaseViewHolder> {


    public RvWatermarkTemplateAdapter(@LayoutRes int layoutResId, @Nullable List<WaterMarkTemplateModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, WaterMarkTemplateModel item) {

        // Position 0 is the add cell whatever its model holds, so the data list's first entry is
        // never drawn as a template.
        if(helper.getLayoutPosition() == 0){
            LoaderManager.getLoader().loadResource((ImageView)helper.getView(R.id.iv_pic), R.mipmap.ic_add_water_mark);
            helper.setVisible(R.id.iv_delete,false);
        }else{
            if(!item.isFile()){
                LoaderManager.getLoader().loadNet((ImageView)helper.getView(R.id.iv_pic),"http://mp.example/"+item.getMark());
            }else{
                LoaderManager.getLoader().loadFile((ImageView)helper.getView(R.id.iv_pic), new File(item.getMark()));
            }
            helper.setVisible(R.id.iv_delete,true);
        }
        helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, not when the row was bound, so rows
                // that shifted after earlier deletions remove the item now shown.
                mData.remove(helper.getLayoutPosition());
                notifyDataSetChanged();
            }
        });
    }
}
