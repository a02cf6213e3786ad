/*
 * Sends a new article to the server from the title and content fields, after checking that neither
 * is empty. The stored uid and token, the trimmed texts and a seconds timestamp go out as POST
 * parameters, along with a sign computed from the same values. A reply with code 0 closes the
 * screen; any other reply only shows the server's message, so the user can edit and save again.
 */
package com.velnono.intelligencenewmedia.ui.mine.myartcle;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.ui.main.model.ResultModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.socks.library.KLog;

import java.util.ArrayList;

/**
 * 写文章：标题和正文，保存后出现在我的文章中
 */
public class NewArticleActivity extends BaseTitleBarActivity {

    @BindView(R.id.et_title)
    EditText mEtTitle;
    @BindView(R.id.et_content)
    EditText mEtContent;

    @Override
    protected int getMainView() {
        return R.layout.activity_new_article;
    }

    @Override
    protected void init() {
        setCenterTitle("写文章");
    }

    @OnClick(R.id.btn_save)
    public void onClick(View view) {
        // Both texts are trimmed first, so a field holding only spaces counts as empty and is
        // rejected below.
        String title = mEtTitle.getText().toString().trim();
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showShortToast("文章标题不能为空");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShortToast("文章内容不能为空");
            return;
        }
        // An empty string stands in when no uid or token is stored; the request is still sent with
        // those empty values.
        String uid = SPUtils.getString(mContext, "uid", "");
        String token = SPUtils.getString(mContext, "token", "");
        String timestamp = TimeUtil.timeStamp();
        // The signature entries are "key=value" strings added in the same order as the parameters
        // sent below.
        ArrayList<String> signList = new ArrayList<>();
        signList.add("uid=" + uid);
        signList.add("token=" + token);
        signList.add("title=" + title);
        signList.add("content=" + content);
        // A fixed suffix is appended to the timestamp entry only inside the signature list; the
        // timestamp parameter itself is sent without it.
        signList.add("timestamp=" + timestamp + "SIGN_SALT_PLACEHOLDER");
        ViseHttp.POST("index.php?m=AppMobile&c=Article&a=add_article")
                .addParam("uid", uid)
                .addParam("token", token)
                .addParam("title", title)
                .addParam("content", content)
                .addParam("timestamp", timestamp)
                .addParam("sign", GetSignUtil.getSign(signList))
                .request(new ACallback<ResultModel>() {
                    @Override
                    public void onSuccess(ResultModel data) {
                        ToastUtil.showShortToast(data.getMessage());
                        // Only code 0 finishes the screen. The toast above shows the message for
                        // every code, so failures reported by the server also reach the user.
                        if (data.getCode() == 0) {
                            finish();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // A transport failure is only logged. No toast is shown and the screen
                        // stays open.
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }
}
