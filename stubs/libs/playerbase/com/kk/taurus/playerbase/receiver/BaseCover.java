/* Stand-in for the PlayerBase framework com.kk.taurus.playerbase (not served by the registry): a receiver with a view
 * drawn over the video. The view comes from onCreateCoverView; covers are stacked by level (low,
 * medium, high, each with a priority) and are told when their view is attached or detached. */
package com.kk.taurus.playerbase.receiver;

import android.content.Context;
import android.view.View;

public abstract class BaseCover extends BaseReceiver {

    public static final int LEVEL_LOW = 0;
    public static final int LEVEL_MEDIUM = 1 << 5;
    public static final int LEVEL_HIGH = 1 << 6;
    private static final int PRIORITY_MASK = (1 << 5) - 1;

    private final View mCoverView;

    public BaseCover(Context context) {
        super(context);
        mCoverView = onCreateCoverView(context);
        mCoverView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onCoverAttachedToWindow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                onCoverDetachedToWindow();
            }
        });
    }

    protected abstract View onCreateCoverView(Context context);

    public final View getView() {
        return mCoverView;
    }

    @SuppressWarnings("unchecked")
    protected final <T extends View> T findViewById(int id) {
        return (T) mCoverView.findViewById(id);
    }

    public final void setCoverVisibility(int visibility) {
        mCoverView.setVisibility(visibility);
    }

    public int getCoverLevel() {
        return levelLow(0);
    }

    protected final int levelLow(int priority) {
        return LEVEL_LOW + (priority & PRIORITY_MASK);
    }

    protected final int levelMedium(int priority) {
        return LEVEL_MEDIUM + (priority & PRIORITY_MASK);
    }

    protected final int levelHigh(int priority) {
        return LEVEL_HIGH + (priority & PRIORITY_MASK);
    }

    protected void onCoverAttachedToWindow() {
    }

    protected void onCoverDetachedToWindow() {
    }
}
