package com.velnono.intelligencenewmedia.ui.finance.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.ui.finance.mine.model.EarningsModel;

import java.util.List;

/** 收益账单列表：名目、时间、金额、状态 */
public class LvFinanceBillEarningsAdapter extends BaseAdapter {

    private Context mContext;
    private List<EarningsModel.ResultBean.ListBean> mList;

    public LvFinanceBillEarningsAdapter(Context context, List<EarningsModel.ResultBean.ListBean> list) {
        mContext = context;
        mList = list;
    }

    public void setData(List<EarningsModel.ResultBean.ListBean> list) {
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
            convertView = View.inflate(mContext, R.layout.item_lv_finance_bill, null);
        }
        EarningsModel.ResultBean.ListBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.getCreate_time());
        ((TextView) convertView.findViewById(R.id.tv_money)).setText(bean.getMoney());
        ((TextView) convertView.findViewById(R.id.tv_status)).setText(bean.getStatus());
        return convertView;
    }
}
