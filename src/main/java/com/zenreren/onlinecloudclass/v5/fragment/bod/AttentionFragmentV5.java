/*
 * Shows the teachers the user follows as a horizontal row of head items and, under it, a paged
 * course list for one selected teacher. Each onResume reloads the followed-teacher list; when the
 * first teacher in it differs from mTeacherID, the course list is cleared and the refresh layout's
 * auto-refresh runs getTeacherInfo(true) for that teacher. Tapping a head stores its teacher ID in
 * mTeacherID and triggers the same refresh, while pulling up asks for the next page of that
 * teacher. Both requests share mTeacherID and mCurrentPage, so the head row decides whose courses
 * the pager loads.
 */
package com.zenreren.onlinecloudclass.v5.fragment.bod;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.DeviceUtils;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.AttentionTeacherBean;
import com.zenreren.common.bean.CourseBaseBean;
import com.zenreren.common.bean.TeacherInfoBean;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.v5.dao.LgyDaoV5;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.view.EmptyView;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.adapter.AttentionHeadItem;
import com.zenreren.onlinecloudclass.basic.fragment.LazyloadFragment;
import com.zenreren.onlinecloudclass.v5.activity.AttentionActivityV5;
import com.zenreren.onlinecloudclass.v5.adapter.AttentionBodItemV5;
import com.zenreren.onlinecloudclass.v5.adapter.AttentionBodItemViewBinderV5;
import com.zenreren.onlinecloudclass.v5.adapter.AttentionHeadItemViewBinderV5;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.socks.library.KLog;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 类描述：关注老师
 *
 */
public class AttentionFragmentV5 extends LazyloadFragment {

    private static final String TAG = "AttentionFragment";
    private RecyclerView rv_heads;
    private SmartRefreshLayout srl_course;
    private RecyclerView rv_course;
    private MultiTypeAdapter mHeadAdapter;
    private Items mHeadItems;
    private MultiTypeAdapter mCourseAdapter;
    private Items mCourseItems;
    private ImageView iv_more;
    private EmptyView empty_view;
    private RelativeLayout rl_head;

    /**
     * Next page getTeacherInfo will request; reset to 1 on refresh and advanced only after a
     * response with code 0, so a failed load-more asks for the same page again.
     */
    private int mCurrentPage = 1;  // 当前加载到的页数
    /**
     * Starts empty, so the first non-empty teacher list whose first ID differs from it starts a
     * course load; it is set back to empty when the list comes back empty.
     */
    private String mTeacherID = "";  // 当前老师ID

    @Override
    public int setContentView() {
        return R.layout.fragment_attention;
    }

