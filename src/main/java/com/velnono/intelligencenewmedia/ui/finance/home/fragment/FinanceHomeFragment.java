/*
 * Finance home screen. init reads the saved token and user id, wires click listeners on the entry
 * views, sets up the image banner and calls getData to fill the banner and the income figure.
 * onResume calls getVerifyData every time the fragment resumes; it saves the shop and personal
 * verification statuses to preferences and to fields, and onClick reads those fields to decide
 * whether the union-pay entry may open. Both requests sign the token, user id and a timestamp with
 * GetSignUtil.getSign2 and send the signature alongside them.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFragment;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.loader.ILoader;
import com.velnono.intelligencenewmedia.loader.LoaderManager;
import com.velnono.intelligencenewmedia.ui.finance.home.activity.AuthenticationActivity;
import com.velnono.intelligencenewmedia.ui.finance.home.activity.AuthenticationPhotoActivity;
import com.velnono.intelligencenewmedia.ui.finance.home.activity.CreditCardApplyActivity;
import com.velnono.intelligencenewmedia.ui.finance.home.activity.LoanApplicationActivity;
import com.velnono.intelligencenewmedia.ui.finance.home.activity.PayWelfareActivity;
import com.velnono.intelligencenewmedia.ui.finance.home.activity.PickUpPayActivity;
import com.velnono.intelligencenewmedia.ui.finance.home.activity.ReceiptCodeActivity;
import com.velnono.intelligencenewmedia.ui.finance.home.activity.UnionPayRepayActivity;
import com.velnono.intelligencenewmedia.ui.finance.home.activity.WithdrawalsActivity;
import com.velnono.intelligencenewmedia.ui.finance.home.creditrepay.CreditRepaySystemActivity;
import com.velnono.intelligencenewmedia.ui.finance.home.model.HomeModel;
import com.velnono.intelligencenewmedia.ui.finance.mine.model.AccountModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.velnono.intelligencenewmedia.widget.RecyclerViewBanner;
import com.socks.library.KLog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FinanceHomeFragment extends BaseFragment implements View
        .OnClickListener {
    /**
     * Created on the first showPop call and reused on later ones.
     */
    private PopupWindow Popwindow;
    /**
     * Status codes compared as strings in onClick ("0", "2", "-1"); they stay null until
     * getVerifyData succeeds.
     */
    private String mPersonalVerify, mShopStatus;
    @BindView(R.id.rv_banner)
    RecyclerViewBanner mRvBanner;
    @BindView(R.id.tv_income)
    TextView mTvIncome;
    /**
     * Full banner image URLs; switchBanner indexes into it by position, so it must hold the same
     * entries that were last passed to setRvBannerData.
     */
    private List<String> mList = new ArrayList<>();
    /**
     * Read once in init; a token or user id saved later is not seen until init runs again.
     */
    private String mToken, mUid;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_finance_home;
    }

    @Override
    protected void init() {
        // Missing values default to an empty string, and the requests are still sent and signed
        // with those empty values.
        mToken = SPUtils.getString(mContext, "finance_token", "");
        mUid = SPUtils.getString(mContext, "finance_uid", "");
        // Views are looked up through the host activity rather than a fragment root, so they must
        // already be in the activity's window when init runs.
        getActivity().findViewById(R.id.iv_banner_2).setOnClickListener(this);
        getActivity().findViewById(R.id.ll_today_profit).setOnClickListener
                (this);
        getActivity().findViewById(R.id.tv_union_pay).setOnClickListener(this);
        getActivity().findViewById(R.id.tv_credit_card_apply).setOnClickListener(this);
        getActivity().findViewById(R.id.tv_credit_repay).setOnClickListener
                (this);
        getActivity().findViewById(R.id.tv_pay_welfare).setOnClickListener
                (this);
        getActivity().findViewById(R.id.tv_receipt_code).setOnClickListener
                (this);
        getActivity().findViewById(R.id.tv_loan_apply).setOnClickListener(this);

        mRvBanner.setOnSwitchRvBannerListener(new RecyclerViewBanner
                .OnSwitchRvBannerListener() {
            @Override
            public void switchBanner(int position, AppCompatImageView
                    bannerView) {
                // Loads the URL at this position into the banner's image view, using the default
                // image for both placeholder and error.
                LoaderManager.getLoader().loadNet(bannerView, mList.get(position), new ILoader.Options
                        (R.mipmap.ic_default_image,
                                R.mipmap.ic_default_image));

            }
        });
        mRvBanner.setIndicatorInterval(5000);
        // Banner taps have an empty handler, so clicking an image does nothing.
        mRvBanner.setOnRvBannerClickListener(new RecyclerViewBanner
                .OnRvBannerClickListener() {
            @Override
            public void onClick(int position) {

            }
        });
        // Home data is fetched only here, once per init; verification status is fetched separately
        // in onResume.
        getData();

    }

    /**
     * type 0 leads to AuthenticationActivity and any other type to AuthenticationPhotoActivity;
     * the cancel button has no listener, so it only closes the dialog.
     */
    private void showDialog(String str, final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage(str);
        builder.setPositiveButton("确认", new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent;
                        if (type == 0) {
                            intent = new Intent(mContext, AuthenticationActivity.class);
                        } else {
                            intent = new Intent(mContext, AuthenticationPhotoActivity.class);
                        }
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("取消", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * While the popup is shown the host window is dimmed to alpha 0.4; the dismiss listener
     * restores alpha 1.0 after 300 ms.
     */
    private void showPop() {
        //设置contentView
        if (Popwindow == null) {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout
                    .pop_tips, null);
            Popwindow = new PopupWindow(contentView,
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout
                    .LayoutParams.WRAP_CONTENT);
            // 设置动画
            Popwindow.setAnimationStyle(R.style
                    .popwin_anim_style);
        }
        //设置背景框
        ColorDrawable cd = new ColorDrawable(0);
        Popwindow.setBackgroundDrawable(cd);
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        Popwindow.setOutsideTouchable(true);
//        设置 PopupWindow 可获得焦点
        Popwindow.setFocusable(true);
        View parent = LayoutInflater.from(getActivity()).inflate(R.layout.activity_main, null);

        // Centred in the window, then shifted 150 pixels to the right along the x axis.
        Popwindow.showAtLocation(parent, Gravity.CENTER, 150, 0);
        Popwindow.update();

        // Set again on every showPop call, replacing the previous listener on the reused popup.
        Popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 弹窗关闭后延迟恢复窗口透明度
                Handler h = new Handler();
                h.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                        lp.alpha = 1.0f;
                        getActivity().getWindow().setAttributes(lp);
                    }
                }, 300);

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_today_profit:
                startActivity(new Intent(getActivity(),
                        PickUpPayActivity.class));
                break;
            case R.id.tv_union_pay:
                // mShopStatus and mPersonalVerify are set only by getVerifyData's success
                // callback; until it succeeds both are null and the entry waits for them.
                if (mShopStatus == null || mPersonalVerify == null) {
                    ToastUtil.showShortToast("认证状态获取中，请稍后再试");
                } else if (mShopStatus.equals("0")) {
                    ToastUtil.showShortToast("系统维护，暂时停用该功能");
                } else if (mShopStatus.equals("2")) {
                    showDialog("尚未上传认证资料\n是否上传", 0);
                } else {
                    if (mPersonalVerify.equals("0")) {
                        ToastUtil.showShortToast("资料审核中，请稍后再试");
                    } else {
                        if (mPersonalVerify.equals("-1") || mPersonalVerify.equals("2")) {
                            showDialog("尚未上传认证照片\n是否上传", 1);
                        } else {
                            startActivity(new Intent(getActivity(),
                                    UnionPayRepayActivity.class));
                        }
                    }
                }

                break;
            case R.id.tv_credit_repay:
                startActivity(new Intent(getActivity(),
                        CreditRepaySystemActivity.class));
                break;
            case R.id.tv_credit_card_apply:
                startActivity(new Intent(getActivity(),
                        CreditCardApplyActivity.class));
                break;
            case R.id.tv_pay_welfare:
                // The "Repayislogin" flag is stored as false in preferences every time before
                // PayWelfareActivity is started.
                SPUtils.putBoolean(getActivity(), "Repayislogin", false);
                startActivity(new Intent(getActivity(),
                        PayWelfareActivity.class));
                break;
            case R.id.tv_loan_apply:
                startActivity(new Intent(getActivity(),
                        LoanApplicationActivity.class));
                break;
            case R.id.tv_receipt_code:
                startActivity(new Intent(getActivity(),
                        ReceiptCodeActivity.class));
                break;
            case R.id.iv_banner_2:
                startActivity(new Intent(getActivity(),
                        WithdrawalsActivity.class));
                break;
        }
    }

    private void getData() {
        // The timestamp is held in one local so that the value inside the signature and the value
        // sent as a parameter are the same.
        final String timestamp = TimeUtil.timeStamp();
        final ArrayList<String> signList = new ArrayList<>();
        signList.add("token=" + mToken);
        signList.add("user_id=" + mUid);
        signList.add("timestamp=" + timestamp);
        // The signature input is the three "key=value" strings in the order token, user_id,
        // timestamp.
        String sign = GetSignUtil.getSign2(signList);
        ViseHttp.POST("https://api.example/api_paycard/getIndexInfo")
                .addParam("token", mToken)
                .addParam("user_id", mUid)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<HomeModel>>() {


            @Override
            public void onSuccess(ApiResult<HomeModel> data) {
                KLog.e(data);
                // Only code 0 is handled; any other code leaves the banner and income unchanged
                // without a message.
                if (data.getCode() == 0) {
                    // An empty slide list leaves both mList and the banner's current images
                    // untouched.
                    if (data.getData().getSildeList().size() > 0) {
                        mList.clear();
                        for (int i = 0; i < data.getData()
                                .getSildeList().size(); i++) {
                            // The link url is only logged; the banner gets the img path of each
                            // slide, prefixed with the server base.
                            KLog.e("http://api.example/" + data.getData()
                                    .getSildeList().get(i).getUrl());
                            mList.add("http://api.example/" + data.getData()
                                    .getSildeList().get(i).getImg());
                        }
                        mRvBanner.setRvBannerData(mList);
                    }
                    // The "0.00" pattern gives exactly two decimals and at least one integer
                    // digit, e.g. 12.5 becomes "12.50" and 0.456 becomes "0.46".
                    DecimalFormat df = new DecimalFormat("0.00");
                    mTvIncome.setText(df.format(data.getData()
                            .getIncomeInfo()) + "元");
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                KLog.e("request errorCode:" + errCode + ",errorMsg:" +
                        errMsg);
            }

        });
    }

    /**
     * Uses the same signing scheme as getData against the bank info endpoint.
     */
    private void getVerifyData() {
        final String timestamp = TimeUtil.timeStamp();
        final ArrayList<String> signList = new ArrayList<>();
        signList.add("token=" + mToken);
        signList.add("user_id=" + mUid);
        signList.add("timestamp=" + timestamp);
        String sign = GetSignUtil.getSign2(signList);
        ViseHttp.POST("https://api.example/api_paycard/getBankInfo")
                .addParam("token", mToken)
                .addParam("user_id", mUid)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<AccountModel>>() {

            @Override
            public void onSuccess(ApiResult<AccountModel> data) {
                KLog.e(data);
                if (data.getCode() == 0) {
                    // The statuses go to preferences under "personal_verify" and "shop_status",
                    // but onClick reads only the fields set just below.
                    SPUtils.putString(mContext, "personal_verify", data
                            .getData().getVerify());
                    SPUtils.putString(mContext, "shop_status", data
                            .getData().getStatus());
                    mShopStatus = data
                            .getData().getStatus();
                    mPersonalVerify = data
                            .getData().getVerify();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                KLog.e("request errorCode:" + errCode + ",errorMsg:" +
                        errMsg);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched on each resume, so a status that changed while an authentication screen was on
        // top is picked up on return; until the first success the union-pay entry shows the wait
        // toast.
        getVerifyData();
    }
}
