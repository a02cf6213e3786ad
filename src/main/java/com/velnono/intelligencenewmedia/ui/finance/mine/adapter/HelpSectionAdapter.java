/*
 * Binds HelpSection items for a sectioned list. Header items put their header text into tv_title,
 * and content items put the name of their wrapped t into tv_content. Each bind also logs the row's
 * layout position.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.adapter;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.ui.finance.mine.model.HelpSection;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.socks.library.KLog;

import java.util.List;

public class HelpSectionAdapter extends BaseSectionQuickAdapter<HelpSection, BaseViewHolder> {

    /**
     * data is a raw List whose elements are treated as HelpSection when bound, so an element of
     * another type fails at bind time.
     */
    public HelpSectionAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HelpSection item) {
        KLog.e(helper.getLayoutPosition());
        helper.setText(R.id.tv_content, item.t.getName());
    }

    @Override
    protected void convertHead(BaseViewHolder helper, HelpSection item) {
        KLog.e(helper.getLayoutPosition());
        helper.setText(R.id.tv_title, item.header);
    }
}
