/*
 * Shows LevelRateBean rows in a ListView: setData swaps the list and refreshes, and getView writes
 * the service name, a fee line and a limit line for each position.
 */
package com.velnono.intelligencenewmedia.ui.finance.share.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.ui.finance.share.model.LevelRateBean;

import java.util.List;

/** 费率表：业务、费率和限额 */
public class LvLevelRateAdapter extends BaseAdapter {

    private Context mContext;
    private List<LevelRateBean> mList;

    public LvLevelRateAdapter(Context context, List<LevelRateBean> list) {
        mContext = context;
        mList = list;
    }

    public void setData(List<LevelRateBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reads as zero rows.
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
            // Inflated only when nothing is recycled; a reused row is simply overwritten.
            convertView = View.inflate(mContext, R.layout.item_lv_level_rate, null);
        }
        LevelRateBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_service_name)).setText(bean.getService_name());
        ((TextView) convertView.findViewById(R.id.tv_fee)).setText(bean.getFee() + "%+" + bean.getFixed() + "元/笔");
        ((TextView) convertView.findViewById(R.id.tv_limit)).setText("单笔" + bean.getSingle_limit() + " 单日" + bean.getDay_limit());
        return convertView;
    }
}
