/*
 * Feeds a ListView with TransListBean rows from DealQueryModel: setData swaps the list and
 * refreshes, getCount guards against a null list, and getView fills the type, amount, time and
 * status for each position.
 */
package com.velnono.intelligencenewmedia.ui.finance.withdraw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.ui.finance.withdraw.model.DealQueryModel;

import java.util.List;

/**
 * 交易查询：每行一笔交易的类型、金额、时间和结果
 */
public class LvDealQueryAdapter extends BaseAdapter {

    private Context mContext;
    private List<DealQueryModel.TransListBean> mList;

    public LvDealQueryAdapter(Context context, List<DealQueryModel.TransListBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Keeps the caller's list by reference, so after each refresh the ListView shows exactly what
     * that list holds.
     */
    public void setData(List<DealQueryModel.TransListBean> list) {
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
            // Only inflated when no row is recycled; reused rows get every field rewritten, so no
            // stale text remains.
            convertView = View.inflate(mContext, R.layout.item_lv_deal_query, null);
        }
        DealQueryModel.TransListBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_type)).setText(bean.getC_name());
        ((TextView) convertView.findViewById(R.id.tv_amount)).setText("￥" + bean.getAmount());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.getCreate_time());
        ((TextView) convertView.findViewById(R.id.tv_status)).setText(bean.getStatus_text());
        return convertView;
    }
}
