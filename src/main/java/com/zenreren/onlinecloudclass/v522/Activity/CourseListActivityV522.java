/*
 * Shows a paged grid of courses of one kind, picked by the integer "courseType" intent extra, with
 * pull-to-refresh, load-more, two dropdown filters (date and sort) and a popup filter for college,
 * course and topic or type. onCreate wires the views, starts the filter-options request for the
 * course type and calls autoRefresh; the refresh layout's listener then calls getDataList, which
 * picks one of five list requests by mCourseType. Every filter choice is kept in a field that the
 * list requests read, and every change calls autoRefresh, so page 1 is fetched again with the new
 * values. mCurrentPage and mSubjectsItems are shared by all list requests: a refresh resets the
 * page to 1 and replaces the items, and a load-more appends. A "LiveNewMsg" broadcast whose
 * payload has a ModuleType key also reloads page 1.
 */
package com.zenreren.onlinecloudclass.v522.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.zenreren.onlinecloudclass.v522.adapter.CourseBeanItemViewBinderV522TypeCollect;
import com.zenreren.onlinecloudclass.v522.popup.PopupFilterItems;
import com.zenreren.onlinecloudclass.v522.view.DropSelectViewFull;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：列表页面
 */
public class CourseListActivityV522 extends FrameWorkBaseActivity {
    private ImageView iv_left_back;
    private ImageView iv_filter;
    private ImageView iv_search;
    private TextView tv_title;
    private SmartRefreshLayout srl_course;
    private RecyclerView rv_course;
    /**
     * Next page number to request. Each list method resets it to 1 on a refresh and adds one after
     * every successful response, so after page 1 arrives it holds 2 and the next load-more asks
     * for page 2. A failed request leaves it unchanged.
     */
    private int mCurrentPage = 1;

    private MultiTypeAdapter mSubjectsAdapter;
    private Items mSubjectsItems;
    private EmptyView empty_view;

    private DropSelectViewFull tv_compre;//综合排序
    private DropSelectViewFull tv_time;//发布时间
    /**
     * Ids of the chosen date and sort dropdown entries. They stay empty until the user picks one,
     * and all five list requests send them.
     */
    private String mSelectTime = "";//临时选中时间
    private String mSelectSort = "";//临时排序

    /**
     * Read once from the intent, defaulting to 0. It chooses the title, the filter request and the
     * list request through three matching if-chains; for 0 or any value not listed, no branch of
     * any chain runs.
     */
    private int mCourseType;//2精品课程 4微课 5公开课 6名师讲座 7校园活动
    /**
     * Filter groups from the server, with the first item of each group marked selected when they
     * load. This stays null until a filter request succeeds, and the filter button does nothing
     * while it is null.
     */
    private List<FilterItemResult> mFilterItems;
    /**
     * Rebuilt on each filter click, but it holds the same FilterItemResult objects as
     * mFilterItems, so selection flags changed in the popup remain on them for the next opening.
     */
    private ArrayList<FilterItemResult> items;

    /**
     * Item ids chosen in the popup, empty until then. Each is only overwritten when its group has
     * a selected item and is never set back to empty. mCollege goes to every list request, mType
     * only to types 2 and 7, and mCourseNo only to type 4.
     */
    private String mCollege = "";//学院
    private String mType = "";//专题或课程类型

    private String mCourseNo = "";//微课课程

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemoveToolbar();
        setContentView(R.layout.activity_lecture_v522);

        // The receiver is registered before anything else and unregistered in onDestroy, so it
        // lives for the whole life of the activity.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LiveNewMsg");
        registerReceiver(ClassMessageReceiver, intentFilter);
        mCourseType = getIntent().getIntExtra("courseType", 0);

        srl_course = findViewById(R.id.srl_course);
        rv_course = findViewById(R.id.rv_course);
        empty_view = findViewById(R.id.empty_view);
        tv_compre = findViewById(R.id.tv_compre);
        tv_time = findViewById(R.id.tv_time);
        iv_left_back = findViewById(R.id.iv_left_back);
        iv_filter = findViewById(R.id.iv_filter);
        iv_search = findViewById(R.id.iv_search);

