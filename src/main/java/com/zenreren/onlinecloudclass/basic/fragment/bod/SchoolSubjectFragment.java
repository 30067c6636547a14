/*
 * Lists courses across the school, filtered by a grade spinner and a subject spinner. The spinner
 * choices come from one request and the course list from another. Each spinner's position maps to
 * an entry in mGrades or mSubjects, whose ID is stored and used in the next refresh. Refreshing
 * always replaces the whole list, and there is no paging. Index 0 of each spinner is an "all"
 * entry with an empty ID, and it is added both in init and after every grade/subject load.
 */
package com.zenreren.onlinecloudclass.basic.fragment.bod;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.app.ApiService;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.CourseBaseBean;
import com.zenreren.common.bean.CourseGradeSubjectListBean;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.view.EmptyView;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.adapter.CourseBeanItem;
import com.zenreren.onlinecloudclass.basic.adapter.CourseBeanItemViewBinder;
import com.zenreren.onlinecloudclass.basic.fragment.LazyloadFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.angmarch.views.NiceSpinner;
import org.angmarch.views.OnSpinnerItemSelectedListener;

/**
 * 全校课程
 */
public class SchoolSubjectFragment extends LazyloadFragment {
    private NiceSpinner ns_grade;
    private NiceSpinner ns_subject;
    private SmartRefreshLayout srl_course;
    private RecyclerView rv_course;

    private MultiTypeAdapter mCourseAdapter;
    private Items mCourseItems;

    /**
     * The empty string is both the starting filter and the ID of the "all" entry, so choosing that
     * entry returns to the unfiltered request.
     */
    private String mGradeID = "";
    private String mSubjectID = "";
    private EmptyView empty_view;
    /**
     * The lists are created in the constructor so they exist before init adds to them and before
     * any callback reads them.
     */
    private List<CourseGradeSubjectListBean.GradeBean> mGrades;
    private List<CourseGradeSubjectListBean.SubjectBean> mSubjects;

    @Override
    protected int setContentView() {
        return R.layout.fragment_school_subject;
    }

    public SchoolSubjectFragment() {
        mGrades = new ArrayList<>();
        mSubjects = new ArrayList<>();
    }

