/*
 * Shows a horizontal strip of the user's subjects above a vertical, paged course list with
 * pull-to-refresh and load-more. When lazyLoad runs, subjects are fetched for CurrentUser.UserID.
 * On success the first subject is selected, its ID is stored in mSubjectID, and an auto refresh
 * starts, which reaches getMyCourses(true) through the refresh listener. Tapping another subject
 * moves the selection and triggers the same refresh. The mIsLoadingData and mIsRefreshing flags
 * block subject taps while a course request is running or the course list is moving. All callbacks
 * rely on the views and adapters created in init.
 */
package com.zenreren.onlinecloudclass.basic.fragment.bod;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.adapter.MyOnItemTouchListener;
import com.zenreren.common.app.ApiService;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.CourseBaseBean;
import com.zenreren.common.bean.CourseSubjectBean;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.view.EmptyView;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.adapter.CourseBeanItem;
import com.zenreren.onlinecloudclass.basic.adapter.CourseBeanItemViewBinder;
import com.zenreren.onlinecloudclass.basic.adapter.SubjectBeanItem;
import com.zenreren.onlinecloudclass.basic.adapter.SubjectBeanItemViewBinder;
import com.zenreren.onlinecloudclass.basic.fragment.LazyloadFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.socks.library.KLog;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 我的科目界面
 */
public class MySubjectFragment extends LazyloadFragment {

    private RecyclerView rv_subject_type;
    private SmartRefreshLayout srl_course;
    private RecyclerView rv_course;
    private EmptyView empty_view;

    private MultiTypeAdapter mSubjectsAdapter;
    private Items mSubjectsItems;  // 当前数据模型列表
    /**
     * Sent with every course request, so requests made before any subject is chosen carry this
     * initial value.
     */
    private String mSubjectID = "";  // 科目ID
    /**
     * Starts at 0, matching the first item that getMyCourseSubjects marks as selected.
     */
    private int mlastSubjetIndex = 0;  // 上一次选中的科目索引
    /**
     * One-based page for the next course request. A refresh resets it to 1, and each code-0
     * response moves it up by one.
     */
    private int mCurrentPage = 1;

    private MultiTypeAdapter mCourseAdapter;
    private Items mCourseItems;

    /**
     * Set true when a course request starts and cleared in both onError and onSuccess; subject
     * taps are ignored while it is true.
     */
    private boolean mIsLoadingData = false;  // 是否正在加载数据
    /**
     * True while rv_course is dragging or settling and false once it is idle, as set by the scroll
     * listener in init.
     */
    private boolean mIsRefreshing = false;


    @Override
    protected int setContentView() {
        return R.layout.fragment_my_subject;
    }