        tv_title = findViewById(R.id.tv_title);

        mSubjectsItems = new Items();
        mSubjectsAdapter = new MultiTypeAdapter();
        // Only CourseBaseBeanV522 is registered, and every list request adds only elements of that
        // type.
        mSubjectsAdapter.register(CourseBaseBeanV522.class,
                new CourseBeanItemViewBinderV522TypeCollect());
        mSubjectsAdapter.setItems(mSubjectsItems);
        // Three columns on a tablet and two otherwise; the layout is chosen once and does not
        // change on rotation inside this method.
        if (DeviceUtils.isTablet()) {
            rv_course.setLayoutManager(new GridLayoutManager(this, 3));
        } else {
            rv_course.setLayoutManager(new GridLayoutManager(this, 2));
        }
        rv_course.setAdapter(mSubjectsAdapter);
        // Both gestures go through getDataList. The flag tells each list method whether to reset
        // the page to 1 and clear the items (refresh) or append the next page (load-more).
        srl_course.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDataList(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getDataList(false);
            }
        });

        //返回键设置
        iv_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The filter request runs asynchronously alongside the first list load. That first page is
        // therefore requested with empty filter values, and the default selections only take
        // effect once the user confirms a choice.
        getFilterItems();
        //筛选按钮设置
        iv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mFilterItems) {
                    items = new ArrayList<>();
                    // Only the college, course, topic and course-type groups go into the popup.
                    // The date and sort groups are shown in the dropdowns by setDropItems instead.
                    for (int i = 0; i < mFilterItems.size(); i++) {
                        FilterItemResult filterItemResult = mFilterItems.get(i);
                        String type = filterItemResult.getType();
                        if (type.equals("学院")) {
                            items.add(filterItemResult);
                        } else if (type.equals("课程")) {
                            items.add(filterItemResult);
                        } else if (type.equals("专题") || type.equals("课程类型")) {
                            items.add(filterItemResult);
                        }
                    }

                    new PopupFilterItems(CourseListActivityV522.this, items, new PopupFilterItems.Callback() {
                        @Override
                        public void onConfirm(List<FilterItemResult> list) {
                            // An empty or null result changes nothing and triggers no reload.
                            if (null != list && !list.isEmpty()) {
                                for (int i = 0; i < list.size(); i++) {
                                    FilterItemResult filterItemResult = list.get(i);
                                    FilterItemResult.ItemsDTO dto;
                                    if (filterItemResult.getType().equals("学院")) {
                                        List<FilterItemResult.ItemsDTO> items1 = filterItemResult.getItems();
                                        if (null != items1) {
                                            // The loop does not stop at the first match, so if
                                            // several items in a group are flagged, the last one
                                            // wins. For example, with index 0 and index 2
                                            // selected, mCollege gets the id of index 2.
                                            for (int j = 0; j < items1.size(); j++) {
                                                dto = items1.get(j);
                                                if (dto.isSelected()) {
                                                    mCollege = dto.getItemId();
                                                }
                                            }
                                        }
                                    } else if (filterItemResult.getType().equals("课程")) {
                                        List<FilterItemResult.ItemsDTO> items1 = filterItemResult.getItems();
                                        if (null != items1) {
                                            for (int j = 0; j < items1.size(); j++) {
                                                dto = items1.get(j);
                                                if (dto.isSelected()) {
                                                    mCourseNo = dto.getItemId();
                                                }
                                            }
                                        }
                                    } else if (filterItemResult.getType().equals("专题") || filterItemResult.getType().equals("课程类型")) {
                                        List<FilterItemResult.ItemsDTO> items1 = filterItemResult.getItems();
                                        if (null != items1) {
                                            for (int j = 0; j < items1.size(); j++) {
                                                dto = items1.get(j);
                                                if (dto.isSelected()) {
                                                    mType = dto.getItemId();
                                                }
                                            }
                                        }
                                    }
                                }
                                // autoRefresh fires onRefresh, which calls getDataList(true), so
                                // the list restarts at page 1 with the new filter values.
                                srl_course.autoRefresh();
                            }
                        }
                    }).showPopupWindow();
                }
            }
        });

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current course type is passed on, so the search screen can search within the
                // same kind of course.
                SearchBodActivityV522.enterIn(CourseListActivityV522.this,SearchBodActivityV522.TYPE_BOD,mCourseType);
            }
        });

        if (mCourseType == 6) {
            tv_title.setText("名师讲座");
        } else if (mCourseType == 2) {
            tv_title.setText("精品课程");
        } else if (mCourseType == 7) {
            tv_title.setText("校园活动");
        } else if (mCourseType == 4) {
            tv_title.setText("微课");
        } else if (mCourseType == 5) {
            tv_title.setText("公开课");
        }


        // Starts the first load through the refresh listener, so page 1 is fetched with the
        // loading animation shown.
        srl_course.autoRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Picks the filter-options request for the course type. Types 5 and 6 both use the lecture
     * filter request.
     */
    private void getFilterItems() {
        if (mCourseType == 6) {
            getLectureFilterItems();
        } else if (mCourseType == 7) {
            getActivityFilterItems();
        } else if (mCourseType == 4) {
            getMicroFilterItems();
        } else if (mCourseType == 2) {
            getFamousClassFilterItems();
        } else if (mCourseType == 5) {
            getLectureFilterItems();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(ClassMessageReceiver);
    }

    private final BroadcastReceiver ClassMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast is acted on only when the "manage_info" extra is non-empty and parses
            // as a JSON object with a ModuleType key. The key's value is not read, and malformed
            // JSON is printed and ignored.
            if (intent.getAction().equals("LiveNewMsg")) {
                String manage_info = intent.getStringExtra("manage_info");
                if (TextUtils.isEmpty(manage_info)) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(manage_info);
                    if (json.has("ModuleType")) {
                        // This calls getDataList directly rather than autoRefresh, so no refresh
                        // animation is shown, but the page is still reset to 1 and the items are
                        // replaced on success.
                        getDataList(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * Same mapping of course type to request as the title chain in onCreate. Each branch sends the
     * shared filter fields and the current page.
     */
    private void getDataList(boolean isRefresh) {
        if (mCourseType == 6) {
            getLectureList(isRefresh);
        } else if (mCourseType == 7) {
            getSchoolActivityList(isRefresh);
        } else if (mCourseType == 4) {
            getMicroList(isRefresh);
        } else if (mCourseType == 2) {
            getFamousClassList(isRefresh);
        } else if (mCourseType == 5) {
            getOpenCourseList(isRefresh);
        }
    }

    /**
     * On a non-empty result, stores the groups, preselects the first item of each group and fills
     * the dropdowns. onFail does nothing, so mFilterItems stays null, the filter button stays
     * inert and the dropdowns stay empty.
     */
    private void getLectureFilterItems() {
        LgyDaoV522.getLectureFilterItems(new LgyResultCallbackV5<Result<List<FilterItemResult>>>() {
            @Override
            public void onSuccess(Result<List<FilterItemResult>> result) {
                if (null != result && null != result.getData() && !result.getData().isEmpty()) {
                    mFilterItems = result.getData();
                    if (null != mFilterItems && !mFilterItems.isEmpty()) {
                        FilterItemResult filterItemResult;
                        List<FilterItemResult.ItemsDTO> items;
                        for (int i = 0; i < mFilterItems.size(); i++) {
                            filterItemResult = mFilterItems.get(i);
                            items = filterItemResult.getItems();
                            if (null != items && !items.isEmpty()) {
                                // Marking index 0 selected makes the popup open with the first
                                // entry of each group already chosen.
                                items.get(0).setSelected(true);
                            }
                        }
                    }
                    setDropItems(mFilterItems);
                }
            }

            @Override
            public void onFail(String message) {
            }

            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * 设置下拉筛选
     *
     * @param filterItems
     */
    private void setDropItems(List<FilterItemResult> filterItems) {
        // Handles only the groups typed 日期 (date) and 排序 (sort); every other group is ignored
        // here. Each item becomes a SelectItemBean built from its display name and id, in server
        // order.
        for (FilterItemResult item : filterItems) {
            String type = item.getType();
            if (type.equals("日期")) {
                List<FilterItemResult.ItemsDTO> items = item.getItems();
                List<SelectItemBean> dates = new ArrayList<>();
                FilterItemResult.ItemsDTO itemsDTO;
                for (int i = 0; i < items.size(); i++) {
                    itemsDTO = items.get(i);
                    dates.add(new SelectItemBean(itemsDTO.getItemName(), itemsDTO.getItemId()));
                }
                tv_time.setDataList(dates, new DropSelectViewFull.OnSelectListener() {
                    @Override
                    public void onSelect(SelectItemBean model) {
                        // Stores the chosen id and reloads from page 1, so the date filter applies
                        // at once without confirming the popup.
                        mSelectTime = model.getId();
                        srl_course.autoRefresh();
                    }
                });
            } else if (type.equals("排序")) {

                List<FilterItemResult.ItemsDTO> items = item.getItems();
                List<SelectItemBean> dates = new ArrayList<>();
                FilterItemResult.ItemsDTO itemsDTO;
                for (int i = 0; i < items.size(); i++) {
                    itemsDTO = items.get(i);
                    dates.add(new SelectItemBean(itemsDTO.getItemName(), itemsDTO.getItemId()));
                }
                tv_compre.setDataList(dates, new DropSelectViewFull.OnSelectListener() {
                    @Override
                    public void onSelect(SelectItemBean model) {
                        // Same as the date dropdown, but for the sort order sent as the sort
                        // argument of each list request.
                        mSelectSort = model.getId();
                        srl_course.autoRefresh();
                    }
                });
            }
        }
    }


    /**
     * Same steps as getLectureFilterItems, run for course type 2. The result replaces mFilterItems
     * and refills the dropdowns.
     */
    private void getFamousClassFilterItems() {
        LgyDaoV522.getFamousClassFilterItems(new LgyResultCallbackV5<Result<List<FilterItemResult>>>() {
            @Override
            public void onSuccess(Result<List<FilterItemResult>> result) {
                if (null != result && null != result.getData() && !result.getData().isEmpty()) {
                    mFilterItems = result.getData();
                    if (null != mFilterItems && !mFilterItems.isEmpty()) {
                        FilterItemResult filterItemResult;
                        List<FilterItemResult.ItemsDTO> items;
                        for (int i = 0; i < mFilterItems.size(); i++) {
                            filterItemResult = mFilterItems.get(i);
                            items = filterItemResult.getItems();
                            if (null != items && !items.isEmpty()) {
                                items.get(0).setSelected(true);
                            }
                        }
                    }
                    setDropItems(mFilterItems);
                }
            }

            @Override
            public void onFail(String message) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Same steps as getLectureFilterItems, run for course type 7.
     */
    private void getActivityFilterItems() {
        LgyDaoV522.getActivityFilterItems(new LgyResultCallbackV5<Result<List<FilterItemResult>>>() {
            @Override
            public void onSuccess(Result<List<FilterItemResult>> result) {
                if (null != result && null != result.getData() && !result.getData().isEmpty()) {
                    mFilterItems = result.getData();
                    if (null != mFilterItems && !mFilterItems.isEmpty()) {
                        FilterItemResult filterItemResult;
                        List<FilterItemResult.ItemsDTO> items;
                        for (int i = 0; i < mFilterItems.size(); i++) {
                            filterItemResult = mFilterItems.get(i);
                            items = filterItemResult.getItems();
                            if (null != items && !items.isEmpty()) {
                                items.get(0).setSelected(true);
                            }
                        }
                    }
                    setDropItems(mFilterItems);
                }
            }

            @Override
            public void onFail(String message) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Same steps as getLectureFilterItems, run for course type 4.
     */
    private void getMicroFilterItems() {
        LgyDaoV522.getMicroFilterItems(new LgyResultCallbackV5<Result<List<FilterItemResult>>>() {
            @Override
            public void onSuccess(Result<List<FilterItemResult>> result) {
                if (null != result && null != result.getData() && !result.getData().isEmpty()) {
                    mFilterItems = result.getData();
                    if (null != mFilterItems && !mFilterItems.isEmpty()) {
                        FilterItemResult filterItemResult;
                        List<FilterItemResult.ItemsDTO> items;
                        for (int i = 0; i < mFilterItems.size(); i++) {
                            filterItemResult = mFilterItems.get(i);
                            items = filterItemResult.getItems();
                            if (null != items && !items.isEmpty()) {
                                items.get(0).setSelected(true);
                            }
                        }
                    }
                    setDropItems(mFilterItems);
                }
            }

            @Override
            public void onFail(String message) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * List request for course type 5. It sends an empty first argument, the college, sort, time
     * and page, but not mType or mCourseNo.
     */
    private void getOpenCourseList(boolean isRefresh) {

        if (isRefresh) {
            mCurrentPage = 1;
        }
        LgyDaoV522.getOpenCourseList("",
                mCollege,
                mSelectSort,
                mSelectTime,
                mCurrentPage,
                new LgyResultCallbackV5<Result<PageListResult<List<CourseBaseBeanV522>>>>() {
                    @Override
                    public void onSuccess(Result<PageListResult<List<CourseBaseBeanV522>>> result) {
                        // Both finish calls are made because the callback does not know whether a
                        // refresh or a load-more started the request.
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();
                        rv_course.setVisibility(View.VISIBLE);
                        if (isRefresh) {
                            // Items are cleared only on a refresh, and only once the response has
                            // arrived, so a load-more appends to what is already shown.
                            mSubjectsItems.clear();
                        }
                        // The page advances even when the response holds no courses, so a
                        // load-more after an empty page asks for the page after that.
                        mCurrentPage += 1;
                        if (null != result.getData() && null != result.getData().getList()) {
                            mSubjectsItems.addAll(result.getData().getList());
                        }
                        // The empty view reflects the combined list, not just this page. A
                        // load-more that returns nothing after 20 shown courses keeps them and
                        // hides the empty view, while a refresh that returns nothing shows "暂无课程".
                        if (null != mSubjectsItems && !mSubjectsItems.isEmpty()) {
                            empty_view.hide();
                        } else {
                            empty_view.showEmpty("暂无课程");
                        }
                        mSubjectsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String message) {
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();
                        KLog.w(message);
                        // On failure the grid is hidden and an error view is shown. Its retry
                        // calls autoRefresh, so even a failed load-more of page 3 is retried as
                        // page 1 with the list cleared.
                        rv_course.setVisibility(View.GONE);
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


    /**
     * List request for course type 2. Besides the shared arguments, it sends mType after the page
     * number.
     */
    private void getFamousClassList(boolean isRefresh) {
        if (isRefresh) {
            mCurrentPage = 1;
        }
        LgyDaoV522.getFamousClassList("",
                mCollege,
                mSelectSort,
                mSelectTime,
                mCurrentPage,
                mType,
                new LgyResultCallbackV5<Result<PageListResult<List<CourseBaseBeanV522>>>>() {
                    @Override
                    public void onSuccess(Result<PageListResult<List<CourseBaseBeanV522>>> result) {
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();
                        rv_course.setVisibility(View.VISIBLE);
                        if (isRefresh) {
                            mSubjectsItems.clear();
                        }
                        // Same paging rule as the other lists: one step forward per successful
                        // response, whether or not the response held any courses.
                        mCurrentPage += 1;
                        if (null != result.getData() && null != result.getData().getList()) {
                            mSubjectsItems.addAll(result.getData().getList());
                        }
                        if (null != mSubjectsItems && !mSubjectsItems.isEmpty()) {
                            empty_view.hide();
                        } else {
                            empty_view.showEmpty("暂无课程");
                        }
                        mSubjectsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String message) {
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();
                        KLog.w(message);
                        rv_course.setVisibility(View.GONE);
                        // Retry always goes back through autoRefresh, so the whole list restarts
                        // at page 1.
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

    /**
     * List request for course type 4. Besides the shared arguments, it sends mCourseNo after the
     * page number.
     */
    private void getMicroList(boolean isRefresh) {
        if (isRefresh) {
            mCurrentPage = 1;
        }
        LgyDaoV522.getMicroList("",
                mCollege,
                mSelectSort,
                mSelectTime,
                mCurrentPage,
                mCourseNo,
                new LgyResultCallbackV5<Result<PageListResult<List<CourseBaseBeanV522>>>>() {
                    @Override
                    public void onSuccess(Result<PageListResult<List<CourseBaseBeanV522>>> result) {
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();
                        rv_course.setVisibility(View.VISIBLE);
                        if (isRefresh) {
                            mSubjectsItems.clear();
                        }
                        // The page counter advances here just as in the other list callbacks; a
                        // failure leaves it unchanged.
                        mCurrentPage += 1;
                        if (null != result.getData() && null != result.getData().getList()) {
                            mSubjectsItems.addAll(result.getData().getList());
                        }
                        if (null != mSubjectsItems && !mSubjectsItems.isEmpty()) {
                            empty_view.hide();
                        } else {
                            empty_view.showEmpty("暂无课程");
                        }
                        mSubjectsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String message) {
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();
                        KLog.w(message);
                        rv_course.setVisibility(View.GONE);
                        // The retry reloads from page 1 through the refresh listener.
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

    /**
     * List request for course type 7. Besides the shared arguments, it sends mType after the page
     * number.
     */
    private void getSchoolActivityList(boolean isRefresh) {
        if (isRefresh) {
            mCurrentPage = 1;
        }

        LgyDaoV522.getSchoolActivityList("",
                mCollege,
                mSelectSort,
                mSelectTime,
                mCurrentPage,
                mType,
                new LgyResultCallbackV5<Result<PageListResult<List<CourseBaseBeanV522>>>>() {
                    @Override
                    public void onSuccess(Result<PageListResult<List<CourseBaseBeanV522>>> result) {
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();
                        rv_course.setVisibility(View.VISIBLE);
                        if (isRefresh) {
                            mSubjectsItems.clear();
                        }
                        // The page advances only on success, so after a failed load-more the next
                        // attempt asks for the same page.
                        mCurrentPage += 1;
                        if (null != result.getData() && null != result.getData().getList()) {
                            mSubjectsItems.addAll(result.getData().getList());
                        }
                        if (null != mSubjectsItems && !mSubjectsItems.isEmpty()) {
                            empty_view.hide();
                        } else {
                            empty_view.showEmpty("暂无课程");
                        }
                        mSubjectsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(String message) {
                        srl_course.finishRefresh();
                        srl_course.finishLoadMore();
                        KLog.w(message);
                        rv_course.setVisibility(View.GONE);
                        // The retry reloads from page 1 through the refresh listener.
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

    /**
     * List request for course type 6. It sends the same arguments as the open-course request,
     * without mType or mCourseNo.
     */
    private void getLectureList(boolean isRefresh) {
        if (isRefresh) {
            mCurrentPage = 1;
            // Unlike the other lists, this one is emptied when the request is sent and again on
            // success. The adapter is told about the change right away and again from the callbacks.
            mSubjectsItems.clear();
            mSubjectsAdapter.notifyDataSetChanged();
        }

        LgyDaoV522.getLectureList("", mCollege, mSelectSort, mSelectTime, mCurrentPage, new LgyResultCallbackV5<Result<PageListResult<List<CourseBaseBeanV522>>>>() {
            @Override
            public void onSuccess(Result<PageListResult<List<CourseBaseBeanV522>>> result) {
                srl_course.finishRefresh();
                srl_course.finishLoadMore();
                rv_course.setVisibility(View.VISIBLE);
                if (isRefresh) {
                    mSubjectsItems.clear();
                }
                // The page advances after this response, the same as in the other list callbacks.
                mCurrentPage += 1;
                if (null != result.getData() && null != result.getData().getList()) {
                    mSubjectsItems.addAll(result.getData().getList());
                }
                if (null != mSubjectsItems && !mSubjectsItems.isEmpty()) {
                    empty_view.hide();
                } else {
                    empty_view.showEmpty("暂无课程");
                }
                mSubjectsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String message) {
                srl_course.finishRefresh();
                srl_course.finishLoadMore();
                KLog.w(message);
                rv_course.setVisibility(View.GONE);
                // The retry restarts from page 1, and that refresh also clears the grid right
                // away, before the request is sent.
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
}
