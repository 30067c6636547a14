/*
 * Shows a vertical, paged list of recommended courses behind a pull-to-refresh layout. Every
 * onResume and every pull-down calls getQualityList(true), which resets to page 1 and clears the
 * list before asking LgyDaoV5 for it; pulling up calls getQualityList(false) to append the page
 * held in mCurrentPage. Each successful answer maps CourseBaseBean entries to CourseBeanItem, then
 * shows or hides the empty message depending on whether any items are listed.
 */
package com.zenreren.onlinecloudclass.v5.fragment.bod;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.common.app.Result;
import com.zenreren.common.bean.CourseBaseBean;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.v5.app.PageListResult;
import com.zenreren.common.v5.dao.LgyDaoV5;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.view.EmptyView;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.adapter.CourseBeanItem;
import com.zenreren.onlinecloudclass.basic.fragment.LazyloadFragment;
import com.zenreren.onlinecloudclass.v5.adapter.CourseBeanItemViewBinderV5;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.socks.library.KLog;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 类描述：精品推荐碎片
 *
 */
public class BoutiqueSubjectFragmentV5 extends LazyloadFragment {

    private SmartRefreshLayout srl_course;
    private RecyclerView rv_course;
    private MultiTypeAdapter mCourseAdapter;
    private Items mCourseItems;
    private EmptyView empty_view;

    /**
     * Example: resume sets it to 1, the answer moves it to 2, and a load-more then fetches page 2
     * and moves it to 3.
     */
    private int mCurrentPage = 1;  // 当前加载到的页码

    @Override
    public int setContentView() {
        return R.layout.fragment_school_out;
    }

    @Override
    public void init() {
        srl_course = rootView.findViewById(R.id.srl_course);
        rv_course = rootView.findViewById(R.id.rv_course);
        empty_view = rootView.findViewById(R.id.empty_view);

        // 精品推荐列表
        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        mCourseAdapter.register(CourseBeanItem.class, new CourseBeanItemViewBinderV5());
        mCourseAdapter.setItems(mCourseItems);
        rv_course.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.inset_recyclerview_divider));
        rv_course.addItemDecoration(divider);
        rv_course.setAdapter(mCourseAdapter);

        // 刷新、加载更多事件
        srl_course.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Load-more appends the next page; the refresh below restarts from page 1.
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getQualityList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getQualityList(true);
            }
        });

    }

    /**
     * Does nothing; loading starts from onResume.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * 获取精品名师课列表
     *
     * @param isRefresh
     */
    private void getQualityList(boolean isRefresh) {
        // Clearing before the request keeps a refresh from stacking a second copy of page 1 onto
        // the old items.
        if (isRefresh){
            mCurrentPage = 1;
            mCourseItems.clear();
            mCourseAdapter.notifyDataSetChanged();
        }
        LgyDaoV5.getQualityList(mCurrentPage, new LgyResultCallbackV5<Result<PageListResult<List<CourseBaseBean>>>>() {
            @Override
            public void onSuccess(Result<PageListResult<List<CourseBaseBean>>> result) {
                srl_course.finishRefresh();
                srl_course.finishLoadMore();
                // Advances on every successful callback, whatever the content, so even an empty
                // page is passed over by the next load-more.
                mCurrentPage ++;
                // A missing result, data or list adds nothing but still reaches the empty check
                // below.
                if (result!=null&&result.getData()!=null&&result.getData().getList()!=null){
                    List<CourseBaseBean> coursebeanList = result.getData().getList();
                    if (coursebeanList!=null&&!coursebeanList.isEmpty()){
                        for (int i=0; i<coursebeanList.size(); i++){
                            CourseBaseBean item = coursebeanList.get(i);
                            CourseBeanItem courseItem = new CourseBeanItem(item.getCourseID(),
                                    item.getCourseCover(),item.getCourseName(),item.getTeacherName(),item.getRoomName(),
                                    item.getSubject(),item.getFavNum(),item.getSeeNum(),ToolUtil.getStartToEndTime(item.getStartTime(),item.getEndTime()),
                                    2);
                            // Course state is not a constructor argument, so it is copied onto the
                            // item separately.
                            courseItem.setCourseState(item.getCourseState());  // 课程状态
                            mCourseItems.add(courseItem);
                        }
                    }
                }
                mCourseAdapter.notifyDataSetChanged();
                // The check covers the whole list, not this page: a load-more that returns nothing
                // keeps earlier items visible and the empty view hidden.
                if (mCourseItems==null||mCourseItems.isEmpty()){
                    empty_view.showEmpty("暂无名师课堂");
                }else {
                    empty_view.hide();
                }
            }

            @Override
            public void onFail(String error) {
                srl_course.finishRefresh();
                srl_course.finishLoadMore();
                KLog.w(error);
                // The page number is left unchanged on failure; the error view's retry triggers
                // autoRefresh, which reloads from page 1.
                empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                    @Override
                    public void clickRefresh() {
                        srl_course.autoRefresh();
                    }
                });
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground discards loaded pages and reloads from page 1.
        getQualityList(true);
    }
}
