/*
 * Shows one grid cell per template, labelled by its number. Only the list's size is used, not its
 * contents.
 */
package com.velnono.intelligencenewmedia.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnono.intelligencenewmedia.R;

import java.util.List;

/**
 * 视频模板格子：每格一个模板
 */
public class GvVideoTemplateAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;

    public GvVideoTemplateAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused as they are, and the label below is rewritten on every bind.
        // Labels count from 1, so position 0 reads 模板1 and position 2 reads 模板3.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_gv_video_template, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText("模板" + (position + 1));
        return convertView;
    }
}
