/*
 * Shows an article square: an auto-scrolling image banner on top and a list of up to 8 articles
 * below, filtered by all, today, 7 days or 30 days. init creates the list adapter, then requests
 * the banner image names and the unfiltered article list. Each request builds a sign from uid,
 * token, its parameters and the timestamp, and posts them as form fields. Both article requests
 * replace the shared Datalist on success and then notify MyAritcle, which reads that list
 * directly. The banner is a ViewPager with a very large page count that a self-reposting Runnable
 * advances every 3 seconds; touching the banner pauses it, and each page change recolors the
 * matching dot.
 */
package com.velnono.intelligencenewmedia.ui.mine.myartcle;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.ui.main.model.ArtcleModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.socks.library.KLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章广场
 */
public class MoreArticleActivity extends BaseTitleBarActivity {


    /**
     * Its pages come from AdvertPagerAdapter, which maps each page position onto one of the banner
     * images.
     */
    @BindView(R.id.vp_fragment_homepage_banner)
    ViewPager vp_banner;//广告条幅
    /**
     * Holds one dot view per banner image; showBannerInfo adds the dots.
     */
    @BindView(R.id.ll_fragment_homepage_banner_dot)
    LinearLayout ll_dot;
    /**
     * iv_1 to iv_4 mark the selected filter (all, today, 7 days, 30 days). onClick makes exactly
     * one of them visible.
     */
    @BindView(R.id.iv_more_article1)
    ImageView iv_1;
    @BindView(R.id.iv_more_article2)
    ImageView iv_2;
    @BindView(R.id.iv_more_article3)
    ImageView iv_3;
    @BindView(R.id.iv_more_article4)
    ImageView iv_4;

    @BindView(R.id.list)
    ListView list;//文章广场
    private MyAritcle adapter;

    /**
     * Page count used when there is more than one image, so the pager can keep moving forward. A
     * position maps to an image by modulo: with 3 images, position 100 shows image 100 % 3 = 1.
     */
    private int bannerMax = 100000;
    /**
     * Image names from the get_img response, in response order. They are appended on each
     * successful banner response.
     */
    private ArrayList<String> advertList = new ArrayList<>();//幻灯片
    /**
     * One ImageView per advertList entry, at the same index, and reused for every page that maps
     * to it.
     */
    private ArrayList<ImageView> advertImgs = new ArrayList<>();
    /**
     * One dot per advertList entry, at the same index.
     */
    private ArrayList<View> dots = new ArrayList<>();
    /**
     * Holds the item most recently parsed by either article request. It is overwritten on each
     * loop step.
     */
    private ArtcleModel.ArtcleModels article;

    /**
     * Moves the banner one page forward with animation, then posts itself again after 3000 ms. It
     * keeps running until removeCallbacks(action) is called on the pager, which PagerTouchListener
     * does.
     */
    private Runnable action = new Runnable() {
        public void run() {
            int i = vp_banner.getCurrentItem();
            vp_banner.setCurrentItem(i + 1, true);
            vp_banner.postDelayed(action, 3000);
        }
    };
    /**
     * Day range for iniDatas. onClick sets it to 1, 7 or 30 before each call, and it is sent both
     * as the "day" form field and inside the sign.
     */
    private int day;

    @Override
    protected int getMainView() {
        return R.layout.activity_more_article;
    }

