/*
 * Runs load() on a new thread as soon as a subclass is constructed, then hands its return value to
 * result() on the main thread. cancel() sets a volatile flag that is checked before posting and
 * again on the main thread. A cancel that comes while the post is still queued therefore also
 * stops result().
 */
package com.zenreren.tyjx.multichatroom.xmpp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 一次后台的聊天操作：创建即在子线程执行 load()，完成后在主线程把结果交给 result()；
 * cancel() 之后不再回调。
 */
public abstract class XmppLoadThread {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mCanceled = false;
    protected final Context mContext;

    public XmppLoadThread(Context context) {
        this.mContext = context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Object data = load();
                if (mCanceled) {
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!mCanceled) {
                            result(data);
                        }
                    }
                });
            }
        }).start();
    }

    protected abstract Object load();

    protected abstract void result(Object object);

    public void cancel() {
        mCanceled = true;
    }
}
