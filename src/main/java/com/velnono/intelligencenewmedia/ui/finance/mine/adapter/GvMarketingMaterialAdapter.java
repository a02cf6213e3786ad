package com.velnono.intelligencenewmedia.ui.finance.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.loader.ILoader;
import com.velnono.intelligencenewmedia.loader.LoaderManager;
import com.velnono.intelligencenewmedia.ui.finance.mine.model.MarketingModel;

import java.util.List;

/**
 * The marketing QR codes: picture and title.
 */
public class GvMarketingMaterialAdapter extends BaseAdapter {

    private Context mContext;
    private List<MarketingModel.ListBean> mList;

    public GvMarketingMaterialAdapter(Context context, List<MarketingModel.ListBean> list) {
        mContext = context;
        mList = list;
    }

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
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_gv_marketing_material, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(mList.get(position).getTitle());
        LoaderManager.getLoader().loadNet((ImageView) convertView.findViewById(R.id.iv_img),
                "http://api.example/" + mList.get(position).getImg(),
                new ILoader.Options(R.mipmap.ic_default_image, R.mipmap.ic_default_image));
        return convertView;
    }
}
