/*
 * Shows a paged grid of collected courses. The grid reloads from page one each time the screen
 * resumes and on pull-to-refresh, and grows by one page on each load-more. getCollectCourse is the
 * single loading path: it sends the current page and the chosen course type, appends the returned
 * courses to the item list behind the adapter, and advances the page counter. A category popup
 * writes the chosen option id into mSelectCourseType and then triggers a refresh, so the new type
 * applies from page one. The search box opens a separate search screen in collect mode.
 */
package com.zenreren.onlinecloudclass.v522.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.DeviceUtils;
import com.zenreren.common.app.Result;
import com.zenreren.common.v5.app.PageListResult;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.v522.bean.CourseBaseBeanV522;
import com.zenreren.common.v522.bean.FilterItemResult;
import com.zenreren.common.v522.dao.LgyDaoV522;
import com.zenreren.common.v522.pop.SelectItemBean;
import com.zenreren.common.view.EmptyView;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.activities.FrameWorkBaseActivity;
import com.zenreren.onlinecloudclass.basic.view.searchview.SearchStaticView;
import com.zenreren.onlinecloudclass.v522.adapter.CourseBeanItemViewBinderV522TypeCollect;
import com.zenreren.onlinecloudclass.v522.popup.PopupFilterItems;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class CollectActivityV522 extends FrameWorkBaseActivity {

    private SmartRefreshLayout srl_course;
    private RecyclerView rv_course;
    private ImageView iv_back;
    private SearchStaticView search_view;
    private EmptyView empty_view;
    private MultiTypeAdapter mCourseAdapter;
    private Items mCourseItems;
    /**
     * Next page to request. It is reset to 1 on every clearing load and incremented only after a
     * successful response, so after a failure the same page is requested again.
     */
    private int mCurrentpage = 1;
    /**
     * Type id sent with each request. It starts with the same value the first category option
     * carries and is overwritten by the popup's selection.
     */
    private String mSelectCourseType = "";
    private ImageView tv_compre;
    /**
     * Filter groups handed to the category popup; init fills it with a single category group.
     */
    private ArrayList<FilterItemResult> items;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemoveToolbar();
        setContentView(R.layout.activity_collect_v522);
        // Views must be looked up before init attaches the listeners and the adapter to them.
        initViews();
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this call is the first load too. Coming back
        // from another screen, such as search, reloads page one with the current type.
        getCollectCourse(true);
    }

    private void init() {

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        search_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchBodActivityV522.enterIn(CollectActivityV522.this, SearchBodActivityV522.TYPE_COLLECT, null);
            }
        });

        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        mCourseAdapter.register(CourseBaseBeanV522.class,
                new CourseBeanItemViewBinderV522TypeCollect());
        mCourseAdapter.setItems(mCourseItems);
        // Tablets get three columns and other devices get two.
        if (DeviceUtils.isTablet()) {
            rv_course.setLayoutManager(new GridLayoutManager(this, 3));
        } else {
            rv_course.setLayoutManager(new GridLayoutManager(this, 2));
        }
        rv_course.setAdapter(mCourseAdapter);

        srl_course.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more appends the next page without clearing the current items.
                getCollectCourse(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getCollectCourse(true);
            }
        });
        List<SelectItemBean> items = new ArrayList<>();
        items.add(new SelectItemBean("全部", ""));
        items.add(new SelectItemBean("精品资源", "2"));
        items.add(new SelectItemBean("课程资源", "3"));
        items.add(new SelectItemBean("微课", "4"));
        items.add(new SelectItemBean("公开课", "5"));
        items.add(new SelectItemBean("名师讲座", "6"));
        items.add(new SelectItemBean("校园活动", "7"));

        // One category group whose option ids are the values sent as the course type: the first
        // option has an empty id and the rest have ids 2 through 7.
        this.items = new ArrayList<>();
        FilterItemResult categoryFilter = new FilterItemResult();
        categoryFilter.setType("类别");
        List<FilterItemResult.ItemsDTO> itemsDTOS = new ArrayList<>();
        itemsDTOS.add(new FilterItemResult.ItemsDTO("全部", ""));
        itemsDTOS.add(new FilterItemResult.ItemsDTO("精品资源", "2"));
        itemsDTOS.add(new FilterItemResult.ItemsDTO("课程资源", "3"));
        itemsDTOS.add(new FilterItemResult.ItemsDTO("微课", "4"));
        itemsDTOS.add(new FilterItemResult.ItemsDTO("公开课", "5"));
        itemsDTOS.add(new FilterItemResult.ItemsDTO("名师讲座", "6"));
        itemsDTOS.add(new FilterItemResult.ItemsDTO("校园活动", "7"));
        categoryFilter.setItems(itemsDTOS);
        this.items.add(categoryFilter);
        tv_compre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup gets the same filter list object each time it opens.
                new PopupFilterItems(CollectActivityV522.this, CollectActivityV522.this.items, new PopupFilterItems.Callback() {
                    @Override
                    public void onConfirm(List<FilterItemResult> selectedItems) {


                        // A confirmation with no groups leaves the current type and list
                        // untouched.
                        if (selectedItems == null || selectedItems.isEmpty()) return;
                        for (int i = 0; i < selectedItems.size(); i++) {
                            List<FilterItemResult.ItemsDTO> items1 = selectedItems.get(i).getItems();
                            if (items1 != null) {
                                for (int i1 = 0; i1 < items1.size(); i1++) {
                                    FilterItemResult.ItemsDTO itemsDTO = items1.get(i1);
                                    if (itemsDTO.isSelected()) {
                                        // Each selected option overwrites the type, so when
                                        // several are selected the last one scanned across groups
                                        // and options wins. For example, picking 微课 sets the type
                                        // to 4.
                                        mSelectCourseType = itemsDTO.getItemId();
                                        srl_course.autoRefresh();
                                    }

                                }

                            }
                        }
                        // This runs even when no option is marked selected, and the list then
                        // reloads with the previous type.
                        srl_course.autoRefresh();
                    }
                }).showPopupWindow();
            }
        });
    }

    /**
     * 我的收藏--搜索收藏的课程
     */
    private void getCollectCourse(boolean clearData) {
        // A clearing load empties the list and redraws it before the request, so the old courses
        // disappear at once instead of when the response arrives.
        if (clearData) {
            mCurrentpage = 1;
            mCourseItems.clear();
            mCourseAdapter.notifyDataSetChanged();
        }
        // The keyword is always sent empty here, so only the type and the page narrow the results.
        LgyDaoV522.searchCollectCourse(
                "",
                mSelectCourseType,
                mCurrentpage,
                new LgyResultCallbackV5<Result<PageListResult<List<CourseBaseBeanV522>>>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSuccess(Result<PageListResult<List<CourseBaseBeanV522>>> listResult) {
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();
                        // The counter advances even when the page comes back empty. Example: a
                        // refresh requests page 1, success sets the counter to 2, and the next
                        // load-more asks for page 2.
                        mCurrentpage++;
                        if (listResult != null && listResult.getData() != null
                                && listResult.getData().getList() != null) {
                            List<CourseBaseBeanV522> data = listResult.getData().getList();
                            if (data != null && !data.isEmpty()) {
                                mCourseItems.addAll(data);
                            }
                        }
                        mCourseAdapter.notifyDataSetChanged();
                        // The empty state is decided from the whole accumulated list, not just the
                        // page that was returned.
                        if (mCourseItems == null || mCourseItems.isEmpty()) {
                            empty_view.showEmpty("暂无收藏课程");
                        } else {
                            empty_view.hide();
                        }
                    }

                    @Override
                    public void onFail(String errorInfo) {
                        KLog.w(errorInfo);
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();
                        // The page counter is left unchanged here, and the retry action reloads
                        // from page one.
                        empty_view.showError(new EmptyView.OnClickEmptyViewListener() {
                            @Override
                            public void clickRefresh() {
                                getCollectCourse(true);
                            }
                        });

                    }
                }
        );
    }

    private void initViews() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        srl_course = (SmartRefreshLayout) findViewById(R.id.srl_course);
        rv_course = (RecyclerView) findViewById(R.id.rv_course);
        search_view = (SearchStaticView) findViewById(R.id.search_view);
        empty_view = (EmptyView) findViewById(R.id.empty_view);
        tv_compre = (ImageView) findViewById(R.id.tv_compre);
    }
}
