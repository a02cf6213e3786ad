/*
 * Binds a list of drawable resource ids to image cells and marks one cell as selected. convert
 * loads each id into the cell's image view and hides the transparency overlay on the selected
 * position only, leaving it visible on every other cell. setSelectPos stores the new position and
 * redraws all rows, so the old selection gets its overlay back.
 */
package com.velnono.intelligencenewmedia.ui.home.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.loader.LoaderManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RvAdjustAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * Layout position of the selected cell; it starts at the first item.
     */
    private int mSelectPos = 0;

    public RvAdjustAdapter(@LayoutRes int layoutResId, @Nullable List<Integer> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        LoaderManager.getLoader().loadResource((ImageView) helper.getView(R.id.iv_menu), item);
        if(mSelectPos == helper.getLayoutPosition()){
            helper.setVisible(R.id.v_transparency ,false);
        }else{
            helper.setVisible(R.id.v_transparency,true);
        }

    }

    public void setSelectPos(int pos){
        mSelectPos = pos;
        notifyDataSetChanged();
    }
    public int getSelectPos(){
        return mSelectPos;
    }
}
