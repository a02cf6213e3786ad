/*
 * Lists the user's invitations with each one's title, time and sign-up count. Tapping a row opens
 * the invitation's detail screen, and the edit button opens the creation screen with type 1. Both
 * carry the invitation's id, and setData replaces the list and redraws.
 */
package com.velnono.intelligencenewmedia.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.ui.home.activity.CreateInvitationActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.InvitationDetailActivity;
import com.velnono.intelligencenewmedia.ui.home.model.InvitationModel;

import java.util.List;

/**
 * 我的邀请函：点击一行查看邀请函，"编辑"进入编辑
 */
public class LvInvitationAdapter extends BaseAdapter {

    private Context mContext;
    private List<InvitationModel.InvitaListBean> mList;

    public LvInvitationAdapter(Context context, List<InvitationModel.InvitaListBean> list) {
        mContext = context;
        mList = list;
    }

    public void setData(List<InvitationModel.InvitaListBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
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
            convertView = View.inflate(mContext, R.layout.item_lv_invitation, null);
        }
        // Declared final so both click handlers below refer to this row's invitation. Because the
        // handlers are set again on every bind, a recycled view never keeps the previous
        // position's invitation.
        final InvitationModel.InvitaListBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.getBigintime());
        ((TextView) convertView.findViewById(R.id.tv_count)).setText("报名 " + bean.getSigncount() + " 人");
        // Tapping anywhere on the row except the edit button opens the detail screen for this id.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, InvitationDetailActivity.class).putExtra("id", bean.getId()));
            }
        });
        convertView.findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes type 1 together with the id, the same pair ProductListActivity uses to
                // open its publish screen for editing.
                mContext.startActivity(new Intent(mContext, CreateInvitationActivity.class)
                        .putExtra("type", 1).putExtra("id", bean.getId()));
            }
        });
        return convertView;
    }
}