    @Override
    protected void init() {
        ns_grade = rootView.findViewById(R.id.ns_grade);
        ns_subject = rootView.findViewById(R.id.ns_subject);
        srl_course = rootView.findViewById(R.id.srl_course);
        rv_course = rootView.findViewById(R.id.rv_course);
        empty_view = rootView.findViewById(R.id.empty_view);


        //课程列表
        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        mCourseAdapter.register(CourseBeanItem.class, new CourseBeanItemViewBinder());
        mCourseAdapter.setItems(mCourseItems);
        rv_course.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv_course.setAdapter(mCourseAdapter);

        srl_course.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Every refresh sends the current mSubjectID and mGradeID, so a changed selection
                // takes effect only when a refresh runs.
                getAllCoursesBySubject();
            }
        });


        ns_grade.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // The position indexes mGrades because the spinner's names were built from mGrades
                // in the same order, with the "all" entry at position 0.
                CourseGradeSubjectListBean.GradeBean gradeBean = mGrades.get(position);
                mGradeID = gradeBean.getGradeId();
                // Selecting a grade starts a refresh right away, so the list always matches the
                // spinners' last choices.
                srl_course.autoRefresh();
            }
        });

        ns_subject.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                CourseGradeSubjectListBean.SubjectBean subjectBean = mSubjects.get(position);
                mSubjectID = subjectBean.getSubjectId();
                srl_course.autoRefresh();
            }
        });


        //手动添加公有项
        mGrades.add(new CourseGradeSubjectListBean.GradeBean("", "全部年级"));
        mSubjects.add(new CourseGradeSubjectListBean.SubjectBean("", "全部课程"));


    }

    /**
     * 根据科目、年级获取列表
     */
    private void getAllCoursesBySubject() {
        // Fetches all courses matching the stored subject and grade IDs and replaces the list with
        // the reply.
        RxHttpUtils.createApi(ApiService.class).getAllCoursesBySubject(mSubjectID, mGradeID)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<CourseBaseBean>>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                        srl_course.finishRefresh();

                        empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                            @Override
                            public void clickRefresh() {
                                // Retrying goes through autoRefresh so the refresh animation and
                                // the listener run the same path as a pull.
                                srl_course.autoRefresh();
                            }
                        });
                    }

                    @Override
                    protected void onSuccess(Result<List<CourseBaseBean>> listResult) {
                        srl_course.finishRefresh();
                        if (listResult.getCode() == 0) {
                            // The list is cleared only on code 0, so a non-zero reply leaves the
                            // earlier rows and the empty view as they were.
                            mCourseItems.clear();
                            List<CourseBaseBean> data = listResult.getData();
                            if (data != null && !data.isEmpty()) {

                                for (int i = 0; i < data.size(); i++) {
                                    CourseBaseBean item = data.get(i);
                                    String time = ToolUtil.getStartToEndTime(item.getStartTime(), item.getEndTime());
                                    // Each row gets the start and end times combined by
                                    // ToolUtil.getStartToEndTime, plus its favourite and view
                                    // counts.
                                    mCourseItems.add(new CourseBeanItem(item.getCourseID(), item.getCourseCover(), item.getCourseName(),
                                            item.getTeacherName(), item.getRoomName(), item.getSubject(), item.getFavNum(), item.getSeeNum(), time));
                                }
                                mCourseAdapter.notifyDataSetChanged();

                                empty_view.hide();

                            } else {
                                //data为空时显示空页面
                                mCourseAdapter.notifyDataSetChanged();
                                empty_view.showEmpty("无全校课程");
                            }
                        }
                    }

                    @Override
                    protected boolean isHideToast() {
                        // Returning true stops the observer's own toast, leaving error display to
                        // empty_view.
                        return true;
                    }
                });
    }

    @Override
    protected void lazyLoad() {
        //获取年级科目接口
        getAllSubjectType();
        //获取课程列表
        srl_course.autoRefresh();
    }

    /**
     * 获取所有科目年级Type
     */
    private void getAllSubjectType() {
        // Loads the school's grades and subjects, rebuilds mGrades and mSubjects with the "all"
        // entry first, and gives each spinner its names in that same order. On an error or a
        // non-zero code the lists and spinners keep what they had.
        RxHttpUtils.createApi(ApiService.class).getAllSubjectType(CurrentUser.SchoolID)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<CourseGradeSubjectListBean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Result<CourseGradeSubjectListBean> gradeSubjectListBeanResult) {
                        if (gradeSubjectListBeanResult.getCode() == 0) {
                            CourseGradeSubjectListBean data = gradeSubjectListBeanResult.getData();
                            if (data != null) {
                                // Clearing and then adding the placeholder first again keeps index
                                // 0 as "all", so spinner positions and list indexes stay aligned.
                                mGrades.clear();
                                mSubjects.clear();
                                //手动添加
                                mGrades.add(new CourseGradeSubjectListBean.GradeBean("", "全部年级"));
                                mSubjects.add(new CourseGradeSubjectListBean.SubjectBean("", "全部课程"));

                                mGrades.addAll(data.getGrade());
                                mSubjects.addAll(data.getSubject());


                                if (mGrades != null && !mGrades.isEmpty()) {
                                    List<String> grades = new ArrayList<>();
                                    for (CourseGradeSubjectListBean.GradeBean item : mGrades) {
                                        grades.add(item.getGradeName());
                                    }

                                    // The names are copied in list order, so spinner position n
                                    // corresponds to mGrades.get(n) in the selection listener.
                                    ns_grade.attachDataSource(grades);
                                }
                                if (mSubjects != null && !mSubjects.isEmpty()) {
                                    List<String> subjects = new ArrayList<>();
                                    for (CourseGradeSubjectListBean.SubjectBean item : mSubjects) {
                                        subjects.add(item.getSubjectName());
                                    }

                                    ns_subject.attachDataSource(subjects);
                                }

                            }
                        }
                    }

                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }


    private void test1() {
        // Attaches fixed lists of five grade names and five subject names directly to the
        // spinners, without touching mGrades, mSubjects or the server request.
        LinkedList<String> grades = new LinkedList<>(Arrays.asList("一年级", "二年级", "三年级", "四年级", "五年级"));
        ns_grade.attachDataSource(grades);
        LinkedList<String> subjects = new LinkedList<>(Arrays.asList("数学", "语文", "英语", "物理", "化学"));
        ns_subject.attachDataSource(subjects);
    }
}
