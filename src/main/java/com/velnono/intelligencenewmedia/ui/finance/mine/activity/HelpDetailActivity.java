/*
 * Shows one help-centre question and its answer. init takes the question title and article id from
 * the launching Intent and shows the question at once. getData then posts a signed request for
 * that article and, on code 0, renders the answer's HTML content. Unlike the other detail screens
 * here, it sends no token or user id.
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
import com.velnono.intelligencenewmedia.ui.finance.mine.model.HelpDetailModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.socks.library.KLog;

import java.util.ArrayList;

public class HelpDetailActivity extends BaseFinanceTitleBarActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_contnet)
    TextView mTvContnet;

    private String mId;
    private String mTitle;

    @Override
    protected int getMainView() {
        return R.layout.activity_help_detail;
    }

    @Override
    protected void init() {
        setCenterTitle("帮助中心");
        // The "title" and "id" extras come from the caller. A missing title shows as "问：null",
        // because string concatenation turns null into "null".
        mTitle = getIntent().getStringExtra("title");
        mTvTitle.setText("问："+mTitle);
        mId = getIntent().getStringExtra("id");

        getData();
    }

    private void getData() {
        String mTimeStamp = TimeUtil.timeStamp();
        ArrayList<String> list = new ArrayList<>();
        list.add("aid="+mId);
        list.add("timestamp="+mTimeStamp);
        // The signature covers aid and timestamp, the same two values posted below.
        String mSign = GetSignUtil.getSign2(list);
        ViseHttp.POST("http://api.example/app/getHelperDetail")
                .addParam("aid",mId)
                .addParam("timestamp",mTimeStamp)
                .addParam("sign",mSign)
                .request(new ACallback<ApiResult<HelpDetailModel>>() {
                    @Override
                    public void onSuccess(ApiResult<HelpDetailModel> data) {
                        KLog.e(data);
                        if(data.getCode() == 0){
                                // Html.fromHtml interprets the answer's markup, but concatenating
                                // the result with "答：" converts it back to a plain String. Tags
                                // are therefore parsed away, while styling such as bold is lost.
                                mTvContnet.setText("答："+Html.fromHtml(data.getData().getInfo().getContent()));
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }
}
