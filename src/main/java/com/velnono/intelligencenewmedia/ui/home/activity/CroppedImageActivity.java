/*
 * Shows an image file passed in the "filePath" extra, lets the user close it with the right-hand
 * "完成" button, and deletes that file when the screen is destroyed for any reason other than a
 * configuration change.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.loader.LoaderManager;
import com.socks.library.KLog;

import java.io.File;

public class CroppedImageActivity extends BaseTitleBarActivity {
    @BindView(R.id.iv_pic)
    ImageView mIvPic;

    /**
     * Kept so that onDestroy deletes the same file that init displayed.
     */
    private File mFile;
    @Override
    protected int getMainView() {
        return R.layout.activity_cropped_image;
    }

    @Override
    protected void init() {
        setCenterTitle("裁剪图片");
        mTvRight.setText("完成");
        String filePath = getIntent().getStringExtra("filePath");
        mFile = new File(filePath);
        LoaderManager.getLoader().loadFile(mIvPic, mFile);
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including after "完成", so the cropped file does not outlive this
        // screen; a rotation's recreated screen still shows it.
        if (!isChangingConfigurations()) {
            deleteFile(mFile);
        }
    }

    /**
     * Overload taking a File, separate from Context.deleteFile(String). A directory has its
     * contents removed depth-first before the directory itself, since java.io.File cannot delete a
     * non-empty directory. A missing path is only logged.
     */
    public void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    this.deleteFile(files[i]);
                }
            }
            file.delete();
        }else {
            KLog.e("文件不存在!");
        }
    }

}
