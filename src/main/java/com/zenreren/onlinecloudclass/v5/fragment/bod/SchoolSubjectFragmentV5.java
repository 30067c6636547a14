/*
 * Lists a school's courses filtered by a grade and a subject, each chosen from a NiceSpinner above
 * a pull-to-refresh RecyclerView. lazyLoad starts two separate requests. getAllSubjectType loads
 * the grade and subject options into mGrades, mSubjects and the two spinners, while autoRefresh
 * runs getAllCoursesBySubject with the current mSubjectID and mGradeID. Picking a spinner entry
 * copies that entry's ID into the matching field and refreshes again, so the spinner positions
 * must stay in step with the two bean lists. There is no paging: each successful load replaces all
 * rows.
 */
package com.zenreren.onlinecloudclass.v5.fragment.bod;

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

public class SchoolSubjectFragmentV5 extends LazyloadFragment {

    private NiceSpinner ns_grade;
    private NiceSpinner ns_subject;
    private SmartRefreshLayout srl_course;
    private RecyclerView rv_course;
    private EmptyView empty_view;

    private MultiTypeAdapter mCourseAdapter;
    private Items mCourseItems;

    /**
     * Grade ID sent with the course query; it starts equal to the ID of the placeholder entry put
     * at the head of mGrades.
     */
    private String mGradeID = "";
    /**
     * Grade options in spinner order; after init, index 0 is the placeholder, whether it was added
     * in init or re-added in getAllSubjectType.
     */
    private List<CourseGradeSubjectListBean.GradeBean> mGrades = new ArrayList<>();
    private String mSubjectID = "";
    private List<CourseGradeSubjectListBean.SubjectBean> mSubjects = new ArrayList<>();

    @Override
    public int setContentView() {
        return R.layout.fragment_school_subject;
    }

