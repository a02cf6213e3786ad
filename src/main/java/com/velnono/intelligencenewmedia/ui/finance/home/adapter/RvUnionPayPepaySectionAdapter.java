/*
 * Binds a sectioned list of UnionPay repayment channels. Header rows show a channel name, a
 * network-loaded icon and the fee rate. The item rows under each header show a category name with
 * an amount range and a time window. BaseSectionQuickAdapter calls convertHead for header entries
 * and convert for the others.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.adapter;

import android.widget.ImageView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.loader.ILoader;
import com.velnono.intelligencenewmedia.loader.LoaderManager;
import com.velnono.intelligencenewmedia.ui.finance.home.model.UnionPayRepaySection;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 银联支付 SectionAdapter
 */

public class RvUnionPayPepaySectionAdapter extends BaseSectionQuickAdapter<UnionPayRepaySection, BaseViewHolder> {
    public RvUnionPayPepaySectionAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnionPayRepaySection item) {
        // The min and max amounts are parsed as decimal strings and cast to int, which drops the
        // fraction, so "100.00" and "5000.99" show as (100-5000元). A string that is not numeric
        // throws NumberFormatException here.
        int min = (int) Double.parseDouble(item.t.getM_min());
        int max = (int) Double.parseDouble(item.t.getM_max());
        helper.setText(R.id.tv_type, item.t.getC_name() + "(" + min + "-" + max + "元)");
        helper.setText(R.id.tv_time, item.t.getT_min()+"~"+item.t.getT_max());
    }

    @Override
    protected void convertHead(BaseViewHolder helper, UnionPayRepaySection item) {
        helper.setText(R.id.tv_name, item.header);
        // The icon value is appended to a fixed host to form the URL. union_pay_1 is passed as
        // both the placeholder and the error image.
        LoaderManager.getLoader().loadNet((ImageView) helper.getView(R.id.iv_icon), "http://api.service.example/" + item.icon, new ILoader.Options(R.mipmap.union_pay_1, R.mipmap.union_pay_1));
        // The fee is shown followed by the literal text " + 1", not by a computed sum.
        helper.setText(R.id.tv_rate, "当前费率：" + item.fee + " + 1");
    }
}