    /**
     * Each branch shows only the tapped filter's indicator. "All" calls iniData (more_art) with no
     * day. The other three set day first and then call iniDatas (day_more).
     */
    @OnClick({R.id.ll_more_article_all, R.id.ll_more_article_today, R.id.ll_more_article_seven, R.id.ll_more_article_thirty})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_more_article_all:
                iv_1.setVisibility(View.VISIBLE);
                iv_2.setVisibility(View.INVISIBLE);
                iv_3.setVisibility(View.INVISIBLE);
                iv_4.setVisibility(View.INVISIBLE);
                iniData();
                break;
            case R.id.ll_more_article_today:
                iv_2.setVisibility(View.VISIBLE);
                iv_1.setVisibility(View.INVISIBLE);
                iv_3.setVisibility(View.INVISIBLE);
                iv_4.setVisibility(View.INVISIBLE);
                day = 1;
                iniDatas();
                break;
            case R.id.ll_more_article_seven:
                iv_3.setVisibility(View.VISIBLE);
                iv_1.setVisibility(View.INVISIBLE);
                iv_2.setVisibility(View.INVISIBLE);
                iv_4.setVisibility(View.INVISIBLE);
                day = 7;
                iniDatas();
                break;
            case R.id.ll_more_article_thirty:
                iv_4.setVisibility(View.VISIBLE);
                iv_2.setVisibility(View.INVISIBLE);
                iv_3.setVisibility(View.INVISIBLE);
                iv_1.setVisibility(View.INVISIBLE);
                day = 30;
                iniDatas();
                break;
        }
    }

    @Override
    protected void init() {
        setCenterTitle("文章广场");
        // The adapter is created before any request starts, because both article callbacks call
        // adapter.notifyDataSetChanged.
        adapter = new MyAritcle();
        list.setAdapter(adapter);
        iniBanner();
        iniData();//初始为全部
    }

    private void iniBanner() {
        // The sign list ends with the timestamp plus a fixed suffix. That suffix goes only into
        // the sign; the "timestamp" form field carries the bare value.
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("uid=" + SPUtils.getString(MoreArticleActivity.this, "uid", ""));
        signList.add("token=" + SPUtils.getString(MoreArticleActivity.this, "token", ""));
        signList.add("timestamp=" + timestamp + "YOUR_SIGN_SALT");
        String sign = GetSignUtil.getSign(signList);

        ViseHttp.POST("index.php?m=AppMobile&c=Article&a=get_img")
                .addForm("uid", SPUtils.getString(MoreArticleActivity.this, "uid", ""))
                .addForm("token", SPUtils.getString(MoreArticleActivity.this, "token", ""))
                .addForm("timestamp", timestamp)
                .addForm("sign", sign)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // A missing "code" reads as -1, so only an explicit 0 counts as
                            // success. Any other code leaves the banner empty with no message.
                            int code = jsonObject.optInt("code", -1);
                            if (code == 0) {//成功
                                // getJSONArray throws JSONException when "result" is missing or is
                                // not an array. The catch below logs it, and no banner is built.
                                JSONArray images = jsonObject.getJSONArray("result");
                                if (images != null) {
                                    for (int i = 0; i < images.length(); i++) {
                                        String jpg = images.getString(i);
                                        advertList.add(jpg);
                                    }
                                }
                                // Runs after all names are collected. With an empty array it runs
                                // with zero images, and the pager shows a single blank page.
                                showBannerInfo();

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


    /*
    * 全部
    * */
    private void iniData() {
        // Requests page 1 with 8 articles and no date filter. The sign entries must carry the same
        // page and size values as the form fields.
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("uid=" + SPUtils.getString(MoreArticleActivity.this, "uid", ""));
        signList.add("token=" + SPUtils.getString(MoreArticleActivity.this, "token", ""));
        signList.add("page=1");
        signList.add("size=8");
        signList.add("timestamp=" + timestamp + "YOUR_SIGN_SALT");
        String sign = GetSignUtil.getSign(signList);
        ViseHttp.POST("index.php?m=AppMobile&c=Article&a=more_art")
                .addForm("uid", SPUtils.getString(MoreArticleActivity.this, "uid", ""))
                .addForm("token", SPUtils.getString(MoreArticleActivity.this, "token", ""))
                .addForm("page", 1)
                .addForm("size", 8)
                .addForm("timestamp", timestamp)
                .addForm("sign", sign)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            int code = jsonObject.optInt("code", -1);
                            if (code == 0) {//成功
                                // Cleared only after a success code, so a failed or non-zero
                                // response leaves the previous list on screen. The list then holds
                                // only this response's items.
                                Datalist.clear();
                                JSONObject result = jsonObject.getJSONObject("result");

                                if (result != null) {
                                    // This endpoint's item array is read under "articleList". A
                                    // missing key throws, and the catch stops the update before
                                    // notifyDataSetChanged runs.
                                    JSONArray artcle = result.getJSONArray("articleList");
                                    if (artcle != null) {
                                        Gson gs = new Gson();

                                        for (int i = 0; i < artcle.length(); i++) {
                                            JSONObject js = artcle.getJSONObject(i);
                                            // Each item is turned back into a JSON string and
                                            // mapped onto ArtcleModels by Gson. Fields that are
                                            // absent keep their default values.
                                            article = gs.fromJson(js.toString(), ArtcleModel.ArtcleModels.class);
                                            Datalist.add(article);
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
                        // Failures are only logged; the list keeps whatever it showed before.
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });


    }


    /*
    * 文章广场
    * */
    private ArrayList<ArtcleModel.ArtcleModels> Datalist = new ArrayList<>();
    /**
     * Requests page 1 with 8 articles limited to the last day days. Compared with iniData, it also
     * sends "day" and the current local time as "time", and both go into the sign. init never
     * calls it, so it runs only after a filter tap has set day.
     */
    private void iniDatas() {

        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("uid=" + SPUtils.getString(MoreArticleActivity.this, "uid", ""));
        signList.add("token=" + SPUtils.getString(MoreArticleActivity.this, "token", ""));
        signList.add("day=" + day);
        signList.add("page=1");
        signList.add("size=8");
        // The "time" value here must be the same text as the "time" form field, because both enter
        // the sign. The days are counted back from now.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        signList.add("time=" + time);
        signList.add("timestamp=" + timestamp + "YOUR_SIGN_SALT");
        String sign = GetSignUtil.getSign(signList);
        ViseHttp.POST("index.php?m=AppMobile&c=Article&a=day_more")
                .addForm("uid", SPUtils.getString(MoreArticleActivity.this, "uid", ""))
                .addForm("token", SPUtils.getString(MoreArticleActivity.this, "token", ""))
                .addForm("day",day)
                .addForm("page", 1)
                .addForm("size", 8)
                .addForm("time", time)
                .addForm("timestamp", timestamp)
                .addForm("sign", sign)
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            int code = jsonObject.optInt("code", -1);
                            if (code == 0) {//成功

                                // Like iniData, it replaces the list only after code 0, so the
                                // list never mixes items from two filters.
                                Datalist.clear();
                                JSONObject obj = jsonObject.getJSONObject("result");
                                if (obj != null) {

                                    // This endpoint's item array is read under "artilceList". A
                                    // missing key throws JSONException and is caught below.
                                    JSONArray artcle = obj.getJSONArray("artilceList");
                                    if (artcle != null) {
                                        Gson gs = new Gson();
                                        for (int i = 0; i < artcle.length(); i++) {
                                            JSONObject js = artcle.getJSONObject(i);
                                            article = gs.fromJson(js.toString(), ArtcleModel.ArtcleModels.class);
                                            Datalist.add(article);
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
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }

    /**
     * Caches a row's child views so a recycled row skips the findViewById lookups. It is stored as
     * the row view's tag.
     */
    class ViewHolder {
        ImageView img;
        TextView title;//标题
        TextView tv_text;//内容
        TextView time;//时间
    }

    class MyAritcle extends BaseAdapter {
        @Override
        public int getCount() {
            // The row count follows Datalist directly, so notifyDataSetChanged must follow every
            // change to that list.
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final ViewHolder vh;
            // A new row is inflated only when no recycled view is passed in; otherwise its holder
            // is read back from the tag.
            if (view == null) {
                view = LayoutInflater.from(MoreArticleActivity.this).inflate(R.layout.item_more_article_list, null);
                vh = new ViewHolder();
                vh.img = (ImageView) view.findViewById(R.id.iv_ico);
                vh.title = (TextView) view.findViewById(R.id.tv_title);
                vh.tv_text = (TextView) view.findViewById(R.id.tv_text);
                vh.time = (TextView) view.findViewById(R.id.tv_time);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }
            vh.title.setText(Datalist.get(i).getTitle());
            vh.tv_text.setText(Datalist.get(i).getSummary());
            // Create date, view count and source are joined into one line. For example, times 12
            // and nick_name "abc" give the date followed by "浏览量: 12次 来源:abc".
            vh.time.setText(Datalist.get(i).getCreate_date() + "浏览量: " + Datalist.get(i).getTimes() + "次 来源:" + Datalist.get(i).getNick_name());
            // Glide loads the title image into the (possibly recycled) ImageView for this row.
            Glide.with(MoreArticleActivity.this).load(Datalist.get(i).getTitle_image()).into(vh.img);
            //点击条目进入文章详情
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new listener is set on each bind and captures the current position i, so a
                    // recycled row opens the article now at that position. The article_url is
                    // passed under the "url" extra.
                    MoreArticleActivity.this.startActivity(new Intent(MoreArticleActivity.this, ArticleDetailsActivity.class).putExtra("url", Datalist.get(i).getArticle_url()));
                }
            });
            return view;
        }
    }


    //幻灯片
    private void showBannerInfo() {
        // Builds one ImageView and one dot per image name, at matching indexes, so a page's image
        // index is also its dot index.
        for (int i = 0; i < advertList.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each image name is appended to a fixed base URL before loading.
            Glide.with(this).load("http://media.example/" + advertList.get(i)).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                }
            });
            advertImgs.add(imageView);

            View view = new View(this);
            // The dot is added before getLayoutParams is read, because LinearLayout gives it
            // LinearLayout.LayoutParams on addView. Before that call the view has no params to
            // cast and edit.
            ll_dot.addView(view);
            view.setBackgroundResource(R.drawable.shape_dot_white);
            LinearLayout.LayoutParams Params = (LinearLayout.LayoutParams) view.getLayoutParams();
            // Sizes and margins are raw pixels: a 10×10 dot with 2 px on each side.
            Params.height = 10;
            Params.width = 10;
            Params.setMargins(2, 0, 2, 0);
            view.setLayoutParams(Params);
            dots.add(view);
        }
        AdvertPagerAdapter pagerAdapter = new AdvertPagerAdapter(advertImgs, advertList);
        vp_banner.setAdapter(pagerAdapter);
        vp_banner.setOnPageChangeListener(new AdvertPageChangeListener(advertList, dots));
        vp_banner.setOnTouchListener(new PagerTouchListener(vp_banner));
        // This is the first post of action, so the first automatic advance comes 3 s after the
        // images load.
        vp_banner.postDelayed(action, 3000);
        // Starting at position n (the image count) maps to image n % n = 0 and leaves room to
        // swipe backward. With 3 images the pager starts on page 3. With one image the count is 1,
        // and ViewPager clamps the request to page 0.
        vp_banner.setCurrentItem(advertList.size());
        if (dots.size() > 0) {                                                                        //默认选中第一个点
            // Marks the first dot, matching image 0 shown at the start position.
            dots.get(0).setBackgroundResource(R.drawable.shape_dot_blue);
        }

    }

    /**
     * Pauses auto-scrolling while a finger is down and restarts it 3 s after the finger lifts.
     */
    class PagerTouchListener implements View.OnTouchListener {
        private ViewPager mAdViewPager;

        public PagerTouchListener(ViewPager adViewPager) {
            mAdViewPager = adViewPager;
        }

        /**
         * 触摸触发的事件
         */
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                //说明是按下操作
                case MotionEvent.ACTION_DOWN:
                    // Stops pending advances so the banner does not jump during a drag.
                    mAdViewPager.removeCallbacks(action);
                    break;
                //手指从屏幕抬起
                case MotionEvent.ACTION_UP:
                    if (mAdViewPager != null) {
                        // 移除之前所有延时操作
                        mAdViewPager.removeCallbacks(action);
                        // 再来一个延时操作
                        mAdViewPager.postDelayed(action, 3000);
                    }
                    break;
                default:
                    break;
            }
            // Returning false lets the ViewPager still receive the touch, so swiping keeps
            // working.
            return false;
        }
    }

    /**
     * 监听轮播页面改变时，点也要随着改变
     */

    class AdvertPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Only its size is used, as the modulo for picking the dot.
         */
        private ArrayList<String> mAdvertBeans;
        private ArrayList<View> mDots;

        public AdvertPageChangeListener(ArrayList<String> advertBeans,
                                        ArrayList<View> dots) {
            mAdvertBeans = advertBeans;
            mDots = dots;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        // 该方法中的position为当前轮播图的位置
        @Override
        public void onPageSelected(int position) {
            // Turns only the dot at position % image count blue and all others white. With 3
            // images, page 7 gives dot 1 blue. With no images the loop does not run.
            for (int i = 0; i < mAdvertBeans.size(); i++) {
                if ((position % mAdvertBeans.size()) == i) {
                    mDots.get(i)
                            .setBackgroundResource(R.drawable.shape_dot_blue);
                } else {
                    mDots.get(i)
                            .setBackgroundResource(R.drawable.shape_dot_white);
                }
            }
        }

    }

    /**
     * 轮播图片适配器
     */

    class AdvertPagerAdapter extends PagerAdapter {
        private ArrayList<ImageView> mImageList;

        private ArrayList<String> mAdvertBeans;

        public AdvertPagerAdapter(ArrayList<ImageView> imageList,
                                  ArrayList<String> advertBeans) {

            mImageList = imageList;
            mAdvertBeans = advertBeans;
        }

        @Override
        public int getCount() {
            // More than one image gives bannerMax pages for endless cycling. Zero or one image
            // gives a single page.
            return mAdvertBeans.size() > 1 ? bannerMax : 1;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * Views are not removed here; instantiateItem detaches and re-attaches the shared
         * ImageView instead.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            ImageView imageView;
            // Each page reuses the ImageView at position % image count. It is removed before being
            // added because the same view may still be attached for another position, and a child
            // view can have only one parent.
            if (mAdvertBeans.size() > 0) {
                (container).removeView(mImageList.get(position
                        % mAdvertBeans.size()));
                (container).addView(mImageList.get(position
                        % mAdvertBeans.size()));
                imageView = mImageList.get(position % mAdvertBeans.size());

            } else {
                // 如果没影像数据
                imageView = new ImageView(MoreArticleActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            return imageView;
        }
    }
}
