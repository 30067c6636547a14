/*
 * Shows the courses of one open class as a vertical list and lets the user move a highlight from
 * row to row. getInstance packs the teacher, course and course-class IDs into the arguments, and
 * onCreateView reads them back before starting the request. onCreateView also wires the
 * RecyclerView to an adapter that was built in onCreate. A successful response hands its course
 * list and college name to the adapter, or shows an empty-state text when the list is null or
 * empty. Row clicks move a single focus flag between entries, and mlastPosition tracks which row
 * holds it.
 */
package com.zenreren.wlzd.bodplay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.zenreren.common.app.ApiService;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.OpenCourseDetailBean;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.wlzd.bodplay.R;
import com.zenreren.wlzd.bodplay.adapter.BaseRecyclerAdapter;
import com.zenreren.wlzd.bodplay.adapter.OpenCourseDetailAdapter;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class OpenClassCourseListFragment extends Fragment {

    /**
     * Handed to the adapter in onCreate. onSuccess later points this field at the server's list,
     * so the click handler indexes whatever list was last received.
     */
    private List<OpenCourseDetailBean.CoursesBean> mcourseBeanList = new ArrayList<>();
    private OpenCourseDetailAdapter mOpenCourseDetailAdapter;
    private String mCollegeName;
    private RecyclerView mRecyclerView;
    private TextView tvempty;
    private String mCourseId;
    private String mteacherID;
    private String mCourseClassID;


    /**
     * Index of the row whose focus flag was last set. It starts at 0, so the first click on any
     * other row clears row 0's flag.
     */
    private int mlastPosition = 0;


    /**
     * The keys written here must match the ones read in onCreateView. A null ID is stored as is
     * and goes on to the request.
     */
    public static OpenClassCourseListFragment getInstance(String TeacherId, String courseId, String CourseClassId) {
        OpenClassCourseListFragment fragment = new OpenClassCourseListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CourseID", courseId);
        bundle.putString("TeacherID", TeacherId);
        bundle.putString("CourseClassID", CourseClassId);


        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // Created once per fragment instance, before any view exists, so the same adapter is
        // reattached if onCreateView runs again.
        mOpenCourseDetailAdapter = new OpenCourseDetailAdapter(mcourseBeanList);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_period_class, null);
        mRecyclerView = view.findViewById(R.id.recycle_view);
        tvempty = view.findViewById(R.id.tv_class_material_empty);
        // These IDs must be read before the request at the end of this method, which sends all
        // three.
        mCourseId = getArguments().getString("CourseID");
        mteacherID = getArguments().getString("TeacherID");
        mCourseClassID = getArguments().getString("CourseClassID");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mOpenCourseDetailAdapter);
        mOpenCourseDetailAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {


                // A click on the row that is already focused does nothing. Otherwise the old flag
                // is cleared before the new one is set: clicks on row 2 and then row 5 leave only
                // row 5 flagged.
                if (position != mlastPosition) {
                    mcourseBeanList.get(mlastPosition).setIsfocus(false);
                    mcourseBeanList.get(position).setIsfocus(true);
                    mlastPosition = position;
                    mOpenCourseDetailAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onLongClick(int position) {
            }
        });
        getOpenClassPeriodClassList();


        return view;
    }

    private void getOpenClassPeriodClassList() {

        KLog.i(" ConstDefine.WebUrl " + ConstDefine.WebUrl);
        // switchSchedulers runs the call off the main thread and delivers results back on it,
        // which lets the callbacks below touch views directly.
        RxHttpUtils.createApi(ApiService.class)
                .getOpencourseCollectionDetailList(mCourseId, mteacherID, mCourseClassID)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<OpenCourseDetailBean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                    }

                    @Override
                    protected void onSuccess(Result<OpenCourseDetailBean> openCourseDetailBeanResult) {
                        // Only code 0 counts as success. Any other code leaves both the rows and
                        // the empty-state text untouched.
                        if (openCourseDetailBeanResult.getCode() == 0) {
                            mcourseBeanList = openCourseDetailBeanResult.getData().getCourses();
                            mCollegeName = openCourseDetailBeanResult.getData().getCollegeName();

                            // On null or empty courses, the adapter keeps its previous rows and
                            // only the empty-state text is made visible.
                            if (mcourseBeanList == null || mcourseBeanList.size() == 0) {

                                tvempty.setVisibility(View.VISIBLE);
                                return;
                            }
                            mOpenCourseDetailAdapter.setmCollegeName(mCollegeName);
                            mOpenCourseDetailAdapter.updateData(mcourseBeanList);
                            mOpenCourseDetailAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected boolean isHideToast() {
                        // Suppresses the library's error toast, so a failed request is only logged
                        // in onError.
                        return true;
                    }
                });
    }

    private void getOFamousTeacherPeriodClassList() {
    }

}
