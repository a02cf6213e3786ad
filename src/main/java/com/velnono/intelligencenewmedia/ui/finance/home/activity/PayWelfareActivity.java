/*
 * Welfare screen: the title-bar back icon closes it, and tapping the ll_welfare container opens
 * PayWelfareDetailsActivity. No data is loaded; the layout is shown as defined.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.velnono.intelligencenewmedia.R;

public class PayWelfareActivity extends Activity {

	private LinearLayout ll_welfare;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_welfare);
		findViewById(R.id.iv_layout_title_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// The whole container is one click target, so a tap anywhere inside it leads to the same
		// details screen.
		ll_welfare = (LinearLayout) findViewById(R.id.ll_welfare);
		ll_welfare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(PayWelfareActivity.this,PayWelfareDetailsActivity.class));
			}
		});
	}
}
