/*
 * Wraps help list entries as rows for the sectioned list support of the
 * BaseRecyclerViewAdapterHelper library, either as a header or as an item.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class HelpSection extends SectionEntity<HelpModel.HelpBean.HelpListBean> {

    private boolean isMore; //是否有更多

    /**
     * With isHeader true this builds a header row that carries only the title text.
     */
    public HelpSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * Item row that carries one help list entry and no header text.
     */
    public HelpSection(HelpModel.HelpBean.HelpListBean item) {
        super(item);
    }
}
