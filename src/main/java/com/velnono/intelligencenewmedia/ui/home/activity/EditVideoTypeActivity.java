/*
 * Video-editing hub that shows a grid of template entries and two buttons leading to the watermark
 * editor and the template list. The grid is backed by mList through GvVideoTemplateAdapter.
 * Tapping any cell opens VideoTemplateDetailActivity. Both buttons finish this screen after
 * starting the next one, so pressing back there does not return here.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.ui.home.adapter.GvVideoTemplateAdapter;
import com.velnono.intelligencenewmedia.ui.home.editvideo.Main2Activity;

import java.util.ArrayList;
import java.util.List;

public class EditVideoTypeActivity extends BaseTitleBarActivity {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.gv_video_template)
    GridView mGvVideoTemplate;
    private List<String> mList = new ArrayList<>();
    private GvVideoTemplateAdapter mAdapter;

    @Override
    protected int getMainView() {
        return R.layout.activity_edit_video_type;
    }

    @Override
    protected void init() {
        setCenterTitle("视频编辑");
        // The grid is filled with this one entry, so it shows a single cell.
        mList.add("www.baidu.com");
        mAdapter = new GvVideoTemplateAdapter(mContext, mList);
        mGvVideoTemplate.setAdapter(mAdapter);
        mGvVideoTemplate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No extras are attached, so every cell opens the same detail screen whichever
                // position was tapped.
                Intent intent = new Intent(mContext, VideoTemplateDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.iv_video_watermark, R.id.iv_video_template})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_video_watermark:
                Intent intents = new Intent(this, Main2Activity.class);
                startActivity(intents);
                // Finishing removes this hub from the back stack once the watermark editor has
                // been started.
                finish();
                break;
            case R.id.iv_video_template:
                Intent intent = new Intent(this, VideoTemplateActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }
}
