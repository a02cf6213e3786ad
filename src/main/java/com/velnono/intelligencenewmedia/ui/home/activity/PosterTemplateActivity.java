/*
 * Shows the poster template screen, where one of two buttons opens the template editor and the
 * other opens the template picker.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;

/**
 * 海报模板：编辑模板或更换模板
 */
public class PosterTemplateActivity extends BaseTitleBarActivity {

    @Override
    protected int getMainView() {
        return R.layout.activity_poster_template;
    }

    @Override
    protected void init() {
        setCenterTitle("海报模板");
    }

    @OnClick({R.id.tv_edit_template, R.id.tv_replace_template})
    public void onClick(View view) {
        // Any clicked id other than the edit button goes to ReplaceTemplateActivity, so only these
        // two ids should be bound to this handler.
        startActivity(new Intent(mContext, view.getId() == R.id.tv_edit_template
                ? EditTemplateActivity.class : ReplaceTemplateActivity.class));
    }
}
