/* Stand-in for the SmartRefreshLayout 1.x library (com.scwang.smartrefresh.layout, not served by the
 * registry): both listeners in one. */
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
