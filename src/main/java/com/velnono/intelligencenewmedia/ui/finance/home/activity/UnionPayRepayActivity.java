/*
 * Shows the bank-card payment screen and lets the user pick a payment channel for an entered
 * amount. init reads the login token and user id, attaches a sectioned adapter to the shared mList
 * and then calls getData, which fills mList with a header row per payment group followed by that
 * group's channel rows. Tapping a channel row checks the typed amount against that channel's
 * limits and calls getFeeData, which posts a signed request and, on code 0, opens
 * FinanceBankCardActivity. mChecked stops a second request from starting while one is pending. The
 * right-hand title text opens a share popup that dims the window until the popup is dismissed.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFinanceTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.ui.finance.home.adapter.RvUnionPayPepaySectionAdapter;
import com.velnono.intelligencenewmedia.ui.finance.home.model.UnionPayRepayModel;
import com.velnono.intelligencenewmedia.ui.finance.home.model.UnionPayRepaySection;
import com.velnono.intelligencenewmedia.ui.finance.mine.activity.FinanceBankCardActivity;
import com.velnono.intelligencenewmedia.ui.main.model.ResultModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import me.shaohui.shareutil.ShareUtil;
import me.shaohui.shareutil.share.ShareListener;

/**
 * 银联收款操作页
 */

public class UnionPayRepayActivity extends BaseFinanceTitleBarActivity {


    /**
     * Holds the amount as the user typed it: the raw text is what gets sent and passed on, and it
     * is parsed to a double only for the range check.
     */
    @BindView(R.id.et_money)
    EditText mEtMoney;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    /**
     * Flat list shared with the adapter: each header row is followed by its channel rows, so the
     * click handler reads the tapped row straight from here by adapter position.
     */
    private List<UnionPayRepaySection> mList;
    private RvUnionPayPepaySectionAdapter mAdapter;
    /**
     * Replaced each time showPop runs; the share buttons dismiss whichever popup is current.
     */
    private PopupWindow mPopupWindow;

    /**
     * Read from preferences in init and sent, with the signature built from them, in both
     * requests; missing values come back as empty strings.
     */
    private String mToken;
    private String mUid;
    /**
     * True from the moment a channel tap starts getFeeData until that request's onSuccess or
     * onFail runs.
     */
    private boolean mChecked = false;

    @Override
    protected int getMainView() {
        return R.layout.activity_union_pay_repay;
    }


    @Override
    protected void init() {
        setCenterTitle("银联收款");
        mTvRight.setTextSize(12);
        mTvRight.setText("分享降费率");

        // These must be loaded before getData, because its params and signature use them.
        mToken = SPUtils.getString(mContext, "finance_token", "");
        mUid = SPUtils.getString(mContext, "finance_uid", "");

        mList = new ArrayList<>();

        mRvContent.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is given the same list instance that getData later appends to.
        mAdapter = new RvUnionPayPepaySectionAdapter(R.layout.item_rv_unionpay_repay_content, R.layout.item_rv_unionpay_repay_header, mList);
        mRvContent.setAdapter(mAdapter);

        // This must come after the adapter is created, because setListener registers the item
        // click on mAdapter.
        setListener();

        getData();

    }

