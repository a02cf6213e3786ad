/*
 * Shows the finance user's message list. init reads the saved token and user id, wires row taps to
 * MessageDetailActivity, then calls getData. getData signs token, user_id and timestamp, posts
 * them, and on code 0 replaces mList and builds a two-line SimpleAdapter from each message's title
 * and time. The click handler reads mList by position, so taps match messages because rows and
 * mList come from the same response in the same order.
 */
package com.velnono.intelligencenewmedia.ui.finance.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import butterknife.BindView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFinanceTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.ui.finance.mine.model.MessageModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息通知：消息标题和时间，点开看详情
 */
public class FinanceMessageActivity extends BaseFinanceTitleBarActivity {

    @BindView(R.id.lv_content)
    ListView mLvContent;

    /**
     * Starts empty and is replaced, not appended to, by each successful response. The click
     * listener indexes it by row position.
     */
    private List<MessageModel.MsgListBean> mList = new ArrayList<>();
    private String mToken;
    private String mUid;

    @Override
    protected int getMainView() {
        return R.layout.activity_finance_message;
    }

    @Override
    protected void init() {
        setCenterTitle("消息通知");
        // Token and user id are read once here, so a later login change is not seen until init
        // runs again.
        mToken = SPUtils.getString(mContext, "finance_token", "");
        mUid = SPUtils.getString(mContext, "finance_uid", "");
        mLvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, MessageDetailActivity.class);
                // Row order equals mList order, so mList.get(position) is the tapped message, and
                // its id goes out as the "id" extra.
                intent.putExtra("id", mList.get(position).getId());
                startActivity(intent);
            }
        });
        getData();
    }

    private void getData() {
        String timestamp = TimeUtil.timeStamp();
        // The same timestamp string feeds both the sign input and the posted timestamp param, so
        // the signed values and the sent values agree. The order is token, user_id, timestamp.
        ArrayList<String> list = new ArrayList<>();
        list.add("token=" + mToken);
        list.add("user_id=" + mUid);
        list.add("timestamp=" + timestamp);
        String sign = GetSignUtil.getSign2(list);
        ViseHttp.POST("https://api.example/api_paycard/messageList")
                .addParam("token", mToken)
                .addParam("user_id", mUid)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ApiResult<MessageModel>>() {
                    @Override
                    public void onSuccess(ApiResult<MessageModel> data) {
                        // Non-zero codes are ignored silently, leaving whatever list was shown
                        // before.
                        if (data.getCode() == 0) {
                            mList = data.getData().getMsgList();
                            // SimpleAdapter maps key "title" to text1 and "time" to text2 of the
                            // platform two-line row. For example, a message with title A and time
                            // B shows A above B.
                            List<Map<String, String>> rows = new ArrayList<>();
                            for (MessageModel.MsgListBean msg : mList) {
                                Map<String, String> row = new HashMap<>();
                                row.put("title", msg.getTitle());
                                row.put("time", msg.getTime());
                                rows.add(row);
                            }
                            mLvContent.setAdapter(new SimpleAdapter(mContext, rows, android.R.layout.simple_list_item_2,
                                    new String[]{"title", "time"}, new int[]{android.R.id.text1, android.R.id.text2}));
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // Failures are only logged, and the list on screen stays as it was.
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }
}
