/*
 * Shows the signed-in user's incoming card-exchange requests and lets them accept or reject each
 * one. When the screen starts, inidata posts a signed request_list call. Each element of
 * result.requestList is parsed into a ChangeMesModel and appended to Datalist, which the inner
 * adapter renders. A row's yes or no button opens a confirmation dialog, and then agree posts a
 * signed request_manager call. On server code 0 the outcome goes into codes and the list redraws,
 * so that row swaps its buttons for outcome text. codes lives only in this instance, so a new
 * instance starts with no recorded outcomes.
 */
package com.velnono.intelligencenewmedia.ui.mine.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.loader.ILoader;
import com.velnono.intelligencenewmedia.loader.LoaderManager;
import com.velnono.intelligencenewmedia.ui.main.model.ChangeMesModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.RemindDialogUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeMessagesActivity extends BaseTitleBarActivity {
    /**
     * Rows in the order the server returned them; filled only by inidata's callback and read by
     * position in getView.
     */
    private ArrayList<ChangeMesModel> Datalist = new ArrayList<>();
    private ExchangeMessageAdapeter adapter;
    @BindView(R.id.lv_message)
    ListView lv_message;
    // Each answered request's outcome by its sender's userid: 1 accepted, 2 rejected.
    private Map<String, Integer> codes = new HashMap<>();

    @Override
    protected int getMainView() {
        return R.layout.activity_exchange_messages;
    }

    @Override
    protected void init() {
        setCenterTitle("交换消息");
        // The request starts before adapter is assigned below, and its success callback calls
        // adapter.notifyDataSetChanged, so this order relies on the response arriving after init
        // returns.
        inidata();
        adapter = new ExchangeMessageAdapeter();
        lv_message.setAdapter(adapter);
    }

    /**
     * Builds a sign from the "uid=", "token=" and timestamp entries in that order, then posts the
     * same uid and token and the bare timestamp as form fields along with the sign.
     */
    private void inidata() {
        String timestamp;
        String sign;
        ArrayList<String> list;
        timestamp = TimeUtil.timeStamp();
        list = new ArrayList<>();
        list.add("uid=" + SPUtils.getString(ExchangeMessagesActivity.this, "uid", ""));
        list.add("token=" + SPUtils.getString(ExchangeMessagesActivity.this, "token", ""));
        // Only the signed entry carries the fixed suffix after the timestamp; the timestamp form
        // field carries the bare value.
        list.add("timestamp=" + timestamp + "YOUR_SIGN_SALT");
        sign = GetSignUtil.getSign(list);
        ViseHttp.POST("index.php?m=AppMobile&c=Friend&a=request_list")
                .addForm("uid", SPUtils.getString(ExchangeMessagesActivity.this, "uid", ""))
                .addForm("token", SPUtils.getString(ExchangeMessagesActivity.this, "token", ""))
                .addForm("timestamp", timestamp)
                .addForm("sign", sign)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // A missing or non-numeric code becomes -1, so such a reply is ignored
                            // like any non-zero code and nothing is shown.
                            int code = jsonObject.optInt("code", -1);
                            if (code == 0) {
                                JSONObject result = jsonObject.optJSONObject("result");
                                if (result != null) {
                                    // getJSONArray throws JSONException when requestList is absent
                                    // or not an array; the catch below then skips the redraw.
                                    JSONArray requestList = result.getJSONArray("requestList");
                                    if (requestList != null) {
                                        Gson gson = new Gson();
                                        for (int i = 0; i < requestList.length(); i++) {
                                            JSONObject jsonObject1 = requestList.getJSONObject(i);
                                            // Each element is turned back into text and mapped by
                                            // Gson onto ChangeMesModel by JSON key name; the rows
                                            // are appended to whatever Datalist already holds.
                                            ChangeMesModel changeMesModel = gson.fromJson(jsonObject1.toString(), ChangeMesModel.class);
                                            Datalist.add(changeMesModel);
                                        }
                                    }
                                }
                                adapter.notifyDataSetChanged();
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

    //operation=0拒绝请求  operation=1同意请求
    private void agree(final int operation, final String fuserid) {
        // Uses the same signing scheme as inidata with two more entries. For example, accepting
        // user 42 adds "fuserid=42" and "operation=1" after the salted timestamp, and both values
        // are also posted as form fields.
        String timestamp = TimeUtil.timeStamp();

        ArrayList<String> list;
        String sign;
        list = new ArrayList<>();
        list.add("uid=" + SPUtils.getString(ExchangeMessagesActivity.this, "uid", ""));
        list.add("token=" + SPUtils.getString(ExchangeMessagesActivity.this, "token", ""));
        list.add("timestamp=" + timestamp + "YOUR_SIGN_SALT");
        list.add("fuserid=" + fuserid);
        list.add("operation=" + operation);
        sign = GetSignUtil.getSign(list);
        ViseHttp.POST("index.php?m=AppMobile&c=Friend&a=request_manager")
                .addForm("uid", SPUtils.getString(ExchangeMessagesActivity.this, "uid", ""))
                .addForm("token", SPUtils.getString(ExchangeMessagesActivity.this, "token", ""))
                .addForm("fuserid", fuserid)
                .addForm("operation", operation)
                .addForm("timestamp", timestamp)
                .addForm("sign", sign)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            int code = jsonObject.optInt("code", -1);
                            // An outcome is stored only after the server answers code 0; any other
                            // reply leaves the row's buttons in place so the user can try again.
                            if (code == 0) {
                                if (operation == 1) {
                                    codes.put(fuserid, 1);
                                } else if (operation == 0) {
                                    codes.put(fuserid, 2);
                                }
                                // The redraw makes getView read codes again and switch this
                                // sender's row to its outcome text.
                                adapter.notifyDataSetChanged();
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
     * Shows one row per Datalist entry; getView reads the model by position and looks up that
     * row's outcome in codes by the sender's userid.
     */
    class ExchangeMessageAdapeter extends BaseAdapter {

        @Override
        public int getCount() {
            return Datalist.size();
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
            final ViewHolder holder;
            // A recycled row comes back with its ViewHolder in the tag, which saves the
            // findViewById lookups. Because rows are reused, every text, visibility and listener
            // below is set again for each position.
            if (view == null) {
                view = LayoutInflater.from(ExchangeMessagesActivity.this).inflate(R.layout.item_exchange_message_list, null);
                holder = new ViewHolder();
                holder.tv_nick = (TextView) view.findViewById(R.id.tv_nick);
                holder.tv_text = (TextView) view.findViewById(R.id.tv_text);
                holder.tv_please = (TextView) view.findViewById(R.id.tv_please);
                holder.tv_yes = (TextView) view.findViewById(R.id.tv_yes);
                holder.tv_no = (TextView) view.findViewById(R.id.tv_no);
                holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
                holder.iv_ico = (ImageView) view.findViewById(R.id.iv_ico);
                holder.ll_please = (LinearLayout) view.findViewById(R.id.ll_please);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Declared final so the click listeners below capture this position's model and send
            // its userid.
            final ChangeMesModel changeMesModel = Datalist.get(i);
            holder.tv_nick.setText(changeMesModel.getNickname());
            holder.tv_text.setText(changeMesModel.getCompanyname());
            // The head image is cropped to a circle, and the launcher icon is passed for both
            // image options of the loader.
            LoaderManager.getLoader().loadNet(holder.iv_ico, Datalist.get(i).getHeadimgurl(), new ILoader.Options(R.mipmap.ic_launcher, R.mipmap.ic_launcher, new CropCircleTransformation()));
            Integer code = codes.get(changeMesModel.getUserid());
            // Each branch sets both visibility and text, since a recycled row may still show
            // another request's state. INVISIBLE hides ll_please but keeps its space, so answered
            // rows keep their height.
            if (code == null) {
                holder.ll_please.setVisibility(View.VISIBLE);
                holder.tv_please.setText("请求与你交换名片");
            } else if (code == 1) {
                holder.ll_please.setVisibility(View.INVISIBLE);
                holder.tv_please.setText("你接受了交换请求");
            } else if (code == 2) {
                holder.ll_please.setVisibility(View.INVISIBLE);
                holder.tv_please.setText("你拒绝了交换请求");
            }
            // This new listener replaces the one left by the row's previous position, so a click
            // acts on the model shown now.
            holder.tv_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RemindDialogUtil.showRemindDialog(ExchangeMessagesActivity.this, "是否同意该请求", new RemindDialogUtil.DialogCallBack() {
                        @Override
                        public void clickCancel() {
                            RemindDialogUtil.hideRemindDialog();
                        }

                        @Override
                        public void clickYes() {
                            // Sends accept (operation 1) for this row's sender; the row changes
                            // only when the reply comes back with code 0.
                            agree(1, changeMesModel.getUserid());
                            RemindDialogUtil.hideRemindDialog();
                        }
                    });
                }
            });
            holder.tv_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RemindDialogUtil.showRemindDialog(ExchangeMessagesActivity.this, "是否拒绝该请求", new RemindDialogUtil.DialogCallBack() {
                        @Override
                        public void clickCancel() {
                            RemindDialogUtil.hideRemindDialog();
                        }

                        @Override
                        public void clickYes() {
                            agree(0, changeMesModel.getUserid());
                            RemindDialogUtil.hideRemindDialog();
                        }
                    });
                }
            });
            return view;
        }
    }

    /**
     * Holds a row's child views, found once at inflation and reused on every later bind of that
     * view.
     */
    class ViewHolder {
        TextView tv_nick;
        TextView tv_text;
        TextView tv_please;
        TextView tv_yes;
        TextView tv_no;
        TextView tv_time;
        ImageView iv_ico;
        LinearLayout ll_please;
    }
}
