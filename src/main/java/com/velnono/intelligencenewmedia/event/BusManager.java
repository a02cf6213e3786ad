/*
 * A single shared in-process event bus. Objects register themselves, and post scans each
 * subscriber's public methods, inherited ones included, for @Subscribe methods with one parameter
 * that the event is an instance of. It then queues each matching call on the main thread.
 */
package com.velnono.intelligencenewmedia.event;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 事件总线：post 的事件交给已注册对象中参数类型相符的 @Subscribe 方法
 */
public class BusManager {

    private static final BusManager BUS = new BusManager();
    /**
     * A copy-on-write list lets post iterate while another thread registers or unregisters. Since
     * register skips objects already present, one unregister undoes it.
     */
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static BusManager getBus() {
        return BUS;
    }

    public void register(Object object) {
        if (!subscribers.contains(object)) {
            subscribers.add(object);
        }
    }

    public void unregister(Object object) {
        subscribers.remove(object);
    }

    public void post(final Object event) {
        for (final Object subscriber : subscribers) {
            for (final Method method : subscriber.getClass().getMethods()) {
                // isInstance also matches supertypes, so a String event reaches a @Subscribe
                // method that takes CharSequence or Object.
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes().length == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    // The call is queued even when post runs on the main thread, so handlers run
                    // after post returns.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                method.invoke(subscriber, event);
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }
                        }
                    });
                }
            }
        }
    }
}
