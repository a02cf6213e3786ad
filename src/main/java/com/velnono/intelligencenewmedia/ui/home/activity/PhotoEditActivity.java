/*
 * Offers two buttons that open the single-image or the multiple-image editor.
 */
package com.velnono.intelligencenewmedia.ui.home.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.velnono.intelligencenewmedia.R;
import com.velnono.intelligencenewmedia.base.BaseTitleBarActivity;

/**
 * 图片处理：单图处理或多图处理
 */
public class PhotoEditActivity extends BaseTitleBarActivity {

    @Override
    protected int getMainView() {
        return R.layout.activity_photo_edit;
    }

    @Override
    protected void init() {
        // Only sets the title; the buttons are wired through the OnClick annotation.
        setCenterTitle("图片处理");
    }

    @OnClick({R.id.tv_single_image, R.id.tv_multiple_image})
    public void onClick(View view) {
        // Any click other than tv_single_image opens the multiple-image editor; both start from
        // mContext with no extras.
        startActivity(new Intent(mContext, view.getId() == R.id.tv_single_image
                ? EditSingleImageActivity.class : EditMultipleImageActivity.class));
    }
}
