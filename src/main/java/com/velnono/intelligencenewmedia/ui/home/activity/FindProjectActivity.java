/*
 * Shows a two-column grid of projects fetched page by page from the plaza_data endpoint, under a
 * header banner whose image path comes from the get_img endpoint. init sets up the grid, adapter,
 * header and banner loader, then setListener adds the refresh, load-more and click handlers.
 * onResume reloads the banner and page 1 each time the screen comes forward. mPage is the shared
 * page cursor: refresh and onResume reset it to 1, load-more increments it, and the response
 * handler reads it to decide whether to replace or append. Both requests sign their key=value
 * entries with GetSignUtil before posting.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.loader.ILoader;
import com.velnono.intelligencenewmedia.loader.LoaderManager;
import com.velnono.intelligencenewmedia.ui.home.adapter.RvFindProjectAdapter;
import com.velnono.intelligencenewmedia.ui.project.activity.ProjectDetailActivity;
import com.velnono.intelligencenewmedia.ui.project.model.ProjectInfoModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.velnono.intelligencenewmedia.widget.RecyclerViewBanner;
import com.velnono.intelligencenewmedia.widget.itemdecoration.DividerGridItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FindProjectActivity extends BaseTitleBarActivity {

    @BindView(R.id.tv_my_project)
    TextView mTvMyProject;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    /**
     * Backing list for mAdapter, which replaces it with the server's list on a page-1 reply; later
     * pages are appended to whatever list it then refers to.
     */
    private List<ProjectInfoModel.ProductInfoBean> mList = new ArrayList<>();
    private RvFindProjectAdapter mAdapter;
    /**
     * Read once in init. getData signs with these cached values, while iniBanner reads the stored
     * values again on every call.
     */
    private String mToken;
    private String mUId;
    /**
     * Starts at 1 and is sent as the page field alongside a fixed size of 20.
     */
    private int mPage = 1;

    @Override
    protected int getMainView() {
        return R.layout.activity_find_project;
    }

    @Override
    protected void init() {
        setCenterTitle("找项目");
        mToken = SPUtils.getString(mContext, "token", "");
        mUId = SPUtils.getString(mContext, "uid", "");
        // Two cells per row.
        mRvContent.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRvContent.addItemDecoration(new DividerGridItemDecoration(mContext));
        mAdapter = new RvFindProjectAdapter(R.layout.item_rv_find_project, mList);
        mRvContent.setAdapter(mAdapter);
        // The header is inflated without a parent and attached through the adapter, so it scrolls
        // with the grid above the first item.
        mHeadView = View.inflate(mContext, R.layout.item_project_header, null);
        mRvBanner = mHeadView.findViewById(R.id.rv_banner_content);
        mAdapter.addHeaderView(mHeadView);
        // The banner asks for each position's image. The URL is the fixed host plus the path at
        // that index of advertList, with R.mipmap.ic_default_image passed for both option slots.
        mRvBanner.setOnSwitchRvBannerListener(new RecyclerViewBanner.OnSwitchRvBannerListener() {
            @Override
            public void switchBanner(int position, AppCompatImageView bannerView) {
                LoaderManager.getLoader().loadNet(bannerView, "http://media.example/"+advertList.get(position), new ILoader.Options(R.mipmap.ic_default_image, R.mipmap.ic_default_image));
            }
        });
        mRvBanner.setIndicatorInterval(5000);
        // Must run after mAdapter and mRvBanner exist, because it registers listeners on both.
        setListener();
    }

    private void setListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts from the first page, which makes the reply replace the
                // list rather than extend it.
                mPage = 1;
                getData(mPage);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The cursor advances before the request, so a load-more from page 1 asks for page
                // 2.
                mPage++;
                getData(mPage);
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, ProjectDetailActivity.class);
                // The tapped item's plaza URL goes to the detail screen as the url extra.
                intent.putExtra("url",mList.get(position).getPlaza_url());
                startActivity(intent);
            }
        });

        mTvMyProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProductListActivity.class);
                startActivity(intent);
            }
        });

        mRvBanner.setOnRvBannerClickListener(new RecyclerViewBanner.OnRvBannerClickListener() {
            @Override
            public void onClick(int position) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner and first page are fetched again every time the activity resumes.
        iniBanner();
        mPage = 1;
        getData(mPage);
        // Turns load-more back on in case an earlier empty page switched it off.
        mRefreshLayout.setEnableLoadMore(true);
    }

    RecyclerViewBanner mRvBanner;
    private View mHeadView;
    private ArrayList<String> advertList = new ArrayList<>();

    private void iniBanner() {
        // Cleared first, so each successful reply leaves exactly one path in the list.
        advertList.clear();
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("uid=" + SPUtils.getString(mContext, "uid", ""));
        signList.add("token=" + SPUtils.getString(mContext, "token", ""));
        // The fixed suffix is added to the timestamp only in the signed list. The timestamp form
        // field sends the bare value.
        signList.add("timestamp=" + timestamp + "SIGN_SALT_PLACEHOLDER");
        String sign = GetSignUtil.getSign(signList);
        ViseHttp
                .POST("index.php?m=AppMobile&c=Sell&a=get_img")
                .addForm("uid", SPUtils.getString(mContext, "uid", ""))
                .addForm("token", SPUtils.getString(mContext, "token", ""))
                .addForm("timestamp", timestamp)
                .addForm("sign", sign)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject info = new JSONObject(data);
                            int code = info.optInt("code", -1);
                            // Only code 0 updates the banner. Any other code, or a JSONException,
                            // leaves the list cleared and the banner as it was.
                            if (code == 0) {
                                String result = info.optString("result");
                                // result is read as a single string, so the banner always receives
                                // a one-element list.
                                advertList.add(result);
                                mRvBanner.setRvBannerData(advertList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {

                    }
                });
    }

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * page is what gets sent, and the reply branch reads that page, whatever the mPage field is
     * when the response arrives.
     */
    private void getData(final int page) {
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("uid=" + mUId);
        signList.add("token=" + mToken);
        signList.add("page=" + page);
        signList.add("size=20");
        // Same signing scheme as iniBanner, with page and size=20 added between token and
        // timestamp.
        signList.add("timestamp=" + timestamp + "SIGN_SALT_PLACEHOLDER");
        String sign = GetSignUtil.getSign(signList);
        ViseHttp
                .POST("index.php?m=AppMobile&c=Sell&a=plaza_data")
                .addParam("uid", mUId)
                .addParam("token", mToken)
                .addParam("page", String.valueOf(page))
                .addParam("size", "20")
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<ProjectInfoModel>>() {
                    @Override
                    public void onSuccess(ApiResult<ProjectInfoModel> data) {
                        KLog.e(data);
                        if (data.getCode() == 0) {
                            // Example: a refresh asks for page 1, so the grid is replaced and
                            // load-more is enabled. The second load-more asks for page 3, and its
                            // reply is appended instead.
                            if (page == 1) {
                                mList.clear();
                                // From here mList refers to the server's list, so later appends
                                // and item clicks read that list.
                                mList = data.getData().getProductInfo();
                                mAdapter.setNewData(mList);
                                mRefreshLayout.finishRefresh();
                                mRefreshLayout.setEnableLoadMore(true);
                            } else {
                                // An empty page ends paging: load-more stays off until a refresh
                                // or onResume turns it back on.
                                if (data.getData().getProductInfo().size() == 0) {
                                    mRefreshLayout.setEnableLoadMore(false);
                                }
                                mList.addAll(data.getData().getProductInfo());
                                mAdapter.setNewData(mList);
                                mRefreshLayout.finishLoadMore();
                            }
                        } else {
                            // For a non-zero code the server's message is shown, then it ends as a
                            // failure does.
                            ToastUtil.showShortToast(data.getMsg());
                            onFail(data.getCode(), data.getMsg());
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                        // The spinner stops, and a failed later page is asked for again next time.
                        if (page == 1) {
                            mRefreshLayout.finishRefresh();
                        } else {
                            mPage--;
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }
}
