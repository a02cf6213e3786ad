package com.velnono.intelligencenewmedia.ui.finance.mine.model;

/** 提现账单：与支付账单同一形式 */
public class BillModel extends BillPayModel {
}
