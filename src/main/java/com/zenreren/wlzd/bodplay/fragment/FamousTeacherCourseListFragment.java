/*
 * Shows a vertical list of courses for one course ID, fetched when the view is created, and lets
 * the user mark one row as focused. getInstance packs the IDs into arguments, and onCreate builds
 * the adapter over the shared list. onCreateView reads the arguments, wires the RecyclerView and
 * the click handler, then calls getCourseList, whose success callback swaps in the server's list
 * and refreshes the adapter. The click handler and the callback both work on mcourseBeanList, so
 * focus changes apply to whichever list the last response installed.
 */
package com.zenreren.wlzd.bodplay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.zenreren.common.app.ApiService;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.FamousTeacherCourseDetailBean;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.wlzd.bodplay.R;
import com.zenreren.wlzd.bodplay.adapter.BaseRecyclerAdapter;
import com.zenreren.wlzd.bodplay.adapter.FamousTeacherCourseDetailAdapter;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 名师课程详情里课程列表
 */
public class FamousTeacherCourseListFragment extends Fragment {


    private RecyclerView mRecyclerView;

    private String mCourseId;
    private String mteacherID;
    private String mCourseClassID;
    private TextView tvempty;
    private FamousTeacherCourseDetailAdapter mOpenCourseDetailAdapter;
    private String mCollegeName;

    /**
     * Backing list for the adapter; starts empty and is replaced by the server list on a
     * successful response.
     */
    private List<FamousTeacherCourseDetailBean.CoursesBean> mcourseBeanList = new ArrayList<>();
    /**
     * Index of the row currently marked focused; it starts at 0, so row 0 is treated as focused
     * before any click.
     */
    private int mlastPosition=0;


    /**
     * Stores the three IDs under the keys "CourseID", "TeacherID" and "CourseClassID", which
     * onCreateView reads back by the same keys.
     */
    public static FamousTeacherCourseListFragment getInstance(String TeacherID,String CourseID,String CourseClassID) {
        FamousTeacherCourseListFragment fragment = new FamousTeacherCourseListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CourseID", CourseID);
        bundle.putString("TeacherID", TeacherID);
        bundle.putString("CourseClassID", CourseClassID);

        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before any view exists, so the same adapter outlives view recreation and
        // onCreateView only reattaches it.
        mOpenCourseDetailAdapter = new FamousTeacherCourseDetailAdapter(mcourseBeanList);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_period_class, null);
        mRecyclerView = view.findViewById(R.id.recycle_view);
        tvempty = view.findViewById(R.id.tv_class_material_empty);
        // Arguments are read here rather than in onCreate, so getCourseList must run after these
        // lines to get the course ID.
        mCourseId = getArguments().getString("CourseID");
        mteacherID = getArguments().getString("TeacherID");
        mCourseClassID = getArguments().getString("CourseClassID");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(mOpenCourseDetailAdapter);

        mOpenCourseDetailAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Clicking the focused row again does nothing; otherwise focus moves, e.g. with
                // mlastPosition 0 and a click on row 3, row 0 is cleared, row 3 is set and
                // mlastPosition becomes 3.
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

        // Runs on every onCreateView, so each recreation of the view issues a new request.
        getCourseList();

        return view;
    }


    /**
     * 获取课程列表
     */
    private void getCourseList() {
        KLog.i(" ConstDefine.WebUrl " + ConstDefine.WebUrl);

        RxHttpUtils.createApi(ApiService.class)
                .getfamousTeacherCourseDetail(mCourseId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<FamousTeacherCourseDetailBean>>() {
                    // Returning true keeps the observer from showing its own error toast; failures
                    // are only logged.
                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);

                    }

                    @Override
                    protected void onSuccess(Result<FamousTeacherCourseDetailBean> result) {
                        // Only code 0 is handled; any other code leaves the list and the empty
                        // text unchanged.
                        if (result.getCode() == 0) {
                            // Replaces the list reference rather than filling the old list, so
                            // from here on the click handler reads the new list.
                            mcourseBeanList = result.getData().getCourses();

                            mCollegeName = result.getData().getCollegeName();
                            // A null or empty course list shows the empty text and leaves the
                            // adapter with its previous data.
                            if (mcourseBeanList == null || mcourseBeanList.size() == 0) {
                                tvempty.setVisibility(View.VISIBLE);
                            } else {
                                mOpenCourseDetailAdapter.setmCollegeName(mCollegeName);
                                mOpenCourseDetailAdapter.updateData(mcourseBeanList);
                                mOpenCourseDetailAdapter.notifyDataSetChanged();
                            }
                        }

                    }


                });
    }

    private void getOFamousTeacherPeriodClassList() {


    }
}
