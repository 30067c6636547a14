/* Stand-in for the SmartRefreshLayout 1.x library (com.scwang.smartrefresh.layout, not served by the
 * registry): a view shown below the content while pulling up / loading more. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    View getView();

    /** state: one of RefreshHeader STATE_* constants. */
    void onStateChanged(int state);

    void setPrimaryColors(int... colors);

    /** true: footer shows "no more data". */
    boolean setNoMoreData(boolean noMoreData);
}
