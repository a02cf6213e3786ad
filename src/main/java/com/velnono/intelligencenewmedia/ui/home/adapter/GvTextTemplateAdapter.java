/*
 * Fills a grid of eight fixed text-style previews, each the same sample label drawn with a preset
 * text colour and background. A cell's style depends only on its position in getView; there is no
 * backing data, so getItem returns null and every item id is 0.
 */
package com.velnono.intelligencenewmedia.ui.home.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnono.intelligencenewmedia.R;

public class GvTextTemplateAdapter extends BaseAdapter {

    private Context mContext;

    public GvTextTemplateAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // Fixed at eight to match cases 0 to 7 below; a larger count would reach the default
        // branch, where a recycled view keeps whatever style it last had.
        return 8;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_gv_text_template, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every case sets text, text colour and background together, because convertView may come
        // from another position and would otherwise keep that cell's style.
        switch (position) {
            case 0:
                holder.mTvText.setText("文字样式");
                holder.mTvText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.mTvText.setBackgroundResource(R.color.transparent);
                break;
            case 1:
                // A line break after each character stacks the label vertically, giving the
                // vertical form of the style in case 0.
                holder.mTvText.setText("文\n字\n样\n式");
                holder.mTvText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.mTvText.setBackgroundResource(R.color.transparent);
                break;
            case 2:
                // Black text on white, the one preset with dark text.
                holder.mTvText.setText("文字样式");
                holder.mTvText.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                holder.mTvText.setBackgroundResource(R.color.white);
                break;
            case 3:
                holder.mTvText.setText("文\n字\n样\n式");
                holder.mTvText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                // Cases 3 and 6 share this dark pink background and differ only in layout:
                // vertical here, one line in case 6.
                holder.mTvText.setBackgroundResource(R.color.color_dark_pink);
                break;
            case 4:
                holder.mTvText.setText("文字样式");
                holder.mTvText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.mTvText.setBackgroundResource(R.color.color_pink);
                break;
            case 5:
                holder.mTvText.setText("文字样式");
                holder.mTvText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.mTvText.setBackgroundResource(R.color.black);
                break;
            case 6:
                holder.mTvText.setText("文字样式");
                holder.mTvText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.mTvText.setBackgroundResource(R.color.color_dark_pink);
                break;
            case 7:
                holder.mTvText.setText("文字样式");
                holder.mTvText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.mTvText.setBackgroundResource(R.color.color_dark_blue);
                break;
            // Unreached while getCount returns eight.
            default:
                break;
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_text)
        TextView mTvText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
