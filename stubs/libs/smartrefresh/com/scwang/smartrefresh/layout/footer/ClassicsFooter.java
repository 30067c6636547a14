/* Stand-in for the SmartRefreshLayout 1.x library (com.scwang.smartrefresh.layout, not served by the
 * registry): the classic footer, a progress spinner and a status text that follows the load-more state. */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    protected final ProgressBar progressView;
    protected final TextView titleText;
    private boolean noMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight(DensityUtil.dp2px(60));
        // Only a spinner and a status text are built here, while the library's classic footer also
        // shows an arrow icon that turns with the pull, which this class does not have.
        progressView = new ProgressBar(context);
        int size = DensityUtil.dp2px(20);
        LayoutParams lp = new LayoutParams(size, size);
        lp.rightMargin = DensityUtil.dp2px(10);
        addView(progressView, lp);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleText.setTextColor(0xff666666);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        onStateChanged(RefreshHeader.STATE_NONE);
    }

    /** Size of the progress drawable in dp. */
    public ClassicsFooter setDrawableSize(float dp) {
        LayoutParams lp = (LayoutParams) progressView.getLayoutParams();
        lp.width = lp.height = DensityUtil.dp2px(dp);
        progressView.setLayoutParams(lp);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(int state) {
        progressView.setVisibility(state == RefreshHeader.STATE_LOADING && !noMoreData ? VISIBLE : GONE);
        if (noMoreData) {
            titleText.setText("没有更多数据了");
            return;
        }
        switch (state) {
            case RefreshHeader.STATE_RELEASE_TO_ACT:
                titleText.setText("释放立即加载");
                break;
            case RefreshHeader.STATE_LOADING:
                titleText.setText("正在加载...");
                break;
            case RefreshHeader.STATE_FINISHED:
                titleText.setText("加载完成");
                break;
            default:
                titleText.setText("上拉加载更多");
                break;
        }
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            titleText.setTextColor(colors[1]);
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        onStateChanged(RefreshHeader.STATE_NONE);
        return true;
    }
}
