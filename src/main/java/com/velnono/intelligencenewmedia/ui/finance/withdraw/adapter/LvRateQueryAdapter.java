/*
 * Feeds a ListView with RateQueryModel.InfoBean rows; getView writes each row's service name, a
 * fee line and a limit line, and setData replaces the list and refreshes.
 */
package com.velnono.intelligencenewmedia.ui.finance.withdraw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.ui.finance.withdraw.model.RateQueryModel;

import java.util.List;

/**
 * 费率查询：每行一种服务的费率和限额
 */
public class LvRateQueryAdapter extends BaseAdapter {

    private Context mContext;
    private List<RateQueryModel.InfoBean> mList;

    public LvRateQueryAdapter(Context context, List<RateQueryModel.InfoBean> list) {
        mContext = context;
        mList = list;
    }

    public void setData(List<RateQueryModel.InfoBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of failing.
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
            // Inflated only when nothing is recycled; otherwise the old row is overwritten.
            convertView = View.inflate(mContext, R.layout.item_lv_rate_query, null);
        }
        RateQueryModel.InfoBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_service_name)).setText(bean.getService_name());
        ((TextView) convertView.findViewById(R.id.tv_fee)).setText("费率：" + bean.getFee() + " + " + bean.getFixed() + "元/笔");
        ((TextView) convertView.findViewById(R.id.tv_limit)).setText("单笔限额：" + bean.getSingle_limit() + "元  单日限额：" + bean.getDay_limit() + "元");
        return convertView;
    }
}
