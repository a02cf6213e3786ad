/*
 * Screen that lists contacts from the Friend ajax endpoint and lets the user send a business-card
 * exchange request to one of them. On start it reads filter ids and a keyword from the launching
 * intent, loads page 1 with 10 results into datalist, and the inner Expand adapter renders that
 * list; a keyboard search action reruns the query with only the typed keyword. Tapping a row
 * toggles that contact's ischeck flag, which shows or hides its exchange button, and the button
 * posts a send_request call. Every request passes GetSignUtil a list of name=value strings built
 * in step with the form fields it sends.
 */
package com.velnono.intelligencenewmedia.ui.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.ui.home.activity.MyBusinessCardActivity;
import com.velnono.intelligencenewmedia.ui.main.model.ExpandContactsModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.velnono.intelligencenewmedia.widget.promptlibrary.PromptDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.socks.library.KLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpandContactsActivity extends BaseActivity {

    @BindView(R.id.et_keyword)
    EditText et_keyword;
    @BindView(R.id.list)
    ListView list;

    /**
     * Cleared and refilled by inidata and search on code 0; Expand reads it by position, so its
     * contents should change only right before notifyDataSetChanged.
     */
    private ArrayList<ExpandContactsModel> datalist = new ArrayList<>();
    /**
     * Used only inside the parse loops as the per-row object being added.
     */
    private ExpandContactsModel contact;


    /**
     * These three come from positions 0, 1 and 2 of the "id" intent extra and are normalised to
     * empty strings in init.
     */
    String mIndustryId;
    String mProvinceId;
    String mCityId;
    /**
     * inidata swaps in a new instance after each parsed response, and search later notifies
     * whichever instance this field holds.
     */
    private Expand expand;
    /**
     * Used only by inidata; search reads the EditText instead.
     */
    private String keyword;



    @Override
    protected int getMainView() {
        return R.layout.activity_expand_contacts;
    }

    @OnClick({})
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void init() {
        super.init();
        // The "id" extra must be present and hold at least three entries in industry, province,
        // city order, or get() fails.
        ArrayList<String> id = getIntent().getStringArrayListExtra("id");
        mIndustryId =id.get(0);
        mProvinceId =id.get(1);
        mCityId =id.get(2);
        keyword = getIntent().getStringExtra("keyword");
        // Example: an id list of ["3", null, null] gives mIndustryId "3" and empty province and
        // city, so the sign list carries "province=" rather than "province=null" from string
        // concatenation.
        if (mIndustryId == null) {
            mIndustryId = "";
        }
        if (mProvinceId == null) {
            mProvinceId = "";
        }
        if (mCityId == null) {
            mCityId = "";
        }
        if (keyword == null) {
            keyword = "";
        }
        expand = new Expand();
        // The adapter is attached before the request, so the list shows empty until the first
        // response arrives.
        list.setAdapter(expand);
        inidata();

        // inidata returns before its response, so a search can start first; whichever response
        // lands last decides datalist.
        watchSearch();
    }

    /**
     * 搜索
     */
    public void watchSearch(){
        et_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed by returning true; any other action returns
                // false and keeps its default handling.
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    //收起键盘
                    ((InputMethodManager) et_keyword.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Same Friend ajax query as inidata, but with the trimmed EditText text as keyword and empty
     * province, city and industryId, always page 1 and size 10, behind a loading dialog.
     */
    private void search(){
        final PromptDialog promptDialog = new PromptDialog(this);
        promptDialog.showLoading("加载中...");
        String keywords = et_keyword.getText().toString().trim();

        // Each signList entry matches a form field by name and value, except that the timestamp
        // entry has "13800000000" appended, so a timestamp t is signed as "timestamp=t13800000000"
        // but sent as t; changing a form field without its entry changes what sign covers.
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("uid="+SPUtils.getString(this, "uid", ""));
        signList.add("token="+SPUtils.getString(this, "token", ""));
        signList.add("keyword="+keywords);
        signList.add("page="+1);
        signList.add("size="+10);
        signList.add("province="+"");
        signList.add("city="+"");
        signList.add("industryId="+"");
        signList.add("timestamp="+timestamp+"13800000000");
        String sign = GetSignUtil.getSign(signList);

        ViseHttp.POST("index.php?m=AppMobile&c=Friend&a=ajax")
                .addParam("uid", SPUtils.getString(this, "uid",""))
                .addParam("token", SPUtils.getString(this, "token",""))
                .addForm("keyword", keywords)
                .addForm("page", 1)
                .addForm("size", 10)
                .addForm("province", "")
                .addForm("city","")
                .addForm("industryId",  "")
                .addForm("timestamp", timestamp)
                .addForm("sign", sign)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject info = new JSONObject(data);
                            // A missing code maps to -1 through optInt, so only an explicit 0
                            // replaces the list; any other code leaves the old rows shown.
                            int code = info.optInt("code", -1);
                            if(code==0){
                                datalist.clear();
                                // If "result" is absent or not an array, getJSONArray throws
                                // JSONException into the catch after datalist has already been
                                // cleared.
                                JSONArray result = info.getJSONArray("result");
                                if (result != null) {
                                    Gson gson = new Gson();
                                    // Unlike inidata, rows are added without resetting ischeck, so
                                    // each keeps whatever value Gson parsed.
                                    for (int i = 0; i < result.length(); i++) {
                                        JSONObject jsonObject = result.getJSONObject(i);
                                        // Each element goes through Gson into ExpandContactsModel.
                                        // contact ends up holding the last one.
                                        contact = gson.fromJson(jsonObject.toString(), ExpandContactsModel.class);
                                        datalist.add(contact);
                                    }
                                }
                                expand.notifyDataSetChanged();
                                promptDialog.dismiss();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }finally {
                            // Runs on every path, including a JSONException, so the dialog never
                            // stays up after a response.
                            promptDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // A failed request leaves datalist untouched; the error is only logged.
                        promptDialog.dismiss();
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }

    /**
     * Initial load using the intent filters and keyword, with no loading dialog; each row's
     * ischeck is forced to false so every exchange button starts hidden.
     */
    private void inidata(){
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("uid="+SPUtils.getString(this, "uid", ""));
        signList.add("token="+SPUtils.getString(this, "token", ""));
        signList.add("keyword="+keyword);
        signList.add("page="+1);
        signList.add("size="+10);
        signList.add("province="+mProvinceId);
        signList.add("city="+mCityId);
        signList.add("industryId="+mIndustryId);
        signList.add("timestamp="+timestamp+"13800000000");
        String sign = GetSignUtil.getSign(signList);

        ViseHttp.POST("index.php?m=AppMobile&c=Friend&a=ajax")
                .addParam("uid", SPUtils.getString(this, "uid",""))
                .addParam("token", SPUtils.getString(this, "token",""))
                .addForm("keyword", keyword)
                .addForm("page", 1)
                .addForm("size", 10)
                .addForm("province", mProvinceId)
                .addForm("city",mCityId)
                .addForm("industryId",  mIndustryId)
                .addForm("timestamp", timestamp)
                .addForm("sign", sign)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject info = new JSONObject(data);
                            int code = info.optInt("code", -1);
                            if(code==0){
                                datalist.clear();
                                JSONArray result = info.getJSONArray("result");
                                if (result != null) {
                                    Gson gson = new Gson();
                                    for (int i = 0; i < result.length(); i++) {
                                        JSONObject jsonObject = result.getJSONObject(i);
                                        contact = gson.fromJson(jsonObject.toString(), ExpandContactsModel.class);
                                        contact.setIscheck(false);
                                        datalist.add(contact);
                                    }
                                }
                                expand.notifyDataSetChanged();
                            }
                            // These run for any parseable response, not only code 0: a new Expand
                            // over the same datalist is attached, which redraws the list from its
                            // current contents.
                            expand = new Expand();
                            list.setAdapter(expand);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // On failure the list stays as it was, empty on first load, and nothing is
                        // shown to the user.
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }


    /**
     * Posts an exchange request for fuserid, signed the same way with the timestamp suffix; code 0
     * gives a toast and greys the passed button, any other code gives no feedback, and a failed
     * request gives a failure toast.
     */
    private void SendRequest(String userid, final TextView tv_exchang){
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("uid="+SPUtils.getString(this, "uid", ""));
        signList.add("token="+SPUtils.getString(this, "token", ""));
        signList.add("fuserid="+userid);
        signList.add("timestamp="+timestamp+"13800000000");
        String sign = GetSignUtil.getSign(signList);
        ViseHttp.POST("index.php?m=AppMobile&c=Friend&a=send_request")
                .addParam("uid", SPUtils.getString(this, "uid",""))
                .addParam("token", SPUtils.getString(this, "token",""))
                .addForm("fuserid", userid)
                .addForm("timestamp", timestamp)
                .addForm("sign", sign)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject info = new JSONObject(data);
                            int code = info.optInt("code", -1);
                            if(code==0){
                                ToastUtil.showShortToast("成功交换名片");
                                //已经交换过的按钮置灰
                                tv_exchang.setBackgroundResource(R.drawable.btn_gray_bg2);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        ToastUtil.showShortToast("交换名片失败,请检查网络");
                    }
                });
    }



    /**
     * getItem returns null and getItemId 0 for every position, so all row logic reads datalist
     * directly through the position i captured by the listeners.
     */
    class Expand extends BaseAdapter {
        @Override
        public int getCount() {
            return datalist.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Reuses the given row view and its ViewHolder tag when there is one, loads the avatar
         * with Glide, shows company name as title and nickname as text, then sets fresh listeners
         * so a recycled view always acts on its current position.
         */
        @Override
        public View getView( int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                // Inflating with a null parent means the item layout's root layout parameters are
                // not applied.
                view = LayoutInflater.from(ExpandContactsActivity.this).inflate(R.layout.item_expand_contacts_list, null);
                holder = new ViewHolder();
                holder.img = (ImageView) view.findViewById(R.id.iv_ico);
                holder.title = (TextView) view.findViewById(R.id.tv_title);
                holder.tv_text = (TextView) view.findViewById(R.id.tv_text);
                holder.tv_exchang = (TextView) view.findViewById(R.id.tv_exchang);
                view.setTag(holder);
            } else {

                holder = (ViewHolder) view.getTag();
            }
            Glide.with(ExpandContactsActivity.this)
                    .load(datalist.get(i).getHeadimgurl())
                    .into(holder.img);
            holder.title.setText(datalist.get(i).getCompanyname());
            holder.tv_text.setText(datalist.get(i).getNickname());
            // Visibility is set on every bind because a recycled view still shows the previous
            // contact's button state.
            if(datalist.get(i).ischeck()){
                view.findViewById(R.id.tv_exchang).setVisibility(View.VISIBLE);
            }else{
                view.findViewById(R.id.tv_exchang).setVisibility(View.GONE);
            }
            final ViewHolder finalHolder = holder;
            holder.tv_exchang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes this row's button so the success callback can grey exactly the view
                    // that was tapped.
                    SendRequest(datalist.get(i).getUserid(), finalHolder.tv_exchang);
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is written back into the model so it survives recycling, and the
                    // clicked row's button is shown or hidden directly without
                    // notifyDataSetChanged.
                    if(datalist.get(i).ischeck()){
                        datalist.get(i).setIscheck(false);
                        view.findViewById(R.id.tv_exchang).setVisibility(View.GONE);
                    }else{
                        datalist.get(i).setIscheck(true);
                        view.findViewById(R.id.tv_exchang).setVisibility(View.VISIBLE);
                    }

                }
            });
            //名片
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The card page address gets the contact's userid appended and is passed as
                    // the "url" extra to MyBusinessCardActivity.
                    startActivity(new Intent(ExpandContactsActivity.this, MyBusinessCardActivity.class)
                            .putExtra("url","http://namecard.example//index.php?m=app&c=namecard&a=show&userid="+datalist.get(i).getUserid()));
                }
            });

            return view;
        }
    }
    /**
     * Holds the four child views found once per inflated row and kept as that row's tag.
     */
    class ViewHolder {
        ImageView img;
        TextView title;
        TextView tv_text;
        TextView tv_exchang;//交换名片

    }
}
