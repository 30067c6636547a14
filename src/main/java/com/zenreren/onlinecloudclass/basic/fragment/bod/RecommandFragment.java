/*
 * Shows recommended courses as a banner of up to five courses above a paged vertical list, both
 * filled from one paged server request. init wires the views, and the refresh layout drives
 * getRecommandList: a pull-to-refresh resets to page 1 and clears everything, and a load-more
 * appends the next page. The banner list mLocalImages and the list items mCourseItems are shared
 * between the request callbacks and the adapters. init must run before lazyLoad, because lazyLoad
 * uses the refresh layout that init looks up.
 */
package com.zenreren.onlinecloudclass.basic.fragment.bod;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.RxHttpUtils;
import com.allen.library.interceptor.Transformer;
import com.allen.library.observer.CommonObserver;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.app.ApiService;
import com.zenreren.common.app.Result;
import com.zenreren.common.bean.RecommandBean;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.view.EmptyView;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.adapter.RecommandBannerAdapter;
import com.zenreren.onlinecloudclass.basic.adapter.RecommandCourseItem;
import com.zenreren.onlinecloudclass.basic.adapter.RecommandCourseItemViewBinder;
import com.zenreren.onlinecloudclass.basic.bean.BodBannerBean;
import com.zenreren.onlinecloudclass.basic.fragment.LazyloadFragment;
import com.zenreren.onlinecloudclass.view.MyCircleIndicator;
import com.zenreren.wlzd.bodplay.ui.WlzdBodPlay2Activity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.socks.library.KLog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 推荐课程
 */
public class RecommandFragment extends LazyloadFragment {

    private SmartRefreshLayout srl_course;
    private Banner convenient_banner;
    private RecyclerView rv_list;
    private MultiTypeAdapter mCourseAdapter;
    private Items mCourseItems;
    /**
     * Next page number to request; it is set to 1 on refresh and moves forward after each
     * successful page.
     */
    private int mCurrentPage;
    private EmptyView empty_view;
    /**
     * Banner entries backing the banner adapter; a banner click reads from it by position, so the
     * order here is the order shown.
     */
    List<BodBannerBean> mLocalImages;


    @Override
    protected int setContentView() {
        return R.layout.fragment_recommand;
    }

