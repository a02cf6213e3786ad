/*
 * Shows a grid of colour swatches from an array of colour resource ids, optionally with a text
 * label on the first cell, and marks at most one selected cell. setSelect stores the chosen
 * position and redraws, and getView compares each cell's position against it.
 */
package com.velnono.intelligencenewmedia.ui.home.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnono.intelligencenewmedia.R;
import com.socks.library.KLog;

public class GvSelectColorAdapter extends BaseAdapter {

    private Context mContext;
    private int[] mColorRes;
    private boolean mShow;
    /**
     * -1 means no selection; any other value is compared with each cell's position.
     */
    private int mSelectPos = -1;

    public GvSelectColorAdapter(Context context, int[] colorRes, boolean show) {
        mContext = context;
        mColorRes = colorRes;
        mShow = show;
    }

    public void setSelect(int pos) {
        this.mSelectPos = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mColorRes == null ? 0 : mColorRes.length;
    }

    @Override
    public Object getItem(int position) {
        return mColorRes[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_gv_select_color, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only position 0 can show the label, and only when show was true at construction; every
        // other cell hides it so a recycled view does not keep it.
        if (position == 0 && mShow) {
            holder.mTvText.setVisibility(View.VISIBLE);
        } else {
            holder.mTvText.setVisibility(View.GONE);
        }

        KLog.e(mColorRes[position]);

        // Array entries are resource ids, resolved here through the context to the colour values
        // the swatch is painted with.
        holder.mIvColor.setBackgroundColor(ContextCompat.getColor(mContext, mColorRes[position]));

        // Example: after setSelect(2), cell 2 shows the selection background and all others hide
        // it; a position outside the array marks no cell.
        if (mSelectPos == -1) {

            holder.mIvSelectBg.setVisibility(View.GONE);
        } else {

            if (mSelectPos == position) {
                holder.mIvSelectBg.setVisibility(View.VISIBLE);
            } else {
                holder.mIvSelectBg.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_text)
        TextView mTvText;
        @BindView(R.id.iv_color)
        ImageView mIvColor;
        @BindView(R.id.iv_select_bg)
        ImageView mIvSelectBg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
