/*
 * Lists help articles grouped by chapter in a sectioned RecyclerView. init reads the saved token
 * and user id, creates RvOperationManualAdapter over mList, registers a click handler that opens
 * OperationManualDetailActivity for article rows, and then calls getData. On code 0 the response's
 * chapters are flattened into mList as a header entry followed by that chapter's articles, and the
 * adapter is given the list.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFinanceTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.ui.finance.mine.adapter.RvOperationManualAdapter;
import com.velnono.intelligencenewmedia.ui.finance.mine.model.OperationManualModel;
import com.velnono.intelligencenewmedia.ui.finance.mine.model.OperationManualSection;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作手册：按章节列出文章，点开看详情
 */
public class FinanceOperationManualActivity extends BaseFinanceTitleBarActivity {

    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    /**
     * Flat list shared with the adapter, with header and article sections interleaved, so a
     * position maps straight to one row.
     */
    private List<OperationManualSection> mList = new ArrayList<>();
    private RvOperationManualAdapter mAdapter;
    private String mToken;
    private String mUid;

    @Override
    protected int getMainView() {
        return R.layout.activity_finance_operation_manual;
    }

    @Override
    protected void init() {
        setCenterTitle("操作手册");
        mToken = SPUtils.getString(mContext, "finance_token", "");
        mUid = SPUtils.getString(mContext, "finance_uid", "");
        // The content layout draws article rows and the header layout draws chapter rows; both
        // read from mList.
        mAdapter = new RvOperationManualAdapter(R.layout.item_operation_manual_content, R.layout.item_operation_manual_header, mList);
        mRvContent.setLayoutManager(new LinearLayoutManager(mContext));
        mRvContent.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows are skipped; only article entries, built from a HelpListBean, carry
                // the item whose id is sent as the "id" extra.
                if (!mList.get(position).isHeader) {
                    Intent intent = new Intent(mContext, OperationManualDetailActivity.class);
                    intent.putExtra("id", mList.get(position).t.getId());
                    startActivity(intent);
                }
            }
        });
        getData();
    }

    private void getData() {
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> list = new ArrayList<>();
        list.add("token=" + mToken);
        list.add("user_id=" + mUid);
        list.add("timestamp=" + timestamp);
        // Signature over token, user_id and timestamp in that order, using the same timestamp
        // string that is posted.
        String sign = GetSignUtil.getSign2(list);
        ViseHttp.POST("https://api.example/app/getArticleCat")
                .addParam("token", mToken)
                .addParam("user_id", mUid)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<OperationManualModel>>() {
                    @Override
                    public void onSuccess(ApiResult<OperationManualModel> data) {
                        if (data.getCode() == 0) {
                            // For example, chapter A with two articles and chapter B with one give
                            // five rows: A, a1, a2, B, b1.
                            for (OperationManualModel.HelpBean help : data.getData().getHelp()) {
                                mList.add(new OperationManualSection(true, help.getName()));
                                for (OperationManualModel.HelpBean.HelpListBean item : help.getHelpList()) {
                                    mList.add(new OperationManualSection(item));
                                }
                            }
                            // Entries are appended without clearing mList first, so a second
                            // successful getData would add every chapter again.
                            mAdapter.setNewData(mList);
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // Failure is only logged, and the list keeps whatever it held.
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }
}
