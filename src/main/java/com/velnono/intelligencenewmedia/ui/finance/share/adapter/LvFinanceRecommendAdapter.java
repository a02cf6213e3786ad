/*
 * Backs a ListView with RecommendModel rows: setData swaps the list and refreshes, getCount
 * reports its size, and getView fills each row's three text views from the item at that position.
 */
package com.velnono.intelligencenewmedia.ui.finance.share.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.ui.finance.mine.model.RecommendModel;

import java.util.List;

/** 推荐的商户列表：手机号、关系、加入时间 */
public class LvFinanceRecommendAdapter extends BaseAdapter {

    private Context mContext;
    private List<RecommendModel> mList;

    public LvFinanceRecommendAdapter(Context context, List<RecommendModel> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Keeps the caller's list by reference, so changes the caller later makes to that list show up
     * at the next refresh.
     */
    public void setData(List<RecommendModel> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows.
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
            // Inflates only when there is no recycled row; a reused row keeps its views and simply
            // gets new text below.
            convertView = View.inflate(mContext, R.layout.item_lv_finance_recommend, null);
        }
        RecommendModel bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_mobile)).setText(bean.getMobile());
        ((TextView) convertView.findViewById(R.id.tv_ship)).setText(bean.getShip());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.getCreate_time());
        return convertView;
    }
}
