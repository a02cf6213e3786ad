/*
 * Profile editor: on open it fetches the signed-in user's profile and fills the form, and the save
 * button posts five of the fields back, closing the screen on a code 0 reply. Both requests hit
 * the same Member edit endpoint; the load sends only uid, token, timestamp and sign, while the
 * save adds the field values. Each request builds a list of key=value strings in the same order as
 * its form fields and hands it to GetSignUtil for the sign value. Uid and token are read from
 * shared preferences on every call rather than cached.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.request.PostRequest;
import com.velnono.intelligencenewmedia.ui.home.model.EditMyInfomationModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EditMyInfomationActivity extends BaseTitleBarActivity {

    @BindView(R.id.iv_ico1)
    ImageView ico1;
    @BindView(R.id.iv_ico2)
    ImageView ico2;
    @BindView(R.id.et_my_infomation_1)
    EditText et1;
    @BindView(R.id.et_my_infomation_2)
    EditText et2;
    @BindView(R.id.et_my_infomation_3)
    EditText et3;
    @BindView(R.id.et_my_infomation_4)
    EditText et4;
    @BindView(R.id.et_my_infomation_5)
    EditText et5;
    @BindView(R.id.et_my_infomation_6)
    EditText et6;
    @BindView(R.id.et_my_infomation_7)
    EditText et7;
    @BindView(R.id.et_my_infomation_8)
    EditText et8;
    @BindView(R.id.et_my_infomation_9)
    EditText et9;

    /**
     * Receives the parsed profile from iniData; the form is filled from entry 0 only.
     */
    private List<EditMyInfomationModel> Datalist = new ArrayList<EditMyInfomationModel>();

    @Override
    protected int getMainView() {
        return R.layout.activity_edit_my_infomation;
    }

    @Override
    protected void init() {
        super.init();
        setCenterTitle("编辑个人信息");
        iniData();
    }

    @OnClick({R.id.tv_save})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_save:
                SaveData();
                break;
            default:
                break;
        }
        // No case in the switch above assigns intent, so nothing is started here; leaving the
        // screen after a save happens only in the response callback.
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void SaveData() {
        String timeStamp = TimeUtil.timeStamp();
        // keys and fields are parallel arrays, with keys[i] paired with fields[i], so et3, et6,
        // et8 and et9 are never sent. Changing one array without the other misaligns names and
        // values or runs past the end of fields.
        String[] keys = {"nickname", "mobilephone", "position", "department", "street"};
        EditText[] fields = {et1, et2, et4, et5, et7};
        ArrayList<String> list = new ArrayList<>();
        list.add("uid=" + SPUtils.getString(mContext, "uid", ""));
        list.add("token=" + SPUtils.getString(mContext, "token", ""));
        PostRequest request = ViseHttp.POST("index.php?m=AppMobile&c=Member&a=edit")
                .addForm("uid", SPUtils.getString(mContext, "uid", ""))
                .addForm("token", SPUtils.getString(mContext, "token", ""));
        for (int i = 0; i < keys.length; i++) {
            // The signed pair concatenates the Editable while the form takes its String; both give
            // the same characters, so sign and form stay in step. E.g. a nickname of "Li" adds
            // "nickname=Li" to the list and nickname=Li to the form.
            list.add(keys[i] + "=" + fields[i].getText());
            request.addForm(keys[i], fields[i].getText().toString());
        }
        // The timestamp goes last in the signed list with the fixed digit suffix appended, while
        // the form carries the bare timestamp.
        list.add("timestamp=" + timeStamp + "13000000000");
        request.addForm("timestamp", timeStamp)
                .addForm("sign", GetSignUtil.getSign(list))
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            ToastUtil.showShortToast(jsonObject.optString("message"));
                            // The server's message is toasted for every parseable reply. Only code
                            // 0 closes the screen; a missing code counts as -1, so the user stays
                            // on the form.
                            if (jsonObject.optInt("code", -1) == 0) {
                                finish();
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

    private void iniData() {
        String timeStamp = TimeUtil.timeStamp();

        ArrayList<String> list = new ArrayList<>();
        list.add("uid=" + SPUtils.getString(mContext, "uid", ""));
        list.add("token=" + SPUtils.getString(mContext, "token", ""));
        // The load request signs just uid, token and the suffixed timestamp, with no field values.
        list.add("timestamp=" + timeStamp + "13000000000");
        String sign = GetSignUtil.getSign(list);
        ViseHttp.POST("index.php?m=AppMobile&c=Member&a=edit")

                .addForm("uid", SPUtils.getString(mContext, "uid", ""))
                .addForm("token", SPUtils.getString(mContext, "token", ""))
                .addForm("timestamp", timeStamp)
                .addForm("sign", sign)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(final String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            int code = jsonObject.optInt("code", -1);
                            if (code == 0) {
                                // getJSONObject throws JSONException when result or userInfo is
                                // absent, and the catch below swallows it, leaving the form
                                // unfilled.
                                JSONObject result = jsonObject.getJSONObject("result");
                                result.optString("userQrcode");
                                if (result != null) {
                                    JSONObject userInfo = result.getJSONObject("userInfo");
                                    if (userInfo != null) {
                                        Gson gson = new Gson();
                                        EditMyInfomationModel myInfo = gson.fromJson(userInfo.toString(), EditMyInfomationModel.class);
                                        Datalist.add(myInfo);
                                    }
                                }
                                // Reached only after userInfo has been parsed, since a missing one
                                // throws earlier; entry 0 is this load's profile.
                                EditMyInfomationModel info = Datalist.get(0);
                                et1.setText(info.getNickname());
                                et2.setText(info.getMobilephone());
                                // The four fields without model values are cleared, which matches
                                // save never posting them.
                                et3.setText("");
                                et4.setText(info.getPosition());
                                et5.setText(info.getDepartment());
                                et6.setText("");
                                et7.setText(info.getStreet());
                                et8.setText("");
                                et9.setText("");
                                Glide.with(EditMyInfomationActivity.this)
                                        .load(info.getHeadimgurl())
                                        .into(ico1);
                                // The QR code value is treated as a relative path and prefixed
                                // with a fixed host, while the avatar URL is loaded as given.
                                Glide.with(EditMyInfomationActivity.this)
                                        .load("http://media.example/" + info.getQrcode())
                                        .into(ico2);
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
