/*
 * Shows a tabbed list of background music loaded from the server and hands the chosen track's id
 * back to the activity that started this one. init reads the stored uid and token, binds the
 * adapter, registers the tab listener and then loads the first category. Each tab selection turns
 * tab position 0–4 into type 1–5 and reloads with the current page. Every request is signed from
 * the same name=value pairs it sends, and a successful reply replaces the adapter's data. When the
 * adapter reports a choice through select, the activity finishes with RESULT_OK and an "id" extra.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.ui.home.adapter.BackgroundMusicAdapter;
import com.velnono.intelligencenewmedia.ui.home.model.BackgroundMusicModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 背景音乐
 */

public class BackgroundMusicActivity extends BaseTitleBarActivity implements BackgroundMusicAdapter.OnSelectListener {

    @BindView(R.id.tab)
    TabLayout mTab;
    @BindView(R.id.lv_content)
    ListView mLvContent;

    /**
     * Read once in init from shared preferences, with empty strings as the default, and sent with
     * every request.
     */
    private String mToken, mUId;
    private BackgroundMusicAdapter mAdapter;
    /**
     * Holds the latest page of results; each successful reply replaces it instead of appending to
     * it.
     */
    private List<BackgroundMusicModel.MusicListBean> mList;
    /**
     * Sent as the page parameter; the shown code only reads it, so every load asks for page 1.
     */
    private int mPage = 1;
    /**
     * Category sent as the type parameter, one more than the selected tab's position; it starts at
     * 1 to match the first tab.
     */
    private int mIndex = 1;

    @Override
    protected int getMainView() {
        return R.layout.activity_background_music;
    }

    @Override
    protected void init() {
        setCenterTitle("背景音乐");
        mToken = SPUtils.getString(mContext, "token", "");
        mUId = SPUtils.getString(mContext, "uid", "");
        mAdapter = new BackgroundMusicAdapter(mContext, mList);
        mLvContent.setAdapter(mAdapter);
        mAdapter.setListener(this);
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // For example, tab position 2 gives type 3. A position outside 0–4 leaves mIndex
                // unchanged, so the previous category would be reloaded.
                switch (tab.getPosition()) {
                    case 0:
                        mIndex = 1;
                        break;
                    case 1:
                        mIndex = 2;
                        break;
                    case 2:
                        mIndex = 3;
                        break;
                    case 3:
                        mIndex = 4;
                        break;
                    case 4:
                        mIndex = 5;
                        break;
                }
                getData(mPage, mIndex);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Loads category 1 when the screen opens; after that, only tab selection starts a load.
        getData(mPage, mIndex);
    }

    private void getData(int page, int type) {
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("uid=" + mUId);
        signList.add("token=" + mToken);
        signList.add("page=" + page);
        signList.add("size=" + "20");
        signList.add("type=" + type);
        // The signed timestamp pair carries a fixed suffix that the sent timestamp parameter does
        // not, so the signed text and the sent values differ only there.
        signList.add("timestamp=" + timestamp + "SIGN_KEY_PLACEHOLDER");
        String sign = GetSignUtil.getSign(signList);
        ViseHttp.POST("index.php?m=AppMobile&c=Company&a=music")
                .addParam("uid", mUId)
                .addParam("token", mToken)
                .addParam("page", String.valueOf(page))
                .addParam("size", "20")
                .addParam("type", String.valueOf(type))
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<BackgroundMusicModel>>() {
                    @Override
                    public void onSuccess(ApiResult<BackgroundMusicModel> data) {
                        KLog.e(data);
                        // Code 0 means success. Any other code shows the server's message as a
                        // toast and keeps the current list.
                        if (data.getCode() == 0) {
                            mList = data.getData().getMusicList();
                            mAdapter.setData(mList);
                        } else {
                            ToastUtil.showShortToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // Failures are only logged, and the list keeps its previous contents.
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }

    @Override
    public void select(String id) {
        Intent intent = new Intent();
        intent.putExtra("id", id);
        setResult(RESULT_OK, intent);
        finish();
    }
}
