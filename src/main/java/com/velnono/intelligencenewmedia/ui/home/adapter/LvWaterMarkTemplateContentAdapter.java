/*
 * Builds one row per watermark category from the template library, each with the category name and
 * a strip of square thumbnails loaded from the network. Tapping a thumbnail reports the row
 * position and the thumbnail's index within that category, and the two together pick one mark out
 * of getResult(). setData replaces the library and redraws.
 */
package com.velnono.intelligencenewmedia.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.loader.ILoader;
import com.velnono.intelligencenewmedia.loader.LoaderManager;
import com.velnono.intelligencenewmedia.ui.home.model.TemplateWaterMarkModel;
import com.velnono.intelligencenewmedia.utils.DisplayUtil;

/**
 * 水印模板：每个分类一行，点击其中的水印交给监听者（分类位置，水印位置）
 */
public class LvWaterMarkTemplateContentAdapter extends BaseAdapter {

    private Context mContext;
    private TemplateWaterMarkModel mData;
    private OnClickListener mListener;

    public LvWaterMarkTemplateContentAdapter(Context context, TemplateWaterMarkModel data) {
        mContext = context;
        mData = data;
    }

    public void setData(TemplateWaterMarkModel data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        // A null model and a null result list both give zero rows.
        return mData == null || mData.getResult() == null ? 0 : mData.getResult().size();
    }

    @Override
    public Object getItem(int position) {
        return mData.getResult().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_lv_water_mark_template_content, null);
        }
        TemplateWaterMarkModel.ResultBean bean = mData.getResult().get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getName());
        LinearLayout marks = (LinearLayout) convertView.findViewById(R.id.ll_marks);
        // The row may be recycled from another category, so its old thumbnails are cleared before
        // this category's are added.
        marks.removeAllViews();
        // The same size is used for width and height, so every thumbnail is square.
        int size = DisplayUtil.dip2px(mContext, 64);
        for (int i = 0; i < bean.getMark_list().size(); i++) {
            // Copied into a final local so each click handler keeps its own index and not the loop
            // counter.
            final int index = i;
            ImageView mark = new ImageView(mContext);
            // Each mark's path is appended to the fixed host. The default image is both the
            // placeholder and the error image.
            LoaderManager.getLoader().loadNet(mark, "http://mp.example/" + bean.getMark_list().get(i).getMark(),
                    new ILoader.Options(R.mipmap.ic_default_image, R.mipmap.ic_default_image));
            mark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The first argument is the category row and the second the mark within
                        // it. For example, the third mark of the second category reports 1 and 2.
                        mListener.onClickListener(position, index);
                    }
                }
            });
            marks.addView(mark, new LinearLayout.LayoutParams(size, size));
        }
        return convertView;
    }

    public interface OnClickListener {
        void onClickListener(int position, int i);
    }
}
