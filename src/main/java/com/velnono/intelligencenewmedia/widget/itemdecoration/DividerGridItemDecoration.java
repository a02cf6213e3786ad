/*
 * Chooses a divider for each item position through the parent decoration's getDivider hook. The
 * first item gets a builder default with no side set, and every later item gets white left, right
 * and bottom lines, with the colour resolved from the stored context.
 */
package com.velnono.intelligencenewmedia.widget.itemdecoration;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.velnono.intelligencenewmedia.R;

public class DividerGridItemDecoration extends Y_DividerItemDecoration {
    /**
     * Kept so that R.color.color_white can be resolved on every getDivider call.
     */
    private Context mContext;
    public DividerGridItemDecoration(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {

        Y_Divider divider = null;
        if (itemPosition > 0) {
            // Only positive positions reach here, so the remainder is 0 or 1 and one case always
            // runs. For example, position 3 gives 1 and position 4 gives 0, and both get widths 5,
            // 5 and 10.
            switch (itemPosition % 2) {
                case 0:
                    divider= new Y_DividerBuilder()
                            .setLeftSideLine(true, ContextCompat.getColor(mContext,R.color.color_white),5, 0, 0)
                            .setRightSideLine(true, ContextCompat.getColor(mContext,R.color.color_white),5, 0, 0)
                            .setBottomSideLine(true, ContextCompat.getColor(mContext,R.color.color_white), 10, 0, 0)
                            .create();
                    break;
                case 1:
                    divider= new Y_DividerBuilder()//实际分割器配置
                            .setLeftSideLine(true, ContextCompat.getColor(mContext,R.color.color_white), 5, 0, 0)
                            .setRightSideLine(true,ContextCompat.getColor(mContext,R.color.color_white), 5, 0, 0)
                            .setBottomSideLine(true, ContextCompat.getColor(mContext,R.color.color_white), 10, 0, 0)
                            .create();
                    break;
            }
        } else { //第一条数据
            // Position 0, or any non-positive position, sets no side.
            divider= new Y_DividerBuilder().create();
        }
        return  divider;

    }
}
