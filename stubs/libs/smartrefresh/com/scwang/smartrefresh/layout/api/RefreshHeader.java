/* Stand-in for the SmartRefreshLayout 1.x library (com.scwang.smartrefresh.layout, not served by the
 * registry): a view shown above the content while pulling down / refreshing. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    View getView();

    /** state: one of RefreshFooter/RefreshHeader STATE_* constants. */
    void onStateChanged(int state);

    void setPrimaryColors(int... colors);

    int STATE_NONE = 0;
    int STATE_PULLING = 1;
    int STATE_RELEASE_TO_ACT = 2;
    int STATE_LOADING = 3;
    int STATE_FINISHED = 4;
}
