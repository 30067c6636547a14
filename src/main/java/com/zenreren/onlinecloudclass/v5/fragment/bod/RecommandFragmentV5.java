/*
 * Builds a recommendation screen with a banner of up to five featured courses above a paged,
 * pull-to-refresh course list. init wires the banner to mLocalImages and the list adapter to
 * mCourseItems. lazyLoad calls autoRefresh, whose onRefresh runs getRecommandList(true), and
 * pull-up runs it with false to get the next page. Each response with code 0 fills both lists from
 * one RecommandBean, advances the page and switches the empty view. Any other code, or a failed
 * request, shows the error view with a retry that refreshes again.
 */
package com.zenreren.onlinecloudclass.v5.fragment.bod;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.common.app.Result;
import com.zenreren.common.bean.RecommandBean;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.v5.dao.LgyDaoV5;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.view.EmptyView;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.adapter.RecommandBannerAdapter;
import com.zenreren.onlinecloudclass.basic.adapter.RecommandCourseItem;
import com.zenreren.onlinecloudclass.basic.bean.BodBannerBean;
import com.zenreren.onlinecloudclass.basic.fragment.LazyloadFragment;
import com.zenreren.onlinecloudclass.v5.adapter.RecommandCourseItemViewBinderV5;
import com.zenreren.onlinecloudclass.view.MyCircleIndicator;
import com.zenreren.wlzd.bodplay.v5.WlzdBodPlayActivityV5;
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

public class RecommandFragmentV5 extends LazyloadFragment {

    /**
     * Backing list for the banner; the click handler indexes it by banner position, and
     * getRecommandList only ever adds to it, never removing entries.
     */
    List<BodBannerBean> mLocalImages;
    private Banner convenient_banner;
    private SmartRefreshLayout srl_course;
    private RecyclerView rv_list;
    private EmptyView empty_view;
    private MultiTypeAdapter mCourseAdapter;
    private Items mCourseItems;
    /**
     * Page to request next; reset to 1 on refresh and advanced only when the server returns code
     * 0.
     */
    private int mCurrentPage = 1;

    @Override
    public int setContentView() {
        return R.layout.fragment_recommand;
    }

    @Override
    public void init() {
        convenient_banner = rootView.findViewById(R.id.convenient_banner);
        srl_course = rootView.findViewById(R.id.srl_course);
        rv_list = rootView.findViewById(R.id.rv_list);
        empty_view = rootView.findViewById(R.id.empty_view);

        mLocalImages = new ArrayList<BodBannerBean>();

        // The banner's adapter is built on mLocalImages, which stays empty until the first
        // successful response.
        convenient_banner.addBannerLifecycleObserver(this)
                .setAdapter(new RecommandBannerAdapter(mLocalImages))
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        // The banner position is used directly as an index into mLocalImages, so
                        // the banner must show its entries in the same order as that list.
                        BodBannerBean bean = mLocalImages.get(position);
                        WlzdBodPlayActivityV5.enterInByCampusActivity(getContext(), bean.getCourseID(), bean.getCourseName(), bean.getTeacherName(), bean.getClassRoomName(), bean.getSubject(), bean.getCourseType());
                    }
                })
                .setIndicator(new MyCircleIndicator(getContext()));

        // Pull-down restarts from page 1; pull-up asks for the next page and appends its rows.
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

        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        mCourseAdapter.register(RecommandCourseItem.class, new RecommandCourseItemViewBinderV5());
        mCourseAdapter.setItems(mCourseItems);
        rv_list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.inset_recyclerview_divider));
        rv_list.addItemDecoration(decoration);
        rv_list.setAdapter(mCourseAdapter);

        // The banner is started while still empty; its images arrive later through setDatas in the
        // success callback.
        convenient_banner.start();
    }

    private void getRecommandList(final boolean isRefresh) {
        // Only the page is reset here; the rows are cleared in onSuccess, so a failed refresh
        // leaves the previous rows on screen.
        if (isRefresh) {
            mCurrentPage = 1;
        }

        LgyDaoV5.getRecommendList(mCurrentPage, new LgyResultCallbackV5<Result<RecommandBean>>() {
            @Override
            public void onSuccess(Result<RecommandBean> result) {
                srl_course.finishRefresh();
                srl_course.finishLoadMore();
                // isRefresh is final so this callback can read it; clearing at this point replaces
                // the old rows only once a response has arrived.
                if (isRefresh) {
                    mCourseItems.clear();
                    mCourseAdapter.notifyDataSetChanged();
                }
                // A non-zero code leaves the page number and both lists untouched and shows the
                // error view instead.
                if (result.getCode() == 0) {
                    mCurrentPage++;
                    RecommandBean data = result.getData();
                    if (data != null) {
                        List<RecommandBean.BannersBean> banners = data.getBanners();
                        if (banners != null && !banners.isEmpty()) {
                            // mLocalImages is never cleared, so the five-item cap counts across
                            // every page and refresh. For example, a first response with 3 banners
                            // and a second with 4 adds 3 and then 2, and after that no further
                            // banner is added.
                            for (int i = 0; i < banners.size(); i++) {
                                //最多只取5个
                                if (mLocalImages.size() < 5) {
                                    RecommandBean.BannersBean banner = banners.get(i);
                                    mLocalImages.add(new BodBannerBean(banner.getCourseId(), banner.getCourseName(), banner.getTeacherName(), banner.getCourseCover(), banner.getClassRoomName(), banner.getSubject(), banner.getTeacherHead(), banner.getFavNum(), ToolUtil.getStartToEndTime(banner.getStartTime(), banner.getEndTime()), banner.getCourseType()));
                                }
                            }
                        }

                        // Course rows are appended after any rows already held, so on a load-more
                        // the rows of page 2 follow those of page 1.
                        List<RecommandBean.ListBean> list = data.getList();
                        if (list != null && !list.isEmpty()) {
                            for (int i = 0; i < list.size(); i++) {
                                RecommandBean.ListBean course = list.get(i);
                                mCourseItems.add(new RecommandCourseItem(course.getCourseID(), course.getCourseName(), course.getCourseCover(), course.getTeacherName(), course.getClassRoomName(), course.getSubject(), ToolUtil.getStartToEndTime(course.getStartTime(), course.getEndTime()), course.getSeeNum(), course.getFavNum(), course.getCourseType()));
                            }
                        }

                    }
                    // The banner is handed its list (its adapter keeps a copy) and the list is
                    // notified once the whole response has been copied, including when data is null.
                    convenient_banner.setDatas(mLocalImages);
                    mCourseAdapter.notifyDataSetChanged();
                    // With code 0 but no rows in total, for example an empty first page, the empty
                    // text is shown; an empty later page keeps the earlier rows and hides the
                    // empty view.
                    if (mCourseItems.isEmpty()) {
                        empty_view.showEmpty("暂无推荐课程");
                    } else {
                        empty_view.hide();
                    }

                } else {
                    // The retry calls autoRefresh, which runs onRefresh and so restarts at page 1.
                    empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                        @Override
                        public void clickRefresh() {
                            srl_course.autoRefresh();
                        }
                    });
                }
            }

            @Override
            public void onFail(String error) {
                KLog.w(error);
                srl_course.finishRefresh();
                srl_course.finishLoadMore();
                // The page number is not advanced on failure, so a load-more after this asks for
                // the same page again.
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

    @Override
    public void lazyLoad() {
        srl_course.autoRefresh();
    }
}
