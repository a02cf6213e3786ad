/*
 * Lists friends' activity entries, fetched once from the Namecard follow endpoint when the screen
 * initialises. iniData shows a loading dialog, signs uid, token and timestamp, posts them, and on
 * code 0 refills SourceDateList from result.lists, turning each element into a FrendTrendsModel
 * with Gson. The inner Frienstrends adapter reads SourceDateList directly by position and binds
 * each row through a ViewHolder cached in the row's tag. Tapping a row's avatar opens
 * MyBusinessCardActivity with that entry's card URL.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.ui.home.model.FrendTrendsModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.widget.promptlibrary.PromptDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 好友动态
 */
public class FriendTrendsActivity extends BaseTitleBarActivity {
    @BindView(R.id.listview_all_city)
    ListView list;
    private Frienstrends frienstrends;
    private PromptDialog promptDialog;
    /**
     * Shared between the request callback, which clears and refills it, and the adapter, which
     * sizes and binds rows from it.
     */
    private List<FrendTrendsModel> SourceDateList =new ArrayList<>();
    @Override
    protected int getMainView() {
        return R.layout.activity_friend_trends;
    }

    @Override
    protected void init() {
        super.init();
        setCenterTitle("好友动态");
        promptDialog=new PromptDialog(this);
        // The adapter is attached before the request, so the list starts empty and fills in when
        // notifyDataSetChanged runs.
        frienstrends=new Frienstrends();
        list.setAdapter(frienstrends);
        iniData();

    }
    private void iniData() {
        promptDialog.showLoading("加载中...");
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("uid=" + SPUtils.getString(mContext, "uid", ""));
        signList.add("token=" + SPUtils.getString(mContext, "token", ""));
        // The suffix goes into the signed entry only. The timestamp form field carries the bare
        // value.
        signList.add("timestamp=" + timestamp + "SIGN_SALT_PLACEHOLDER");
        String sign = GetSignUtil.getSign(signList);

        ViseHttp
                .POST("index.php?m=AppMobile&c=Namecard&a=follow")
                .addForm("uid", SPUtils.getString(mContext,"uid",""))
                .addForm("token", SPUtils.getString(mContext,"token",""))
                .addForm("timestamp", timestamp)
                .addForm("sign", sign)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            int code = jsonObject.optInt("code", -1);

                            if(code==0){
                                // Cleared only on code 0, so a failed or non-zero reply keeps the
                                // rows already shown.
                                SourceDateList.clear();

                                // getJSONObject and getJSONArray throw JSONException when the key
                                // is missing, and that exception lands in the catch below.
                                JSONObject result = jsonObject.getJSONObject("result");
                                if(result!=null){
                                    JSONArray lists = result.getJSONArray("lists");
                                    if (lists!=null){
                                        Gson gson = new Gson();
                                        for (int i = 0; i <lists.length() ; i++) {
                                            JSONObject jsonObject1 = lists.getJSONObject(i);
                                            // Each array element is turned back into text and
                                            // mapped by Gson. A field missing from the JSON keeps
                                            // its Java default.
                                            FrendTrendsModel friendTrend = gson.fromJson(jsonObject1.toString(), FrendTrendsModel.class);
                                            SourceDateList.add(friendTrend);
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // The finally dismisses the dialog and tells the adapter of the list
                            // for a successful reply, a non-zero code and a parse failure alike.
                            // onFail covers a failed request.
                            frienstrends.notifyDataSetChanged();
                            promptDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        promptDialog.dismiss();
                    }
                });
    }

    class Frienstrends extends BaseAdapter {


        @Override
        public int getCount() {
            // The row count follows SourceDateList. getView reads entries from it directly rather
            // than through getItem.
            return SourceDateList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A new row is inflated and its views looked up once. Recycled rows reuse the holder
            // stored in their tag.
            if (view == null) {
                view = LayoutInflater.from(FriendTrendsActivity.this).inflate(R.layout.item_friend_trends_lv,null);
                holder = new ViewHolder();
                holder.iv_ico=(ImageView)view.findViewById(R.id.iv_ico);
                holder.tv_nick=(TextView)view.findViewById(R.id.tv_nick);
                holder.tv_text=(TextView)view.findViewById(R.id.tv_text);
                holder.tv_creat_time=(TextView)view.findViewById(R.id.tv_creat_time);
                holder.iv_ico2=(ImageView)view.findViewById(R.id.iv_ico2);
                holder.tv_content=(TextView)view.findViewById(R.id.tv_content);
                holder.tv_from=(TextView)view.findViewById(R.id.tv_from);


                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            FrendTrendsModel Model = SourceDateList.get(i);
            holder.tv_nick.setText(Model.getFromUserName());
            // getContent() must be non-null for every entry, because summary, title and title
            // image are all read through it.
            holder.tv_text.setText(Model.getContent().getSummary());


            // The avatar URL is used as given, while the title image path is prefixed with the
            // fixed host.
            Glide.with(FriendTrendsActivity.this).load(Model.getFromUserHeadImage()).into(holder.iv_ico);
            Glide.with(FriendTrendsActivity.this).load("http://media.example/" + Model.getContent().getTitleImage()).into(holder.iv_ico2);
            holder.tv_content.setText(Model.getContent().getTitle());
            holder.tv_from.setText("来自 "+Model.getFromPlatformName());

            //跳转
            holder.iv_ico.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is replaced on every bind, so a recycled row always opens the
                    // card of the entry it now shows. The url extra is the fixed host plus
                    // getCurl().
                    startActivity(new Intent(FriendTrendsActivity.this,MyBusinessCardActivity.class).putExtra("url","http://media.example/"+Model.getCurl()));


                }
            });
            return view;
        }
    }

    /**
     * Holds a row's views so that getView skips findViewById for recycled rows.
     */
    class  ViewHolder{
        ImageView iv_ico;
        TextView tv_nick;
        TextView tv_text;
        TextView tv_creat_time;
        ImageView iv_ico2;
        TextView tv_content;
        TextView tv_from;


    }
}
