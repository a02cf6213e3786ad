/*
 * Base activity that makes the status bar translucent on creation. It offers shorthand setters
 * that find a view by id and set its text, image resource or bitmap. Every setter goes through
 * getView, so each works only after a content view containing that id has been set.
 */
package com.velnono.intelligencenewmedia.ui.finance.home.creditrepay;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * A lookup that finds no view returns null, so the setter call below then throws
     * NullPointerException.
     */
    public void setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
    }

    public void setText(int viewId, int textId) {
        TextView tv = getView(viewId);
        tv.setText(textId);
    }

    public void setImageResource(int viewId, int drawableId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(drawableId);
    }

    public void setImageBitmap(int viewId, Bitmap bm) {
        ImageView iv = getView(viewId);
        iv.setImageBitmap(bm);
    }

    /**
     * 通过viewId获取控件
     */
    public <T extends View> T getView(int viewId) {
        View view = findViewById(viewId);
        // The cast is unchecked. A view of another type fails with ClassCastException where the
        // caller assigns the result, not here.
        return (T) view;
    }

}
