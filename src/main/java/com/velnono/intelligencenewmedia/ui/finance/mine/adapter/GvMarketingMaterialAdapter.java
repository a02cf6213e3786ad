/*
 * Grid adapter for marketing images: each cell shows an image loaded from a server path plus a
 * title. setData swaps the list and refreshes the grid, and getCount treats a null list as empty.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.loader.LoaderManager;
import com.velnono.intelligencenewmedia.ui.finance.mine.model.MarketingModel;

import java.util.List;

/** 营销资料的图片格子 */
public class GvMarketingMaterialAdapter extends BaseAdapter {

    private Context mContext;
    private List<MarketingModel.ListBean> mList;

    public GvMarketingMaterialAdapter(Context context, List<MarketingModel.ListBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Keeps the passed reference instead of copying it, so later changes to the caller's list show
     * up on the next refresh.
     */
    public void setData(List<MarketingModel.ListBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
        // Reuses a recycled cell when one is given and inflates only new ones. Views are looked up
        // by id on every call, with no holder.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_gv_marketing_material, null);
        }
        MarketingModel.ListBean bean = mList.get(position);
        // img is appended to the server base, so it must be a path relative to that base.
        LoaderManager.getLoader().loadNet((ImageView) convertView.findViewById(R.id.iv_pic), "http://api.example/" + bean.getImg());
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(bean.getTitle());
        return convertView;
    }
}
