/*
 * Fetches the user's article list with a signed POST, then sums each article's times into a total
 * and lists every article's title with its count. init builds the request from the saved uid and
 * token and a fresh timestamp. On a success code, show parses each array element with Gson,
 * accumulates the total, sets the header and installs an adapter. A non-zero code does nothing and
 * a network failure is only logged, so in both cases the screen stays unfilled.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.ui.main.model.ArtcleModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.google.gson.Gson;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告浏览量：广告随我的文章展示，每篇文章的浏览量即其中广告的浏览量，顶部为合计
 */
public class AdBrowseCountActivity extends BaseTitleBarActivity {

    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.list)
    ListView mList;

    @Override
    protected int getMainView() {
        return R.layout.activity_ad_browse_count;
    }

    @Override
    protected void init() {
        setCenterTitle("广告浏览量");
        String uid = SPUtils.getString(mContext, "uid", "");
        String token = SPUtils.getString(mContext, "token", "");
        String timestamp = TimeUtil.timeStamp();
        // The sign is built from uid, token and timestamp entries in this order, and the form
        // fields send the same three values.
        ArrayList<String> signList = new ArrayList<>();
        signList.add("uid=" + uid);
        signList.add("token=" + token);
        // Only the sign input gets a fixed suffix after the timestamp; the form field below sends
        // the bare timestamp.
        signList.add("timestamp=" + timestamp + "SIGN_SALT_PLACEHOLDER");
        ViseHttp.POST("index.php?m=AppMobile&c=Article&a=art_list")
                .addForm("uid", uid)
                .addForm("token", token)
                .addForm("timestamp", timestamp)
                .addForm("sign", GetSignUtil.getSign(signList))
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject info = new JSONObject(data);
                            // optInt falls back to -1, so a response with no code is treated as a
                            // failure and nothing is shown.
                            if (info.optInt("code", -1) == 0) {
                                // A JSONException thrown from show is also caught here, so a bad
                                // element leaves both the header and the list untouched.
                                show(info.getJSONObject("result").getJSONArray("artcleList"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }

    private void show(JSONArray articles) throws JSONException {
        final List<ArtcleModel.ArtcleModels> list = new ArrayList<>();
        int total = 0;
        for (int i = 0; i < articles.length(); i++) {
            ArtcleModel.ArtcleModels article = new Gson().fromJson(articles.getJSONObject(i).toString(), ArtcleModel.ArtcleModels.class);
            list.add(article);
            // times is a string parsed to an int; two articles with 12 and 30 give a total of 42,
            // shown as 广告总浏览量: 42次.
            total += Integer.parseInt(article.getTimes());
        }
        mTvCount.setText("广告总浏览量: " + total + "次");
        mList.setAdapter(new ArrayAdapter<ArtcleModel.ArtcleModels>(mContext, android.R.layout.simple_list_item_2, android.R.id.text1, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView handles recycling and fills text1 with the item's toString; both
                // lines are then overwritten with the title and the count.
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(android.R.id.text1)).setText(list.get(position).getTitle());
                ((TextView) view.findViewById(android.R.id.text2)).setText("浏览量: " + list.get(position).getTimes() + "次");
                return view;
            }
        });
    }
}
