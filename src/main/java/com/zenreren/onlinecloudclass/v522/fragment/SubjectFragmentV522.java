/*
 * Shows a paged two-column grid of course series for one subject, pulled from the server with the
 * subject id from its arguments and the grade and filter ids set by the parent screen.
 * Pull-to-refresh reloads from page 1 and load-more asks for the next page; both go through
 * getMyCourses. A broadcast receiver registered for the fragment's whole lifetime also triggers a
 * reload when a matching live message arrives.
 */
package com.zenreren.onlinecloudclass.v522.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.common.app.Result;
import com.zenreren.common.v5.app.PageListResult;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.v522.bean.CourseBaseBeanV522;
import com.zenreren.common.v522.dao.LgyDaoV522;
import com.zenreren.common.view.EmptyView;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.fragment.LazyloadFragment;
import com.zenreren.onlinecloudclass.v522.adapter.CourseBeanItemViewBinderV522TypeCollect;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.socks.library.KLog;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class SubjectFragmentV522 extends LazyloadFragment {

    private SmartRefreshLayout srl_course;
    private RecyclerView rv_course;
    private EmptyView empty_view;

    private MultiTypeAdapter mCourseAdapter;
    private Items mCourseItems;

    /**
     * The next page to request. It is reset to 1 on refresh and advanced after each successful
     * response.
     */
    private int mCurrentPage = 1;
    private String mSubjectID = "";

    private String mCollege = "";
    private String mType = "";
    private String mSortBy = "";
    private String mTime = "";
    private String mGradleId = "";

    private ImageView iv_filter;

    /**
     * The subject id goes into the arguments, which init reads back into mSubjectID.
     */
    public static Fragment getInstance(String subjectId) {
        SubjectFragmentV522 subjectFragment = new SubjectFragmentV522();
        Bundle bundle = new Bundle();
        bundle.putString("subjectId", subjectId);
        subjectFragment.setArguments(bundle);
        return subjectFragment;
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_subject_v522;
    }

    /**
     * The receiver is registered on the hosting activity here and unregistered in onDestroy, so
     * both calls need the fragment to be attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LiveNewMsg");
        getActivity().registerReceiver(ClassMessageReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(ClassMessageReceiver);
    }

    @Override
    public void init() {
        mSubjectID = getArguments().getString("subjectId");

        srl_course = rootView.findViewById(R.id.srl_course);
        rv_course = rootView.findViewById(R.id.rv_course);

        empty_view = rootView.findViewById(R.id.empty_view);

        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        // One column binding is registered for CourseBaseBeanV522, so any item added to
        // mCourseItems must be of that type.
        mCourseAdapter.register(CourseBaseBeanV522.class, new CourseBeanItemViewBinderV522TypeCollect(1));
        mCourseAdapter.setItems(mCourseItems);
        rv_course.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rv_course.setAdapter(mCourseAdapter);

        srl_course.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                getMyCourses(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                getMyCourses(false);
            }
        });

    }

    /**
     * If the view isn't built yet, srl_course is null and the values are only stored; the first
     * refresh from lazyLoad then uses them.
     */
    public void setFilter(String gradleId, String college, String type, String sortBy, String time) {
        this.mGradleId = gradleId;
        this.mCollege = college;
        this.mType = type;
        this.mSortBy = sortBy;
        this.mTime = time;
        if (srl_course != null)
            srl_course.autoRefresh();
    }

    private void getMyCourses(boolean isFresh) {
        // A refresh empties the list first, so the page-1 results replace the old ones instead of
        // being appended.
        if (isFresh) {
            mCurrentPage = 1;
            mCourseItems.clear();
            mCourseAdapter.notifyDataSetChanged();
        }
        LgyDaoV522.getCoursesSeriesBySubject("", mGradleId, mSubjectID, mCurrentPage, mCollege, mType, mSortBy, mTime, new LgyResultCallbackV5<Result<PageListResult<List<CourseBaseBeanV522>>>>() {
            @Override
            public void onSuccess(Result<PageListResult<List<CourseBaseBeanV522>>> result) {
                srl_course.finishRefresh();
                srl_course.finishLoadMore();
                // The page counter advances on every success, even when the code is not 0 or the
                // page is empty. For example, a refresh asks for page 1, and the next load-more
                // asks for page 2.
                mCurrentPage++;

                rv_course.setVisibility(View.VISIBLE);

                if (result.getCode() == 0) {
                    if (result.getData() != null) {
                        List<CourseBaseBeanV522> courseBeans = result.getData().getList();
                        if (courseBeans != null && !courseBeans.isEmpty()) {
                            mCourseItems.addAll(courseBeans);
                        }
                    }
                }

                mCourseAdapter.notifyDataSetChanged();

                // The empty message appears only when nothing has loaded across all pages; an
                // empty later page keeps the existing items visible.
                if (mCourseItems == null || mCourseItems.isEmpty()) {
                    empty_view.showEmpty("暂无课程");
                } else {
                    empty_view.hide();
                }

            }

            @Override
            public void onFail(String msg) {
                srl_course.finishRefresh();
                srl_course.finishLoadMore();
                KLog.w(msg);
                rv_course.setVisibility(View.GONE);
                // The error view's retry triggers autoRefresh, which runs the refresh listener and
                // so reloads from page 1.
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

    private final BroadcastReceiver ClassMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("LiveNewMsg")) {
                String seriesInfo = intent.getStringExtra("manage_series_info");
                if (!TextUtils.isEmpty(seriesInfo)) {
                    try {
                        JSONObject jsonObject = new JSONObject(seriesInfo);
                        // Only messages whose JSON carries a "ModuleType" key cause a reload.
                        // Malformed JSON is printed and ignored.
                        if (jsonObject.has("ModuleType")) {
                            getMyCourses(true);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    @Override
    public void lazyLoad() {

        // autoRefresh fires the refresh listener set in init, which makes the first request for
        // page 1.
        srl_course.autoRefresh();
    }
}
