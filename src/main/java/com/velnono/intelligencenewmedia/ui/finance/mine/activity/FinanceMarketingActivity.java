package com.velnono.intelligencenewmedia.ui.finance.mine.activity;

/**
 * 营销系统: the marketing QR codes (MarketingMaterialActivity).
 */
public class FinanceMarketingActivity extends MarketingMaterialActivity {
}
