/*
 * List adapter for bill rows, also extended by the earnings and withdraw adapters. Each row shows
 * the title, create time, money and status of one ListBean. setData swaps the list and refreshes,
 * and getCount returns 0 for a null list.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.ui.finance.mine.model.BillPayModel;

import java.util.List;

/** 支付账单列表：名目、时间、金额、状态 */
public class LvFinanceBillPayAdapter extends BaseAdapter {

    private Context mContext;
    private List<BillPayModel.ResultBean.ListBean> mList;

    public LvFinanceBillPayAdapter(Context context, List<BillPayModel.ResultBean.ListBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Keeps the passed reference; passing null empties the list view through getCount.
     */
    public void setData(List<BillPayModel.ResultBean.ListBean> list) {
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
        // The position doubles as the id, so ids change whenever rows shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and new ones inflate item_lv_finance_bill. All four texts are
        // set on every call, so a reused row never keeps its old values.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_lv_finance_bill, null);
        }
        // money and status are shown as the bean's raw strings, with no formatting or mapping.
        BillPayModel.ResultBean.ListBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.getCreate_time());
        ((TextView) convertView.findViewById(R.id.tv_money)).setText(bean.getMoney());
        ((TextView) convertView.findViewById(R.id.tv_status)).setText(bean.getStatus());
        return convertView;
    }
}
