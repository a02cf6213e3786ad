/*
 * Edits the type-3 advertisement, which here has only an on/off switch, and links to
 * CreateProductActivity. init loads the stored switch state from the list endpoint. A tap on the
 * switch requests the opposite state and Save resends the pending one, both through the edit
 * endpoint. checkbox holds what the server confirmed and boxpage holds what the next save sends;
 * only a reply with code 0 moves boxpage into checkbox.
 */
package com.velnono.intelligencenewmedia.ui.mine.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseFragment;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.ui.home.activity.CreateProductActivity;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Ad3Fragment extends BaseFragment {
    @BindView(R.id.btn_back)
    Button btn_back;
    @BindView(R.id.btn_save)
    Button btn_save;
    @BindView(R.id.iv_check)
    ImageView iv_check;
    /**
     * Confirmed switch state; 1 shows the on icon and any other value shows off.
     */
    private int checkbox;
    /**
     * The state updata sends. It matches checkbox except after a toggle the server has not
     * accepted.
     */
    private int boxpage;
    @BindView(R.id.tv_ad_setting_product)
    TextView tv_ad_setting_product;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_ad3;
    }

    @Override
    protected void init() {
        super.init();
        inidata();
    }

    @OnClick({R.id.btn_save, R.id.btn_back, R.id.iv_check, R.id.tv_ad_setting_product})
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
                // Asks for the opposite of the confirmed state and saves at once. Example: with
                // checkbox 0 this sends 1. If that save fails, checkbox stays 0 and the next tap
                // sends 1 again.
                if (checkbox == 1) {
                    boxpage = 0;
                } else {
                    boxpage = 1;
                }
                updata();
                break;
            case R.id.tv_ad_setting_product:
                // Opens product creation as a separate activity; this fragment does not wait for a
                // result from it.
                startActivity(new Intent(mContext, CreateProductActivity.class));
                break;
        }
    }

    /**
     * Sends only the switch state. The signed list and the form carry the same uid, token, type 3
     * and checkbox. Only the signed timestamp gets the suffix, while the form sends the bare
     * timestamp.
     */
    private void updata() {
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> list = new ArrayList<>();
        list.add("uid=" + SPUtils.getString(mContext, "uid", ""));
        list.add("token=" + SPUtils.getString(mContext, "token", ""));
        list.add("type=3");
        list.add("checkbox=" + boxpage);
        list.add("timestamp=" + timestamp + "YOUR_SIGN_KEY");
        final String sign = GetSignUtil.getSign(list);
        ViseHttp.POST("index.php?m=AppMobile&c=Ad&a=advertisement_edit")
                .addForm("uid", SPUtils.getString(mContext, "uid", ""))
                .addForm("token", SPUtils.getString(mContext, "token", ""))
                .addForm("type", 3)
                .addForm("checkbox", boxpage)
                .addForm("timestamp", timestamp)
                .addForm("sign", sign)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code", -1);
                            // Only code 0 commits boxpage into checkbox and the icon. A failure,
                            // including onFail, which is empty, shows no message and leaves the
                            // icon on the confirmed state.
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
                    }
                });
    }

    /**
     * Loads the stored switch state and aligns boxpage with it, so a plain Save does not change
     * it.
     */
    private void inidata() {
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> list = new ArrayList<>();
        list.add("uid=" + SPUtils.getString(mContext, "uid", ""));
        list.add("token=" + SPUtils.getString(mContext, "token", ""));
        list.add("type=3");
        list.add("timestamp=" + timestamp + "YOUR_SIGN_KEY");
        final String sign = GetSignUtil.getSign(list);
        ViseHttp.POST("index.php?m=AppMobile&c=Ad&a=advertisement_list")
                .addForm("uid", SPUtils.getString(mContext, "uid", ""))
                .addForm("token", SPUtils.getString(mContext, "token", ""))
                .addForm("type", 3)
                .addForm("timestamp", timestamp)
                .addForm("sign", sign)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code", -1);
                            if (code == 0) {
                                // A missing or non-object "result" throws here and is caught,
                                // leaving checkbox at its default 0 and the icon unchanged. A
                                // missing "checkbox" key reads as 0 and shows off.
                                JSONObject result = jsonObject.getJSONObject("result");
                                if (result != null) {
                                    checkbox = result.optInt("checkbox");
                                    boxpage = checkbox;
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
