/*
 * Shows a fixed list of four watermark categories and highlights the selected one. The selected
 * row gets a white background and the selected text state, and every other row gets the line
 * colour. setSelect stores the index and redraws all rows.
 */
package com.velnono.intelligencenewmedia.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnono.intelligencenewmedia.R;

/**
 * 水印模板分类，选中的一项高亮
 */
public class LvWaterMarkTemplateClassifyAdapter extends BaseAdapter {

    private static final String[] CLASSIFY = {"全部", "节日", "商务", "促销"};

    private Context mContext;
    /**
     * Starts at 0, so the first category, 全部, is highlighted before any call to setSelect. An
     * index outside 0 to 3 highlights no row.
     */
    private int mSelect;

    public LvWaterMarkTemplateClassifyAdapter(Context context) {
        mContext = context;
    }

    public void setSelect(int select) {
        mSelect = select;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return CLASSIFY.length;
    }

    @Override
    public Object getItem(int position) {
        return CLASSIFY[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_lv_water_mark_template_classify, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        name.setText(CLASSIFY[position]);
        // Both the text state and the background are set on every bind, so a recycled row never
        // keeps an old highlight.
        name.setSelected(position == mSelect);
        convertView.setBackgroundResource(position == mSelect ? R.color.white : R.color.line);
        return convertView;
    }
}