    @Override
    protected void init() {
        convenient_banner = rootView.findViewById(R.id.convenient_banner);
        srl_course = rootView.findViewById(R.id.srl_course);
        rv_list = rootView.findViewById(R.id.rv_list);
        empty_view = rootView.findViewById(R.id.empty_view);

        mLocalImages = new ArrayList<>();
        convenient_banner.addBannerLifecycleObserver(this)
                .setAdapter(new RecommandBannerAdapter(mLocalImages))
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        // The click position indexes mLocalImages directly, so this relies on the
                        // banner showing exactly this list in this order.
                        BodBannerBean bodBannerBean = mLocalImages.get(position);

                        WlzdBodPlay2Activity.enterIn(getContext(),
                                bodBannerBean.getCourseID(), bodBannerBean.getCourseName(), bodBannerBean.getTeacherName(), bodBannerBean.getClassRoomName(), bodBannerBean.getSubject());
                    }
                })
                .setIndicator(new MyCircleIndicator(getContext()));


        // One listener serves both gestures, so getRecommandList's callbacks close both the
        // refresh and the load-more spinners whichever started them.
        srl_course.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getRecommandList(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getRecommandList(true);
            }
        });


        //推荐列表
        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        // Only RecommandCourseItem is registered, so every entry added to mCourseItems must be of
        // that type.
        mCourseAdapter.register(RecommandCourseItem.class, new RecommandCourseItemViewBinder());
        mCourseAdapter.setItems(mCourseItems);

        rv_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        //设置分割线
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.inset_recyclerview_divider));
        rv_list.addItemDecoration(divider);
        rv_list.setAdapter(mCourseAdapter);

        // The banner starts cycling with an empty list; the first successful refresh hands it the
        // filled list (the banner's adapter keeps its own copy of the list it is given).
        convenient_banner.start();

    }

    /**
     * Loads one page of 30 into the banner and the list, and on refresh clears both first.
     * isRefreshing is read again inside the callback, so the clear happens only when the reply
     * arrives and old rows stay visible while it loads.
     */
    private void getRecommandList(boolean isRefreshing) {
        if (isRefreshing) {
            mCurrentPage = 1;
        }

        // Sends the signed-in user's ID, group and grade, the current page and a page size of 30.
        RxHttpUtils.createApi(ApiService.class).getRecommendList(CurrentUser.UserID, CurrentUser.GroupID, CurrentUser.GradeID, mCurrentPage, 30)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<Result<RecommandBean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        KLog.w(errorMsg);
                        // Both finish calls are needed because this callback cannot tell whether a
                        // refresh or a load-more started the request.
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();
                        empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                            @Override
                            public void clickRefresh() {
                                // Retrying goes through autoRefresh, so it restarts from page 1
                                // rather than repeating a failed load-more.
                                srl_course.autoRefresh();
                            }
                        });
                    }

                    @Override
                    protected void onSuccess(Result<RecommandBean> recommandBeanResult) {
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();
                        if (isRefreshing) {
                            mLocalImages.clear();
                            mCourseItems.clear();
                            // Handing the emptied list to the banner clears it at once; if the
                            // reply carries no data the banner stays empty.
                            convenient_banner.setDatas(mLocalImages);
                            mCourseAdapter.notifyDataSetChanged();
                        }
                        if (recommandBeanResult.getCode() == 0) {
                            // The page moves forward only on code 0, so after a failed or non-zero
                            // reply the next load-more asks for the same page again.
                            mCurrentPage++;
                            RecommandBean data = recommandBeanResult.getData();
                            if (data != null) {
                                //获取banner数据
                                List<RecommandBean.BannersBean> banners = data.getBanners();
                                if (banners != null && !banners.isEmpty()) {
                                    for (int i = 0; i < banners.size(); i++) {
                                        RecommandBean.BannersBean item = banners.get(i);
                                        String time = ToolUtil.getStartToEndTime(item.getStartTime(), item.getEndTime());

                                        //取前5个
                                        if (mLocalImages != null && mLocalImages.size() < 5) {
                                            mLocalImages.add(new BodBannerBean(item.getCourseId(), item.getCourseName(), item.getTeacherName(), item.getCourseCover(),
                                                    item.getClassRoomName(), item.getSubject(), item.getTeacherHead(), item.getFavNum(), time));
                                        }
                                    }

                                }

                                //获取列表数据
                                List<RecommandBean.ListBean> lists = data.getList();
                                if (lists != null && !lists.isEmpty()) {
                                    for (int i = 0; i < lists.size(); i++) {
                                        RecommandBean.ListBean item = lists.get(i);
                                        String time = ToolUtil.getStartToEndTime(item.getStartTime(), item.getEndTime());
                                        // Each row gets the start and end times combined into one
                                        // string by ToolUtil.getStartToEndTime, plus its view and
                                        // favourite counts.
                                        mCourseItems.add(new RecommandCourseItem(item.getCourseID(), item.getCourseName(), item.getCourseCover(),
                                                item.getTeacherName(), item.getClassRoomName(), item.getSubject(), time,
                                                item.getSeeNum(), item.getFavNum()));
                                    }
                                }

                                // The banner is given the list again after it has been filled, so
                                // the new entries reach it.
                                convenient_banner.setDatas(mLocalImages);
                                mCourseAdapter.notifyDataSetChanged();

                                // The empty state follows the total accumulated list, not just
                                // this page, so an empty later page keeps the earlier rows
                                // visible.
                                if (mCourseItems.isEmpty()) {
                                    empty_view.showEmpty("暂无推荐课程");
                                } else {
                                    empty_view.hide();
                                }

                            } else {
                                //data为空时显示空页面
                                empty_view.showEmpty("暂无推荐课程");
                            }
                        }

                    }

                    @Override
                    protected boolean isHideToast() {
                        // Returning true stops the observer from showing its own toast, so errors
                        // appear only through empty_view.
                        return true;
                    }
                });
    }

    @Override
    protected void lazyLoad() {
        // The first visible load goes through autoRefresh, which shows the refresh animation and
        // starts the page-1 request through the listener.
        srl_course.autoRefresh();
    }
}
