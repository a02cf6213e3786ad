/*
 * Lists the user's bound credit cards for the repayment feature. On init the activity reads mtype
 * from the launching intent, wires the add button, attaches the inner adapter to the list view and
 * then starts the card request. The request callback refills the shared list field and calls
 * notifyDataSetChanged, and the adapter renders each CredInfoModel in that list into a recycled
 * row. Each row's edit link opens the card binding activity with a type and card id. The add
 * button opens the same activity with no extras.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.creditrepay;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.ui.finance.home.model.CredInfoModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.yixia.camera.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditRepayBindingManagementActivity extends BaseTitleBarActivity {

    /**
     * Backing data for the adapter. It is filled only by the request callback and read by getCount
     * and getView, so every change must be followed by notifyDataSetChanged.
     */
    private ArrayList<CredInfoModel> list=new ArrayList<>();
    private mylist mylist;
    @Override
    protected int getMainView() {
        return R.layout.activity_credit_repay_binding_management;
    }
    private ListView lv;
    /**
     * Read from the intent extra with a default of 0. It decides what the add button does.
     */
    private int mtype;
    @Override
    protected void init() {
        setCenterTitle("信用卡绑定管理");
        mtype = getIntent().getIntExtra("mtype",0);
        findViewById(R.id.ll_add_credit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A value of 1 shows a toast and 2 opens the binding screen. Any other value,
                // including the default 0, makes the click do nothing.
                if (mtype==1) {
                    ToastUtil.showShortToast("请先去入驻");
                }else if (mtype == 2){
                    startActivity(new Intent(CreditRepayBindingManagementActivity.this,CreditRepayCardBindingActivity.class));
                }
            }
        });
        lv= (ListView) findViewById(R.id.list);
        mylist = new mylist();
        lv.setAdapter(mylist);
        // Called after the adapter is attached, so the list shows empty until the callback fills
        // it.
        iniData();
    }
    private void iniData() {
        String repayuid = SPUtils.getString(this, "Repayuid", "");
        String Repaytoken = SPUtils.getString(this, "Repaytoken", "");
        String timestamp = TimeUtil.timeStamp();
        // The same five key=value pairs sent as request parameters are passed in the same order to
        // build the signature, which is sent as the sign parameter.
        ArrayList<String> signList = new ArrayList<>();
        signList.add("user_id=" + repayuid);
        signList.add("token=" + Repaytoken);
        signList.add("page=" + "1");
        signList.add("size=" + "20");
        signList.add("timestamp=" + timestamp);
        String sign2 = GetSignUtil.getSign2(signList);
        Log.e("fuck", timestamp + "sign: " + sign2);
        // Only the first page is requested, with a page size of 20.
        ViseHttp.POST("https://nps.example/api_payback/getMyCredit")
                .addParam("user_id", repayuid)
                .addParam("token", Repaytoken)
                .addParam("page", "1")
                .addParam("size", "20")
                .addParam("timestamp", timestamp)
                .addParam("sign", sign2)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        KLog.e("getMyCredit answered");
                        try {
                            JSONObject jsonObject1 = new JSONObject(data);
                            // A missing or non-numeric code becomes -1, so it takes the else
                            // branch and shows the server's message.
                            int code = jsonObject1.optInt("code", -1);
                            if (code == 0) {
                                // Cleared before parsing so a reload replaces the cards instead of
                                // appending to them.
                                list.clear();
                                JSONObject result = jsonObject1.getJSONObject("result");
                                if (result!=null) {
                                    JSONArray credInfo = result.getJSONArray("credInfo");
                                    if (credInfo != null) {
                                        Gson gson = new Gson();
                                        for (int i = 0; i < credInfo.length(); i++) {

                                            JSONObject jsonObject = credInfo.getJSONObject(i);

                                            // Each array element is turned back into a string and
                                            // mapped by Gson into a CredInfoModel.
                                            CredInfoModel cardlistBean = gson.fromJson(jsonObject.toString(), CredInfoModel.class);
                                            list.add(cardlistBean);
                                        }
                                    }
                                }
                                mylist.notifyDataSetChanged();
                            }else{
                                String message = jsonObject1.optString("message");
                                ToastUtil.showShortToast(""+message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // If parsing stops partway, the cards already added stay in the list
                            // and are still shown.
                            mylist.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // On a network failure the current list is left as it is.
                        ToastUtil.showShortToast("网络连接失败，请检查网络设置");
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });

    }
    /**
     * Adapter over the activity's list field. Rows are recycled through a ViewHolder kept in each
     * view's tag.
     */
    class mylist extends BaseAdapter{

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated and its views looked up only once. A recycled row reuses the
            // holder stored in its tag.
            if (convertView==null){
                convertView = LayoutInflater.from(CreditRepayBindingManagementActivity.this).inflate(R.layout.item_credit_repay_binding_management_list,null);
                viewHolder= new ViewHolder();
                viewHolder.bank_name = (TextView) convertView.findViewById(R.id.tv_bank_name);
                viewHolder.tv_bank_card_num = (TextView) convertView.findViewById(R.id.tv_bank_card_num);
                viewHolder.bill_date = (TextView) convertView.findViewById(R.id.bill_date);
                viewHolder.tv_repayment_date = (TextView) convertView.findViewById(R.id.tv_repayment_date);
                viewHolder.iv_bank_ico = (ImageView) convertView.findViewById(R.id.iv_bank_ico);
                viewHolder.tv_edit_credit = (TextView) convertView.findViewById(R.id.tv_edit_credit);
                convertView.setTag(viewHolder);
            }else{
                viewHolder= (ViewHolder) convertView.getTag();
            }
            final CredInfoModel credInfoModel = list.get(position);
            viewHolder.bank_name.setText(credInfoModel.getBank_name());
            // Only 16-digit card numbers are shown, masked down to the last four digits
            if (credInfoModel.getBank_card_num().length()==16){
                // For a 16-character number, substring(12) keeps indices 12 to 15. For example,
                // 1234567890123456 gives 3456, which follows the mask and the holder name.
                String substring = credInfoModel.getBank_card_num().substring(12);
                viewHolder.tv_bank_card_num.setText("**** **** **** " + substring + "    "+credInfoModel.getHold_name());
            }else{
                // Clearing matters for recycled rows, which would otherwise keep the previous
                // card's masked number.
                viewHolder.tv_bank_card_num.setText("");
            }
            // The bill day and repayment day from the model are placed inside a fixed monthly
            // phrase.
            viewHolder.bill_date.setText("每个月的"+list.get(position).getBill_date()+"号");
            viewHolder.tv_repayment_date.setText("每个月的"+list.get(position).getRepayment_date()+"号");
            // The icon value is treated as a path and appended to a fixed host before Glide loads
            // it.
            Glide.with(CreditRepayBindingManagementActivity.this).load("http://nps.example/"+credInfoModel.getIcon()).into(viewHolder.iv_bank_ico);
            // The listener is set again on every bind, so a recycled row always edits the card it
            // currently shows.
            viewHolder.tv_edit_credit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the binding screen with type 2 and the card's id.
                    startActivity(new Intent(CreditRepayBindingManagementActivity.this,CreditRepayCardBindingActivity.class).putExtra("type",2).putExtra("card_id",credInfoModel.getId()));
                }
            });
            return convertView;
        }
        class ViewHolder{
           TextView tv_bank_card_num,bank_name,bill_date,tv_repayment_date,tv_edit_credit;
            ImageView iv_bank_ico;
        }
    }
}
