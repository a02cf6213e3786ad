/*
 * Edits the type-4 text-link advertisement: a link, its display text and an on/off switch. init
 * loads the stored values into the two fields and sets the switch icon. Save, or a tap on the
 * switch, reads both fields and posts them with the pending switch state. Each post is signed from
 * a list that mirrors its form fields. The switch icon changes only after the server replies with
 * code 0.
 */
package com.velnono.intelligencenewmedia.ui.mine.fragment;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFragment;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文字链接
 */

public class Ad4Fragment extends BaseFragment {


    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(R.id.btn_save)
    Button btn_save;
    @BindView(R.id.et_url)
    EditText et_url;
    @BindView(R.id.iv_check)
    ImageView iv_check;
    @BindView(R.id.et_ad)
    EditText et_ad;
    /**
     * Switch state confirmed by the server; 1 shows the on icon and any other value shows off.
     */
    private int checkbox;
    /**
     * Switch state the next save sends. It is equal to checkbox after load and after a successful
     * save.
     */
    private int boxpage;
    /**
     * Filled from "ad-link" and "link-text" on load and from the two fields at save time.
     */
    private String ad_link;
    private String  link_text;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_ad4;
    }

    @Override
    protected void init() {
        super.init();
        inidata();
    }

    @OnClick({R.id.btn_save, R.id.btn_back, R.id.iv_check})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                updata();
                break;
            case R.id.btn_back:
                // Back closes the whole host activity.
                getActivity().finish();
                break;
            case R.id.iv_check:
                // Requests the opposite of the confirmed state and saves at once, so any unsaved
                // text in the fields goes out too. A failed save leaves checkbox unchanged, and
                // the next tap repeats the same request.
                if (checkbox == 1) {
                    boxpage = 0;
                } else {
                    boxpage = 1;
                }
                updata();
                break;
        }
    }

    /**
     * Reads both fields first, so the toggle path also sends current edits. The key names here are
     * "link" and "text", while the load reads "ad-link" and "link-text".
     */
    private void updata() {
        ad_link = et_url.getText().toString().trim();
        link_text = et_ad.getText().toString().trim();

        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> list = new ArrayList<>();
        list.add("uid=" + SPUtils.getString(mContext, "uid", ""));
        list.add("token=" + SPUtils.getString(mContext, "token", ""));
        list.add("type=4");
        list.add("checkbox=" + boxpage);
        list.add("link=" + ad_link);
        list.add("text=" +  link_text);
        // Only the signed timestamp gets the suffix; the form below sends the bare timestamp, and
        // every other entry must match its form field.
        list.add("timestamp=" + timestamp + "YOUR_SIGN_KEY");
        final String sign = GetSignUtil.getSign(list);
        Log.e("fuckxxx",timestamp +"@"+sign);
        ViseHttp.POST("index.php?m=AppMobile&c=Ad&a=advertisement_edit")
                .addForm("uid", SPUtils.getString(mContext, "uid", ""))
                .addForm("token", SPUtils.getString(mContext, "token", ""))
                .addForm("type", 4)
                .addForm("checkbox", boxpage)
                .addForm("link", ad_link)
                .addForm("text", link_text)
                .addForm("timestamp", timestamp)
                .addForm("sign", sign)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code", -1);
                            // Only code 0 commits boxpage into checkbox and the icon; other codes
                            // and onFail leave the confirmed state showing.
                            if (code == 0) {
                                ToastUtil.showShortToast("保存成功");
                                if (boxpage == 0) {
                                    checkbox = 0;
                                    iv_check.setImageResource(R.mipmap.sb_close);
                                } else if (boxpage == 1) {
                                    checkbox = 1;
                                    iv_check.setImageResource(R.mipmap.sb_open);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        Log.e("fuckxxxx", errMsg.toString());
                    }
                });
    }

    /**
     * Fetches the type-4 ad, fills both fields and the icon, and resets boxpage to the loaded
     * state so a plain Save keeps the switch as it is.
     */
    private void inidata() {
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> list = new ArrayList<>();
        list.add("uid=" + SPUtils.getString(mContext, "uid", ""));
        list.add("token=" + SPUtils.getString(mContext, "token", ""));
        list.add("type=4");
        list.add("timestamp=" + timestamp + "YOUR_SIGN_KEY");
        final String sign = GetSignUtil.getSign(list);
        ViseHttp.POST("index.php?m=AppMobile&c=Ad&a=advertisement_list")
                .addForm("uid", SPUtils.getString(mContext, "uid", ""))
                .addForm("token", SPUtils.getString(mContext, "token", ""))
                .addForm("type", 4)
                .addForm("timestamp", timestamp)
                .addForm("sign", sign)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code", -1);
                            if (code == 0) {
                                // A missing or non-object "result" throws and is caught, leaving
                                // the fields empty and the icon unchanged. Missing keys inside it
                                // give empty strings and a checkbox of 0.
                                JSONObject result = jsonObject.getJSONObject("result");
                                if (result != null) {
                                    link_text = result.optString("link-text");
                                    ad_link = result.optString("ad-link");
                                    checkbox = result.optInt("checkbox");
                                    boxpage = checkbox;
                                    et_url.setText(ad_link);
                                    et_ad.setText(link_text);
                                    if (checkbox == 1) {
                                        iv_check.setImageResource(R.mipmap.sb_open);
                                    } else {
                                        iv_check.setImageResource(R.mipmap.sb_close);
                                    }
                                }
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
