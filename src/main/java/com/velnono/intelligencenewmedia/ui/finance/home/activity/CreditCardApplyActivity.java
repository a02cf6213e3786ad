/*
 * Shows a credit card application list of four placeholder rows, a title-bar link to the splitting
 * rules screen, and a share button that opens a centered popup. Opening the popup dims the whole
 * activity window to 0.4 alpha. Its dismiss listener restores full alpha 100 ms later, so the dim
 * and restore steps must stay paired.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velnono.intelligencenewmedia.R;

public class CreditCardApplyActivity extends Activity implements View.OnClickListener {

	/**
	 * Built on the first call to showPop and kept for the activity's lifetime, so later taps only
	 * show the same popup again.
	 */
	private PopupWindow Popwindow;
	private ListView lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credit_card_apply);
		iniUI();
	}

	private void iniUI() {
		//初始化控件
		findViewById(R.id.iv_layout_title_left).setOnClickListener(this);
		findViewById(R.id.tv_layout_title_right).setOnClickListener(this);
		findViewById(R.id.tv_credit_share).setOnClickListener(this);
		lv = (ListView) findViewById(R.id.lv_credit_card_apply);
		mylist mylist = new mylist();
		lv.setAdapter(mylist);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_layout_title_left:
				finish();
				break;
			case R.id.tv_layout_title_right:
				startActivity(new Intent(this, SplittingRulesActivity.class));
				break;
			case R.id.tv_credit_share:
				showPop();
				break;
		}
	}

	private void showPop() {
		if (Popwindow == null) {
			View contentView = LayoutInflater.from(CreditCardApplyActivity.this).inflate(
					R.layout.pop_pay_share, null);
			Popwindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT);
		}
		// A transparent background, together with outside touch and focus enabled below, lets a
		// tap outside the popup or the back key dismiss it. Dismissing is what triggers the alpha
		// restore.
		ColorDrawable cd = new ColorDrawable(0x00000000);
		Popwindow.setBackgroundDrawable(cd);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Dims the activity window behind the popup, not the popup itself.
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		Popwindow.setOutsideTouchable(true);
		Popwindow.setFocusable(true);
		// A freshly inflated layout serves only as the anchor for showAtLocation. The popup is
		// placed at the center, shifted 150 pixels horizontally.
		final View parent = LayoutInflater.from(CreditCardApplyActivity.this).inflate(R.layout.activity_main, null);
		Popwindow.showAtLocation(parent, Gravity.CENTER, 150, 0);
		Popwindow.update();
//		pop窗口关闭后恢复窗口透明度
		Popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						WindowManager.LayoutParams lp = getWindow().getAttributes();
						lp.alpha = 1f;
						getWindow().setAttributes(lp);
					}
				}, 100);
			}
		});
	}

	/**
	 * Always reports four rows. getItem returns null and every id is 0, so nothing can be looked
	 * up by position or id.
	 */
	class mylist extends BaseAdapter{

		@Override
		public int getCount() {
			return 4;
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			// Rows are reused through the view tag. The holder has no fields, so nothing is bound
			// and every row shows the item layout as inflated.
			ViewHolder holder = null;
			if (view == null) {
				view = LayoutInflater.from(CreditCardApplyActivity.this).inflate(R.layout.item_credit_card_list, null);
				holder = new ViewHolder();
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			return view;
		}
		class ViewHolder{
		}
	}
}
