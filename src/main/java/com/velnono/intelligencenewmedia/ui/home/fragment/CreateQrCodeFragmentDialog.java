/*
 * Dialog for choosing how to make QR code content: from an album image, from an official account
 * name, or from a link. Three tab views set the shared field type to 0, 1 or 2 and reshape the
 * form to match. The Complete button reads type to choose a path. Album mode opens an image picker
 * whose result goes back to the hosting activity. Link mode hands the typed text straight to the
 * listener. Account mode first posts a signed request and passes the server's result to the
 * listener. setListener must be called before the user completes either text mode.
 */
package com.velnono.intelligencenewmedia.ui.home.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.http.ViseHttp;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.ui.main.model.ResultModel;
import com.velnono.intelligencenewmedia.utils.GetSignUtil;
import com.velnono.intelligencenewmedia.utils.SPUtils;
import com.velnono.intelligencenewmedia.utils.TimeUtil;
import com.velnono.intelligencenewmedia.utils.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.socks.library.KLog;

import java.util.ArrayList;

/**
 * @desc 创建二维码
 */
public class CreateQrCodeFragmentDialog extends DialogFragment {

    /**
     * These views are looked up in onCreateDialog from the dialog's own content view, so they stay
     * null until the dialog has been created.
     */
    TextView tvAlbum;
    TextView tvOfficialAccounts;
    TextView tvLink;
    TextView tvAlbumDescribe;
    EditText etContent;
    View vLine;
    TextView tvDescribe;
    TextView btnComplete;
    private OnClickListener listener;
    private Dialog dialog;
    /**
     * Current mode: 0 album, 1 official account, 2 link. It starts at 0, which matches the album
     * tab highlighted in onCreateDialog, so Complete opens the picker if no tab was tapped.
     */
    private int type;
    /**
     * The token and uid are read once, when the dialog is built, and every request from this
     * instance reuses them.
     */
    private String mToken;
    private String mUId;

