/*
 * Wraps a repayment ListBean for a sectioned list: the four-argument constructor builds a header
 * row carrying icon and fee, and the one-argument constructor builds an item row.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class UnionPayRepaySection extends SectionEntity<UnionPayRepayModel.PaymentListBean.ListBean> {
    public String icon;
    public String fee;

    public UnionPayRepaySection(boolean isHeader, String header, String icon, String fee) {
        super(isHeader, header);
        this.icon = icon;
        this.fee = fee;
    }

    public UnionPayRepaySection(UnionPayRepayModel.PaymentListBean.ListBean list) {
        super(list);
    }
}
