/*
 * Lets the user submit an article URL for collection. The confirm view sends the trimmed text from
 * the edit field to the analyze endpoint, and the cancel view closes the screen. The request is
 * signed from uid, token, the URL and the timestamp with a fixed suffix. On code 0 a toast is
 * shown and the activity finishes; otherwise it stays open with no message.
 */
package com.velnono.intelligencenewmedia.ui.mine.myartcle;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlCollectionActivity extends BaseTitleBarActivity {


    /**
     * Found in init before the click listeners are set, so it is ready when the confirm tap reads
     * it.
     */
    private EditText et_text;

    @Override
    protected int getMainView() {
        return R.layout.activity_url_collection;
    }

    @Override
    protected void init() {
        setCenterTitle("采集文章");
        et_text = (EditText) findViewById(R.id.editText3);
        findViewById(R.id.textView19).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only surrounding spaces are trimmed. An empty field is still sent as an empty
                // url.
                String url=et_text.getText().toString().trim();
                UpUrl(url);
            }
        });
        //取消
        findViewById(R.id.textView18).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UrlCollectionActivity.this.finish();
            }
        });
    }


    /*
    * 采集文章
    * */
    private void UpUrl(String url) {
        // The sign entries must hold the same uid, token and url values as the request. Those
        // three go through addParam, while timestamp and sign go through addForm, and the fixed
        // suffix appears only inside the sign.
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("uid=" + SPUtils.getString(UrlCollectionActivity.this, "uid", ""));
        signList.add("token=" + SPUtils.getString(UrlCollectionActivity.this, "token", ""));
        signList.add("url=" + url);
        signList.add("timestamp=" + timestamp + "YOUR_SIGN_SALT");
        String sign = GetSignUtil.getSign(signList);
        ViseHttp.POST("index.php?m=AppMobile&c=Article&a=analyze")
                .addParam("uid", SPUtils.getString(UrlCollectionActivity.this, "uid", ""))
                .addParam("token", SPUtils.getString(UrlCollectionActivity.this, "token", ""))
                .addParam("url",url)
                .addForm("timestamp", timestamp)
                .addForm("sign", sign)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {

                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            int code = jsonObject.optInt("code", -1);
                            // Only code 0 shows the success toast and closes the screen. Other
                            // codes, a missing code (read as -1) and parse errors leave it open
                            // silently, so the user can edit and resend.
                            if (code == 0) {
                                //成功
                                Toast.makeText(UrlCollectionActivity.this,"采集成功",Toast.LENGTH_SHORT).show();
                                UrlCollectionActivity.this.finish();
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


}