    @Override
    protected void init() {
        // Each of these IDs must exist in fragment_my_subject, or the later calls on these fields
        // fail.
        rv_subject_type =  rootView.findViewById(R.id.rv_subject_type);
        srl_course = rootView.findViewById(R.id.srl_course);
        rv_course = rootView.findViewById(R.id.rv_course);
        empty_view = rootView.findViewById(R.id.empty_view);

        // 初始化科目RecyclerView
        mSubjectsItems = new Items();
        // The adapter holds mSubjectsItems itself, so clearing or adding to that list and then
        // calling notifyDataSetChanged redraws the strip.
        mSubjectsAdapter = new MultiTypeAdapter();
        mSubjectsAdapter.register(SubjectBeanItem.class, new SubjectBeanItemViewBinder());
        mSubjectsAdapter.setItems(mSubjectsItems);

        // 给科目RecyclerView添加监听
        rv_subject_type.addOnItemTouchListener(new MyOnItemTouchListener(getContext(), rv_subject_type,
                new MyOnItemTouchListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Ignoring taps here keeps mSubjectID fixed while its course request is
                        // still running.
                        if (mIsLoadingData) return;  // 如果当前正在加载数据，不响应
                        if (mIsRefreshing) return;  // 如果列表正在滑动，不响应

                        // 设置未选中状态
                        if(mlastSubjetIndex != position)
                            ((SubjectBeanItem) mSubjectsItems.get(mlastSubjetIndex)).setSelected(false);
                        // Example: with item 0 selected, tapping 2 deselects 0, selects 2 and
                        // stores 2. Tapping 2 again skips the deselect and keeps it selected.
                        mlastSubjetIndex = position;

                        // 设置选择状态
                        ((SubjectBeanItem) mSubjectsItems.get(position)).setSelected(true);

                        // 刷新科目选中状态
                        SubjectBeanItem subjectBeanItem = (SubjectBeanItem) mSubjectsItems.get(position);
                        // A full refresh redraws both the old and the new selected item.
                        mSubjectsAdapter.notifyDataSetChanged();

                        // 获取科目ID
                        mSubjectID = subjectBeanItem.getSubjectID();

                        // 获取新的数据并更新界面
                        srl_course.autoRefresh();
                    }

                    // Long presses are accepted but do nothing.
                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                }));

        // 横向的科目RecyclerView
        rv_subject_type.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rv_subject_type.setAdapter(mSubjectsAdapter);

        // 初始化课程RecyclerView
        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        // CourseBeanItem is the only type bound here, so getMyCourses must convert each response
        // bean into one.
        mCourseAdapter.register(CourseBeanItem.class, new CourseBeanItemViewBinder());
        mCourseAdapter.setItems(mCourseItems);

        // 纵向的课程RecyclerView
        rv_course.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // 加入分隔线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // Inset divider drawn between course rows.
        Drawable dividerDrawable = getResources().getDrawable(R.drawable.inset_recyclerview_divider);
        dividerItemDecoration.setDrawable(dividerDrawable);
        rv_course.addItemDecoration(dividerItemDecoration);

        rv_course.setAdapter(mCourseAdapter);

        // 设置下拉刷新和上拉加载更多
        srl_course.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Appends the page held in mCurrentPage without clearing the current items.
                getMyCourses(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarts at page 1; the existing items are cleared only after the response
                // arrives.
                getMyCourses(true);
            }
        });

        // 记录课程列表是否正在滚动
        rv_course.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any state other than idle counts as moving, so subject taps are also blocked
                // while a fling settles.
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mIsRefreshing = false;
                }
                else {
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
     * 获取我的课程
     *
     * @param isRefresh 是否是刷新
     */
    private void getMyCourses(boolean isRefresh) {
        // Example: after two successful loads mCurrentPage is 3; a pull-down sets it back to 1
        // before the request.
        if (isRefresh) mCurrentPage = 1;
        mIsLoadingData = true;
        // Requests page mCurrentPage with 30 items for the user's group and the selected subject.
        RxHttpUtils.createApi(ApiService.class).getMyCourses(CurrentUser.GroupID, mSubjectID, mCurrentPage, 30)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<CourseBaseBean>>>() {
                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        // One callback serves both refresh and load-more, so both spinners are
                        // stopped; stopping the one that is not running has no visible effect.
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();
                        mIsLoadingData = false;
                        KLog.w(errorMsg);

                        // Hides the whole list, including pages already loaded, and shows an error
                        // view whose retry button restarts from page 1.
                        rv_course.setVisibility(View.GONE);
                        empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                            @Override
                            public void clickRefresh() {
                                // 刷新界面
                                srl_course.autoRefresh();
                            }
                        });
                    }

                    @Override
                    protected void onSuccess(Result<List<CourseBaseBean>> courseListBeanResult) {
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();
                        mIsLoadingData = false;
                        // Shows the list again in case an earlier error had hidden it.
                        rv_course.setVisibility(View.VISIBLE);

                        // The list is cleared only now, so old rows stay visible until the new
                        // data arrives.
                        if (isRefresh) {  // 清空列表
                            mCourseItems.clear();
                            mCourseAdapter.notifyDataSetChanged();
                        }

                        // With a non-zero code, the page number, items and empty view are left as
                        // they are, apart from the clear done for a refresh.
                        if(courseListBeanResult.getCode() == 0) {
                            // 页码自增1
                            mCurrentPage++;

                            // 当前页如果有数据
                            List<CourseBaseBean> courseList = courseListBeanResult.getData();
                            if(courseList != null && !courseList.isEmpty()) {
                                // 更新课程列表
                                for (int i = 0; i < courseList.size(); i++) {
                                    CourseBaseBean course = courseList.get(i);
                                    // Builds the start-to-end time text shown for each course.
                                    String time = ToolUtil.getStartToEndTime(course.getStartTime(), course.getEndTime());
                                    mCourseItems.add(new CourseBeanItem(course.getCourseID(), course.getCourseCover(), course.getCourseName(), course.getTeacherName(), course.getRoomName(),
                                            course.getSubject(), course.getFavNum(), course.getSeeNum(), time));

                                }
                            }

                            // 更新课程列表
                            mCourseAdapter.notifyDataSetChanged();

                            // 是否显示空界面
                            if(mCourseItems.isEmpty()) {
                                // Decided on the accumulated list, so an empty later page keeps
                                // the earlier rows and hides the empty view.
                                empty_view.showEmpty("暂无课程");
                            } else {
                                empty_view.hide();
                            }
                        }
                    }
                });
    }

    @Override
    protected void lazyLoad() {
        // Loads subjects first; course loading follows from their success handler.
        getMyCourseSubjects();
    }

    /**
     * 获取我的课程里的科目
     */
    private void getMyCourseSubjects() {
        RxHttpUtils.createApi(ApiService.class).getMyCourseSubjects(CurrentUser.UserID)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<CourseSubjectBean>>>() {
                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        // Only logs the error; no empty view is shown and no course refresh is
                        // started.
                        KLog.w(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Result<List<CourseSubjectBean>> courseSubjectsBeanResult) {
                        // 清空数据
                        mSubjectsItems.clear();

                        // 更新科目列表
                        List<CourseSubjectBean> courseSubjects = courseSubjectsBeanResult.getData();
                        if(courseSubjects != null && !courseSubjects.isEmpty()) {
                            for (int i = 0; i < courseSubjects.size(); i++) {
                                CourseSubjectBean subject = courseSubjects.get(i);
                                String subjectName = subject.getSubjectName();
                                String subjectID = subject.getSubjectId();
                                mSubjectsItems.add(new SubjectBeanItem(subjectName, subjectID, false));
                            }

                            // 设置第一项为选中
                            ((SubjectBeanItem) mSubjectsItems.get(0)).setSelected(true);
                            mSubjectsAdapter.notifyDataSetChanged();

                            // 获取科目ID
                            mSubjectID = ((SubjectBeanItem)mSubjectsItems.get(0)).getSubjectID();

                            // 获取新的数据并更新界面
                            srl_course.autoRefresh();
                        }
                    }
                });
    }

    /**
     * Replaces the subjects with five fixed entries that share one ID string and redraws the
     * strip. It does not select any entry or load courses.
     */
    private void test1() {
        mSubjectsItems.clear();
        mSubjectsItems.add(new SubjectBeanItem("语文", "subjectID", false));
        mSubjectsItems.add(new SubjectBeanItem("数学", "subjectID", false));
        mSubjectsItems.add(new SubjectBeanItem("英语", "subjectID", false));
        mSubjectsItems.add(new SubjectBeanItem("生物", "subjectID", false));
        mSubjectsItems.add(new SubjectBeanItem("物理", "subjectID", false));
        mSubjectsAdapter.notifyDataSetChanged();
    }
}
