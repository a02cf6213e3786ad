/*
 * Earnings bill adapter that reuses the pay-bill row layout and binding as they are; it adds only
 * a constructor taking the earnings list.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.adapter;

import android.content.Context;

import com.velnono.intelligencenewmedia.ui.finance.mine.model.EarningsModel;

import java.util.List;

/** 收益账单列表：与支付账单列表同一行 */
public class LvFinanceBillEarningsAdapter extends LvFinanceBillPayAdapter {

    public LvFinanceBillEarningsAdapter(Context context, List<EarningsModel.ResultBean.ListBean> list) {
        super(context, list);
    }
}
