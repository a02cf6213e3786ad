/*
 * Shows one operation-manual article. init reads the stored token and user id plus the article id
 * from the launching Intent. getData then posts a signed request and renders the returned HTML
 * content into the single text view. Only a response code of 0 updates the view; every other
 * outcome is just logged.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.activity;

import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFinanceTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.ui.finance.mine.model.OperationManualDetailModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.google.gson.Gson;
import com.socks.library.KLog;

import java.util.ArrayList;

public class OperationManualDetailActivity extends BaseFinanceTitleBarActivity {

    @BindView(R.id.tv_content)
    TextView mTvContent;
    private String mToken;
    private String mUid;
    /**
     * The article id comes from the "id" extra and is sent to the server as aid.
     */
    private String mId;

    @Override
    protected int getMainView() {
        return R.layout.activity_operation_manual_detail;
    }

    @Override
    protected void init() {
        setCenterTitle("操作手册");

        mToken = SPUtils.getString(mContext, "finance_token", "");
        mUid = SPUtils.getString(mContext, "finance_uid", "");

        mId = getIntent().getStringExtra("id");
        getData();
    }

    private void getData() {
        String mTimeStamp = TimeUtil.timeStamp();
        ArrayList<String> list = new ArrayList<>();
        list.add("token=" + mToken);
        list.add("user_id=" + mUid);
        list.add("aid=" + mId);
        list.add("timestamp=" + mTimeStamp);
        // The signature is built over the same four name=value pairs, in the same order, that are
        // posted as params below.
        String mSign = GetSignUtil.getSign2(list);

        ViseHttp.POST("https://api.example/app/getArticleDetail")
                .addParam(
                        "token", mToken
                )
                .addParam(
                        "user_id", mUid
                )
                .addParam(
                        "aid", mId
                )
                .addParam(
                        "timestamp", mTimeStamp
                )
                .addParam(
                        "sign", mSign
                )
                .request(new ACallback<ApiResult<OperationManualDetailModel>>() {
                    @Override
                    public void onSuccess(ApiResult<OperationManualDetailModel> data) {
                        // The whole response is serialized with Gson so the log shows its full
                        // JSON content.
                        KLog.e(new Gson().toJson(data));
                        if (data.getCode() == 0) {
                            // The Spanned result of Html.fromHtml is set directly, so its styling
                            // spans survive, unlike the help screen, where string concatenation
                            // flattens them.
                            mTvContent.setText(Html.fromHtml(data.getData().getInfo().getContent()));
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }
}