    public CreateQrCodeFragmentDialog() {

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog is built here instead of inflating in onCreateView, so every view lookup
        // goes through dialog.findViewById.
        dialog = new Dialog(getActivity(), R.style.BottomDialog);
        mToken = SPUtils.getString(getActivity(), "token", "");
        mUId = SPUtils.getString(getActivity(), "uid", "");
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_create_qr_code_fragment);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp;
        lp = window.getAttributes();
        // Centres the dialog and fits its width to the content. The transparent background lets
        // the layout's own drawable show as the visible edge instead of the default window frame.
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tvAlbum = dialog.findViewById(R.id.tv_album);
        tvOfficialAccounts = dialog.findViewById(R.id.tv_official_accounts);
        tvLink = dialog.findViewById(R.id.tv_link);
        tvAlbumDescribe = dialog.findViewById(R.id.tv_album_describe);
        etContent = dialog.findViewById(R.id.et_content);
        vLine = dialog.findViewById(R.id.v_line);
        tvDescribe = dialog.findViewById(R.id.tv_describe);
        btnComplete = dialog.findViewById(R.id.btn_complete);
        // setBackground exists only from API 16; older releases need the deprecated
        // setBackgroundDrawable. Each tab handler below repeats the same split.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tvAlbum.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.btn_left_corner_black_bg));
        } else {
            tvAlbum.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.btn_left_corner_black_bg));
        }
        // Listeners are attached only after every view field is assigned, because each handler
        // touches all of them.
        init();
        return dialog;
    }

    private void init() {
        // Each tab handler highlights only its own tab by clearing the other two backgrounds. It
        // also toggles the text input, divider, description and button label so the form matches
        // the new type.
        tvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 0;
                tvAlbumDescribe.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    tvAlbum.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.btn_left_corner_black_bg));
                    tvOfficialAccounts.setBackground(null);
                    tvLink.setBackground(null);
                } else {
                    tvAlbum.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.btn_left_corner_black_bg));
                    tvOfficialAccounts.setBackgroundDrawable(null);
                    tvLink.setBackgroundDrawable(null);
                }
                etContent.setVisibility(View.GONE);
                vLine.setVisibility(View.GONE);
                tvDescribe.setVisibility(View.GONE);
                btnComplete.setText("选择图片");
            }
        });
        tvOfficialAccounts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                tvAlbumDescribe.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    tvAlbum.setBackground(null);
                    tvOfficialAccounts.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.btn_middle_black_bg));
                    tvLink.setBackground(null);
                } else {
                    tvAlbum.setBackgroundDrawable(null);
                    tvOfficialAccounts.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.btn_middle_black_bg));
                    tvLink.setBackgroundDrawable(null);
                }
                etContent.setVisibility(View.VISIBLE);
                vLine.setVisibility(View.VISIBLE);
                tvDescribe.setVisibility(View.VISIBLE);
                btnComplete.setText("完成");
                etContent.setHint("请输入微信公众号");
                etContent.setText("");
                tvDescribe.setText("(输入需要制作的二维码的微信公众号，个人账号请使用账号上传)");
            }
        });
        tvLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 2;
                tvAlbumDescribe.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    tvAlbum.setBackground(null);
                    tvOfficialAccounts.setBackground(null);
                    tvLink.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.btn_right_corner_black_bg));
                } else {
                    tvAlbum.setBackgroundDrawable(null);
                    tvOfficialAccounts.setBackgroundDrawable(null);
                    tvLink.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.btn_right_corner_black_bg));
                }
                etContent.setVisibility(View.VISIBLE);
                vLine.setVisibility(View.VISIBLE);
                tvDescribe.setVisibility(View.VISIBLE);
                btnComplete.setText("完成");
                etContent.setHint("请输入链接");
                // Because of this prefill, the empty check on Complete passes even if the user
                // types nothing more, and the bare prefix is sent to the listener.
                etContent.setText("http://");
                tvDescribe.setText("(黏贴或输入需要制作二维码的网址)");
            }
        });
        btnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Album mode skips the text check and never calls the listener.
                if (type == 0) {
                    // 进入相册
                    PictureSelector.create(getActivity())
                            .openGallery(PictureMimeType.ofImage())// 图片
                            .maxSelectNum(1)// 最大图片选择数量
                            .imageSpanCount(4)// 每行显示个数
                            .selectionMode(1)// 单选
                            .previewImage(true)// 是否可预览图片
                            .compressGrade(4)// luban压缩档次
                            .isCamera(true)// 是否显示拍照按钮
                            .isZoomAnim(true)// 图片列表点击 缩放效果
                            .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                            .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                            .compress(true)// 是否压缩
                            .compressMode(PictureConfig.SYSTEM_COMPRESS_MODE)
                            .previewEggs(true)// 预览图片 顶部是否显示选中图片的蛋蛋
                            .forResult(288);//结果回调onActivityResult code

                    // The picker was started on the activity, so the chosen image arrives in the
                    // activity's onActivityResult under request code 288, not here. The dialog
                    // closes right after the picker is started.
                    dialog.dismiss();
                } else {
                    String content = etContent.getText().toString();
                    // TextUtils.isEmpty rejects only null or zero-length text, so input made only
                    // of spaces still goes through.
                    if (TextUtils.isEmpty(content)) {
                        ToastUtil.showShortToast("输入的内容不能为空");
                    } else {
                        if (type == 1) { //如果是公众号
                            // Account mode keeps the dialog open while the request runs. It is
                            // dismissed only in the success branch of getQrcode.
                            getQrcode(type, content);
                        } else {
                            // Link mode returns the raw text with type 2 and closes at once.
                            listener.onClickListener(type, content);
                            dialog.dismiss();
                        }
                    }
                }
            }
        });
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * type is the mode value. content is the typed link in mode 2, or the string returned by the
     * server in mode 1.
     */
    public interface OnClickListener {
        void onClickListener(int type, String content);
    }

    /**
     * The sign input is a list of key=value strings in a fixed order: uid, token, content,
     * timestamp. Only the timestamp entry carries an extra suffix. The same timestamp is then sent
     * without the suffix as its own parameter, next to the sign.
     */
    private void getQrcode(int type, String content) {
        String timestamp = TimeUtil.timeStamp();
        ArrayList<String> signList = new ArrayList<>();
        signList.add("uid=" + mUId);
        signList.add("token=" + mToken);
        signList.add("content=" + content);
        signList.add("timestamp=" + timestamp + "YOUR_SIGN_SALT");
        String sign = GetSignUtil.getSign(signList);
        ViseHttp.POST("index.php?m=AppMobile&c=Edit&a=codeText")
                .addParam("uid", mUId)
                .addParam("token", mToken)
                .addParam("content", content)
                .addParam("timestamp", timestamp)
                .addParam("sign", sign)
                .request(new ACallback<ResultModel>() {
                    @Override
                    public void onSuccess(ResultModel data) {
                        KLog.e(data);
                        // Code 0 counts as success: the result string goes to the listener with
                        // the caller's type, which is always 1 here, and only then is the dialog
                        // dismissed. Any other code shows the server's message and leaves the
                        // dialog open so the user can retry.
                        if (data.getCode() == 0) {
                            listener.onClickListener(type, data.getResult());
                            dialog.dismiss();
                        } else {
                            ToastUtil.showShortToast(data.getMessage());
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // Request failures are only logged. No toast is shown, and the dialog
                        // stays open.
                        KLog.e("request errorCode:" + errCode + ",errorMsg:" + errMsg);
                    }
                });
    }

}
