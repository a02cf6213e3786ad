/*
 * Loads help categories with a signed POST whose only parameter is the timestamp. It flattens them
 * into one list of header and item sections for a sectioned RecyclerView adapter. Tapping an item
 * row opens HelpDetailActivity with that item's name and id; header rows do nothing.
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
import com.velnono.intelligencenewmedia.ui.finance.mine.adapter.HelpSectionAdapter;
import com.velnono.intelligencenewmedia.ui.finance.mine.model.HelpModel;
import com.velnono.intelligencenewmedia.ui.finance.mine.model.HelpSection;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 帮助中心
 */

public class FinanceHelpActivity extends BaseFinanceTitleBarActivity {


    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    /**
     * Flat section list shared with the adapter: one header per category, followed by that
     * category's items. Example: categories with 2 and 1 items give five entries: header, item,
     * item, header, item.
     */
    private List<HelpSection> mList;

    private HelpSectionAdapter mAdapter;

    @Override
    protected int getMainView() {
        return R.layout.activity_finance_help;
    }

    @Override
    protected void init() {
        setCenterTitle("帮助中心");
        mList = new ArrayList<>();
        // The item layout is passed first and the header layout second.
        mAdapter = new HelpSectionAdapter(R.layout.item_help_section_content, R.layout.item_help_section_header, mList);
        mRvContent.setLayoutManager(new LinearLayoutManager(mContext));
        mRvContent.setAdapter(mAdapter);

        setListener();
        getData();
    }

    private void setListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                KLog.e(position);
                // Click positions index straight into mList because the adapter holds this same
                // list; header entries carry only a name, so they are skipped.
                if (!mList.get(position).isHeader) {
                    Intent intent = new Intent(mContext, HelpDetailActivity.class);
                    // The item's name is passed as the "title" extra and its id as the "id" extra.
                    intent.putExtra("title",mList.get(position).t.getName());
                    intent.putExtra("id",mList.get(position).t.getId());
                    startActivity(intent);
                }
            }
        });
    }

    private void getData() {
        String timestamp = TimeUtil.timeStamp();
        List<String> sortList = new ArrayList<>();
        sortList.add("timestamp=" + timestamp);
        String sign = GetSignUtil.getSign2(sortList);
        ViseHttp.POST("http://api.example/app/getHelperCat")
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<HelpModel>>() {
                    @Override
                    public void onSuccess(ApiResult<HelpModel> data) {
                        KLog.e(data);
                        if (data.getCode() == 0) {
                            // Entries are appended without clearing mList, so each call adds a
                            // full set of rows; it runs once, from init.
                            for (int i = 0; i < data.getData().getHelp().size(); i++) {
                                mList.add(new HelpSection(true, data.getData().getHelp().get(i).getName()));
                                for (int i1 = 0; i1 < data.getData().getHelp().get(i).getHelpList().size(); i1++) {
                                    mList.add(new HelpSection(data.getData().getHelp().get(i).getHelpList().get(i1)));
                                }
                            }
                            // setNewData receives the same list the adapter already holds, which
                            // redraws the view with the appended rows.
                            mAdapter.setNewData(mList);
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // On failure the list simply stays empty.
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });

    }
}
