/*
 * Reuses ProjectDetailActivity's init, then sets the title after it, so 名片 replaces any title the
 * parent set.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import com.velnono.intelligencenewmedia.ui.project.activity.ProjectDetailActivity;

/**
 * 名片：与项目详情一样打开 "url" 给出的页面
 */
public class MyBusinessCardActivity extends ProjectDetailActivity {

    @Override
    protected void init() {
        super.init();
        setCenterTitle("名片");
    }
}
