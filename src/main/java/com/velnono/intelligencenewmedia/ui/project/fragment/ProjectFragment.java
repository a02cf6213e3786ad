/*
 * Shows a two-column grid of products with a banner header. Pull-to-refresh reloads page 1 and
 * load-more appends the next page of 20. Tapping a product opens its page URL in
 * ProjectDetailActivity, and the text link opens ProductListActivity. Every onResume reloads the
 * banner and page 1 and re-enables load-more. Requests are signed through GetSignUtil over
 * "key=value" strings, and both response callbacks end the refresh layout's spinners. The shared
 * field mPage tracks the last requested page.
 */
package com.velnono.intelligencenewmedia.ui.project.fragment;

import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFragment;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.loader.ILoader;
import com.velnono.intelligencenewmedia.loader.LoaderManager;
import com.velnono.intelligencenewmedia.ui.home.activity.ProductListActivity;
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

public class ProjectFragment extends BaseFragment {

    @BindView(R.id.tv_my_project)
    TextView mTvMyProject;

    /**
     * This field is replaced by the server's list on each page-1 success, and later pages are
     * appended to that replaced list.
     */
    private List<ProjectInfoModel.ProductInfoBean> mList = new ArrayList<>();
    /**
     * Current page number, starting at 1. It is advanced by load-more and decremented again on
     * failure.
     */
    private int mPage = 1;
    private RvFindProjectAdapter mAdapter;
    private View mHeadView;
    RecyclerViewBanner mRvBanner;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Token and uid are read once in init, so getData keeps sending those values until the
     * fragment is initialised again.
     */
    private String mToken;
    private String mUId;

    /**
     * Image paths for the banner. Each banner index is appended to a fixed host prefix when the
     * image is loaded.
     */
    private ArrayList<String> advertList = new ArrayList<>();

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_project;
    }

    @Override
    protected void init() {
        mToken = SPUtils.getString(mContext, "token", "");
        mUId = SPUtils.getString(mContext, "uid", "");
        mRvContent.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRvContent.addItemDecoration(new DividerGridItemDecoration(mContext));

        mAdapter = new RvFindProjectAdapter(R.layout.item_rv_find_project, mList);
        mRvContent.setAdapter(mAdapter);

        // The banner header is added to the adapter, so the grid scrolls it together with the
        // products.
        mHeadView = View.inflate(mContext, R.layout.item_project_header, null);
        mRvBanner = (RecyclerViewBanner) mHeadView.findViewById(R.id.rv_banner_content);
        mAdapter.addHeaderView(mHeadView);

        mRvBanner.setOnSwitchRvBannerListener(new RecyclerViewBanner.OnSwitchRvBannerListener() {
            @Override
            public void switchBanner(int index, AppCompatImageView imageView) {
                LoaderManager.getLoader().loadNet(imageView, "http://media.example/" + advertList.get(index), new ILoader.Options(R.mipmap.ic_default_image, R.mipmap.ic_default_image));
            }
        });
        // The banner is given 5000 as its switch interval.
        mRvBanner.setIndicatorInterval(5000);

        setListener();

    }

    private void setListener() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPage = 1;
                getData(mPage);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request and is rolled back if the request fails.
                mPage++;
                getData(mPage);
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The product's plaza_url is passed as the "url" extra that ProjectDetailActivity
                // loads.
                Intent intent = new Intent(mContext, ProjectDetailActivity.class);
                intent.putExtra("url", mList.get(position).getPlaza_url());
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
        // Resuming always starts over: the banner is reloaded, the page resets to 1, and load-more
        // is re-enabled even if an earlier empty page had disabled it.
        iniBanner();
        mPage = 1;
        getData(mPage);
        mRefreshLayout.setEnableLoadMore(true);

    }

    /**
     * 初始化banner
     */
    private void iniBanner() {
        // The list is cleared before the request, so the banner holds at most one entry after a
        // successful response.
        advertList.clear();

        final String timeStamp = TimeUtil.timeStamp();
        ArrayList arrayList = new ArrayList();
        // The signed strings use the same values as the form fields. The timestamp entry alone has
        // a constant appended, while the form sends the bare timestamp.
        arrayList.add("uid=" + SPUtils.getString(mContext, "uid", ""));
        arrayList.add("token=" + SPUtils.getString(mContext, "token", ""));
        arrayList.add("timestamp=" + timeStamp + "YOUR_SIGN_SALT");

        String sign = GetSignUtil.getSign(arrayList);

        ViseHttp.POST("index.php?m=AppMobile&c=Sell&a=get_img")
                .addForm("uid", SPUtils.getString(mContext, "uid", ""))
                .addForm("token", SPUtils.getString(mContext, "token", ""))
                .addForm("timestamp", timeStamp)
                .addForm("sign", sign)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            int code = jsonObject.optInt("code", -1);
                            // Only code 0 fills the banner, and its "result" string becomes the
                            // single banner path. Any other code, and any failure, leaves the
                            // banner list empty.
                            if(code == 0){
                                String result = jsonObject.optString("result");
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

    private void getData(final int page) {

        final String timeStamp = TimeUtil.timeStamp();

        // The signed list mirrors every parameter sent below, in the same order, with a constant
        // appended only to the timestamp entry.
        ArrayList arrayList = new ArrayList();
        arrayList.add("uid=" + mUId);
        arrayList.add("token=" + mToken);
        arrayList.add("page=" + page);
        arrayList.add("size=20");
        arrayList.add("timestamp=" + timeStamp + "YOUR_SIGN_SALT");

        String sign = GetSignUtil.getSign(arrayList);

        ViseHttp.POST("index.php?m=AppMobile&c=Sell&a=plaza_data")
                .addParam("uid", mUId)
                .addParam("token", mToken)
                .addParam("page", String.valueOf(page))
                .addParam("size", "20")
                .addParam("timestamp", timeStamp)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<ProjectInfoModel>>() {
                    @Override
                    public void onSuccess(ApiResult<ProjectInfoModel> data) {
                        KLog.e(data);
                        if (data.getCode() == 0) {
                            // The branch is chosen by the field mPage, not by the page argument. A
                            // refresh resets mPage to 1 before its request, so its response takes
                            // the replace path.
                            if (mPage == 1) {
                                mList.clear();
                                // The server list becomes the backing list, so the item-click
                                // handler and later appends both work on it.
                                mList = data.getData().getProductInfo();
                                mAdapter.setNewData(mList);
                                mRefreshLayout.finishRefresh();
                                mRefreshLayout.setEnableLoadMore(true);
                            } else {

                                // An empty later page disables load-more without rolling mPage
                                // back. For example, an empty page 3 leaves mPage at 3 until the
                                // next refresh or resume.
                                if (data.getData().getProductInfo().size() == 0) {
                                    mRefreshLayout.setEnableLoadMore(false);
                                }
                                mList.addAll(data.getData().getProductInfo());

                                mAdapter.setNewData(mList);
                                mRefreshLayout.finishLoadMore();
                            }
                        } else {
                            // A nonzero code shows the message and finishes the refresh and load
                            // more spinners.
                            ToastUtil.showShortToast(data.getMsg());
                            // A rejected later page moves mPage back by one, so the next load-more
                            // asks for the same page again.
                            if (page > 1) {
                                mPage--;
                            }
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                        // Any failed request past page 1 takes mPage back by one. Page 1 stays at
                        // 1.
                        if (page > 1) {
                            mPage--;
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });


    }

}
