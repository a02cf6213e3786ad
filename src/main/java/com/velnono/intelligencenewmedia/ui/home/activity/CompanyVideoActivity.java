/*
 * Loads the company's saved video link into a text field when the screen opens, and on save posts
 * the entered link back, closing the screen once the server accepts it. Both requests send the uid
 * and token that init reads from shared preferences, so init must run before either call. Each
 * request signs its values with a fresh timestamp through GetSignUtil and also posts the same
 * values as form parameters. Replies arrive through ACallback, where a code of 0 means success and
 * any other code's message is shown as a toast.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.ui.home.model.CompanyVideoModel;
import com.velnono.intelligencenewmedia.ui.main.model.CompanyInfoModel;
import com.velnono.intelligencenewmedia.ui.main.model.ResultModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.socks.library.KLog;

import java.util.ArrayList;

//公司视频
public class CompanyVideoActivity extends BaseTitleBarActivity {

    /**
     * Editable link field, filled by the load request and read by the save button.
     */
    @BindView(R.id.et_link)
    EditText mEtLink;
    /**
     * Session values read once in init; an empty string stands in when nothing is stored, and they
     * are sent unchanged with every request.
     */
    private String mToken;
    private String mUId;
    private CompanyInfoModel mData;

    @Override
    protected int getMainView() {
        return R.layout.activity_company_video;
    }

    @Override
    protected void init() {
        setCenterTitle("公司视频");
        mToken = SPUtils.getString(mContext, "token", "");
        mUId = SPUtils.getString(mContext, "uid", "");
        // The fetch starts only after the session values are read, since it signs and posts them.
        getCompanyVideo();
    }

    @OnClick(R.id.btn_save)
    public void onClick() {
        String link = mEtLink.getText().toString();
        // An empty field stops the save with a toast; nothing trims the text, so a link of only
        // spaces is still sent.
        if(TextUtils.isEmpty(link)){
            ToastUtil.showShortToast("链接不能为空！");
        }else{
            setCompanyVideo(link);
        }
    }

    //获取公司视频链接
    private void getCompanyVideo() {
        // The sign list holds name=value strings, and only the timestamp entry gets a constant
        // suffix, so the signature covers it while the posted timestamp parameter stays bare.
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("uid=" + mUId);
        signList.add("token=" + mToken);
        signList.add("timestamp=" + timestamp + "SIGN_SECRET_PLACEHOLDER");

        String sign = GetSignUtil.getSign(signList);

        ViseHttp.POST("index.php?m=AppMobile&c=Company&a=update_company_image")
                .addParam("uid", mUId)
                .addParam("token", mToken)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<CompanyVideoModel>>() {
                    @Override
                    public void onSuccess(ApiResult<CompanyVideoModel> data) {
                        KLog.e(data);
                        // The field changes only on code 0 with a non-empty URL; an empty URL
                        // leaves whatever text is already there.
                        if(data.getCode()==0){
                            if(!TextUtils.isEmpty(data.getData().getVideoUrl())){
                               mEtLink.setText(data.getData().getVideoUrl());
                            }
                        }else{
                            ToastUtil.showShortToast(data.getMsg());}
                        }
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // Network failures are only logged, with no message to the user and no
                        // change to the field.
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }

    //设置视频
    private void setCompanyVideo(String videoSite){
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("uid=" + mUId);
        signList.add("token=" + mToken);
        // The link is signed as well as posted, so the signature covers the value being saved.
        signList.add("videoSite=" + videoSite);//视频链接
        signList.add("timestamp=" + timestamp + "SIGN_SECRET_PLACEHOLDER");

        String sign = GetSignUtil.getSign(signList);

        ViseHttp.POST("index.php?m=AppMobile&c=Company&a=video")
                .addParam("uid", mUId)
                .addParam("token", mToken)
                .addParam("videoSite", videoSite)
                .addParam("timestamp",timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<ResultModel>>() {
                    @Override
                    public void onSuccess(ApiResult<ResultModel> data) {
                        KLog.e(data);
                        // The server message is shown for both outcomes; only code 0 closes the
                        // screen, so on any other code the user can edit the link and retry.
                        ToastUtil.showShortToast(data.getMsg());
                        if(data.getCode()==0){
                            finish();
                        }
                    }
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }
}