    @Override
    public void init() {
        ns_grade = rootView.findViewById(R.id.ns_grade);
        ns_subject = rootView.findViewById(R.id.ns_subject);
        srl_course = rootView.findViewById(R.id.srl_course);
        rv_course = rootView.findViewById(R.id.rv_course);
        empty_view = rootView.findViewById(R.id.empty_view);

        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        mCourseAdapter.register(CourseBeanItem.class, new CourseBeanItemViewBinder());
        mCourseAdapter.setItems(mCourseItems);
        rv_course.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rv_course.setAdapter(mCourseAdapter);

        // Only a refresh listener is set, so there is no load-more; each refresh fetches the whole
        // filtered list.
        srl_course.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getAllCoursesBySubject();
            }
        });

        ns_grade.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // position can index mGrades because the spinner's labels are built by walking
                // mGrades in order; if the label list and mGrades were ever built separately, this
                // lookup could pick the wrong grade.
                mGradeID = mGrades.get(position).getGradeId();
                srl_course.autoRefresh();
            }
        });

        ns_subject.setOnSpinnerItemSelectedListener(new OnSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(NiceSpinner parent, View view, int position, long id) {
                // Same mapping for subjects: spinner position n is mSubjects.get(n).
                mSubjectID = mSubjects.get(position).getSubjectId();
                srl_course.autoRefresh();
            }
        });

        // Seeds each list with its placeholder so that index 0 exists before the option request
        // returns.
        mGrades.add(new CourseGradeSubjectListBean.GradeBean("", "全部年级"));
        mSubjects.add(new CourseGradeSubjectListBean.SubjectBean("", "全部课程"));
    }

    private void getAllCoursesBySubject() {
        // The two IDs are read when the call is built; each spinner change issues a new call with
        // the updated pair, and responses are applied in whatever order they arrive.
        RxHttpUtils.createApi(ApiService.class)
                .getAllCoursesBySubject(mSubjectID, mGradeID)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<CourseBaseBean>>>() {
                    @Override
                    public void onError(String errorMsg) {
                        KLog.w(errorMsg);
                        srl_course.finishRefresh();
                        // On error the rows already shown are kept, and the retry runs
                        // autoRefresh.
                        empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                            @Override
                            public void clickRefresh() {
                                srl_course.autoRefresh();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(Result<List<CourseBaseBean>> response) {
                        srl_course.finishRefresh();
                        // A non-zero code only ends the refresh animation; the rows and the empty
                        // view stay as they were.
                        if (response.getCode() == 0) {
                            // Rows are replaced rather than appended, since every call fetches the
                            // full filtered list.
                            mCourseItems.clear();
                            List<CourseBaseBean> list = response.getData();
                            if (list != null && !list.isEmpty()) {
                                for (int i = 0; i < list.size(); i++) {
                                    CourseBaseBean course = list.get(i);
                                    mCourseItems.add(new CourseBeanItem(course.getCourseID(), course.getCourseCover(), course.getCourseName(), course.getTeacherName(), course.getRoomName(), course.getSubject(), course.getFavNum(), course.getSeeNum(), ToolUtil.getStartToEndTime(course.getStartTime(), course.getEndTime())));
                                }
                                mCourseAdapter.notifyDataSetChanged();
                                empty_view.hide();
                            } else {
                                // The notify is still needed after the clear so that the old rows
                                // disappear when the filter matches nothing.
                                mCourseAdapter.notifyDataSetChanged();
                                empty_view.showEmpty("无全校课程");
                            }
                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

    @Override
    public void lazyLoad() {
        // The options request and the course refresh start together, so the first course query
        // uses the initial IDs no matter when the options arrive.
        getAllSubjectType();
        srl_course.autoRefresh();
    }

    private void test1() {
        final LinkedList<String> gradeList = new LinkedList<>(Arrays.asList("一年级",
                "二年级", "三年级", "四年级", "五年级"));
        ns_grade.attachDataSource(gradeList);

        final LinkedList<String> subjectList = new LinkedList<>(Arrays.asList("数学",
                "语文", "英语", "物理", "化学"));
        ns_subject.attachDataSource(subjectList);
    }

    /**
     * 查询全校课程年级和科目列表
     */
    private void getAllSubjectType() {
        // Requests the option lists for CurrentUser.SchoolID; errors are only logged, which leaves
        // the spinner lists as they were.
        RxHttpUtils.createApi(ApiService.class)
                .getAllSubjectType(CurrentUser.SchoolID)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<CourseGradeSubjectListBean>>() {
                    @Override
                    public void onError(String errorMsg) {
                        KLog.w(errorMsg);
                    }

                    @Override
                    public void onSuccess(Result<CourseGradeSubjectListBean> response) {
                        // On a non-zero code or null data, the lists and spinners keep whatever
                        // they already had.
                        if (response.getCode() == 0) {
                            CourseGradeSubjectListBean data = response.getData();
                            if (data != null) {
                                // Clearing and re-adding the placeholder keeps index 0 as the
                                // placeholder and stops a repeated load from duplicating options.
                                mGrades.clear();
                                mSubjects.clear();
                                mGrades.add(new CourseGradeSubjectListBean.GradeBean("", "全部年级"));
                                mSubjects.add(new CourseGradeSubjectListBean.SubjectBean("", "全部课程"));
                                // Server entries follow the placeholder, so the server entry at
                                // index k sits at spinner position k+1; for example, three grades
                                // from the server give four spinner labels.
                                mGrades.addAll(data.getGrade());
                                mSubjects.addAll(data.getSubject());

                                // The label list is built from mGrades in order, which is what
                                // lets the selection listener index mGrades by spinner position.
                                if (mGrades != null && !mGrades.isEmpty()) {
                                    List<String> gradeList = new ArrayList<>();
                                    for (CourseGradeSubjectListBean.GradeBean gradeBean : mGrades) {
                                        gradeList.add(gradeBean.getGradeName());
                                    }
                                    ns_grade.attachDataSource(gradeList);
                                }

                                if (mSubjects != null && !mSubjects.isEmpty()) {
                                    List<String> subjectList = new ArrayList<>();
                                    for (CourseGradeSubjectListBean.SubjectBean subjectBean : mSubjects) {
                                        subjectList.add(subjectBean.getSubjectName());
                                    }
                                    ns_subject.attachDataSource(subjectList);
                                }

                            }

                        }
                    }

                    @Override
                    public boolean isHideToast() {
                        return true;
                    }
                });
    }

}
