/*
 * ListView adapter that shows the user's bank cards and handles deleting one. Tapping a row's
 * delete icon opens a confirm dialog; on confirm, unBindBankCard sends a signed unbind request for
 * that card's id. On reply code 0 the card is removed from the backing list and the rows are
 * redrawn. Token and uid are read from shared preferences on each unbind, not when the adapter is
 * built.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.loader.LoaderManager;
import com.velnono.intelligencenewmedia.ui.finance.mine.model.BankCardModel;
import com.velnono.intelligencenewmedia.ui.main.model.ResultModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.velnono.intelligencenewmedia.widget.CommomDialog;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class LvFinanceBankCardAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Holds the caller's list object itself, not a copy, so a successful unbind also removes the
     * card from the caller's list.
     */
    private List<BankCardModel.BankListBean> mList;

    public LvFinanceBankCardAdapter(Context context, List<BankCardModel.BankListBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Replaces the backing list and redraws; null is allowed, and getCount then reports no rows.
     */
    public void setData(List<BankCardModel.BankListBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so an adapter built before data arrives shows no rows
        // instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids shift when a card above is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Standard view recycling: a freshly inflated row gets a ViewHolder stored in its tag, and
        // recycled rows take it back from the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_lv_finance_bank_card, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mTvBankCardNo.setText(mList.get(position).getBank_card_num());
        // The card's icon path is appended to a fixed base URL and loaded into the logo view.
        LoaderManager.getLoader().loadNet(holder.mIvLogo, "http://api.example/" + mList.get(position).getIcon());
        holder.mTvBankName.setText(mList.get(position).getBank_name());
        holder.mTvBankCardType.setText(mList.get(position).getCard_type());

        // A new listener is set on every bind, replacing the one from a recycled row, so the
        // captured card always matches the data just shown.
        final BankCardModel.BankListBean bean = mList.get(position);
        holder.mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommomDialog commomDialog = new CommomDialog(mContext, R.style.dialog, "确定删除？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Only a confirm starts the unbind request; the dialog is dismissed either
                        // way.
                        if (confirm) {
                            unBindBankCard(bean.getId(), bean);
                        }
                        dialog.dismiss();
                    }
                }).setTitle("提示");
                commomDialog.show();
            }
        });

        return convertView;
    }

    /**
     * Builds the sign list from the same keys and values as the POST params, minus sign, so the
     * signature covers exactly what is sent; one timestamp is used for both.
     */
    private void unBindBankCard(String bind_id, final BankCardModel.BankListBean bean) {
        String token = SPUtils.getString(mContext, "finance_token", "");
        String uid = SPUtils.getString(mContext, "finance_uid", "");
        String timeStamp = TimeUtil.timeStamp();
        ArrayList<String> list = new ArrayList<>();
        list.add("token=" + token);
        list.add("user_id=" + uid);
        list.add("bind_id=" + bind_id);
        list.add("timestamp=" + timeStamp);
        String sign = GetSignUtil.getSign2(list);
        ViseHttp.POST("https://api.example/api_paycard/unbindCard")
                .addParam("token", token)
                .addParam("user_id", uid)
                .addParam("bind_id", bind_id)
                .addParam("timestamp", timeStamp)
                .addParam("sign", sign)
                .request(new ACallback<ResultModel>() {
                    @Override
                    public void onSuccess(ResultModel data) {
                        KLog.e(data);
                        ToastUtil.showShortToast(data.getMessage());
                        if (data.getCode() == 0) {
                            // Removes the captured bean with List.remove(Object), then notifies so
                            // its row disappears; on any other code the list is left as it was.
                            mList.remove(bean);
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }

    /**
     * Holds one row's views, bound once by ButterKnife when the row is inflated.
     */
    static class ViewHolder {
        @BindView(R.id.iv_logo)
        ImageView mIvLogo;
        @BindView(R.id.tv_bank_name)
        TextView mTvBankName;
        @BindView(R.id.tv_bank_card_type)
        TextView mTvBankCardType;
        @BindView(R.id.tv_bank_card_no)
        TextView mTvBankCardNo;
        @BindView(R.id.iv_delete)
        ImageView mIvDelete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
