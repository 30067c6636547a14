/*
 * Shows a course's average rating and a list of user evaluations, and lets the user like or unlike
 * an entry, delete one, or open a popup to submit a new one. The factory stores the course
 * identifiers as arguments. onViewCreated reads them, wires the adapter and the refresh layout,
 * and starts an automatic refresh that loads page one through getEvaluateList. A receiver
 * registered in onCreate reloads the list when a "LiveNewMsg" broadcast names this course. A
 * successful delete reloads the list and publishes a JSON notice through the MQTT client.
 * mCurrentPage and mSubjectsItems are the state shared by every load.
 */
package com.zenreren.common.v522.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.coorchice.library.SuperTextView;
import com.zenreren.common.app.Result;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.v5.mqtt.MqttLocalClientV5;
import com.zenreren.common.v522.adapter.CourseEvaluateBeanViewBinderV522;
import com.zenreren.common.v522.bean.CourseEvaluateBeanV522;
import com.zenreren.common.v522.bean.PageListResultScore;
import com.zenreren.common.v522.dao.LgyDaoV522;
import com.zenreren.common.v522.pop.EvaluateSubmitPopupV522;
import com.zenreren.common.view.EmptyView;
import com.zenreren.ijkvideoviewlib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.DecimalFormat;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import per.wsj.library.AndRatingBar;

/**
 * Must be created through getInstance, because onViewCreated reads all six identifiers from the
 * arguments bundle.
 */
public class EvaluateFragmentV522 extends Fragment {

    /**
     * Compared with the "ScheduleId" field of single-course broadcasts and sent as "ScheduleId" in
     * delete notices for non-series types.
     */
    private String mCourseId;
    /**
     * The value 3 selects four-field matching in the receiver. The values 3 or 1 select the
     * four-field payload in sendEvaluateMessage.
     */
    private int mCourseType;
    /**
     * The receiver reloads only when all four of these equal the broadcast fields.
     */
    private String mCourseNo, mTeacherID, mClassId, mTermId;
    /**
     * The next page to request. A refresh resets it to 1, and each response with non-null data
     * advances it. For example, a refresh requests page 1 and a success then sets it to 2.
     */
    private int mCurrentPage = 1;

    // 平均评分
    private TextView tv_average;
    // 评分条
    private AndRatingBar rating_bar;
    // 评价数
    private TextView tv_num;
    // 评价课程
    private SuperTextView stv_submit;
    private SmartRefreshLayout srl_list;
    private RecyclerView rv_list;
    //数据为空时的布局
    private EmptyView empty_view;

    /**
     * Renders mSubjectsItems. That list is changed in place, so every change is followed by
     * notifyDataSetChanged.
     */
    private MultiTypeAdapter mSubjectsAdapter;
    private Items mSubjectsItems;

    /**
     * The bundle keys must match the reads in onViewCreated. Keeping the values in arguments lets
     * them survive the fragment being recreated.
     */
    public static Fragment getInstance(String courseId, int courseType, String courseNo, String teacherID, String classId, String termId) {
        EvaluateFragmentV522 evaluateFragment = new EvaluateFragmentV522();
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        bundle.putInt("courseType", courseType);
        bundle.putString("courseNo", courseNo);
        bundle.putString("teacherID", teacherID);
        bundle.putString("classId", classId);
        bundle.putString("termId", termId);
        evaluateFragment.setArguments(bundle);
        return evaluateFragment;
    }

