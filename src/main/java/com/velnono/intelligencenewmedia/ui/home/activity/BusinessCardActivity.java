/*
 * Shows the user's saved business cards in a list sorted by the pinyin initial of each name, with
 * a side letter bar for jumping between letter groups. init builds the helpers and listeners, then
 * iniData fetches the cards with a signed request. It parses each entry into a SortModel, assigns
 * sort letters in filledData, sorts with PinyinComparator and installs a fresh MyBusinessCard
 * adapter. The adapter reads the activity's SourceDateList directly, so that one list drives rows,
 * section headers, deletion and QR display. Deleting a card sends a second signed request and, on
 * success, reloads the whole list through iniData.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.loader.ILoader;
import com.velnono.intelligencenewmedia.loader.LoaderManager;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.RemindDialogUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.pinyin.CharacterParser;
import com.velnono.intelligencenewmedia.utils.pinyin.PinyinComparator;
import com.velnono.intelligencenewmedia.utils.pinyin.SortModel;
import com.velnono.intelligencenewmedia.widget.MyProgressDialog;
import com.velnono.intelligencenewmedia.widget.SideLetterBar;
import com.velnono.intelligencenewmedia.widget.promptlibrary.PromptDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 名片夹
 */
public class BusinessCardActivity extends BaseTitleBarActivity{
    @BindView(R.id.side_letter_bar)
    SideLetterBar mLetterBar;
    @BindView(R.id.listview_all_city)
    ListView sortListView;
    /**
     * Passed to the letter bar in iniUI, which shows the touched letter on it.
     */
    @BindView(R.id.tv_letter_overlay)
    TextView overlay;//首字母弹一个阴影
    @BindView(R.id.tv_find_people)
    TextView tv_find_people;//添加好友
    @BindView(R.id.tv_friend_trends)
    TextView tv_friend_trends;//朋友动态
    /**
     * Turns names into pinyin so that Chinese names get a Latin sort letter.
     */
    private CharacterParser characterParser;
    /**
     * Reassigned to filledData's result on each successful load, and then wrapped in a new
     * adapter.
     */
    private List<SortModel> SourceDateList = new ArrayList<>();
    /**
     * Null until the first successful load; the letter bar listener and the finally block in
     * iniData both check for this.
     */
    private MyBusinessCard myBusinessCard;
    private PinyinComparator pinyinComparator;
    private PromptDialog promptDialog;
    @Override
    protected int getMainView() {
        return R.layout.activity_business_card;
    }
    @Override
    protected void init() {
        setCenterTitle("名片夹");
        iniUI();
        iniData();
    }
    private void iniUI() {
        promptDialog = new PromptDialog(this);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        mLetterBar.setOverlay(overlay);
        mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {

            @Override
            public void onLetterChanged(String letter) {
                // Sections are looked up by the char code of the touched letter. The value -1
                // means no entry starts with that letter, or no cards have loaded yet, and the
                // list is left where it is.
                int position = myBusinessCard == null ? -1 : myBusinessCard.getPositionForSection(letter.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }

        });
        tv_find_people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BusinessCardActivity.this, FindPeopleActivity.class));
            }
        });
        tv_friend_trends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BusinessCardActivity.this, FriendTrendsActivity.class));
            }
        });

    }
    private void iniData() {
        // Dismissed either in the finally block of onSuccess or in onFail.
        promptDialog.showLoading("加载中...");
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("uid=" + SPUtils.getString(mContext, "uid", ""));
        signList.add("token=" + SPUtils.getString(mContext, "token", ""));
        // Built the same way as the other signed requests: the timestamp pair gets a fixed suffix
        // that the sent timestamp form value lacks.
        signList.add("timestamp=" + timestamp + "SIGN_KEY_PLACEHOLDER");
        String sign = GetSignUtil.getSign(signList);
        ViseHttp.POST("index.php?m=AppMobile&c=Friend&a=my_list")
                .addForm("uid", SPUtils.getString(mContext, "uid", ""))
                .addForm("token", SPUtils.getString(mContext, "token", ""))
                .addForm("timestamp", timestamp)
                .addForm("sign", sign)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // A missing or non-numeric code reads as -1 and counts as failure,
                            // leaving the current list unchanged.
                            int code = jsonObject.optInt("code", -1);
                            if (code == 0) {
                                // Cleared before parsing so that a reload after a delete does not
                                // duplicate entries.
                                SourceDateList.clear();
                                // getJSONObject and getJSONArray throw JSONException when the key
                                // is absent. Either one jumps to the catch with the list already
                                // cleared.
                                JSONObject result = jsonObject.getJSONObject("result");
                                if (result != null) {
                                    JSONArray lists = result.getJSONArray("lists");
                                    if (lists != null) {
                                        Gson gson = new Gson();
                                        for (int i = 0; i < lists.length(); i++) {
                                            JSONObject jsonObject1 = lists.getJSONObject(i);
                                            // Each array element is turned back into text and
                                            // parsed by Gson into its own SortModel.
                                            SortModel sortModel = gson.fromJson(jsonObject1.toString(), SortModel.class);//将遍历出来的东西再组合起来解析
                                            SourceDateList.add(sortModel);
                                        }
                                    }
                                }
                                // Names are copied index-aligned with SourceDateList, because
                                // filledData compares names[j] with entry j.
                                String[] strings = new String[SourceDateList.size()];
                                for (int i = 0; i < SourceDateList.size(); i++) {
                                    strings[i] = SourceDateList.get(i).getName();
                                }
                                // filledData drops entries whose name is null, shows empty names
                                // as "#", and gives every kept entry a sort letter.
                                SourceDateList = filledData(strings);
                                // 根据a-z进行排序源数据
                                Collections.sort(SourceDateList, pinyinComparator);
                                // A new adapter is made on each load, after sorting, so section
                                // lookups see the sorted order.
                                myBusinessCard = new MyBusinessCard(SourceDateList);
                                sortListView.setAdapter(myBusinessCard);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Runs on success, on a non-zero code and on parse failure alike. A
                            // parse failure may have emptied the list the shown adapter reads.
                            promptDialog.dismiss();
                            if (myBusinessCard != null) {
                                myBusinessCard.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // On a network failure only the dialog is closed; the list keeps whatever
                        // it showed before.
                        promptDialog.dismiss();
                    }
                });
    }
    //给每一项设置首字母
    private List<SortModel> filledData(String[] names) {
        List<SortModel> mSortList = new ArrayList<>();

        for (int j = 0; j < SourceDateList.size(); j++) {
            SortModel s = SourceDateList.get(j);
            //名字一致时再进行
            if (s.getName() != null && s.getName().equalsIgnoreCase(names[j])) {
                //判断有没有名字
                if (!android.text.TextUtils.isEmpty(names[j])) {
                    //将所有需要的数据我全部放进去
                    mSortList.add(s);
                    s.setName(names[j]);
                    //获取名字拼音
                    String pinyin = characterParser.getSelling(names[j]);
                    //大写首字母
                    String sortString = pinyin.substring(0, 1).toUpperCase();
                    //判断是不是a-z中的首字母
                    if (sortString.matches("[A-Z]")) {
                        s.setSortLetters(sortString.toUpperCase());
                    }
                    //如果不是a-z中的首字母 归#
                    else {
                        s.setSortLetters("#");
                    }
                }
                //姓名为空 name 空
                else {
                    // Writes back into the caller's array too, so names[j] reads "#" afterwards.
                    names[j] = "#";
                    //将所有需要的数据我全部放进去
                    mSortList.add(s);
                    // An empty name is stored and shown as "#", then goes through the same pinyin
                    // step as a named entry.
                    s.setName(names[j]);
                    //获取名字拼音
                    String pinyin = characterParser.getSelling(names[j]);
                    //大写首字母
                    String sortString = pinyin.substring(0, 1).toUpperCase();
                    //判断是不是a-z中的首字母
                    if (sortString.matches("[A-Z]")) {
                        s.setSortLetters(sortString.toUpperCase());
                    }
                    //如果不是a-z中的首字母 归#
                    else {
                        s.setSortLetters("#");
                    }
                }
            }
        }
        //将源数据进行重新封装
        return mSortList;
    }
    //获取首字母
    private String getAlpha(String str) {

        String sortStr = str.trim().substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }
    /**
     * Signs uid, token, fuserid and timestamp the same way as iniData. Only code 0 with a result
     * object triggers a reload; failures and other codes are ignored.
     */
    private void del(int fuserId) {
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("uid=" + SPUtils.getString(mContext, "uid", ""));
        signList.add("token=" + SPUtils.getString(mContext, "token", ""));
        signList.add("fuserid=" + fuserId);
        signList.add("timestamp=" + timestamp + "SIGN_KEY_PLACEHOLDER");
        String sign = GetSignUtil.getSign(signList);
        ViseHttp.POST("index.php?m=AppMobile&c=Friend&a=delete")
                .addForm("uid", SPUtils.getString(mContext, "uid", ""))
                .addForm("token", SPUtils.getString(mContext, "token", ""))
                .addForm("fuserid",fuserId)
                .addForm("timestamp", timestamp)
                .addForm("sign", sign)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            int code = jsonObject.optInt("code", -1);
                            if (code == 0) {
                                JSONObject result = jsonObject.getJSONObject("result");
                                if (result != null) {
                                    // Reloads from the server instead of removing the row locally,
                                    // so the sort order and section headers are rebuilt.
                                    iniData();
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
    private void showCode(int position) {
        // Opens a dialog for the card's QR path appended to a fixed base address; position indexes
        // the current SourceDateList.
        MyProgressDialog.dialogShow(this,"http://mp.cardapp.example/" + SourceDateList.get(position).getQrcode());
    }
    /**
     * Rows come from SourceDateList, and each section is the char code of an entry's first sort
     * letter. getSections returns null; only the letter bar and getView use the position lookup.
     */
    class MyBusinessCard extends BaseAdapter implements SectionIndexer {
        /**
         * Keeps the constructor argument, but every method below reads the outer SourceDateList.
         * Each load passes that same list in.
         */
        private final List<SortModel> list;

        public MyBusinessCard(List<SortModel> SourceDateList) {
            this.list = SourceDateList;
        }

        @Override
        public int getCount() {
            return SourceDateList.size();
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
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder ;
            if (view == null) {
                // Inflated without a parent, and the holder is kept in the view's tag so that
                // recycled rows skip the findViewById calls.
                view = LayoutInflater.from(BusinessCardActivity.this).inflate(R.layout.item_business_card_lv, null);
                holder = new ViewHolder();
                holder.tvLetter = view.findViewById(R.id.catalog);
                holder.tv_nick= view.findViewById(R.id.tv_nick);
                holder.tv_text= view.findViewById(R.id.tv_text);
                holder.tv_please= view.findViewById(R.id.tv_please);
                holder.iv_ico= view.findViewById(R.id.iv_ico);
                holder.iv_delete= view.findViewById(R.id.iv_delete);
                holder.iv_code= view.findViewById(R.id.iv_code);
                view.setTag(holder);
            } else {
                holder = (ViewHolder)view.getTag();
            }
            //获取asc码
            int section = getSectionForPosition(position);
            //position 是第一次出现的相同的位置
            if (position == this.getPositionForSection(section)) {
                holder.tvLetter.setVisibility(View.VISIBLE);
                holder.tvLetter.setText(SourceDateList.get(position).getSortLetters());
            } else {
                holder.tvLetter.setVisibility(View.GONE);
            }
            SortModel sortModel = SourceDateList.get(position);
            holder.tv_nick.setText(sortModel.getName());
            holder.tv_text.setText(sortModel.getCompany());
            holder.tv_please.setText(sortModel.getPosition());
            // Loads the avatar cropped to a circle; the error image serves as both the placeholder
            // and the failure image.
            LoaderManager.getLoader().loadNet(holder.iv_ico, sortModel.getHeadPhoto()
                    , new ILoader.Options(R.mipmap.ic_prompt_error, R.mipmap.ic_prompt_error,new CropCircleTransformation()));
            // Listeners are set again on each bind, because a recycled view would otherwise keep
            // the position captured for an earlier row.
            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the confirm button deletes; cancel just hides the dialog.
                    RemindDialogUtil.showRemindDialog(BusinessCardActivity.this, "是否确认删除该名片", new RemindDialogUtil.DialogCallBack() {
                        @Override
                        public void clickCancel() {
                            RemindDialogUtil.hideRemindDialog();
                        }
                        // Deletes first and then hides the dialog. A card id that is not numeric
                        // makes parseInt throw before the dialog is hidden.
                        @Override
                        public void clickYes() {
                            // Passes the card owner's id as the fuserid parameter.
                            del(Integer.parseInt(SourceDateList.get(position).getNamecardId()));
                            RemindDialogUtil.hideRemindDialog();
                        }
                    });
                }
            });
            holder.iv_code.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCode(position);
                }
            });
            holder.iv_ico.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the card page at a fixed base address followed by the card's curl
                    // value and its namecard id.
                    startActivity(new Intent(BusinessCardActivity.this, MyBusinessCardActivity.class).putExtra("url", "http://mp.cardapp.example/"+SourceDateList.get(position).getCurl()+SourceDateList.get(position).getNamecardId()));
                }
            });
            return view;
        }

        @Override
        public Object[] getSections() {
            return null;
        }

        @Override
        public int getSectionForPosition(int position) {
            // Every entry kept by filledData has a non-empty sort letter, so charAt(0) has a
            // character to read.
            return SourceDateList.get(position).getSortLetters().charAt(0);

        }

        @Override
        public int getPositionForSection(int section) {
            // Returns the first index whose sort letter matches. Because the list is sorted, that
            // is the start of the letter's group. The letter bar gets -1 when no entry matches.
            for (int i = 0; i < SourceDateList.size(); i++) {
                String sortStr = SourceDateList.get(i).getSortLetters();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
            return -1;//没有以该字母开头的项
        }
    }
    /**
     * Caches one row's views; it is stored in the row's tag by getView.
     */
    class ViewHolder {
        TextView tvLetter,tv_nick,tv_text,tv_please;
        ImageView iv_ico, iv_delete,iv_code;
    }
}
