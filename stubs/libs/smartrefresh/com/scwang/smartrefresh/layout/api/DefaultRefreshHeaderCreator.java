/* Stand-in for the SmartRefreshLayout 1.x library (com.scwang.smartrefresh.layout, not served by the
 * registry): makes the header of layouts that declare none. */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
