/*
 * Base for every screen. onCreate adds the activity to the activity list, sets the layout from
 * getMainView, binds the views, joins the event bus if the subclass asks for it, and then runs
 * init. onDestroy undoes these steps in reverse order.
 */
package com.velnono.intelligencenewmedia.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velnono.intelligencenewmedia.event.BusManager;
import com.velnono.intelligencenewmedia.utils.ActivityManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Sets the layout from getMainView(), binds the views, then calls init().
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityManager.getInstance().add(this);
        // Title bar subclasses override setContentView to wrap the layout, so ButterKnife below
        // binds into the combined view tree, and init can already use the bar's views.
        setContentView(getMainView());
        mUnbinder = ButterKnife.bind(this);
        if (isRegisterEvent()) {
            BusManager.getBus().register(this);
        }
        init();
    }

    protected abstract int getMainView();

    protected void init() {
    }

    /**
     * 返回 true 时注册事件总线，接收 @Subscribe 方法的事件
     */
    protected boolean isRegisterEvent() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // This is the same isRegisterEvent check as in onCreate, so only activities that joined
        // the bus leave it.
        if (isRegisterEvent()) {
            BusManager.getBus().unregister(this);
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        ActivityManager.getInstance().remove(this);
        super.onDestroy();
    }
}
