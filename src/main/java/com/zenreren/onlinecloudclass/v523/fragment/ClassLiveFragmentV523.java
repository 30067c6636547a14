/*
 * Shows either live lessons or course resources in a paged list with pull-to-refresh and
 * load-more. The "state" argument and the current identity code together pick one of four
 * endpoints. Refresh resets the page to 1 and clears the items before the request. Load-more
 * requests the current page, with ten items per page, and appends the results. Each successful
 * response advances mCurrentPage. Course-resource pages also get day-bucket headers through
 * beautifyList. Tapping a course opens playback, a live room or a tips popup, depending on that
 * course's own live status.
 */
package com.zenreren.onlinecloudclass.v523.fragment;

import android.os.Bundle;
import android.view.Gravity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.app.Result;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.v5.app.PageListResult;
import com.zenreren.common.v522.util.TimeUtil;
import com.zenreren.common.v523.bean.HeadMasterCourseBeanV523;
import com.zenreren.common.v523.dao.LgyDaoV523;
import com.zenreren.common.v523.dao.LgyResultCallbackV522;
import com.zenreren.common.view.EmptyView;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.adapter.TimeItem;
import com.zenreren.onlinecloudclass.basic.fragment.NewLazyFragment;
import com.zenreren.onlinecloudclass.v523.adapter.ClassLiveBodItemViewBinderV523;
import com.zenreren.onlinecloudclass.v523.adapter.TimeItemViewBinderV523;
import com.zenreren.onlinecloudclass.v523.view.PopParperTipsV523;
import com.zenreren.tyjx.liveplay.v523.TyjxLiveActivityV523;
import com.zenreren.wlzd.bodplay.v523.WlzdBodPlayActivityV523;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.socks.library.KLog;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * <p>FileName: ClassLiveFragmentV523</p>
 */
public class ClassLiveFragmentV523 extends NewLazyFragment {
    private SmartRefreshLayout srl_course;
    private RecyclerView rv_course;
    private EmptyView empty_view;
    private MultiTypeAdapter mSubjectsAdapter;
    private Items mSubjectsItems;
    /**
     * The next page to request. It resets to 1 on refresh and increases after every successful
     * response, even one with an empty list.
     */
    private int mCurrentPage = 1;
    private int liveStatus = 1;//1 加载直播列表，其他值加载课程资源
    /**
     * Filter ids start empty. Only the two admin requests send them; the teacher requests ignore
     * them.
     */
    private String mSubjectID = "";
    private String mGradeID = "";
    private String mClassId = "";

