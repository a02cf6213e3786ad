/*
 * Lists the user's bound bank cards and adds new ones, in two modes chosen by the "type" intent
 * extra. Type 0 shows all cards and ignores taps. Type 1 relabels the add button for credit cards,
 * asks the server for type "1" cards, and turns a tap into a card payment that carries the amount
 * and channel id from the intent. The add row opens a dialog; the card number and phone it returns
 * go to a signed authentication request. On success, the list is reloaded through getData, which
 * replaces mList and pushes it into the adapter.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFinanceTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.ui.finance.home.activity.CardPayActivity;
import com.velnono.intelligencenewmedia.ui.finance.mine.adapter.LvFinanceBankCardAdapter;
import com.velnono.intelligencenewmedia.ui.finance.mine.fragment.AddBankCardDialog;
import com.velnono.intelligencenewmedia.ui.finance.mine.model.BankCardModel;
import com.velnono.intelligencenewmedia.ui.main.model.ResultModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class FinanceBankCardActivity extends BaseFinanceTitleBarActivity {

    @BindView(R.id.lv_content)
    ListView mLvContent;
    @BindView(R.id.tv_add)
    TextView mTvAdd;

    /**
     * mMoney and mId are used only in type 1, as the payment amount and channel id forwarded to
     * CardPayActivity.
     */
    private String mToken, mUid, mMoney, mId;
    private int mType;

    /**
     * Starts as null and is handed to the adapter that way. Each successful load replaces it with
     * the server list, and item clicks index into it by position.
     */
    private List<BankCardModel.BankListBean> mList;
    private LvFinanceBankCardAdapter mAdapter;

    @Override
    protected int getMainView() {
        return R.layout.activity_finance_bank_card;
    }

    @Override
    protected void init() {
        setCenterTitle("银行卡信息");

        mToken = SPUtils.getString(mContext, "finance_token", "");
        mUid = SPUtils.getString(mContext, "finance_uid", "");
        mType = getIntent().getIntExtra("type", 0);
        mMoney = getIntent().getStringExtra("money");
        mId = getIntent().getStringExtra("id");

        // Any type other than 1 keeps the layout's label and requests the unfiltered list.
        if (mType == 1) {
            mTvAdd.setText("添加信用卡");
        }

        mAdapter = new LvFinanceBankCardAdapter(mContext, mList);
        mLvContent.setAdapter(mAdapter);

        getData();

        setListener();
    }

    private void setListener() {
        mLvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // In type 1 the tapped card's id becomes credit_id for the payment screen, and
                // finish() closes this list so pressing back skips it. In other modes taps do
                // nothing.
                if (mType == 1) {
                    Intent intent = new Intent(mContext, CardPayActivity.class);
                    intent.putExtra("amount", mMoney);
                    intent.putExtra("channel_id", mId);
                    intent.putExtra("credit_id", mList.get(i).getId());
                    intent.putExtra("user_id", mUid);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @OnClick(R.id.ll_add)
    public void onClick() {
        // Declared final so the listener can dismiss it after handing the card number and phone to
        // addBankCard. The dialog closes straight away, before the request answers.
        final AddBankCardDialog dialog = new AddBankCardDialog();
        dialog.setListener(new AddBankCardDialog.OnConfirmListener() {
            @Override
            public void onItemSelected(String bankCardNo, String phone) {
                KLog.e("bankCardNo:" + bankCardNo);
                KLog.e("phone:" + phone);
                addBankCard(bankCardNo, phone);
                dialog.dismiss();
            }
        });
        FragmentManager manager = getSupportFragmentManager();
        dialog.show(manager, "add_bank_card");
    }

    private void getData() {
        // The empty string is still sent and signed: type 0 gives the entry "type=", while type 1
        // gives "type=1".
        String type = "";
        if (mType == 1) {
            type = "1";
        }

        String timestamp = TimeUtil.timeStamp();

        ArrayList<String> signList = new ArrayList<>();
        signList.add("token=" + mToken);
        signList.add("user_id=" + mUid);
        signList.add("type=" + type);
        signList.add("timestamp=" + timestamp);

        String sign = GetSignUtil.getSign2(signList);

        ViseHttp.POST("https://finance.example/api_paycard/getBindCardList")
                .addParam("token", mToken)
                .addParam("user_id", mUid)
                .addParam("type", type)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<BankCardModel>>() {
                    @Override
                    public void onSuccess(ApiResult<BankCardModel> data) {
                        KLog.e(data);
                        if (data.getCode() == 0) {
                            // A null bank list keeps the current list and adapter contents instead
                            // of clearing them.
                            if (data.getData().getBankList() != null) {
                                mList = data.getData().getBankList();
                                mAdapter.setData(mList);
                            }
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }

    /**
     * Signs token, user_id, bank_no, hold_mobile and timestamp as "name=value" entries with the
     * same values as the posted parameters.
     */
    private void addBankCard(String bank_no, final String phone) {
        String timestamp = TimeUtil.timeStamp();

        ArrayList<String> signList = new ArrayList<>();
        signList.add("token=" + mToken);
        signList.add("user_id=" + mUid);
        signList.add("bank_no=" + bank_no);
        signList.add("hold_mobile=" + phone);
        signList.add("timestamp=" + timestamp);

        String sign = GetSignUtil.getSign2(signList);

        ViseHttp.POST("https://finance.example/api_paycard/authentication")
                .addParam("token", mToken)
                .addParam("user_id", mUid)
                .addParam("bank_no", bank_no)
                .addParam("hold_mobile", phone)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ResultModel>() {
                    @Override
                    public void onSuccess(ResultModel data) {
                        KLog.e(data);
                        // The server message is shown whatever the code, so the user sees failures
                        // here, unlike in getData. Only code 0 triggers a reload, so the new card
                        // appears in the list.
                        ToastUtil.showShortToast(data.getMessage());
                        if (data.getCode() == 0) {
                            getData();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }
}
