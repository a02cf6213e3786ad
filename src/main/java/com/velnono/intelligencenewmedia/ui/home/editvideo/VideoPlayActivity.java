/*
 * Full-screen result screen opened after a successful merge. getMainView supplies its layout and
 * init wires three buttons. tv_right opens the edit-type chooser and closes this screen, iv_back
 * closes it, and tv_save only changes its own label.
 */
package com.velnono.intelligencenewmedia.ui.home.editvideo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseActivity;
import com.velnono.intelligencenewmedia.ui.home.activity.EditVideoTypeActivity;

public class VideoPlayActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected int getMainView() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void init() {
        super.init();
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
        // Kept as a field so the click handler can relabel the save button.
        tv_save = (TextView) findViewById(R.id.tv_save);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // Finishing after starting the chooser means going back from it does not return to
                // this screen.
                startActivity(new Intent(VideoPlayActivity.this, EditVideoTypeActivity.class));
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                // The label change is the click's only effect.
                tv_save.setText("已保存到本地");
                break;
        }
    }
}