    /**
     * Registers on the host activity, so the fragment must be attached here. The registration is
     * paired with the unregister call in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter();
        filter.addAction("LiveNewMsg");
        getActivity().registerReceiver(ClassMessageReceiver, filter);
    }

    /**
     * Unregisters the same receiver instance that onCreate registered, so it does not outlive the
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(ClassMessageReceiver);
    }

    // 评价变更的广播
    private final BroadcastReceiver ClassMessageReceiver = new BroadcastReceiver() {
        // "course_evaluate" is checked first, so when both extras are present the series extra is
        // ignored. A missing JSON key makes getString throw JSONException. That exception is
        // logged and no reload happens.
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("LiveNewMsg")) {
                String course_evaluate = intent.getStringExtra("course_evaluate");
                String course_evaluate_series = intent.getStringExtra("course_evaluate_series");

                if (!TextUtils.isEmpty(course_evaluate)) {
                    try {
                        JSONObject jsonObject = new JSONObject(course_evaluate);
                        String scheduleId = jsonObject.getString("ScheduleId");
                        // Only non-series course types compare the schedule id.
                        if (mCourseType != 3) {
                            if (scheduleId.equals(mCourseId)) {
                                //刷新列表
                                getEvaluateList(true);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (!TextUtils.isEmpty(course_evaluate_series)) {
                    try {
                        JSONObject jsonObject = new JSONObject(course_evaluate_series);
                        String courseNo = jsonObject.getString("courseNo");
                        String teacherId = jsonObject.getString("teacherId");
                        String classId = jsonObject.getString("classId");
                        String termId = jsonObject.getString("termId");

                        // Every field must match. For example, the same courseNo, teacher and
                        // class with a different termId does not reload the list.
                        if (mCourseType == 3) {
                            if (courseNo.equals(mCourseNo)) {
                                if (teacherId.equals(mTeacherID)) {
                                    if (classId.equals(mClassId)) {
                                        if (termId.equals(mTermId)) {
                                            //刷新列表
                                            getEvaluateList(true);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment manager attaches the returned view, so it is inflated without attaching it
        // to the container.
        View view = inflater.inflate(R.layout.fragment_rate_v522, container, false);
        initView(view);
        return view;
    }

    /**
     * Caches the views before onViewCreated runs, because the listeners and callbacks set up there
     * use these fields.
     */
    private void initView(View view) {
        tv_average = view.findViewById(R.id.tv_average);
        rating_bar = view.findViewById(R.id.rating_bar);
        tv_num = view.findViewById(R.id.tv_num);
        stv_submit = view.findViewById(R.id.stv_submit);
        srl_list = view.findViewById(R.id.srl_list);
        rv_list = view.findViewById(R.id.rv_list);
        empty_view = view.findViewById(R.id.empty_view);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The keys are the same ones written in getInstance.
        mCourseId = getArguments().getString("courseId");
        mCourseType = getArguments().getInt("courseType");

        mCourseNo = getArguments().getString("courseNo");
        mTeacherID = getArguments().getString("teacherID");
        mClassId = getArguments().getString("classId");
        mTermId = getArguments().getString("termId");

        // The font is loaded from assets and applied only to the average score text.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/DinCondensedBold.ttf");
        tv_average.setTypeface(typeface);

        //评价集合
        mSubjectsItems = new Items();
        mSubjectsAdapter = new MultiTypeAdapter();
        // Like taps and delete taps from each row are routed to evaluateRecommend and delEvaluate.
        mSubjectsAdapter.register(CourseEvaluateBeanV522.class, new CourseEvaluateBeanViewBinderV522(new CourseEvaluateBeanViewBinderV522.Callback() {
            @Override
            public void onClickThumb(CourseEvaluateBeanV522 evaluate) {
                evaluateRecommend(evaluate);
            }

            @Override
            public void onClickDelete(String evaluateId) {
                delEvaluate(evaluateId);
            }
        }));
        mSubjectsAdapter.setItems(mSubjectsItems);
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_list.setAdapter(mSubjectsAdapter);

        // With load-more disabled, pull-to-refresh is the only gesture that triggers a load, and
        // it always loads from page 1.
        srl_list.setEnableLoadMore(false);//是否启用上拉加载功能
        srl_list.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getEvaluateList(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getEvaluateList(true);
            }
        });
        // SmartRefreshLayout自动刷新
        srl_list.autoRefresh();

        // 提交评价
        stv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup receives every identifier. After a successful submit it triggers the
                // same auto-refresh, so the new evaluation and score appear.
                EvaluateSubmitPopupV522 popup = new EvaluateSubmitPopupV522(getContext(), mCourseId, mCourseType, mCourseNo, mTeacherID, mClassId, mTermId, new EvaluateSubmitPopupV522.Callback() {
                    @Override
                    public void onSuccess() {
                        //重新刷新 评价列表
                        srl_list.autoRefresh();
                    }
                });
                // Asks the popup to adapt to the soft keyboard before it is shown.
                popup.setKeyboardAdaptive(true);
                popup.showPopupWindow();
            }
        });
    }

    /**
     * The code 1 marks an entry as already liked, so a tap on it sends false (unlike), and any
     * other value sends true. For example, state 2 with count 5 sends true, and on success becomes
     * state 1 with count 6.
     */
    private void evaluateRecommend(CourseEvaluateBeanV522 evaluate) {
        boolean isThumb = evaluate.getIsRecommend() == 1 ? false : true;

        //评价点赞
        LgyDaoV522.evaluateRecommend(evaluate.getEvaluateId(), isThumb, new LgyResultCallbackV5<Result<Boolean>>() {
            @Override
            public void onFail(String errorMsg) {
                ToastUtils.showShort(errorMsg);
            }

            @Override
            public void onSuccess(Result<Boolean> booleanResult) {
                // The entry changes locally only when the code is 0 and the data is true.
                // Otherwise the row is left as it was and a toast is shown.
                if (booleanResult.getCode() == 0) {
                    if (booleanResult.getData()) {
                        // Flips 1 to 2 and any other value to 1, matching the direction chosen for
                        // isThumb.
                        evaluate.setIsRecommend(evaluate.getIsRecommend() == 1 ? 2 : 1);

                        evaluate.setRecommendNum(isThumb ? evaluate.getRecommendNum() + 1 : evaluate.getRecommendNum() - 1);

                        // A full rebind, because the changed item's position is not tracked here.
                        mSubjectsAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showShort("点赞失败");
                    }
                } else {
                    ToastUtils.showShort("点赞失败");
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Any failure shows the same toast. On success the list reloads from page 1 and a delete
     * notice is published.
     */
    private void delEvaluate(String evaluateId) {
        //删除评价

        LgyDaoV522.delEvaluate(evaluateId, new LgyResultCallbackV5<Result<Boolean>>() {
            @Override
            public void onFail(String errorMsg) {
                ToastUtils.showShort("删除失败");
            }

            @Override
            public void onSuccess(Result<Boolean> booleanResult) {
                if (booleanResult.getCode() == 0) {
                    if (booleanResult.getData()) {
                        ToastUtils.showShort("删除成功");
                        //重新刷新列表
                        srl_list.autoRefresh();
                        //发送消息
                        sendEvaluateMessage();
                    } else {
                        ToastUtils.showShort("删除失败");
                    }
                } else {
                    ToastUtils.showShort("删除失败");
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 删除评价成功,发送课程信息
     */
    private void sendEvaluateMessage() {
        //发送课程信息
        JSONObject jsonObject = new JSONObject();
        try {
            // Types 3 and 1 identify the course by its four series fields with MQTTType "PJ0000".
            // Every other type sends the schedule id with "PJS000".
            if (mCourseType == 3 || mCourseType == 1) {
                jsonObject.put("courseNo", mCourseNo);
                jsonObject.put("teacherId", mTeacherID);
                jsonObject.put("classId", mClassId);
                jsonObject.put("termId", mTermId);
                jsonObject.put("MQTTType", "PJ0000");
            } else {
                jsonObject.put("ScheduleId", mCourseId);
                jsonObject.put("MQTTType", "PJS000");
            }
            // ModuleType and Operation are added in both branches.
            jsonObject.put("ModuleType", mCourseType);
            jsonObject.put("Operation", "delete");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The notice is published as a JSON string through the shared MQTT client instance.
        MqttLocalClientV5.getInstance().publishMessage(jsonObject.toString());
    }

    /**
     * 获取评价列表
     */
    private void getEvaluateList(final boolean isRefresh) {
        // Clearing before the request makes old rows disappear at once, and the next response then
        // fills page 1 into an empty list.
        if (isRefresh) {
            mCurrentPage = 1;
            mSubjectsItems.clear();
            mSubjectsAdapter.notifyDataSetChanged();
        }

        // All identifiers and the type are sent on every call, whatever the course type.
        LgyDaoV522.getEvaluateList(mCurrentPage, mCourseId, mCourseNo, mClassId, mTeacherID, mTermId, mCourseType, new LgyResultCallbackV5<Result<PageListResultScore<List<CourseEvaluateBeanV522>>>>() {
            @Override
            public void onFail(String errorMsg) {
                // Both finish calls are made so the indicator stops whichever gesture started the
                // load. The error view's retry reloads from page 1.
                srl_list.finishRefresh();
                srl_list.finishLoadMore();
                empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                    @Override
                    public void clickRefresh() {
                        getEvaluateList(true);
                    }
                });
            }

            @Override
            public void onSuccess(Result<PageListResultScore<List<CourseEvaluateBeanV522>>> listResult) {
                srl_list.finishRefresh();
                srl_list.finishLoadMore();
                // The empty view is hidden first and shown again below only if the page has no
                // entries.
                empty_view.hide();
                if (listResult != null) {
                    if (listResult.getCode() == 0) {

                        if (listResult.getData() != null) {
                            // The page advances only when data is present. A non-zero code or null
                            // data leaves mCurrentPage unchanged.
                            mCurrentPage++;

                            PageListResultScore<List<CourseEvaluateBeanV522>> listBeanPageListResult = listResult.getData();

                            // One decimal place, so a score of 4.36 shows as "4.4", while the
                            // rating bar receives the unrounded value.
                            DecimalFormat df = new DecimalFormat("0.0");

                            tv_average.setText(df.format(Float.valueOf(listBeanPageListResult.getScore())));
                            rating_bar.setRating(Float.valueOf(listBeanPageListResult.getScore()));

                            // Both branches set every button property, because a later refresh may
                            // flip the state in either direction.
                            if (listBeanPageListResult.getIsEvaluate() == 1) {
                                stv_submit.setText("已评价课程");
                                stv_submit.setVisibility(View.VISIBLE);
                                stv_submit.setAlpha(0.7f);
                                stv_submit.setEnabled(false);
                            } else {
                                stv_submit.setText("评价课程");
                                stv_submit.setVisibility(View.VISIBLE);
                                stv_submit.setAlpha(1f);
                                stv_submit.setEnabled(true);
                            }

                            // A null or empty page shows the empty view and the "no evaluations"
                            // text instead of adding rows.
                            if (listBeanPageListResult.getList() == null || listBeanPageListResult.getList().isEmpty()) {
                                empty_view.showEmpty("没有评价");
                                tv_num.setText("暂无评价");
                            } else {
                                mSubjectsItems.addAll(listBeanPageListResult.getList());
                                // The count shown is the size of the page just received.
                                tv_num.setText("共" + listBeanPageListResult.getList().size() + "条评价");
                            }
                            // Rebinds after rows are added, and also after an empty page.
                            mSubjectsAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
