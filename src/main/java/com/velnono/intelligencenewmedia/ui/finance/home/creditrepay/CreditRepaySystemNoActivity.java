/*
 * Shows the credit repay system layout and, as soon as the screen is created, a prompt dialog
 * whose only button just closes it. The title bar's left view finishes the activity and its right
 * view opens CreditRepaySystemActivity. showPop can show a popup anchored under that right view,
 * built once and kept in Popwindow.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.creditrepay;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.velnono.intelligencenewmedia.R;

public class CreditRepaySystemNoActivity extends Activity implements View.OnClickListener {
    private PopupWindow Popwindow;
    private ImageView tv_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_repay_system);
        // iniUI must run after setContentView, because findViewById only searches the layout
        // already set; run earlier, each lookup would return null.
        iniUI();
        showPoptips();
    }

    /**
     * The positive button's handler is empty; closing comes from AlertDialog's default behaviour
     * of dismissing when any of its buttons is pressed.
     */
    private void showPoptips() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("您必须同意协议才可注册");
        builder.setPositiveButton("确认", new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    private void iniUI() {
        // The same right-hand title view is both a click target and the anchor that showPop drops
        // the popup under.
        tv_right = (ImageView) findViewById(R.id.tv_layout_title_right);
        findViewById(R.id.iv_layout_title_left).setOnClickListener(this);
        findViewById(R.id.tv_layout_title_right).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_layout_title_left:
                finish();
                break;
            case R.id.tv_layout_title_right:
                startActivity(new Intent(this, CreditRepaySystemActivity.class));
                break;
            default:
                break;
        }

    }

    /**
     * The popup is inflated once and reused; each call re-applies the transparent background,
     * outside-touch and focus settings before showing it 100 pixels to the right of tv_right's
     * left edge.
     */
    private void showPop() {
        //设置contentView
        if (Popwindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout
                    .pop_pay_pictures, null);
            Popwindow = new PopupWindow(contentView,
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout
                    .LayoutParams.WRAP_CONTENT);
        }
        //设置背景框
        ColorDrawable cd = new ColorDrawable(0);
        Popwindow.setBackgroundDrawable(cd);
        Popwindow.setOutsideTouchable(true);
//        设置 PopupWindow 可获得焦点
        Popwindow.setFocusable(true);

        Popwindow.showAsDropDown(tv_right, 100, 0);

        Popwindow.update();
    }

}
