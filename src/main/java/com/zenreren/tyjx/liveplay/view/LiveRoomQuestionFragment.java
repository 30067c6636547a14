/*
 * Lists the questions asked for one live course and lets the user open the question-publishing
 * screen. The course id travels through the fragment arguments: getInstance stores it and
 * onCreateView reads it back. onViewCreated wires a MultiTypeAdapter to the shared Items list, and
 * every onResume starts an automatic pull-to-refresh, whose listener calls getLiveCourseQuestion
 * to reload the list from the API. Results are shown either as list rows or in the empty view,
 * which also offers a retry after an error.
 */
package com.zenreren.tyjx.liveplay.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.zenreren.common.activity.PublishQuestionActivity;
import com.zenreren.common.adapter.QuestionBeanItem;
import com.zenreren.common.adapter.QuestionBeanItemViewBinder;
import com.zenreren.common.app.ApiService;
import com.zenreren.common.app.Result;
import com.zenreren.common.view.EmptyView;
import com.zenreren.tyjx.liveplay.R;
import com.zenreren.tyjx.liveplay.ui.TyjxLive2Activity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.socks.library.KLog;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 直播课答疑
 */
public class LiveRoomQuestionFragment extends Fragment {

    private SmartRefreshLayout srl_question;
    private RecyclerView rv_question;
    private ImageView iv_ask_question;
    private EmptyView empty_view;

    /**
     * Set in onCreateView from the arguments and passed both to the question API and to the
     * publish screen.
     */
    private String mCourseId;
    /**
     * Backing list of the adapter; it is cleared and refilled in place on each successful load
     * rather than replaced.
     */
    private Items mCourseItems;
    private MultiTypeAdapter mCourseAdapter;

    public static LiveRoomQuestionFragment getInstance(String courseId) {
        LiveRoomQuestionFragment fragment = new LiveRoomQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_liveroom_question, container, false);
        // getArguments() must be non-null here, so the fragment has to be created through
        // getInstance.
        mCourseId = getArguments().getString("courseId");

        srl_question = view.findViewById(R.id.srl_question);
        rv_question = view.findViewById(R.id.rv_question);
        iv_ask_question = view.findViewById(R.id.iv_ask_question);

        empty_view = view.findViewById(R.id.empty_view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iv_ask_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires the fragment to be hosted by TyjxLive2Activity, which supplies
                // the FTP info forwarded to the publish screen.
                PublishQuestionActivity.openActivity(getContext(), mCourseId, ((TyjxLive2Activity) getActivity()).getFtpInfo());
            }
        });

        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        // Only QuestionBeanItem rows are registered, matching the element type the API returns.
        mCourseAdapter.register(QuestionBeanItem.class, new QuestionBeanItemViewBinder());
        mCourseAdapter.setItems(mCourseItems);

        rv_question.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rv_question.setAdapter(mCourseAdapter);

        srl_question.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getLiveCourseQuestion();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // autoRefresh fires the OnRefreshListener set in onViewCreated, so the list reloads each
        // time the fragment comes back to the foreground, for example after returning from the
        // publish screen.
        srl_question.autoRefresh();
    }

    private void getLiveCourseQuestion() {
        RxHttpUtils.createApi(ApiService.class)
                .getLiveCourseQuestion(mCourseId)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<List<QuestionBeanItem>>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                        // Stop the refresh indicator and show an error state whose retry button
                        // repeats the same request.
                        if (null != srl_question) {
                            srl_question.finishRefresh();
                            empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                                @Override
                                public void clickRefresh() {
                                    getLiveCourseQuestion();
                                }
                            });
                        }
                    }

                    @Override
                    protected void onSuccess(Result<List<QuestionBeanItem>> listResult) {
                        // Only a result code of 0 updates the UI; any other code leaves the list,
                        // the empty view and the refresh indicator as they were.
                        if (listResult.getCode() == 0) {
                            if (null != srl_question) {
                                srl_question.finishRefresh();
                                mCourseItems.clear();
                                List<QuestionBeanItem> questionBeanItemList = listResult.getData();
                                // A null or empty data list clears the rows and shows the empty
                                // hint instead of the list.
                                if (null == questionBeanItemList || questionBeanItemList.isEmpty()) {
                                    mCourseAdapter.notifyDataSetChanged();
                                    empty_view.showEmpty("您还未开始提问");
                                } else {
                                    mCourseItems.addAll(questionBeanItemList);
                                    mCourseAdapter.notifyDataSetChanged();
                                    empty_view.hide();
                                }
                            }
                        }
                    }


                    // Returning true from this observer hook opts out of its toast; errors are
                    // logged and shown in empty_view instead.
                    @Override
                    protected boolean isHideToast() {
                        return true;
                    }
                });
    }
}
