/*
 * Wraps operation manual entries as rows for the sectioned list support of the
 * BaseRecyclerViewAdapterHelper library, either as a header or as an item.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class OperationManualSection extends SectionEntity<OperationManualModel.HelpBean.HelpListBean> {

    private boolean isMore; //是否有更多

    /**
     * With isHeader true this builds a header row that carries only the title text.
     */
    public OperationManualSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * Item row that carries one operation manual entry and no header text.
     */
    public OperationManualSection(OperationManualModel.HelpBean.HelpListBean item) {
        super(item);
    }
}
