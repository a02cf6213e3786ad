/*
 * Shows a payment web page in an X5WebView. The amount, channel id, credit id and user id it
 * receives as intent extras are passed along as URL query parameters.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.activity;

import butterknife.BindView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFinanceTitleBarActivity;
import com.velnono.intelligencenewmedia.widget.X5WebView;

/**
 * description：卡片支付
 */
public class CardPayActivity extends BaseFinanceTitleBarActivity {

    @BindView(R.id.wv_content)
    X5WebView mWvContent;


    @Override
    protected int getMainView() {
        return R.layout.activity_card_pay;
    }

    @Override
    protected void init() {
        setCenterTitle("支付");

        // The values are joined into the query without URL encoding. Because of Java string
        // concatenation, a missing extra is appended as the text null.
        final String amount = getIntent().getStringExtra("amount");
        final String channel_id = getIntent().getStringExtra("channel_id");
        final String credit_id = getIntent().getStringExtra("credit_id");
        final String user_id = getIntent().getStringExtra("user_id");
        String mUrl = "https://nps.payapp.example/home/dopay" + "?amount=" + amount
                + "&channel_id=" + channel_id
                + "&credit_id=" + credit_id
                + "&user_id=" + user_id;
        mWvContent.loadUrl(mUrl);

    }
}
