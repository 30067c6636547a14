/*
 * Shows the user's courses grouped by subject: a horizontal row of subject tabs sits above a
 * paged, pull-to-refresh course list. lazyLoad fetches the subjects, puts a "全部" tab with an empty
 * ID in front, selects it and triggers a refresh. Tapping a tab moves the selection, stores its ID
 * in mSubjectID and refreshes again. getMyCourses reads mSubjectID and mCurrentPage, turns each
 * server course into a CourseBeanItem marked BOD, and either replaces or extends the list. Tab
 * taps are ignored while the course list is scrolling, as tracked by mIsRefreshing.
 */
package com.zenreren.onlinecloudclass.v5.fragment.bod;

import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.common.adapter.MyOnItemTouchListener;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.CourseSubjectBean;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.v5.app.PageListResult;
import com.zenreren.common.v5.bean.CourseBaseBeanV5;
import com.zenreren.common.v5.dao.LgyDaoV5;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.view.EmptyView;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.adapter.CourseBeanItem;
import com.zenreren.onlinecloudclass.basic.adapter.SubjectBeanItem;
import com.zenreren.onlinecloudclass.basic.fragment.LazyloadFragment;
import com.zenreren.onlinecloudclass.v5.adapter.CourseBeanItemViewBinderV5;
import com.zenreren.onlinecloudclass.v5.adapter.SubjectBeanItemViewBinderV5;
import com.zenreren.onlinecloudclass.v5.define.CourseStateV5;
import com.zenreren.themetalk.v5.adapter.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.socks.library.KLog;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Description : 按学科展示我的课程fragment
 */
public class MySubjectFragmentV5 extends LazyloadFragment {

    private RecyclerView rv_subject_type;
    private SmartRefreshLayout srl_course;
    private RecyclerView rv_course;
    private EmptyView empty_view;

    /**
     * Subject tabs and course rows live in separate lists, each backing its own adapter.
     */
    private Items mSubjectsItems, mCourseItems;
    private MultiTypeAdapter mSubjectsAdapter;
    private MultiTypeAdapter mCourseAdapter;

    /**
     * Next course page to request; reset to 1 on refresh and advanced after each success.
     */
    private int mCurrentPage = 1;
    /**
     * Subject filter sent with every course request; the "全部" tab sets it to the empty string.
     */
    private String mSubjectID = "";
    /**
     * Position of the selected tab, kept so its highlight can be cleared when another tab is
     * tapped.
     */
    private int mlastSubjetIndex = 0;
    /**
     * Set by the course list's scroll listener: true while the list moves, false once it is idle.
     * Tab taps are dropped while it is true.
     */
    private boolean mIsRefreshing = false;


    @Override
    public int setContentView() {
        return R.layout.fragment_my_subject;
    }

