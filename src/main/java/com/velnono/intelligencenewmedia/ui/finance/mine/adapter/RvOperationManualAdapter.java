/*
 * Binds OperationManualSection items for a sectioned RecyclerView. Header items write their header
 * string into tv_head_title, and content items write the title of their wrapped t into tv_title.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.adapter;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.ui.finance.mine.model.OperationManualSection;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RvOperationManualAdapter extends BaseSectionQuickAdapter<OperationManualSection, BaseViewHolder> {
    /**
     * The item layout must contain tv_title and the header layout must contain tv_head_title,
     * since those are the ids the two bind methods write to.
     */
    public RvOperationManualAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OperationManualSection item) {

        helper.setText(R.id.tv_title, item.t.getTitle());
    }

    @Override
    protected void convertHead(BaseViewHolder helper, OperationManualSection item) {

        helper.setText(R.id.tv_head_title, item.header);
    }
}