    @Override
    public void init() {
        rv_heads = rootView.findViewById(R.id.rv_heads);
        srl_course = rootView.findViewById(R.id.srl_course);
        rv_course = rootView.findViewById(R.id.rv_course);
        iv_more = rootView.findViewById(R.id.iv_more);
        empty_view = rootView.findViewById(R.id.empty_view);
        rl_head = rootView.findViewById(R.id.rl_head);
        // Opens the full followed-teacher screen; the button is only made visible when more than
        // four teachers are followed.
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), AttentionActivityV5.class));
            }
        });

        // 关注老师头像列表adapter
        mHeadItems = new Items();
        mHeadAdapter = new MultiTypeAdapter();
        // Selecting a head switches the course list to that teacher: autoRefresh fires onRefresh,
        // which resets the page and reloads with the new mTeacherID.
        mHeadAdapter.register(AttentionHeadItem.class, new AttentionHeadItemViewBinderV5(new AttentionHeadItemViewBinderV5.Callback() {
            @Override
            public void onClickItem(AttentionHeadItem item) {
                mTeacherID = item.getTeacherID();
                srl_course.autoRefresh();
            }
        }));
        mHeadAdapter.setItems(mHeadItems);
        rv_heads.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rv_heads.setAdapter(mHeadAdapter);

        // 老师课程列表adapter
        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        mCourseAdapter.register(AttentionBodItemV5.class, new AttentionBodItemViewBinderV5());
        mCourseAdapter.setItems(mCourseItems);
        // Tablets lay courses out two per row, other devices one per row.
        if (DeviceUtils.isTablet()){ // 平板设备
            rv_course.setLayoutManager(new GridLayoutManager(getContext(), 2));
        }else{
            rv_course.setLayoutManager(new GridLayoutManager(getContext(), 1));
        }
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.inset_recyclerview_divider));
        rv_course.addItemDecoration(divider);
        rv_course.setAdapter(mCourseAdapter);
        // Both gestures go through getTeacherInfo: refresh restarts at page 1 and clears the list,
        // load-more appends the page held in mCurrentPage.
        srl_course.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getTeacherInfo(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getTeacherInfo(true);
            }
        });

    }

    /**
     * Does nothing; the data load starts from onResume instead.
     */
    @Override
    public void lazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the head row is rebuilt each time the fragment comes back to
        // the foreground.
        getAttentionTeacherList();
    }

    /**
     * 获取关注老师列表
     */
    private void getAttentionTeacherList(){
        LgyDaoV5.searchAttentionTeacherList("", new LgyResultCallbackV5<Result<List<AttentionTeacherBean>>>() {
            @Override
            public void onSuccess(Result<List<AttentionTeacherBean>> result) {
                // Ends any running refresh indicator on the course layout whatever the result; a
                // non-zero code leaves heads and courses as they were.
                srl_course.finishRefresh();
                if (result.getCode()==0){
                    List<AttentionTeacherBean> teacherlist = result.getData();
                    mHeadItems.clear();
                    // Hidden by default and shown only by the loop below when the list is longer
                    // than four.
                    iv_more.setVisibility(View.INVISIBLE);
                    if (teacherlist!=null&&!teacherlist.isEmpty()){
                        rl_head.setVisibility(View.VISIBLE);
                        // Example: with 6 teachers, items 0 to 3 are added, at i == 3 the more
                        // button appears and the loop stops, leaving 4 heads; with exactly 4
                        // teachers all 4 are added and the button stays hidden.
                        for (int i=0; i<teacherlist.size(); i++){
                            AttentionTeacherBean item = teacherlist.get(i);
                            mHeadItems.add(new AttentionHeadItem(item.getTeacherHead(),item.getTeacherID(),item.getTeacherName(),false));
                            // 超过4个，显示更多按钮
                            if (teacherlist.size()>4&&i==3){
                                iv_more.setVisibility(View.VISIBLE);
                                break;
                            }
                        }

                        // Courses reload only when mTeacherID differs from the first head; this
                        // also happens after the user picked another head, so a resume returns the
                        // selection to the first teacher, while an unchanged first teacher keeps
                        // the loaded pages and mCurrentPage.
                        if (!mTeacherID.equals(((AttentionHeadItem) mHeadItems.get(0)).getTeacherID())){
                            mCourseItems.clear();
                            mTeacherID = ((AttentionHeadItem) mHeadItems.get(0)).getTeacherID();
                            srl_course.autoRefresh();  // 自动刷新，获取老师课程
                        }
                        mHeadAdapter.notifyDataSetChanged();
                        mCourseAdapter.notifyDataSetChanged();
                        empty_view.hide();
                    }else {
                        rl_head.setVisibility(View.GONE);
                        empty_view.hide();
                        mHeadAdapter.notifyDataSetChanged();
                        mCourseAdapter.notifyDataSetChanged();
                        empty_view.showEmpty("暂无关注教师");
                        mTeacherID = "";
                    }
                }
            }

            @Override
            public void onFail(String error) {
                // On failure the head row is hidden and the error view's retry runs this same
                // request again.
                srl_course.finishRefresh();
                rl_head.setVisibility(View.GONE);
                empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                    @Override
                    public void clickRefresh() {
                        getAttentionTeacherList();
                    }
                });
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 根据老师ID,获取老师课程信息
     *
     * @param isrefresh
     */
    private void getTeacherInfo(boolean isrefresh){
        // Refresh clears the list and tells the adapter before the request, so the previous
        // teacher's courses disappear at once.
        if (isrefresh){
            mCurrentPage = 1;
            mCourseItems.clear();
            mCourseAdapter.notifyDataSetChanged();
        }

        // Requests page mCurrentPage of the courses for whatever mTeacherID holds at call time.
        LgyDaoV5.getTeacherInfo(mTeacherID, mCurrentPage, new LgyResultCallbackV5<Result<TeacherInfoBean>>() {
            @Override
            public void onSuccess(Result<TeacherInfoBean> result) {
                // Both indicators are finished because this callback serves refresh and load-more
                // alike.
                srl_course.finishRefresh();
                srl_course.finishLoadMore();
                if (result.getCode()==0){
                    // The page advances on any code-0 answer, even one that carries no courses.
                    mCurrentPage++;
                    TeacherInfoBean teacherInfoBean = result.getData();
                    if (teacherInfoBean!=null){
                        List<CourseBaseBean> courseList = teacherInfoBean.getCourses();
                        if (courseList!=null&&!courseList.isEmpty()){
                            for (int i=0; i<courseList.size(); i++){
                                CourseBaseBean item = courseList.get(i);
                                // Teacher name and head come from the TeacherInfoBean rather than
                                // the course, and the time text is built from the course's start
                                // and end times by ToolUtil.getStartToEndTime.
                                mCourseItems.add(new AttentionBodItemV5(item.getCourseCover(),item.getCourseName(),item.getCourseID(),teacherInfoBean.getTeacherName(),
                                        item.getRoomName(),teacherInfoBean.getTeacherHead(),item.getFavNum(),
                                        item.getSubject(),ToolUtil.getStartToEndTime(item.getStartTime(),item.getEndTime()),item.getTypeFlag()));
                            }
                        }
                    }
                    mCourseAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String error) {
                // Failure only logs; mCurrentPage stays, so the next load-more repeats the same
                // page.
                srl_course.finishRefresh();
                srl_course.finishLoadMore();
                KLog.w(error);
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
