/*
 * Shows one message's title, time and content. init takes the message id from the launching Intent
 * and the stored token and user id. getData then posts a signed request and, when the code is 0,
 * fills the three text views from the response's message info. Non-zero codes and request failures
 * are only logged, which leaves the views as the layout defines them.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFinanceTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.ui.finance.mine.model.MessageDetailModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.socks.library.KLog;

import java.util.ArrayList;

public class MessageDetailActivity extends BaseFinanceTitleBarActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    private String mId;
    private String mToken;
    private String mUid;

    @Override
    protected int getMainView() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void init() {
        setCenterTitle("消息");
        // An absent "id" extra gives null, which the signature list below records as "mid=null".
        mId = getIntent().getStringExtra("id");
        mToken = SPUtils.getString(mContext,"finance_token","");
        // Both values default to empty strings when nothing has been stored under these keys.
        mUid = SPUtils.getString(mContext,"finance_uid","");
        getData();
    }

    private void getData() {
        String mTimeStamp = TimeUtil.timeStamp();
        ArrayList<String> list = new ArrayList<>();
        list.add("token="+mToken);
        list.add("user_id="+mUid);
        list.add("mid="+mId);
        list.add("timestamp="+mTimeStamp);
        // The signature covers token, user_id, mid and timestamp in this order, the same four
        // values posted below.
        String mSign = GetSignUtil.getSign2(list);
        ViseHttp.POST("https://api.example/api_paycard/messgeDetail")
                .addParam("token",mToken)
                .addParam("user_id",mUid)
                .addParam("mid",mId)
                .addParam("timestamp",mTimeStamp)
                .addParam("sign",mSign)
                .request(new ACallback<ApiResult<MessageDetailModel>>() {
                    @Override
                    public void onSuccess(ApiResult<MessageDetailModel> data) {
                        KLog.e(data);
                        if(data.getCode() == 0){
                            mTvTitle.setText(data.getData().getMsgInfo().getTitle());
                            mTvDate.setText(data.getData().getMsgInfo().getTime());
                            // The content is set as plain text, so any markup in it shows
                            // literally, unlike the help and manual screens, which parse HTML.
                            mTvContent.setText(data.getData().getMsgInfo().getContent());
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }
}