    @Override
    public void init() {
        rv_subject_type = rootView.findViewById(R.id.rv_subject_type);
        srl_course = rootView.findViewById(R.id.srl_course);
        rv_course = rootView.findViewById(R.id.rv_course);
        empty_view = rootView.findViewById(R.id.empty_view);

        // 设置学科类别RecyclerView
        mSubjectsItems = new Items();
        mSubjectsAdapter = new MultiTypeAdapter();
        mSubjectsAdapter.register(SubjectBeanItem.class, new SubjectBeanItemViewBinderV5());
        mSubjectsAdapter.setItems(mSubjectsItems);
        // Tab clicks arrive through this touch listener, which reports the tapped adapter
        // position.
        rv_subject_type.addOnItemTouchListener(new MyOnItemTouchListener(getContext(), rv_subject_type, new MyOnItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tap is dropped while the course list is still scrolling.
                if (mIsRefreshing) {
                    return;
                }
                // The old tab is unhighlighted first; tapping the selected tab again keeps it
                // selected and still refreshes the list.
                if (mlastSubjetIndex != position) {
                    ((SubjectBeanItem) mSubjectsItems.get(mlastSubjetIndex)).setSelected(false);
                }
                mlastSubjetIndex = position;
                ((SubjectBeanItem) mSubjectsItems.get(position)).setSelected(true);
                // A full notify redraws both the old and the new tab highlight.
                mSubjectsAdapter.notifyDataSetChanged();

                mSubjectID = ((SubjectBeanItem) mSubjectsItems.get(position)).getSubjectID();
                // autoRefresh goes through onRefresh, so getMyCourses(true) reloads page 1 for the
                // new subject.
                srl_course.autoRefresh();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        rv_subject_type.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv_subject_type.setAdapter(mSubjectsAdapter);

        // 设置课程列表相关
        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        mCourseAdapter.register(CourseBeanItem.class, new CourseBeanItemViewBinderV5());
        mCourseAdapter.setItems(mCourseItems);
        rv_course.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.inset_recyclerview_divider));
        rv_course.addItemDecoration(itemDecoration);
        rv_course.setAdapter(mCourseAdapter);

        // 下拉刷新与加载
        srl_course.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getMyCourses(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getMyCourses(true);
            }
        });

        // 列表滚动时屏蔽学科切换
        rv_course.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any state other than idle, such as dragging or settling, marks the list as busy
                // for onItemClick.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mIsRefreshing = false;
                } else {
                    mIsRefreshing = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * With isRefresh true, the list and page reset before the request, so a new subject shows only
     * its own courses; otherwise the next page is appended. Only mSubjectID and mCurrentPage are
     * sent, and the page size is left to LgyDaoV5.
     */
    private void getMyCourses(boolean isRefresh) {
        if (isRefresh) {
            mCurrentPage = 1;
            mCourseItems.clear();
            mCourseAdapter.notifyDataSetChanged();
        }
        LgyDaoV5.getMyCourses(mSubjectID, mCurrentPage, new LgyResultCallbackV5<Result<PageListResult<List<CourseBaseBeanV5>>>>() {
            @Override
            public void onSuccess(Result<PageListResult<List<CourseBaseBeanV5>>> pageListResult) {
                srl_course.finishRefresh();
                srl_course.finishLoadMore();

                // Advances on every success, whatever the result code or row count.
                mCurrentPage++;

                // Reverses the GONE set by onFail so rows can show again.
                rv_course.setVisibility(View.VISIBLE);

                if (pageListResult.getCode() == 0) {
                    if (pageListResult.getData() != null) {
                        List<CourseBaseBeanV5> courseItemList = pageListResult.getData().getList();
                        if (courseItemList != null && !courseItemList.isEmpty()) {
                            for (int i = 0; i < courseItemList.size(); i++) {
                                CourseBaseBeanV5 courseItem = courseItemList.get(i);
                                // Each server course becomes a CourseBeanItem, with start and end
                                // time merged into one display string.
                                CourseBeanItem itemData = new CourseBeanItem(
                                        courseItem.getCourseID(), courseItem.getCourseCover(), courseItem.getCourseName(), courseItem.getTeacherName(), courseItem.getRoomName(),
                                        courseItem.getSubject(), courseItem.getFavNum(), courseItem.getSeeNum(), ToolUtil.getStartToEndTime(courseItem.getStartTime(), courseItem.getEndTime()), courseItem.getCourseType());
                                // Every row here is tagged with the BOD state, which reaches the
                                // registered binder with the item.
                                itemData.setCourseState(CourseStateV5.BOD);
                                mCourseItems.add(itemData);
                            }
                        }
                    }
                }

                mCourseAdapter.notifyDataSetChanged();
                // The empty message depends on the whole list, so an empty later page keeps
                // earlier rows on screen.
                if (mCourseItems == null || mCourseItems.isEmpty()) {
                    empty_view.showEmpty("暂无课程");
                } else {
                    empty_view.hide();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                srl_course.finishRefresh();
                srl_course.finishLoadMore();

                KLog.w(errorMsg);
                // The list is hidden so only the error view shows, until a later success makes it
                // visible again.
                rv_course.setVisibility(View.GONE);
                empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                    @Override
                    public void clickRefresh() {
                        // Retry reloads page 1 for the current mSubjectID.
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
    public void lazyLoad() {
        // Subjects load first. Their callback selects a tab and only then starts the first course
        // refresh, so mSubjectID is set before getMyCourses runs.
        getMyCourseSubjects();
    }

    private void getMyCourseSubjects() {
        // Both branches build the same shape: "全部" with an empty ID at index 0, then one tab per
        // server subject in order, with index 0 selected. Example: two subjects from the server
        // give three tabs, with "全部" selected and mSubjectID set to "".
        LgyDaoV5.getMyCourseSubjects(new LgyResultCallbackV5<Result<List<CourseSubjectBean>>>() {
            @Override
            public void onSuccess(Result<List<CourseSubjectBean>> result) {
                mSubjectsItems.clear();
                List<CourseSubjectBean> data = result.getData();
                if (data == null || data.isEmpty()) {
                    // With no subjects, the lone "全部" tab still starts a course load with an empty
                    // subject ID.
                    mSubjectsItems.add(new SubjectBeanItem("全部", "", false));
                    ((SubjectBeanItem) mSubjectsItems.get(0)).setSelected(true);
                    mSubjectsAdapter.notifyDataSetChanged();
                    mSubjectID = ((SubjectBeanItem) mSubjectsItems.get(0)).getSubjectID();
                    srl_course.autoRefresh();
                } else {
                    mSubjectsItems.add(new SubjectBeanItem("全部", "", false));
                    for (int i = 0; i < data.size(); i++) {
                        CourseSubjectBean itemData = data.get(i);
                        mSubjectsItems.add(new SubjectBeanItem(itemData.getSubjectName(), itemData.getSubjectId(), false));
                    }
                    ((SubjectBeanItem) mSubjectsItems.get(0)).setSelected(true);
                    mSubjectsAdapter.notifyDataSetChanged();
                    mSubjectID = ((SubjectBeanItem) mSubjectsItems.get(0)).getSubjectID();
                    srl_course.autoRefresh();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // On failure no tab is added and no course load starts; the error is only logged.
                KLog.w(errorMsg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
