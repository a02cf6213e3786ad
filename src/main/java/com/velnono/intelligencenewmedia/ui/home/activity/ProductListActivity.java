/*
 * Lists the user's own products in a two-column grid and opens the publish screen in edit mode for
 * the tapped product. The list is fetched again by a signed POST on every onResume, so returning
 * from an edit shows the changes. On success the reply's product list is reassigned to mList and
 * passed to the adapter, and item clicks read the product id from that same mList.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.socks.library.KLog;
import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.ui.home.adapter.RvFindProjectAdapter;
import com.velnono.intelligencenewmedia.ui.project.model.ProjectInfoModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * 我的项目：点击一项进入修改
 */
public class ProductListActivity extends BaseTitleBarActivity {

    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    /**
     * Starts empty so the grid can be built before the first reply arrives. After a successful
     * reply it is replaced by the reply's list, so click positions index the data that was just
     * shown.
     */
    private List<ProjectInfoModel.ProductInfoBean> mList = new ArrayList<>();
    private RvFindProjectAdapter mAdapter;

    @Override
    protected int getMainView() {
        return R.layout.activity_product_list;
    }

    @Override
    protected void init() {
        setCenterTitle("我的项目");
        mRvContent.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAdapter = new RvFindProjectAdapter(R.layout.item_rv_find_project, mList);
        mRvContent.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 修改产品：type 为 1，并带上项目 id
                Intent intent = new Intent(mContext, PublicProjectActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("id", mList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in init refreshes the grid each time the screen comes back to
        // the front.
        getData();
    }

    /**
     * Signs uid, token and timestamp read from preferences. Missing values default to empty
     * strings and are still signed and sent.
     */
    private void getData() {
        String uid = SPUtils.getString(mContext, "uid", "");
        String token = SPUtils.getString(mContext, "token", "");
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("uid=" + uid);
        signList.add("token=" + token);
        // The suffix is added to the timestamp only inside the signed text. The timestamp
        // parameter is sent without it, so the server must append the same suffix to check the
        // sign.
        signList.add("timestamp=" + timestamp + "YOUR_SIGN_SALT");
        String sign = GetSignUtil.getSign(signList);
        ViseHttp.POST("index.php?m=AppMobile&c=Sell&a=my_sell")
                .addParam("uid", uid)
                .addParam("token", token)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<ProjectInfoModel>>() {
                    @Override
                    public void onSuccess(ApiResult<ProjectInfoModel> data) {
                        // Code 0 means success. Any other code shows the server's message as a
                        // toast and leaves the current list in place.
                        if (data.getCode() == 0) {
                            mList = data.getData().getProductInfo();
                            mAdapter.setNewData(mList);
                        } else {
                            ToastUtil.showShortToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // Failures are only logged, so the grid keeps its previous content and the
                        // user sees no message.
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }
}
