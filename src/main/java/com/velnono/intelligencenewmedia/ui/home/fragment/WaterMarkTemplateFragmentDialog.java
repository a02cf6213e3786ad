/*
 * Shows a small centred dialog with a transparent window background that offers two ways to get a
 * watermark template. Tapping the template entry opens WaterMarkTemplateLibraryActivity, and
 * tapping the upload entry calls the listener registered through setListener; either way the
 * dialog then closes. onCreateDialog finds both entries before init attaches their click handlers.
 */
package com.velnono.intelligencenewmedia.ui.home.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.ui.home.activity.WaterMarkTemplateLibraryActivity;

/**
 * <p>描述：水印模板编辑，选择模板或者本地图片<p>
 */
public class WaterMarkTemplateFragmentDialog extends DialogFragment {

    private Dialog dialog;
    private OnClickListener listener;

    LinearLayout llTemplate;
    LinearLayout llUpload;
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.BottomDialog);
        ///除去Dialog标题的设置
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //加载自定义布局
        dialog.setContentView(R.layout.dialog_water_mark_template);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        //设置背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        llTemplate = (LinearLayout) dialog.findViewById(R.id.ll_template);
        llUpload = (LinearLayout) dialog.findViewById(R.id.ll_upload);
        init();
        return dialog;
    }

    private void init(){
        llTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), WaterMarkTemplateLibraryActivity.class);
                // The library screen is started from this fragment and the dialog is dismissed
                // right after, so it does not stay open behind the new screen.
                startActivity(intent);
                dialog.dismiss();
            }
        });
        llUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picking the local image is left to the listener, and this dialog only signals
                // the choice.
                listener.onClickListener();
                dialog.dismiss();
            }
        });
    }

    public interface OnClickListener{
        void onClickListener();
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }
}
