package com.velnono.intelligencenewmedia.ui.contacts.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.widget.wheelview.LoopView;
import com.velnono.intelligencenewmedia.widget.wheelview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom-anchored, full-width dialog with a wheel picker. Call setData and setListener before the
 * dialog is created, since init reads both and the confirm click calls the listener. Neither is
 * kept when the dialog is restored after its screen is recreated.
 */
public class BottomDialogFragment extends DialogFragment {

    TextView tvConfirm;
    TextView tvCancel;
    LoopView wvWheelView;
    private OnSelectedListener listener;
    private Dialog dialog;
    private List<String> wheelList = new ArrayList<>();
    /**
     * Starts at 0, so confirming without scrolling reports the first item.
     */
    private int wheelIndex;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_bottom_fragment);
        // Touching outside does not dismiss, so the dialog closes only through cancel or confirm.
        dialog.setCanceledOnTouchOutside(false); // 外部点击取消
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM; // 底部显示
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;//设置宽度
        window.setAttributes(lp);

        tvConfirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        wvWheelView = (LoopView) dialog.findViewById(R.id.wv_wheelview);

        init();

        return dialog;
    }

    /**
     * Stores the reference without copying, so the wheel shows this list as it is when
     * onCreateDialog runs.
     */
    public void setData(List<String> wheelList) {
        this.wheelList = wheelList;
    }

    private void init() {
        wvWheelView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Only records the index. The caller hears about it only when confirm is pressed.
                wheelIndex = index;
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes without notifying the listener, so the caller's earlier selection
                // stays.
                dialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before dismiss, so the listener sees the index while the dialog is still
                // showing. A dialog restored after its screen was recreated has no listener and
                // only closes.
                if (listener != null) {
                    listener.onItemSelected(wheelIndex);
                }
                dialog.dismiss();
            }
        });
        // Items are set after the listeners are attached.
        wvWheelView.setItems(wheelList);


    }

    public void setListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSelectedListener {
        void onItemSelected(int wheelViewIndex);
    }
}
