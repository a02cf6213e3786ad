/*
 * Plays a video from the launching intent, lets the user lay styled text stickers over it, then
 * burns the sticker layer into a new video. A grid pick stores a style index and opens a bottom
 * text popup; its confirm button maps that index to colors and a flag and hands them to showText.
 * A handler runnable ticks each second to sync the time label and seek bar with playback. The
 * tv_right button locks the stickers and calls finishVideo, which merges in a background task and
 * opens VideoPlayActivity on success.
 */
package com.velnono.intelligencenewmedia.ui.home.editvideo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velnono.intelligencenewmedia.App;
import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.ui.home.adapter.GvTextTemplateAdapter;
import com.velnono.intelligencenewmedia.ui.puzzleview.PhotoSelectActivity;
import com.velnono.intelligencenewmedia.utils.EditVideoDialogUtil;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.velnono.intelligencenewmedia.utils.sticker.StickerView;
import com.velnono.intelligencenewmedia.utils.sticker.TextSticker;
import com.universalvideoview.UniversalVideoView;
import com.yixia.videoeditor.adapter.UtilityAdapter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Main2Activity extends AppCompatActivity implements View.OnClickListener {

    private UniversalVideoView vv_play;
    private SeekBar sb_seekbar;
    private TextView tv_time;
    /**
     * Flag passed to each new TextSticker; the popup's confirm handler sets it from the style
     * index, true only for indices 1 and 3.
     */
    private boolean isShu;
    /**
     * Replaced on every showPOP call; showText dismisses whichever popup was opened last.
     */
    private PopupWindow Popwindow ;
    private StickerView stickerView;
    /**
     * Source video path from the launching intent; when it is null no video is set and the
     * add-video placeholder stays visible.
     */
    private String url;
    private GridView mGvTextTemplate;
    private GvTextTemplateAdapter mAdapter;
    private EditText et_text;
    /**
     * Style index 0 to 7 chosen in the template grid, read later by the popup's confirm handler.
     */
    private int position;
    /**
     * Both sizes are overwritten from the video's own size before merging.
     */
    private int videoWidth = 720;
    private int videoHeight;
    private AlertDialog progressDialog;
    /**
     * Taken from the launching intent with a default of 1 and passed on to VideoPlayActivity after
     * a successful merge.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        url = getIntent().getStringExtra("url");
        type = getIntent().getIntExtra("type", 1);
        // iniUI reads url, so the intent extras must be read before it runs.
        iniUI();
    }

    private void iniUI() {
        stickerView = (StickerView) findViewById(R.id.sticker_view);
        // Toggles the sticker view's lock state; tv_right also forces it locked before merging.
        findViewById(R.id.sticker_view_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerView.setLocked(!stickerView.isLocked());
            }
        });
        mGvTextTemplate = (GridView) findViewById(R.id.gv_text_template);
        vv_play = (UniversalVideoView) findViewById(R.id.vv_play);
        tv_time = (TextView) findViewById(R.id.tv_time_1);
        sb_seekbar = (SeekBar) findViewById(R.id.sb_2);
        sb_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The ticker would restart playback and move the thumb while it is dragged.
                mHandler.removeCallbacks(mRunnable);
                // Pausing here and resuming in onStopTrackingTouch keeps the video from advancing
                // while the thumb is moved.
                vv_play.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // 进度条的最大值就是视频时长（毫秒）
                vv_play.seekTo(progress);

                // Resumes playback and restarts the ticker that onStartTrackingTouch removed.
                vv_play.start();
                mHandler.post(mRunnable);
            }
        });


        if (url != null) {
            vv_play.setVideoPath(url);

            //隐藏背景图
            findViewById(R.id.ll_add_video).setVisibility(View.GONE);
        }

        vv_play.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // Runs once the player knows the duration, so the seek bar's range can be set to 0
                // to duration in milliseconds and a progress value can go straight to seekTo.
                vv_play.start();
                int duration = vv_play.getDuration();
                TimeUtil.stringForTime(duration);
                sb_seekbar.setMax(duration);
                // Removing before posting keeps a single ticker even if onResume already posted
                // one.
                mHandler.removeCallbacks(mRunnable);
                mHandler.post(mRunnable);
            }

        });
        mAdapter = new GvTextTemplateAdapter(this);
        mGvTextTemplate.setAdapter(mAdapter);
        //点击事件
        findViewById(R.id.tv_right).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.fl_menu_text).setOnClickListener(this);
        findViewById(R.id.ll_add_video).setOnClickListener(this);

        //GridView的点击监听
        mGvTextTemplate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Each of the eight template cells stores its index in position and opens the text
                // popup; an index outside 0 to 7 does nothing.
                switch (i) {
                    case 0:
                        position = 0;
                        showPOP();
                        break;
                    case 1:
                        //纯白细体无底
                        position = 1;
                        showPOP();
                        break;
                    case 2:
                        //黑色细体白底
                        position = 2;
                        showPOP();
                        break;
                    case 3:
                        //纯白宋体红底
                        position = 3;
                        showPOP();
                        break;
                    case 4:
                        //纯白细体玫粉底
                        position = 4;
                        showPOP();
                        break;
                    case 5:
                        position = 5;
                        showPOP();
                        break;
                    case 6:
                        position = 6;
                        showPOP();
                        break;
                    case 7:
                        position = 7;
                        showPOP();
                        break;
                }
            }
        });
    }

    /**
     * 弹出弹出框添加文字
     */
    private void showPOP() {

        //底部弹出框
        final View contentView = LayoutInflater.from(this).inflate(R.layout.pop_add_text, null);
        // Kept in a field and reassigned on every popup, so the confirm handler and the keyboard
        // call use the box of the popup just built.
        et_text = (EditText) contentView.findViewById(R.id.et_text_content);

        contentView.findViewById(R.id.tv_updata).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace-only input trims to empty and shows a prompt toast instead of adding
                // a sticker, leaving the popup open.
                String text = et_text.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    // Maps the style index to the flag, text color and background color. For
                    // example, index 2 gives black text on an opaque white background, and indices
                    // 0 and 1 use a background with zero alpha and differ only in the flag.
                    if (position == 0) {
                        isShu = false;
                        int TXcolor = 0xffffffff;
                        int BGcolor = Color.parseColor("#00ffffff");
                        showText(text, TXcolor, BGcolor, isShu);
                    } else if (position == 1) {
                        //纯白细体无底
                        isShu = true;
                        int TXcolor = 0xffffffff;
                        int BGcolor = Color.parseColor("#00ffffff");
                        showText(text, TXcolor, BGcolor, isShu);
                    } else if (position == 2) {
                        isShu = false;
                        int TXcolor = 0xff000000;
                        int BGcolor = Color.parseColor("#ffffff");
                        showText(text, TXcolor, BGcolor, isShu);
                    } else if (position == 3) {
                        isShu = true;
                        int TXcolor = 0xffffffff;
                        int BGcolor = Color.parseColor("#E60A4A");
                        showText(text, TXcolor, BGcolor, isShu);
                    } else if (position == 4) {
                        isShu = false;
                        int TXcolor = 0xffffffff;
                        int BGcolor = Color.parseColor("#EC5285");
                        showText(text, TXcolor, BGcolor, isShu);
                    } else if (position == 5) {
                        isShu = false;
                        int TXcolor = 0xffffffff;
                        int BGcolor = Color.parseColor("#000000");
                        showText(text, TXcolor, BGcolor, isShu);
                    } else if (position == 6) {
                        isShu = false;
                        int TXcolor = 0xffffffff;
                        int BGcolor = Color.parseColor("#E60A4A");
                        showText(text, TXcolor, BGcolor, isShu);
                    } else if (position == 7) {
                        isShu = false;
                        int TXcolor = 0xffffffff;
                        int BGcolor = Color.parseColor("#0000FF");
                        showText(text, TXcolor, BGcolor, isShu);
                    }

                } else {
                    ToastUtil.showShortToast("请输入文字");
                }


            }
        });
        // Spans the full screen width and sizes its height to the inflated content.
        Popwindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Popwindow.setAnimationStyle(R.style.popwin_anim_style);

        // A background drawable is set so that, together with outside-touchable, a tap outside the
        // popup can dismiss it.
        ColorDrawable cd = new ColorDrawable(0);
        // 设置弹出窗体的背景
        Popwindow.setBackgroundDrawable(cd);
        // Resize mode lets the popup's layout give way to the keyboard rather than be covered by
        // it.
        Popwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        Popwindow.setOutsideTouchable(true);

        // 设置弹出窗体可点击
        Popwindow.setFocusable(true);


        View parent = LayoutInflater.from(this).inflate(R.layout.activity_my_article, null);
        // 显示窗口
        Popwindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 150, 0);
        Popwindow.update();

        Popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
                // 恢复界面为正常初始进入状态
                Handler handler = new Handler();
                // Resets the activity window's alpha to fully opaque 300 ms after the popup
                // closes, on a handler bound to the main thread.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WindowManager.LayoutParams lp = Main2Activity.this.getWindow().getAttributes();
                        lp.alpha = 1f;
                        Main2Activity.this.getWindow().setAttributes(lp);
                    }
                }, 300);


            }
        });
        //软盘的显示
        InputMethodManager imm = (InputMethodManager) et_text.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard, which shows it as the popup opens if it was hidden.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * 显示文字
     */
    private void showText(String text, int TXcolor, int BGcolor, boolean isShu) {
        //每排五个字
        double length1 = text.length() / 5.0;
        int length2 = text.length() / 5;
        // Rounds the row count up for five characters per row; for example, 12 characters give 2.4
        // against 2, so 3, and 10 characters give 2.0 against 2, so 2.
        if (length1 > length2) {
            length2 = length2 + 1;
        }
        // The flag and the row count are fixed when the sticker is built; text, colors and
        // alignment are applied before resizeText.
        TextSticker sticker = new TextSticker(this, isShu, length2);
        sticker.setText(text);
        sticker.setTextColor(TXcolor);
        sticker.setBackground(BGcolor);
        sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        sticker.resizeText();
        //加载文字
        stickerView.addSticker(sticker);
        // Closing the popup here means each confirm with text adds exactly one sticker.
        Popwindow.dismiss();
    }


    /**
     * Created during construction on the main thread, so the ticker's view updates run on the UI
     * thread.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            // Reposts itself first, so the ticker keeps running every second until the handler's
            // callbacks are removed, as onPause and a seek bar drag do.
            mHandler.postDelayed(mRunnable, 1000);
            int currentPosition = vv_play.getCurrentPosition();
            String currentPositiontime = TimeUtil.stringForTime(currentPosition);
            tv_time.setText(currentPositiontime);
            // Starts playback whenever the view reports it is not playing, so while the ticker
            // runs a pause lasts at most until the next tick.
            if (!vv_play.isPlaying()) {
                vv_play.start();
            }
            // Progress is in milliseconds, matching the maximum set from the duration in
            // onPrepared.
            sb_seekbar.setProgress(currentPosition);
        }
    };

    private void finishVideo() {
        // The dialog opens on the main thread before the merge, mergeImage runs on a worker
        // thread, and the returned path decides between opening the player and showing a failure
        // toast.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                showProgressDialog();
            }

            @Override
            protected String doInBackground(Void... params) {
                return mergeImage(url);
            }

            @Override
            protected void onPostExecute(String result) {
                closeProgressDialog();
                // An empty path means the merge failed. On success the editor finishes, so going
                // back from the player does not return here.
                if (!TextUtils.isEmpty(result)) {
                    Intent intent = new Intent(Main2Activity.this, VideoPlayActivity.class);
                    intent.putExtra("path", result);
                    intent.putExtra("type", type);
                    startActivity(intent);
                    Toast.makeText(getApplicationContext(), "视频编辑成功", Toast.LENGTH_SHORT).show();
                    Main2Activity.this.finish();
                } else {
                    Toast.makeText(getApplicationContext(), "视频编辑失败", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    /**
     * Renders the sticker layer to a PNG scaled to the video's size, overlays it at 0,0 on the
     * source video and returns the output path, or "" on failure.
     */
    private String mergeImage(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        // Overwrites the default sizes with the source's own, parsed from the metadata strings.
        videoWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        videoHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

        // Captures the sticker view at its on-screen pixel size; ARGB_8888 keeps an alpha channel,
        // which the PNG written below preserves.
        Bitmap bitmap = Bitmap.createBitmap(stickerView.getWidth(), stickerView.getHeight(), Bitmap.Config.ARGB_8888);
        stickerView.draw(new Canvas(bitmap));

        Matrix matrix = new Matrix();
        // Scales the snapshot from sticker-view size to video size, e.g. 1080x1920 to 720x1280
        // gives 0.667 on both axes.
        matrix.postScale(videoWidth * 1.0f / bitmap.getWidth(), videoHeight * 1.0f / bitmap.getHeight());
        // Passing true applies filtering while scaling, which smooths resized sticker edges.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        //生成文件
        String imagePath = App.VIDEO_PATH + "/tuya.png";
        File file = new File(imagePath);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Also a fixed name; the -y option lets FFmpeg overwrite an earlier result without asking.
        String mergeVideo = App.VIDEO_PATH + "/Video.mp4";
        // Each part carries its own leading space so the concatenated command separates the
        // arguments.
        String pathPart = " " + path;
        String imagePathPart = " " + imagePath;
        String mergeVideoPart = " " + mergeVideo;
        // overlay=0:0 puts the image's top-left corner on the video's, and since the image was
        // scaled to the video size it covers the whole frame. The output is re-encoded as H.264
        // baseline at 3000 kbit/s with a keyframe every 25 frames.
        int ret = UtilityAdapter.FFmpegRun("",
                "ffmpeg -y -i" + pathPart
                        + " -i" + imagePathPart
                        + " -filter_complex overlay=0:0"

                        + " -vcodec libx264 -profile:v baseline -preset ultrafast -b:v 3000k -g 25"
                        + " -f mp4"
                        + mergeVideoPart);
        // Any non-zero return counts as failure and is reported to finishVideo as an empty path.
        if (ret != 0) {
            mergeVideo = "";
        }
        return mergeVideo;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The ticker is removed before pausing; left running, its next tick would restart
        // playback.
        mHandler.removeCallbacks(mRunnable);
        vv_play.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing first keeps repeated resumes from stacking several tickers on the handler.
        mHandler.removeCallbacks(mRunnable);
        mHandler.post(mRunnable);
    }

    @Override
    protected void onStart() {
        super.onStart();
        vv_play.start();
    }

    /**
     * Builds a loading dialog that the back key cannot dismiss and keeps it in progressDialog for
     * closeProgressDialog. Returns the hint view so a caller can change its text.
     */
    public TextView showProgressDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        View view = View.inflate(this, R.layout.dialog_loading, null);
        builder.setView(view);
        ProgressBar pb_loading = (ProgressBar) view.findViewById(R.id.pb_loading);
        TextView tv_hint = (TextView) view.findViewById(R.id.tv_hint);
        // setIndeterminateTintList exists only from API 21, so older devices keep the default
        // tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pb_loading.setIndeterminateTintList(ContextCompat.getColorStateList(this, R.color.dialog_pro_color));
        }
        tv_hint.setText("视频编译中");
        progressDialog = builder.create();
        progressDialog.show();

        return tv_hint;
    }

    public void closeProgressDialog() {
        // Exceptions from dismiss are printed rather than thrown into onPostExecute, which then
        // still shows its toast.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_right:
                // Stickers are locked before finishVideo snapshots them.
                stickerView.setLocked(true);
                //合成视频和水印
                finishVideo();
                break;
            case R.id.iv_back:
                finish();
                break;

            case R.id.fl_text_menu_content:
                mGvTextTemplate.setVisibility(View.GONE);
                break;

            case R.id.ll_add_video:
                //EditVideoDialogUtil工具类
                EditVideoDialogUtil.showRemindDialog(this, new EditVideoDialogUtil.DialogCallBack() {
                    @Override
                    public void SelectVideo() {
                        Intent intent = new Intent(Main2Activity.this, PhotoSelectActivity.class);
                        //添加类型
                        intent.putExtra("type", 2);
                        startActivity(intent);
                        EditVideoDialogUtil.hideRemindDialog();
                    }

                    @Override
                    public void PlayVideo() {
                        Intent intent = new Intent(Main2Activity.this, EditVideoActivity.class);
                        startActivity(intent);
                        finish();
                        EditVideoDialogUtil.hideRemindDialog();

                    }
                });
                break;
        }
    }
}
