package com.velnono.intelligencenewmedia.ui.finance.mine.model;

/** 收益账单：与支付账单同一形式 */
public class EarningsModel extends BillPayModel {
}
