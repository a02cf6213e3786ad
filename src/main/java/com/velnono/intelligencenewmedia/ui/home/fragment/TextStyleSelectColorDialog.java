/*
 * Presents a bottom sheet of 33 colour swatches split over five grid rows of 7, 6, 7, 6 and 7
 * swatches. It reports the chosen one as a row number and a position within that row. Each grid
 * has its own adapter. Tapping a swatch records row and index, passes the position to that row's
 * adapter and passes -1 to the other four. The complete label hands the recorded row and index to
 * the listener set through setListener and closes the dialog.
 */
package com.velnono.intelligencenewmedia.ui.home.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.ui.home.adapter.GvSelectColorAdapter;

/**
 * <p>描述：水印文字风格选择颜色dialog<p>
 */
public class TextStyleSelectColorDialog extends DialogFragment {
    /**
     * Colour resource ids for the first grid, where row 1 position p maps to colorResListOne[p].
     * The five arrays together hold select_color_1 to select_color_33 in order.
     */
    private int[] colorResListOne = {R.color.select_color_1, R.color.select_color_2, R.color.select_color_3,
            R.color.select_color_4, R.color.select_color_5, R.color.select_color_6, R.color.select_color_7};
    private int[] colorResListTwo = {R.color.select_color_8, R.color.select_color_9, R.color.select_color_10,
            R.color.select_color_11, R.color.select_color_12, R.color.select_color_13};
    private int[] colorResListThree = {R.color.select_color_14, R.color.select_color_15, R.color.select_color_16,
            R.color.select_color_17, R.color.select_color_18, R.color.select_color_19, R.color.select_color_20};
    private int[] colorResListFour = {R.color.select_color_21, R.color.select_color_22, R.color.select_color_23,
            R.color.select_color_24, R.color.select_color_25, R.color.select_color_26};
    private int[] colorResListFive = {R.color.select_color_27, R.color.select_color_28, R.color.select_color_29,
            R.color.select_color_30, R.color.select_color_31, R.color.select_color_32, R.color.select_color_33};

    private GridView mGridViewOne;
    private GridView mGridViewTwo;
    private GridView mGridViewThree;
    private GridView mGridViewFour;
    private GridView mGridViewFive;
    private GvSelectColorAdapter mAdapterOne;
    private GvSelectColorAdapter mAdapterTwo;
    private GvSelectColorAdapter mAdapterThree;
    private GvSelectColorAdapter mAdapterFour;
    private GvSelectColorAdapter mAdapterFive;
    private Dialog dialog;
    private OnSelectedListener listener;
    private TextView mTvComplete;
    /**
     * Zero-based position of the last tapped swatch inside its row. It starts at 0 and is not
     * reset when the dialog is built again.
     */
    private int index;
    /**
     * One-based row (1 to 5) of the last tapped swatch, which together with index picks one entry.
     * For example, row 4 with index 2 is colorResListFour[2], which is select_color_23.
     */
    private int row;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.BottomDialog);
        ///除去Dialog标题的设置
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //加载自定义布局
        dialog.setContentView(R.layout.dialog_text_style_select_color_bottom_fragment);
        // This dialog sits at the bottom at full width and closes on an outside tap without
        // calling the listener.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // Row starts at 1 on every build, so pressing complete without tapping reports row 1 and
        // the current index, which is 0 on a fresh instance.
        row = 1;
        mGridViewOne = (GridView) dialog.findViewById(R.id.gv_color_one);
        mGridViewTwo = (GridView) dialog.findViewById(R.id.gv_color_two);
        mGridViewThree = (GridView) dialog.findViewById(R.id.gv_color_three);
        mGridViewFour = (GridView) dialog.findViewById(R.id.gv_color_four);
        mGridViewFive = (GridView) dialog.findViewById(R.id.gv_color_five);
        mTvComplete = (TextView) dialog.findViewById(R.id.tv_complete);
        mAdapterOne = new GvSelectColorAdapter(getActivity(), colorResListOne, true);
        mAdapterTwo = new GvSelectColorAdapter(getActivity(), colorResListTwo, false);
        mAdapterThree = new GvSelectColorAdapter(getActivity(), colorResListThree, false);
        mAdapterFour = new GvSelectColorAdapter(getActivity(), colorResListFour, false);
        mAdapterFive = new GvSelectColorAdapter(getActivity(), colorResListFive, false);
        mGridViewOne.setAdapter(mAdapterOne);
        mGridViewTwo.setAdapter(mAdapterTwo);
        mGridViewThree.setAdapter(mAdapterThree);
        mGridViewFour.setAdapter(mAdapterFour);
        mGridViewFive.setAdapter(mAdapterFive);
        // init attaches the click handlers and needs the grids and adapters assigned above.
        init();
        return dialog;
    }

    private void init() {
        mGridViewOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                row = 1;
                index = position;
                // Tapping the first swatch of row one passes -1 to its adapter instead of 0, while
                // index is still set to 0. The listener then gets row 1, index 0, the same as the
                // default state.
                if (position == 0) {
                    mAdapterOne.setSelect(-1);
                } else {
                    mAdapterOne.setSelect(position);
                }
                // The other four adapters are cleared. Every grid handler below follows this
                // pattern with its own row number.
                mAdapterTwo.setSelect(-1);
                mAdapterThree.setSelect(-1);
                mAdapterFour.setSelect(-1);
                mAdapterFive.setSelect(-1);
            }
        });
        mGridViewTwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                row = 2;
                index = position;
                mAdapterOne.setSelect(-1);
                mAdapterTwo.setSelect(position);
                mAdapterThree.setSelect(-1);
                mAdapterFour.setSelect(-1);
                mAdapterFive.setSelect(-1);
            }
        });
        mGridViewThree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                row = 3;
                index = position;
                mAdapterOne.setSelect(-1);
                mAdapterTwo.setSelect(-1);
                mAdapterThree.setSelect(position);
                mAdapterFour.setSelect(-1);
                mAdapterFive.setSelect(-1);
            }
        });
        mGridViewFour.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                row = 4;
                index = position;
                mAdapterOne.setSelect(-1);
                mAdapterTwo.setSelect(-1);
                mAdapterThree.setSelect(-1);
                mAdapterFour.setSelect(position);
                mAdapterFive.setSelect(-1);
            }
        });
        mGridViewFive.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                row = 5;
                index = position;
                mAdapterOne.setSelect(-1);
                mAdapterTwo.setSelect(-1);
                mAdapterThree.setSelect(-1);
                mAdapterFour.setSelect(-1);
                mAdapterFive.setSelect(position);
            }
        });

        mTvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports whatever row and index were last recorded, even if no swatch was tapped.
                listener.onItemSelected(row, index);
                dialog.dismiss();
            }
        });
    }

    public interface OnSelectedListener {
        void onItemSelected(int row, int index);
    }

    public void setListener(OnSelectedListener listener) {
        this.listener = listener;
    }

}
