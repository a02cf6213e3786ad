/*
 * Shows the static welfare details layout. Its only behavior is that the title-bar back icon
 * finishes the activity, returning to the screen that launched it.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.velnono.intelligencenewmedia.R;

/**
 * 类的作用：福利具体详情页面
 */

public class PayWelfareDetailsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_welfare_details);
		findViewById(R.id.iv_layout_title_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
}
