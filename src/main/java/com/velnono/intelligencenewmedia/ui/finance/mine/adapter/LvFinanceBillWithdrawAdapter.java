/*
 * Withdrawal bill adapter that reuses the pay-bill rows unchanged; only the list type in its
 * constructor differs.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.adapter;

import android.content.Context;

import com.velnono.intelligencenewmedia.ui.finance.mine.model.BillModel;

import java.util.List;

/** 提现账单列表：与支付账单列表同一行 */
public class LvFinanceBillWithdrawAdapter extends LvFinanceBillPayAdapter {

    public LvFinanceBillWithdrawAdapter(Context context, List<BillModel.ResultBean.ListBean> list) {
        super(context, list);
    }
}
