/*
 * Shows the signed-in user's articles from the server, six per page, in a list with
 * pull-to-refresh and load-more. The page counter is shared by both gestures and by onResume,
 * which resets it to 1 and reloads. Each request is a form POST that carries uid and token from
 * SPUtils, a timestamp and a sign built by GetSignUtil from name=value entries. Tapping a row's
 * menu button stores that row's index in position and opens a bottom popup. Its top action toggles
 * the article's top flag and then reloads page 1, and its delete action removes the row locally
 * once the server confirms.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.ui.main.model.ArtcleModel;
import com.velnono.intelligencenewmedia.ui.mine.myartcle.ArticleDetailsActivity;
import com.velnono.intelligencenewmedia.ui.mine.myartcle.MoreArticleActivity;
import com.velnono.intelligencenewmedia.ui.mine.myartcle.NewArticleActivity;
import com.velnono.intelligencenewmedia.ui.mine.myartcle.UrlCollectionActivity;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.RemindDialogUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.widget.promptlibrary.PromptDialog;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyArticleActivity extends BaseTitleBarActivity {

  @BindView(R.id.list)
  ListView list;
  @BindView(R.id.refreshLayout)
  RefreshLayout refreshLayout;

  /**
   * The adapter is null until the first successful list reply creates it, so every notify call
   * checks for null first.
   */
  private MyAritcle articleAdapter;
  /**
   * Index in Datalist of the row whose menu was last opened; TopArticle and DelArticle read it to
   * choose the article id.
   */
  private int position;
  /**
   * Built on the first showArticlePop call and reused for every later row.
   */
  private PopupWindow Popwindow;
  /**
   * Only set once the popup has been inflated; row clicks then relabel it for the chosen article.
   */
  private TextView tv_top;
  /**
   * Only the temporary for each parsed row in the list reply.
   */
  private ArtcleModel.ArtcleModels article;
  /**
   * Backs the adapter directly. A page-1 reply clears it, and later pages are appended.
   */
  private ArrayList<ArtcleModel.ArtcleModels> Datalist = new ArrayList<>();
  /**
   * 1-based page number sent with every list request, in step with the size of 6.
   */
  private int page = 1;
  /**
   * Created in onResume, which runs before any gesture can call iniData, so it exists for every
   * request.
   */
  private PromptDialog promptDialog;

  @Override
  protected int getMainView() { return R.layout.activity_my_article; }

  @Override
  protected void init() {
    setCenterTitle("我的文章");
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshlayout) {
        // Refresh restarts at page 1 so the reply replaces the list instead of adding to it.
        page = 1;
        iniData();
      }
    });

    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number is advanced before the request; a failed load-more steps it back.
        page++;
        iniData();
      }
    });
  }

  /**
   * Loads the page held in page and merges it into Datalist. For example, a refresh sets page 1,
   * clears the list and shows 6 rows. A load-more then asks for page 2; if that page holds 4 rows,
   * the list grows to 10 and load-more is switched off.
   */
  private void iniData() {
    promptDialog.showLoading("加载中...");
    String timestamp = TimeUtil.timeStamp();
    ArrayList<String> signList = new ArrayList<>();
    // The sign entries follow the same order as the form fields: uid, token, page, size and
    // timestamp. A missing uid or token is read as an empty string.
    signList.add("uid=" + SPUtils.getString(this, "uid", ""));
    signList.add("token=" + SPUtils.getString(this, "token", ""));
    signList.add("page=" + page);
    signList.add("size=" + 6);
    // The timestamp entry in the sign list has extra fixed text appended, while the form field
    // sends the bare timestamp.
    signList.add("timestamp=" + timestamp + "SIGN_SALT_PLACEHOLDER");
    String sign = GetSignUtil.getSign(signList);
    ViseHttp.POST("index.php?m=AppMobile&c=Article&a=art_list")
        .addForm("uid", SPUtils.getString(this, "uid",""))
        .addForm("token", SPUtils.getString(this, "token","" ))
        .addForm("page", page)
        .addForm("size", 6)
        .addForm("timestamp", timestamp)
        .addForm("sign", sign)
        .request(new ACallback<String>() {
          @Override
          public void onSuccess(String data) {
            JSONObject info;
            try {
              info = new JSONObject(data);
              // A reply with no code reads as -1. It is handled like any non-zero code: the list
              // is left as it was, and the finally block still closes the loading dialog.
              int code = info.optInt("code", -1);
              if (code == 0) {
                // Only the first page replaces the list; later pages are appended to what is
                // already shown. The rows stay until the reply is here.
                if (page <= 1 && Datalist != null) {
                  Datalist.clear();
                }
                // org.json's getJSONObject and getJSONArray throw JSONException when the key is
                // absent or has the wrong type. That ends in the catch, with whatever rows were
                // already added kept.
                JSONObject result = info.getJSONObject("result");
                if (result != null) {
                  JSONArray artcleList = result.getJSONArray("artcleList");
                  if (artcleList != null) {
                    // A page shorter than the page size of 6 is taken as the last one, so
                    // load-more is switched off; a full page switches it back on.
                    refreshLayout.setEnableLoadMore(artcleList.length() >= 6);
                    Gson gson = new Gson();
                    for (int i = 0; i < artcleList.length(); i++) {
                      JSONObject jsonObject = artcleList.getJSONObject(i);

                      article = gson.fromJson(jsonObject.toString(),
                          ArtcleModel.ArtcleModels.class);
                      Datalist.add(article);

                    }
                  }

                }
                // The adapter is set once; later replies notify it below, so an appended page
                // keeps the list's scroll position.
                if (articleAdapter == null) {
                  articleAdapter = new MyAritcle();
                  list.setAdapter(articleAdapter);
                }
              }
            } catch (JSONException e) {
              e.printStackTrace();
            } finally {
              promptDialog.dismiss();
              // Datalist may have changed even when the reply failed to parse.
              if (articleAdapter != null) {
                articleAdapter.notifyDataSetChanged();
              }
            }
            // Both are finished because the callback does not know whether a refresh or a
            // load-more started the request.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
          }

          @Override
          public void onFail(int errCode, String errMsg) {
            KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
            // This reverts the increment made by load-more; page 1 is left alone. For example, a
            // failed load from page 2 to page 3 goes back to 2, so the next load-more asks for 3
            // again.
            if (page > 1) {
              page--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            Toast.makeText(MyArticleActivity.this, "加载失败,请检查网络", Toast.LENGTH_SHORT).show();
            MyArticleActivity.this.promptDialog.dismiss();
          }
        });
  }

  /**
   * Each button opens its own screen; the switch covers every id bound here.
   */
  @OnClick({R.id.tv_new_article, R.id.tv_url_collection, R.id.tv_ad_setting, R.id.tv_more_article})
  public void onClick(View view) {
    Intent intent = null;
    switch (view.getId()) {
      case R.id.tv_new_article:
        intent = new Intent(this, NewArticleActivity.class);
        break;
      case R.id.tv_url_collection:
        intent = new Intent(this, UrlCollectionActivity.class);
        break;
      case R.id.tv_ad_setting:
        intent = new Intent(this, AdSettingActivity.class);
        break;
      case R.id.tv_more_article:
        intent = new Intent(this, MoreArticleActivity.class);
        break;
    }
    startActivity(intent);
  }

  /**
   * Reloads from page 1 whenever the screen comes back to the front, such as on return from the
   * new-article screen. A new PromptDialog is made first because iniData uses it right away.
   */
  @Override
  protected void onResume() {
    super.onResume();
    page = 1;
    promptDialog = new PromptDialog(this);
    iniData();

  }

  /**
   * Reads Datalist directly, so every change to that list must be followed by
   * notifyDataSetChanged.
   */
  class MyAritcle extends BaseAdapter {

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
    public View getView(final int i, View view, ViewGroup viewGroup) {

      ViewHolder holder = null;
      // A recycled row keeps its holder in the tag, so the child views are looked up only once per
      // inflated row.
      if (view == null) {
        view = LayoutInflater.from(MyArticleActivity.this).inflate(R.layout.item_my_article_list, null);
        holder = new ViewHolder();
        holder.img = (ImageView) view.findViewById(R.id.iv_ico);
        holder.title = (TextView) view.findViewById(R.id.tv_title);
        holder.time = (TextView) view.findViewById(R.id.tv_time);
        holder.pop = (ImageView) view.findViewById(R.id.iv_pop);
        holder.ll_article_list = (LinearLayout) view.findViewById(R.id.ll_article_list);
        view.setTag(holder);
      } else {
        holder = (ViewHolder) view.getTag();
      }
      holder.title.setText(Datalist.get(i).getTitle());
      holder.time.setText(Datalist.get(i).getCreate_date() + "浏览量: " + Datalist.get(i).getTimes() + "次");
      Glide.with(MyArticleActivity.this).load(Datalist.get(i).getTitle_image()).into(holder.img);

      // Sizes come from the screen width using integer division. On a 1080 px screen the icon
      // becomes a 154 px square (1080/7), and the text block is 540 px wide (1080/2).
      WindowManager wm = (WindowManager) MyArticleActivity.this.getSystemService(Context.WINDOW_SERVICE);
      int width = wm.getDefaultDisplay().getWidth();
      ViewGroup.LayoutParams imgParams = holder.img.getLayoutParams();
      imgParams.width = width / 7;    //设置当前控件布局的宽度
      imgParams.height = imgParams.width;
      holder.img.setLayoutParams(imgParams);

        ViewGroup.LayoutParams params = holder.ll_article_list.getLayoutParams();
        params.width = width / 2;    //设置当前控件布局的宽度
        holder.ll_article_list.setLayoutParams(params);

      // The menu stores this row's index before opening the popup. tv_top only exists after
      // showArticlePop, so the label is set afterwards. A top value of "0" means the article is
      // not on top yet, so the label offers to put it there.
      holder.pop.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          position = i;
          showArticlePop();
          if (Datalist.get(position).getTop().equals("0")) {
            tv_top.setText("置顶");
          } else {
            tv_top.setText("取消置顶");
          }
        }
      });

      // Opens the detail screen with the article's link in the "url" extra.
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          startActivity(new Intent(MyArticleActivity.this, ArticleDetailsActivity.class)
              .putExtra("url", Datalist.get(i).getArticle_url()));
        }
      });

      return view;
    }
  }

  class ViewHolder {
    ImageView img;
    TextView title;
    TextView time;
    ImageView pop;
    LinearLayout ll_article_list;

  }

  /**
   * Inflates the popup once and wires its top, delete and cancel buttons. Each call dims the
   * window to alpha 0.4 and shows the popup at the bottom, shifted 150 px on x. Alpha goes back to
   * 1 300 ms after the popup is dismissed.
   */
  private void showArticlePop() {
    if (Popwindow == null) {
      View contentView = LayoutInflater.from(this).inflate(R.layout.pop_article, null);
      tv_top = (TextView) contentView.findViewById(R.id.tv_pop_top);
      contentView.findViewById(R.id.tv_pop_top).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          TopArticle();
        }
      });

      contentView.findViewById(R.id.tv_pop_del).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Deleting only goes ahead after the user confirms; cancelling just closes the dialog.
          RemindDialogUtil.showRemindDialog(MyArticleActivity.this, "是否删除该文章", new RemindDialogUtil.DialogCallBack() {
            @Override
            public void clickCancel() {
              RemindDialogUtil.hideRemindDialog();
            }

            @Override
            public void clickYes() {
              DelArticle();
              RemindDialogUtil.hideRemindDialog();
            }
          });
        }
      });

      contentView.findViewById(R.id.tv_pop_sex_cancel).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          Popwindow.dismiss();
        }
      });

      Popwindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      Popwindow.setAnimationStyle(R.style.popwin_anim_style);
    }
    // A fully transparent background, set together with outside-touchable and focusable, lets a
    // tap outside the popup or the back key close it.
    ColorDrawable cd = new ColorDrawable(0x000000);
    Popwindow.setBackgroundDrawable(cd);
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.alpha = 0.4f;
    getWindow().setAttributes(lp);

    Popwindow.setOutsideTouchable(true);
    Popwindow.setFocusable(true);

    View parent = LayoutInflater.from(this).inflate(R.layout.activity_my_article, null);
    Popwindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 150, 0);
    Popwindow.update();
    // The dismiss listener is set again on every show and replaces the one before it.
    Popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
          }
        }, 300);
      }
    });
  }

  /**
   * 置顶文章
   */
  private void TopArticle() {
    // Closes the popup and sends the opposite of the row's top flag: "0" becomes "1", and any
    // other value becomes "0". The article id, new flag, uid, token and timestamp are signed in
    // that order. On code 0 the list is loaded again from page 1, so the server's new order is
    // shown.
    Popwindow.dismiss();
    String tops;
    if (Datalist.get(position).getTop().equals("0")) {
      tops = "1";
      promptDialog.showLoading("置顶成功");
    } else {
      tops = "0";
      promptDialog.showLoading("取消置顶成功");
    }
    String timestamp = TimeUtil.timeStamp();
    ArrayList<String> signList = new ArrayList<>();
    signList.add("uid=" + SPUtils.getString(this, "uid", ""));
    signList.add("token=" + SPUtils.getString(this, "token", ""));
    signList.add("articleid=" + Datalist.get(position).getId());
    signList.add("top=" + tops);
    signList.add("timestamp=" + timestamp + "SIGN_SALT_PLACEHOLDER");
    String sign = GetSignUtil.getSign(signList);
    ViseHttp.POST("index.php?m=AppMobile&c=Article&a=set_top")
        .addForm("uid", SPUtils.getString(this, "uid",""))
        .addForm("token", SPUtils.getString(this, "token","" ))
        .addForm("articleid", Datalist.get(position).getId())
        .addForm("top", tops)
        .addForm("timestamp", timestamp)
        .addForm("sign", sign)
        .request(new ACallback<String>() {
          @Override
          public void onSuccess(String data) {
            JSONObject info = null;
            try {
              info = new JSONObject(data);
              int code = info.optInt("code", -1);
              if (code == 0) {
                // Going back to page 1 makes the reload replace the list instead of appending to
                // it.
                page = 1;
                iniData();
                promptDialog.dismiss();
              }
            } catch (JSONException e) {
              e.printStackTrace();
            } finally {
              promptDialog.dismiss();
            }
          }

          @Override
          public void onFail(int errCode, String errMsg) {
            promptDialog.dismiss();
          }
        });
  }

  /**
   * 删除文章
   */
  private void DelArticle() {
    // Runs after the delete is confirmed. It signs uid, token, the article id at position and the
    // timestamp. On code 0 the row is removed locally with no reload. A network failure shows a
    // toast, and a non-zero code changes nothing.
    String timestamp = TimeUtil.timeStamp();
    ArrayList<String> signList = new ArrayList<>();
    signList.add("uid=" + SPUtils.getString(this, "uid", ""));
    signList.add("token=" + SPUtils.getString(this, "token", ""));
    signList.add("articleid=" + Datalist.get(position).getId());
    signList.add("timestamp=" + timestamp + "SIGN_SALT_PLACEHOLDER");
    String sign = GetSignUtil.getSign(signList);
    ViseHttp.POST("index.php?m=AppMobile&c=Article&a=delete_article")
        .addForm("uid", SPUtils.getString(this, "uid",""))
        .addForm("token", SPUtils.getString(this, "token","" ))
        .addForm("articleid", Datalist.get(position).getId())
        .addForm("timestamp", timestamp)
        .addForm("sign", sign)
        .request(new ACallback<String>() {
          @Override
          public void onSuccess(String data) {
            JSONObject info = null;
            try {
              info = new JSONObject(data);
              int code = info.optInt("code", -1);
              if (code == 0) {
                // This removes by index, so position must still point to the row whose menu was
                // opened.
                Datalist.remove(position);
                articleAdapter.notifyDataSetChanged();
                Popwindow.dismiss();
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }

          @Override
          public void onFail(int errCode, String errMsg) {
            Toast.makeText(MyArticleActivity.this, "删除失败，请检查网络", Toast.LENGTH_SHORT).show();
          }
        });


  }
}
