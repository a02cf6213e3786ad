/*
 * Lists the user's invitations. Each time the screen resumes, it sends a signed request with the
 * stored uid and token and passes the returned list to the ListView adapter. A loading dialog
 * covers the request and is dismissed on success and on failure. The create button opens
 * CreateInvitationActivity, and coming back from it runs onResume again, which fetches the list
 * afresh.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.content.Intent;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.ui.home.adapter.LvInvitationAdapter;
import com.velnono.intelligencenewmedia.ui.home.model.InvitationModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.widget.promptlibrary.PromptDialog;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:我的邀请函界面
 */
public class InvitationActivity extends BaseTitleBarActivity {

    @BindView(R.id.lv_content)
    ListView mLvContent;

    /**
     * Read once in init from SPUtils; every later fetch reuses these values.
     */
    private String mToken, mUId;
    private LvInvitationAdapter mAdapter;
    /**
     * Replaced as a whole by each successful fetch; the adapter is built in init before any data
     * has arrived.
     */
    private List<InvitationModel.InvitaListBean> mData;//数据
    private PromptDialog mDialog;


    @Override
    protected int getMainView() {
        return R.layout.activity_invitation;
    }

    @Override
    protected void init() {
        setCenterTitle("我的邀请函");
        mToken = SPUtils.getString(mContext, "token", "");
        mUId = SPUtils.getString(mContext, "uid", "");
        mDialog = new PromptDialog(this);
        mAdapter = new LvInvitationAdapter(mContext, mData);
        mLvContent.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in init reloads the list whenever the user returns, for
        // example after creating an invitation.
        getInvitationData();
    }

    @OnClick(R.id.tv_create)
    public void onClick() {
        Intent intent = new Intent(mContext, CreateInvitationActivity.class);
        startActivity(intent);
    }

    //邀请函数据
    private void getInvitationData() {
        mDialog.showLoading("加载中...");

        String time = TimeUtil.timeStamp();
        ArrayList<String> list = new ArrayList<>();
        list.add("uid=" + mUId);
        list.add("token=" + mToken);
        // The constant suffix goes only into the signed timestamp entry; the request sends time
        // unchanged.
        list.add("timestamp=" + time + "SIGN_SALT_PLACEHOLDER");
        String sign = GetSignUtil.getSign(list);

        ViseHttp.POST("index.php?m=AppMobile&c=Invitation&a=get_invitation")
                .addParam("uid", mUId)
                .addParam("token", mToken)
                .addParam("timestamp", time)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<InvitationModel>>() {
                    @Override
                    public void onSuccess(ApiResult<InvitationModel> data) {
                        mDialog.dismiss();
                        KLog.e(data);
                        // Only code 0 replaces the list; any other code just closes the dialog and
                        // keeps the rows already shown.
                        if (data.getCode() == 0) {
                            mData = data.getData().getInvitaList();
                            mAdapter.setData(mData);
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        mDialog.dismiss();
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });

    }
}
