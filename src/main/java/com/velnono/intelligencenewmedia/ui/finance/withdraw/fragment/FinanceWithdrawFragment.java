package com.velnono.intelligencenewmedia.ui.finance.withdraw.fragment;

import com.velnono.intelligencenewmedia.ui.finance.home.activity.WithdrawalsFragment;

/**
 * The 提现 tab of the finance main screen: the withdrawals page.
 */
public class FinanceWithdrawFragment extends WithdrawalsFragment {
}