    private void setListener() {
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出弹窗
                showPop();
            }
        });

        // Header rows do nothing, and only channel rows can start a request. Example: with min
        // "100" and max "5000", an amount of 50 or 5000.01 shows the limits toast, while 100 or
        // 5000 passes because both bounds are inclusive.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String moneyText = mEtMoney.getText().toString();
                if (TextUtils.isEmpty(moneyText)) {
                    ToastUtil.showShortToast("请输入金额");
                } else {
                    // Text that isn't a number, such as a lone ".", is refused with a toast.
                    Double money;
                    try {
                        money = Double.parseDouble(mEtMoney.getText().toString());
                    } catch (NumberFormatException e) {
                        ToastUtil.showShortToast("请输入正确的金额");
                        return;
                    }
                    // Only channel rows carry a channel model in t, with its limits and id, so
                    // header rows are skipped.
                    if (!mList.get(position).isHeader) {
                        Double max = Double.parseDouble(mList.get(position).t.getM_max());
                        Double min = Double.parseDouble(mList.get(position).t.getM_min());
                        if (!(money >= min && money <= max)) {
                            ToastUtil.showShortToast("请输入限定内的金额");
                        } else {
                            // The flag is set before the request goes out, so a second tap during
                            // a pending request is refused with a toast.
                            if (!mChecked) {
                                mChecked = true;
                                getFeeData(moneyText, mList.get(position).t.getId());
                            } else {
                                ToastUtil.showShortToast("请求过于频繁，请稍后再试");
                            }
                        }

                    }
                }
            }
        });
    }


    /**
     * Bound through ButterKnife to the bank quota text, it opens the quota explanation screen.
     */
    @OnClick(R.id.tv_bank_quota)
    public void onClick() {
        //银行额度说明页面
        Intent intent = new Intent(mContext, QuotaExplainActivity.class);
        startActivity(intent);
    }


    /**
     * 请求数据
     */
    private void getData() {
        // The same timestamp string goes into both the signature and the params, so the two match.
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("token=" + mToken);
        signList.add("user_id=" + mUid);
        signList.add("timestamp=" + timestamp);
        // The signature covers the key=value pairs listed above, so any parameter added to or
        // changed in the POST must be mirrored in signList.
        String sign = GetSignUtil.getSign2(signList);
        ViseHttp.POST("https://pay-api.example/api_paycard/getPayment")
                .addParam("token", mToken)
                .addParam("user_id", mUid)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<UnionPayRepayModel>>() {
                    @Override
                    public void onSuccess(ApiResult<UnionPayRepayModel> data) {
                        KLog.e(data);
                        // Only code 0 changes the list; any other code, or onFail, leaves the
                        // screen as it was and only logs.
                        if (data.getCode() == 0) {
                            // Each payment group adds a header row (name, icon, fee) and then one
                            // row per channel. Example: groups with 3 and 2 channels give 7 rows,
                            // with headers at positions 0 and 4.
                            for (int i = 0; i < data.getData().getPaymentList().size(); i++) {
                                mList.add(new UnionPayRepaySection(true,
                                        data.getData().getPaymentList().get(i).getName(),
                                        data.getData().getPaymentList().get(i).getIcon(),
                                        data.getData().getPaymentList().get(i).getFee()));
                                for (int j = 0; j < data.getData().getPaymentList().get(i).getList().size(); j++) {
                                    mList.add(new UnionPayRepaySection(data.getData().getPaymentList().get(i).getList().get(j)));
                                }
                            }
                            mAdapter.setNewData(mList);
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }


    //金额跳转页面
    private void getFeeData(String amount, String channel_id) {
        // The request is signed the same way as getData, with the amount and channel id added to
        // both the signed pairs and the params.
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("token=" + mToken);
        signList.add("user_id=" + mUid);
        signList.add("amount=" + amount);
        signList.add("channel_id=" + channel_id);
        signList.add("timestamp=" + timestamp);
        String sign = GetSignUtil.getSign2(signList);
        ViseHttp.POST("https://pay-api.example/api_paycard/unionPay")
                .addParam("token", mToken)
                .addParam("user_id", mUid)
                .addParam("amount", amount)
                .addParam("channel_id", channel_id)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ResultModel>() {
                    @Override
                    public void onSuccess(ResultModel data) {
                        KLog.e(data);
                        // The flag is cleared before the code is checked, so the user can tap
                        // again whatever the server answered.
                        mChecked = false;
                        // The server's message is shown for every response code, including
                        // success.
                        ToastUtil.showShortToast(data.getMessage());
                        if (data.getCode() == 0) {
                            // On success the next screen gets type 1, the channel id and the
                            // amount text exactly as typed.
                            Intent intent = new Intent(mContext, FinanceBankCardActivity.class);
                            intent.putExtra("type", 1);
                            intent.putExtra("id", channel_id);
                            intent.putExtra("money", amount);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // The flag is also cleared on failure; otherwise every later channel tap
                        // would be refused.
                        mChecked = false;
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }

    private void showPop() {
        // A new popup is inflated on each tap, filling the width and wrapping its height.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_pay_share, null);
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout llWechatFriend = (LinearLayout) contentView.findViewById(R.id.ll_wechat_friend);
        LinearLayout llWechatCircle = (LinearLayout) contentView.findViewById(R.id.ll_wechat_circle);
        LinearLayout llQrCode = (LinearLayout) contentView.findViewById(R.id.ll_qrcode);

        // A background drawable, transparent here because the color has zero alpha, is set
        // together with outside-touchable and focusable so that touches outside the popup and the
        // back key dismiss it.
        ColorDrawable cd = new ColorDrawable(0x000000);
        mPopupWindow.setBackgroundDrawable(cd);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole activity window to 40% while the popup is showing.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);

        mPopupWindow.setOutsideTouchable(true);

        mPopupWindow.setFocusable(true);

        //主布局
        View parent = LayoutInflater.from(this).inflate(R.layout.activity_main, null);

        // The popup is centered on screen and then shifted 150 px along x.
        mPopupWindow.showAtLocation(parent, Gravity.CENTER, 150, 0);

        mPopupWindow.update();

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                // The window's full opacity is restored 100 ms after any dismissal, including
                // those made by the share buttons below.
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                }, 100);
            }
        });


        // Each option dismisses the popup first, which triggers the opacity restore, and then
        // acts.
        llWechatFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                KLog.e("点击了微信好友");
                //调用分享微信好友下降费率，3 为微信好友
                ShareUtil.shareText(UnionPayRepayActivity.this,
                        3, "", new ShareListener() {
                            @Override
                            public void shareSuccess() {
                                KLog.i("TAG", "分享成功");
                            }

                            @Override
                            public void shareFailure(Exception e) {
                                KLog.i("TAG", "分享失败");
                            }

                            @Override
                            public void shareCancel() {
                                KLog.i("TAG", "分享取消");
                            }
                        });
            }
        });
        llWechatCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                KLog.e("点击了朋友圈");
                //4 为微信朋友圈
                ShareUtil.shareText(UnionPayRepayActivity.this,
                        4, "", new ShareListener() {
                            @Override
                            public void shareSuccess() {
                                KLog.i("TAG", "分享成功");
                            }

                            @Override
                            public void shareFailure(Exception e) {
                                KLog.i("TAG", "分享失败");
                            }

                            @Override
                            public void shareCancel() {
                                KLog.i("TAG", "分享取消");
                            }
                        });
            }
        });
        // The QR code option only dismisses the popup and logs.
        llQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                KLog.e("点击了二维码");
            }
        });

    }
}