    /**
     * The status is stored under "state". initData reads it with 1 as the default, which selects
     * the live list.
     */
    public static ClassLiveFragmentV523 getInstance(int status) {
        ClassLiveFragmentV523 fragment = new ClassLiveFragmentV523();
        Bundle args = new Bundle();
        args.putInt("state", status);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Relies on initData having set srl_course. autoRefresh leads to getData(true), so the new
     * filters load from page 1 with a cleared list.
     */
    public void updateFilterData(String subjectId, String gradeId, String classId) {
        mGradeID = gradeId;
        mSubjectID = subjectId;
        mClassId = classId;
        srl_course.autoRefresh();
    }

    @Override
    protected int getContentViewId() {
        // Reuses the capture fragment's layout, so the same view ids are looked up below.
        return R.layout.fragment_capture_v523;
    }

    @Override
    protected void initData() {
        liveStatus = getArguments().getInt("state", 1);

        srl_course = rootView.findViewById(R.id.srl_course);
        rv_course = rootView.findViewById(R.id.rv_course);
        empty_view = rootView.findViewById(R.id.empty_view);

        mSubjectsItems = new Items();
        mSubjectsAdapter = new MultiTypeAdapter();
        mSubjectsAdapter.register(TimeItem.class, new TimeItemViewBinderV523());
        // The choice is made from the tapped course's liveStatus, not the fragment's field. 3
        // opens playback, 1 opens the live room, and 2 shows a tips popup centred over empty_view.
        // Any other value does nothing.
        mSubjectsAdapter.register(HeadMasterCourseBeanV523.class, new ClassLiveBodItemViewBinderV523(new ClassLiveBodItemViewBinderV523.OnClickListener() {
            @Override
            public void onClick(HeadMasterCourseBeanV523 courseDetailBean) {

                if (courseDetailBean.getLiveStatus() == 3) {
                    WlzdBodPlayActivityV523.enterInByCampusActivity(getContext(), courseDetailBean.getCourseId(), courseDetailBean.getCourseName(), courseDetailBean.getTeacherName(), courseDetailBean.getClassroomName(), courseDetailBean.getSubjectName(), 1);
                } else {
                    if (courseDetailBean.getLiveStatus() == 1) {
                        TyjxLiveActivityV523.enterIn(getContext(), courseDetailBean.getCourseId(), courseDetailBean.getCourseName(),
                                courseDetailBean.getTeacherName(), courseDetailBean.getClassroomName(), courseDetailBean.getSubjectName(),
                                courseDetailBean.getSubjectId(), courseDetailBean.getClassHourId(), courseDetailBean.getClassHourName(),
                                0
                        );
                    } else if (courseDetailBean.getLiveStatus() == 2) {
                        new PopParperTipsV523(getActivity(), courseDetailBean.getTeacherName(),
                                courseDetailBean.getCourseName(), courseDetailBean.getStartTime(),
                                courseDetailBean.getEndTime(), courseDetailBean.getClassroomName(),
                                courseDetailBean.getClassName())
                                .showAtLocation(empty_view, Gravity.CENTER, 0, 0);
                    }
                }


            }
        }));
        mSubjectsAdapter.setItems(mSubjectsItems);
        rv_course.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_course.setAdapter(mSubjectsAdapter);

        srl_course.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData(true);
            }
        });
        // Starts the first load right away through onRefresh, so it runs getData(true).
        srl_course.autoRefresh();
    }

    /**
     * Identity code "IC0010" selects the admin variant and any other code the teacher variant.
     * liveStatus 1 selects live lists and any other value selects course resources.
     */
    private void getData(boolean isRefresh) {
        if (liveStatus == 1) {
            if (ConstDefine.CurrentIdentityCode.equals("IC0010")) {
                getAdminLiveDataList(isRefresh);
            } else {
                getLiveDataList(isRefresh);
            }
        } else {
            if (ConstDefine.CurrentIdentityCode.equals("IC0010")) {
                getCourseResAdmin(isRefresh);
            } else {
                getCourseResTeacher(isRefresh);
            }
        }
    }


    private void getLiveDataList(final boolean isRefresh) {
        // Clearing before the request leaves the list empty while the request is pending, and also
        // on failure.
        if (isRefresh) {
            mCurrentPage = 1;
            mSubjectsItems.clear();
            mSubjectsAdapter.notifyDataSetChanged();
        }

        LgyDaoV523.getLiveTeacher(CurrentUser.SchoolID, CurrentUser.UserID, 1, mCurrentPage, 10,
                "", 0, "", new LgyResultCallbackV522<Result<PageListResult<List<HeadMasterCourseBeanV523>>>>() {
                    @Override
                    public void onFail(String message) {
                        // Either gesture may have started this request, so both indicators are
                        // stopped.
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();
                        KLog.w(message);

                        // Retrying from the error view calls autoRefresh, so loading restarts from
                        // page 1 rather than repeating a failed load-more.
                        empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                            @Override
                            public void clickRefresh() {
                                srl_course.autoRefresh();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(Result<PageListResult<List<HeadMasterCourseBeanV523>>> result) {
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();
                        // The counter advances before the list is checked. After a refresh, page 1
                        // loads and the counter becomes 2, so the next load-more asks for page 2.
                        mCurrentPage++;

                        // getData() is dereferenced without a check; only the inner list is tested
                        // for null.
                        if (result.getData().getList() != null) {
                            mSubjectsItems.addAll(result.getData().getList());
                        }


                        // The null test never fails here, because mSubjectsItems is set in
                        // initData before any request.
                        if (mSubjectsItems != null && !mSubjectsItems.isEmpty()) {
                            empty_view.hide();
                        } else {
                            empty_view.showEmpty("暂无课程");
                        }
                        mSubjectsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private void getCourseResTeacher(final boolean isRefresh) {

        if (isRefresh) {
            mCurrentPage = 1;
            mSubjectsItems.clear();
            mSubjectsAdapter.notifyDataSetChanged();
        }


        // This teacher request passes no subject, grade or class filter.
        LgyDaoV523.getCourseResTeacher(CurrentUser.UserID, 1, mCurrentPage, 10, "", "", new LgyResultCallbackV522<Result<PageListResult<List<HeadMasterCourseBeanV523>>>>() {
            @Override
            public void onFail(String message) {
                srl_course.finishRefresh();
                srl_course.finishLoadMore();
                KLog.w(message);

                empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                    @Override
                    public void clickRefresh() {
                        srl_course.autoRefresh();
                    }
                });
            }

            @Override
            public void onSuccess(Result<PageListResult<List<HeadMasterCourseBeanV523>>> result) {
                srl_course.finishRefresh();
                srl_course.finishLoadMore();
                mCurrentPage++;


                if (result.getData().getList() != null) {
                    // Headers go in only on the course-resource paths; the live lists are appended
                    // as plain courses.
                    beautifyList(result);
                }
                if (mSubjectsItems != null && !mSubjectsItems.isEmpty()) {
                    empty_view.hide();
                } else {
                    empty_view.showEmpty("暂无课程");
                }
                mSubjectsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 在课程前插入按创建时间分组的时间标题
     */
    private void beautifyList(Result<PageListResult<List<HeadMasterCourseBeanV523>>> result) {
        // Buckets each course by days since creation: 0 is today, 1 yesterday, 2 the day before, 3
        // to 29 "三天前", and 30 or more "一个月之前". A negative difference gets no header. A header is
        // added only if contains finds no equal TimeItem already in the list, so skipping repeats
        // relies on TimeItem's equals. With label equality, courses aged 0, 0 and 5 days give [今天,
        // c1, c2, 三天前, c3].
        for (HeadMasterCourseBeanV523 courseDetailBean : result.getData().getList()) {
            int dayDifferWithNow = TimeUtil.getDayDifferWithNow(courseDetailBean.getCreateTime());
            if (dayDifferWithNow == 0) {
                TimeItem timeItem = new TimeItem("今天");
                if (!mSubjectsItems.contains(timeItem)) {
                    mSubjectsItems.add(timeItem);
                }
            } else if (dayDifferWithNow == 1) {
                TimeItem timeItem = new TimeItem("昨天");
                if (!mSubjectsItems.contains(timeItem)) {
                    mSubjectsItems.add(timeItem);
                }
            } else if (dayDifferWithNow == 2) {
                TimeItem timeItem = new TimeItem("前天");
                if (!mSubjectsItems.contains(timeItem)) {
                    mSubjectsItems.add(timeItem);
                }
            } else if (dayDifferWithNow >= 3 && dayDifferWithNow < 30) {
                TimeItem timeItem = new TimeItem("三天前");
                if (!mSubjectsItems.contains(timeItem)) {
                    mSubjectsItems.add(timeItem);
                }
            } else if (dayDifferWithNow >= 30) {
                TimeItem timeItem = new TimeItem("一个月之前");
                if (!mSubjectsItems.contains(timeItem)) {
                    mSubjectsItems.add(timeItem);
                }
            }
            // The course is appended whether or not a header was added. A course whose header
            // already appears earlier, for example on a later page, follows whatever item was last
            // added.
            mSubjectsItems.add(courseDetailBean);
        }
    }

    private void getCourseResAdmin(final boolean isRefresh) {

        if (isRefresh) {
            mCurrentPage = 1;
            mSubjectsItems.clear();
            mSubjectsAdapter.notifyDataSetChanged();
        }


        // Unlike the teacher request, this one sends the school, subject, class and grade filters.
        LgyDaoV523.getCourseResAdmin(12, mCurrentPage, 10, "",
                "", "", "new",
                "", CurrentUser.SchoolID, mSubjectID,
                mClassId, "", mGradeID, "", new LgyResultCallbackV522<Result<PageListResult<List<HeadMasterCourseBeanV523>>>>() {
                    @Override
                    public void onFail(String message) {
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();
                        KLog.w(message);

                        empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                            @Override
                            public void clickRefresh() {
                                srl_course.autoRefresh();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(Result<PageListResult<List<HeadMasterCourseBeanV523>>> result) {
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();
                        mCurrentPage++;

                        if (result.getData().getList() != null) {
                            beautifyList(result);
                        }
                        if (mSubjectsItems != null && !mSubjectsItems.isEmpty()) {
                            empty_view.hide();
                        } else {
                            empty_view.showEmpty("暂无课程");
                        }
                        mSubjectsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 管理员身份的直播列表
     */
    private void getAdminLiveDataList(final boolean isRefresh) {

        if (isRefresh) {
            mCurrentPage = 1;
            mSubjectsItems.clear();
            mSubjectsAdapter.notifyDataSetChanged();
        }
        // The admin live request also carries the school, subject, grade and class filters set by
        // updateFilterData.
        LgyDaoV523.getAdminLive(0, mCurrentPage,
                10, "", "", mGradeID, "", "", "",
                CurrentUser.SchoolID, mSubjectID, "", 12, mClassId, new LgyResultCallbackV522<Result<PageListResult<List<HeadMasterCourseBeanV523>>>>() {
                    @Override
                    public void onFail(String message) {
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();
                        KLog.w(message);

                        empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                            @Override
                            public void clickRefresh() {
                                srl_course.autoRefresh();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(Result<PageListResult<List<HeadMasterCourseBeanV523>>> result) {
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();
                        mCurrentPage++;

                        // With no braces, only addAll depends on the null check; the empty-state
                        // check runs either way.
                        if (result.getData().getList() != null)
                            mSubjectsItems.addAll(result.getData().getList());
                        if (mSubjectsItems != null && !mSubjectsItems.isEmpty()) {
                            empty_view.hide();
                        } else {
                            empty_view.showEmpty("暂无课程");
                        }
                        mSubjectsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
