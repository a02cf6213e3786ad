/*
 * Shows a grid of video templates backed by a one-entry list and opens the template detail screen
 * when any cell is tapped.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;
import com.velnono.intelligencenewmedia.ui.home.adapter.GvVideoTemplateAdapter;

import java.util.ArrayList;
import java.util.List;

public class VideoTemplateActivity extends BaseTitleBarActivity {
    @BindView(R.id.gv_video_template)
    GridView mGvVideoTemplate;

    private GvVideoTemplateAdapter mAdapter;
    private List<String> mList = new ArrayList<>();


    @Override
    protected int getMainView() {
        return R.layout.activity_video_template;
    }

    @Override
    protected void init() {
        setCenterTitle("视频模板");

        // This single entry is the only data the adapter receives, so the grid holds one cell.
        mList.add("www.baidu.com");
        mAdapter = new GvVideoTemplateAdapter(mContext, mList);
        mGvVideoTemplate.setAdapter(mAdapter);

        // The tapped position is not passed on, so every cell opens the same detail screen with no
        // extras.
        mGvVideoTemplate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(mContext, VideoTemplateDetailActivity.class);
                startActivity(intent);
            }
        });
    }
}
