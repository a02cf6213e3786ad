/*
 * Lists watermark templates in a classification list and a content list, and hands the one the
 * user taps to listeners on the event bus. init creates both adapters, starts the request with
 * getWaterMarkTemplate and then wires classification clicks. The content adapter starts with null
 * data; the server response fills mData and the adapter together. A tap in the content list calls
 * onClickListener, which reads the mark from mData, posts it and closes the screen.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.event.BusManager;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.ui.home.adapter.LvWaterMarkTemplateClassifyAdapter;
import com.velnono.intelligencenewmedia.ui.home.adapter.LvWaterMarkTemplateContentAdapter;
import com.velnono.intelligencenewmedia.ui.home.model.TemplateWaterMarkModel;
import com.velnono.intelligencenewmedia.ui.home.model.WaterMarkTemplateEven;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.socks.library.KLog;

import java.util.ArrayList;

public class WaterMarkTemplateLibraryActivity extends BaseTitleBarActivity implements LvWaterMarkTemplateContentAdapter.OnClickListener {
    @BindView(R.id.lv_classify)
    ListView mLvClassify;
    @BindView(R.id.lv_content)
    ListView mLvContent;

    private LvWaterMarkTemplateClassifyAdapter mClassifyAdapter;
    private LvWaterMarkTemplateContentAdapter mContentAdapter;
    /**
     * Null until the request succeeds; onClickListener indexes into it with positions from the
     * content adapter.
     */
    private TemplateWaterMarkModel mData;
    private String mUId;
    private String mToken;

    @Override
    protected int getMainView() {
        return R.layout.activity_water_mark_template_library;
    }

    @Override
    protected void init() {
        setCenterTitle("全部");
        mToken = SPUtils.getString(mContext, "token", "");
        mUId = SPUtils.getString(mContext, "uid", "");
        mClassifyAdapter = new LvWaterMarkTemplateClassifyAdapter(mContext);
        mLvClassify.setAdapter(mClassifyAdapter);

        // mData is still null at this point; setData in the success callback supplies the rows
        // later.
        mContentAdapter = new LvWaterMarkTemplateContentAdapter(mContext, mData);
        mLvContent.setAdapter(mContentAdapter);
        mContentAdapter.setListener(this);
        getWaterMarkTemplate();
        setListener();
    }

    private void setListener() {
        mLvClassify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only marks the tapped row as selected in its adapter; the content list is not
                // filtered here.
                mClassifyAdapter.setSelect(i);
            }
        });
    }

    private void getWaterMarkTemplate() {
        String timeStamp = TimeUtil.timeStamp();
        ArrayList<String> params = new ArrayList<>();
        params.add("uid=" + mUId);
        params.add("token=" + mToken);
        // The suffix goes only into the signed timestamp, not into the posted timestamp parameter.
        params.add("timestamp=" + timeStamp + "YOUR_SIGN_SECRET");
        String sign = GetSignUtil.getSign(params);

        ViseHttp.POST("index.php?m=AppMobile&c=Edit&a=mark_list")
                .addParam("uid", mUId)
                .addParam("token", mToken)
                .addParam("timestamp", timeStamp)
                .addParam("sign", sign)
                .request(new ACallback<TemplateWaterMarkModel>() {
                    @Override
                    public void onSuccess(TemplateWaterMarkModel data) {
                        // Nonzero codes and failures leave the content list as it was, and only
                        // failures are logged.
                        if (data.getCode() == 0) {
                            mData = data;
                            mContentAdapter.setData(mData);
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }

    @Override
    public void onClickListener(int position, int i) {
        WaterMarkTemplateEven even = new WaterMarkTemplateEven(mData.getResult().get(position)
                .getMark_list().get(i).getMark());
        BusManager.getBus().post(even);
        finish();
    }

    @Override
    protected boolean isRegisterEvent() {
        return true;
    }
}
