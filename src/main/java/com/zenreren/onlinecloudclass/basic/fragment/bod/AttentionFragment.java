/*
 * Shows the teachers the user follows as a horizontal row of avatars, with a paged,
 * pull-to-refresh list of the selected teacher's courses below it. Each onResume reloads the
 * followed-teacher list, selects the first teacher and triggers a refresh, which fetches page 1 of
 * that teacher's courses; pull-up then fetches later pages. Tapping another avatar switches
 * mCurrentTeacher and refreshes the course list. Taps are ignored while the course list scrolls or
 * a course request is pending. Responses that arrive after the selection changed, or after the
 * fragment detached, are dropped.
 */
package com.zenreren.onlinecloudclass.basic.fragment.bod;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.zenreren.common.app.ApiService;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.AttentionTeacherBean;
import com.zenreren.common.bean.CourseBaseBean;
import com.zenreren.common.bean.TeacherInfoBean;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.view.EmptyView;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.activities.AttentionActivity;
import com.zenreren.onlinecloudclass.basic.adapter.AttentionBodItem;
import com.zenreren.onlinecloudclass.basic.adapter.AttentionBodItemViewBinder;
import com.zenreren.onlinecloudclass.basic.adapter.AttentionHeadItem;
import com.zenreren.onlinecloudclass.basic.adapter.AttentionHeadItemViewBinder;
import com.zenreren.onlinecloudclass.basic.fragment.LazyloadFragment;
import com.zenreren.themetalk.v5.adapter.WrapContentLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.socks.library.KLog;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class AttentionFragment extends LazyloadFragment {

    private static final String TAG = "AttentionFragment";

    private RecyclerView rv_heads;
    private SmartRefreshLayout srl_course;
    private RecyclerView rv_course;
    private ImageView iv_more;
    private EmptyView empty_view;
    private RelativeLayout rl_head;

    //头像列表
    private Items mHeadItems;
    /**
     * Backs rv_heads and holds only AttentionHeadItem entries, at most four, which the click
     * handler casts without checking.
     */
    private MultiTypeAdapter mHeadAdapter;

    //课程列表
    private Items mCourseItems;
    /**
     * Backs rv_course with AttentionBodItem rows; it is cleared on refresh and appended to on load
     * more.
     */
    private MultiTypeAdapter mCourseAdapter;

    /**
     * Next course page to request for mCurrentTeacher. A refresh sets it to 1 and each successful
     * response adds one, so after a refresh loads page 1 the next load-more asks for page 2.
     */
    private int mCurrentPage = 1;
    private boolean mIsScrolling = false;//是否滑动中
    private boolean mIsRefreshing = false;//是否刷新中

    //当前老师
    private AttentionHeadItem mCurrentTeacher;

    @Override
    protected int setContentView() {
        return R.layout.fragment_attention;
    }

    @Override
    protected void init() {
        rv_heads = rootView.findViewById(R.id.rv_heads);
        srl_course = rootView.findViewById(R.id.srl_course);
        rv_course = rootView.findViewById(R.id.rv_course);
        iv_more = rootView.findViewById(R.id.iv_more);
        empty_view = rootView.findViewById(R.id.empty_view);
        rl_head = rootView.findViewById(R.id.rl_head);

        // Opens AttentionActivity; the button is only made visible when more than four teachers
        // are followed.
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看更多
                Intent intent = new Intent(getContext(), AttentionActivity.class);
                startActivity(intent);
            }
        });

        mHeadItems = new Items();
        mHeadAdapter = new MultiTypeAdapter();
        mHeadAdapter.register(AttentionHeadItem.class, new AttentionHeadItemViewBinder(new AttentionHeadItemViewBinder.OnClickListener() {
            @Override
            public void onCLick(AttentionHeadItem item) {
                // Taps are ignored while rv_course is moving or a course request is pending, so
                // the selection cannot change under a page that is still loading.
                if (!mIsScrolling && !mIsRefreshing) {
                    mCurrentTeacher = item;
                    // Selection is exclusive: every head is cleared, and only the one whose
                    // teacher ID equals the tapped item's is set, so the match is by ID rather
                    // than by identity.
                    for (Object obj : mHeadItems) {
                        AttentionHeadItem bean = (AttentionHeadItem) obj;
                        bean.setSelected(false);
                        if (item.getTeacherID().equals(bean.getTeacherID())) {
                            bean.setSelected(true);
                        }
                    }
                    mHeadAdapter.notifyDataSetChanged();
                    // autoRefresh fires onRefresh, which reloads page 1 for the newly selected
                    // teacher.
                    srl_course.autoRefresh();
                }
            }
        }));
        mHeadAdapter.setItems(mHeadItems);
        rv_heads.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv_heads.setAdapter(mHeadAdapter);

        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        mCourseAdapter.register(AttentionBodItem.class, new AttentionBodItemViewBinder());
        mCourseAdapter.setItems(mCourseItems);
        rv_course.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.inset_recyclerview_divider));
        rv_course.addItemDecoration(dividerItemDecoration);
        rv_course.setAdapter(mCourseAdapter);

        // Pull-down restarts at page 1 and replaces the list; pull-up requests mCurrentPage and
        // appends to it.
        srl_course.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getTeacherInfo(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getTeacherInfo(false);
            }
        });

        // Any state other than idle, whether dragging or settling, counts as scrolling; the flag
        // only gates the head click handler.
        rv_course.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mIsScrolling = false;
                } else {
                    mIsScrolling = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Left empty because loading is started from onResume instead.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * 获取老师资料
     *
     * @param isRefresh 是否刷新
     */
    private void getTeacherInfo(final boolean isRefresh) {

        // With no selected teacher, both the refresh and the load-more animations are ended so the
        // layout does not stay in a loading state.
        if (mCurrentTeacher == null) {
            KLog.e("mCurrentTeacher is null");
            srl_course.finishRefresh();
            srl_course.finishLoadMore();
            return;
        }

        if (isRefresh) {
            mCurrentPage = 1;
        }
        // Set before the request and cleared in onSuccess or onError of the request for the
        // current teacher. Until then, head clicks are ignored.
        mIsRefreshing = true;
        // Captured by the callbacks below and compared by identity with mCurrentTeacher on
        // completion, to spot a response for a teacher who is no longer selected.
        final AttentionHeadItem requestTeacher = mCurrentTeacher;

        // Asks for 30 courses per page for the teacher's ID; switchSchedulers delivers the
        // callbacks where they can update views.
        RxHttpUtils.createApi(ApiService.class)
                .getTeacherInfo(mCurrentTeacher.getTeacherID(), mCurrentPage, 30)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<TeacherInfoBean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // A stale response is discarded without touching the views or the flag.
                        if (isDetached() || requestTeacher != mCurrentTeacher) {
                            return;
                        }
                        mIsRefreshing = false;

                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();
                        KLog.w(errorMsg);
                        // Retry goes through autoRefresh, so it restarts from page 1.
                        empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                            @Override
                            public void clickRefresh() {
                                srl_course.autoRefresh();
                            }
                        });
                    }

                    @Override
                    protected void onSuccess(Result<TeacherInfoBean> result) {
                        if (isDetached() || requestTeacher != mCurrentTeacher) {
                            return;
                        }
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();
                        mIsRefreshing = false;

                        // On refresh the old list is cleared before the result code is checked. A
                        // refresh answered with a non-zero code therefore leaves an empty list and
                        // does not change empty_view.
                        if (isRefresh) {
                            mCourseItems.clear();
                            mCourseAdapter.notifyDataSetChanged();
                        }
                        if (result.getCode() == 0) {
                            // The page is advanced even when the returned page is empty.
                            mCurrentPage++;

                            TeacherInfoBean data = result.getData();
                            if (data != null) {
                                List<CourseBaseBean> CoursesList = data.getCourses();
                                if (CoursesList != null && !CoursesList.isEmpty()) {
                                    for (int i = 0; i < CoursesList.size(); i++) {
                                        CourseBaseBean bean = CoursesList.get(i);

                                        String startTime = bean.getStartTime();
                                        String endTime = bean.getEndTime();
                                        // ToolUtil merges the start and end strings into one
                                        // display string for the row.
                                        String startToEndTime = ToolUtil.getStartToEndTime(startTime, endTime);

                                        mCourseItems.add(new AttentionBodItem(bean.getCourseCover(),
                                                bean.getCourseName(), bean.getCourseID(),
                                                bean.getTeacherName(), bean.getRoomName(), bean.getTeacherHead(), bean.getFavNum(), bean.getSubject(), startToEndTime));
                                    }
                                }
                            }

                            mCourseAdapter.notifyDataSetChanged();


                            // Checked on the whole accumulated list, so an empty later page keeps
                            // the earlier rows and hides empty_view.
                            if (mCourseItems.isEmpty()) {
                                empty_view.showEmpty("暂无课程");
                            } else {
                                empty_view.hide();
                            }
                        }
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }

                    @Override
                    protected String setTag() {
                        return "getTeacherInfo";
                    }
                });
    }

    @Override
    public void onResume() {
        // Runs on every resume, so coming back from AttentionActivity rebuilds the heads row and
        // reselects the first teacher.
        super.onResume();

        //获取关注的老师
        getAttentionTeacherList();
    }

    /**
     * 获取关注的老师列表
     */
    private void getAttentionTeacherList() {

        // Cleared and the head adapter notified before the request is sent.
        mHeadItems.clear();
        mHeadAdapter.notifyDataSetChanged();

        // Fetches the followed-teacher list in a single request; no further pages are requested.
        RxHttpUtils.createApi(ApiService.class)
                .searchAttentionTeacherList("", 1, 100)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<AttentionTeacherBean>>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        if (isDetached()) {
                            return;
                        }
                        KLog.w(errorMsg);
                        empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                            @Override
                            public void clickRefresh() {
                                getAttentionTeacherList();
                            }
                        });
                    }

                    @Override
                    protected void onSuccess(Result<List<AttentionTeacherBean>> result) {
                        if (isDetached()) {
                            return;
                        }
                        // Ends any pending refresh or load-more animation before the heads are
                        // rebuilt.
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();

                        if (result.getCode() == 0) {
                            List<AttentionTeacherBean> attentionTeacherList = result.getData();

                            // Hidden by default and shown only when the loop below truncates the
                            // list.
                            iv_more.setVisibility(View.INVISIBLE);

                            if (attentionTeacherList != null && !attentionTeacherList.isEmpty()) {
                                // With six teachers, the loop adds indices 0 to 3, then at i == 3
                                // shows iv_more and stops, leaving four heads. With exactly four
                                // teachers, all are added and iv_more stays hidden.
                                for (int i = 0; i < attentionTeacherList.size(); i++) {
                                    AttentionTeacherBean bean = attentionTeacherList.get(i);
                                    mHeadItems.add(new AttentionHeadItem(bean.getTeacherHead(), bean.getTeacherID(), bean.getTeacherName(), false));

                                    //大于4个时只显示前4个并显示更多按钮
                                    if (attentionTeacherList.size() > 4 && i == 3) {
                                        iv_more.setVisibility(View.VISIBLE);
                                        break;
                                    }
                                }

                            }

                            if (mHeadItems.isEmpty()) {
                                empty_view.showEmpty("暂无关注教师");
                                rl_head.setVisibility(View.GONE);
                                // Clearing mCurrentTeacher makes later pull gestures end at once
                                // in getTeacherInfo.
                                mCurrentTeacher = null;

                                mCourseItems.clear();
                                mCourseAdapter.notifyDataSetChanged();
                            } else {
                                empty_view.hide();
                                rl_head.setVisibility(View.VISIBLE);
                                // After every reload the first head becomes the selection,
                                // whatever was selected before.
                                mCurrentTeacher = (AttentionHeadItem) mHeadItems.get(0);
                                mCurrentTeacher.setSelected(true);
                                //获取老师资料
                                srl_course.autoRefresh();
                            }


                            // One notify covers both the new items and the changed selection flag.
                            mHeadAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }
}
