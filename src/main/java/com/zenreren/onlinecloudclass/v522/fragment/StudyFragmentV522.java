/*
 * Builds the study screen: a scrollable tab bar over a ViewPager, plus a search entry, a grade
 * picker and a filter popup. The pager's first page is a recommendation page, and each later page
 * lists the courses of one subject. lazyLoad starts two independent requests. The subject request
 * fills mTitles and mFragmentList in step, fills mGradeList, sets the pager adapter and rebuilds
 * the tabs, and the filter request fills mFilterItems for the popup. Grade and filter choices live
 * in shared fields, and whenever either picker confirms, all five values go through setFilter to
 * every subject page.
 */
package com.zenreren.onlinecloudclass.v522.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.tabs.TabLayout;
import com.zenreren.common.app.Result;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.v522.bean.AllSubjectType;
import com.zenreren.common.v522.bean.CourseGradeBeanV522;
import com.zenreren.common.v522.bean.CourseSubjectBeanV522;
import com.zenreren.common.v522.bean.FilterItemResult;
import com.zenreren.common.v522.dao.LgyDaoV522;
import com.zenreren.common.v522.pop.PopupSelectGradeV522;
import com.zenreren.common.v522.pop.SelectItemBean;
import com.zenreren.common.v522.view.searchstaticview.SearchStaticViewV522;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.fragment.LazyloadFragment;
import com.zenreren.onlinecloudclass.v522.Activity.SearchBodActivityV522;
import com.zenreren.onlinecloudclass.v522.popup.PopupFilterItems;
import com.zenreren.onlinecloudclass.v522.view.MyTabViewCusV522;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class StudyFragmentV522 extends LazyloadFragment {

    private static final String TAG = "SecondFragment";

    private HorizontalScrollView mHorizontalScrollView;
    private TabLayout mTablayout;

    /**
     * Only holds pages after getAllSubjectType succeeds; before that it has no adapter.
     */
    private ViewPager mViewPager;
    private AllSubjectType mAllSubjectType;
    /**
     * Kept parallel to mFragmentList: the title at index i labels the page at index i, and
     * initMiddleTab builds one tab per entry.
     */
    private List<String> mTitles = new ArrayList<>();

    /**
     * Holds only the filter groups kept by getMainFilterItems, with the first item of each group
     * pre-selected, and is passed to the filter popup.
     */
    private List<FilterItemResult> mFilterItems = new ArrayList<>();
    /**
     * Always starts with the "全部" entry, whose id is empty, followed by one entry per grade from
     * the server.
     */
    private List<SelectItemBean> mGradeList = new ArrayList<>();
    /**
     * Item ids from the last confirmed filter and grade choices; all five are sent together to
     * each subject page, so changing one picker also resends the others' current values.
     */
    private String mCollege = "";
    private String mType = "";
    private String mSortBy = "";
    private String mTime = "";
    private String mGradleId = "";

    private ArrayList<Fragment> mFragmentList = new ArrayList<>();

    /**
     * Kept separately so setUserVisibleHint can forward visibility to the recommendation page.
     */
    private RecommendFragmentV522 attentionFragment;

    private SelectItemBean mSelectGrade;

    private SearchStaticViewV522 search_view;

    private TextView tv_select_grade;
    private ImageView iv_filter;

    @Override
    public int setContentView() {
        return R.layout.fragment_study_v522;
    }

    @Override
    public void init() {

        mViewPager = rootView.findViewById(R.id.view_pager);
        search_view = rootView.findViewById(R.id.search_view);

        tv_select_grade = rootView.findViewById(R.id.tv_select_grade);

        mTablayout = rootView.findViewById(R.id.material_tablayout);
        iv_filter = rootView.findViewById(R.id.iv_filter);

        search_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last two arguments select the search mode and the value 3 that
                // SearchBodActivityV522.enterIn expects.
                SearchBodActivityV522.enterIn(getActivity(),SearchBodActivityV522.TYPE_BOD, 3);
            }
        });
        iv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFilterItems == null) return;
                // The popup works on the mFilterItems objects themselves, and the callback reads
                // the selection flags from the list it is handed back.
                PopupFilterItems popupFilterItems = new PopupFilterItems(getContext(), mFilterItems, new PopupFilterItems.Callback() {
                    @Override
                    public void onConfirm(List<FilterItemResult> filterItems) {
                        if (filterItems == null || filterItems.isEmpty()) return;

                        // Within each group, the last selected item wins. If a group has nothing
                        // selected, its field keeps its previous value; for example, if no "学院"
                        // item is selected, mCollege stays as it was.
                        for (int filterItemIndex = 0; filterItemIndex < filterItems.size(); filterItemIndex++) {
                            FilterItemResult filterItemResult = filterItems.get(filterItemIndex);
                            if (filterItemResult.getType().equals("学院")) {
                                List<FilterItemResult.ItemsDTO> items = filterItemResult.getItems();
                                if (items == null) continue;
                                for (int itemIndex = 0; itemIndex < items.size(); itemIndex++) {
                                    FilterItemResult.ItemsDTO filterItem = items.get(itemIndex);
                                    if (filterItem.isSelected()) {
                                        mCollege = filterItem.getItemId();
                                    }
                                }
                            } else if (filterItemResult.getType().equals("课程类型")) {
                                List<FilterItemResult.ItemsDTO> items = filterItemResult.getItems();
                                if (items == null) continue;
                                for (int itemIndex = 0; itemIndex < items.size(); itemIndex++) {
                                    FilterItemResult.ItemsDTO filterItem = items.get(itemIndex);
                                    if (filterItem.isSelected()) {
                                        mType = filterItem.getItemId();
                                    }
                                }
                            } else if (filterItemResult.getType().equals("排序")) {
                                List<FilterItemResult.ItemsDTO> items = filterItemResult.getItems();
                                if (items == null) continue;
                                for (int itemIndex = 0; itemIndex < items.size(); itemIndex++) {
                                    FilterItemResult.ItemsDTO filterItem = items.get(itemIndex);
                                    if (filterItem.isSelected()) {
                                        mSortBy = filterItem.getItemId();
                                    }
                                }
                            } else if (filterItemResult.getType().equals("日期")) {
                                List<FilterItemResult.ItemsDTO> items = filterItemResult.getItems();
                                if (items == null) continue;
                                for (int itemIndex = 0; itemIndex < items.size(); itemIndex++) {
                                    FilterItemResult.ItemsDTO filterItem = items.get(itemIndex);
                                    if (filterItem.isSelected()) {
                                        mTime = filterItem.getItemId();
                                    }
                                }
                            }
                        }

                        if (mFragmentList == null) return;

                        // Only SubjectFragmentV522 pages take filters, so the recommendation page
                        // at index 0 is skipped.
                        for (int fragmentIndex = 0; fragmentIndex < mFragmentList.size(); fragmentIndex++) {
                            Fragment fragment = mFragmentList.get(fragmentIndex);
                            if (fragment instanceof SubjectFragmentV522) {
                                SubjectFragmentV522 subjectFragment = (SubjectFragmentV522) fragment;
                                subjectFragment.setFilter(mGradleId, mCollege, mType, mSortBy, mTime);
                            }
                        }
                    }
                });
                popupFilterItems.showPopupWindow();
            }
        });

    }


    /**
     * Asks the server for the filter groups and appends the kept ones to mFilterItems, which then
     * feeds the filter popup.
     */
    private void getMainFilterItems() {
        LgyDaoV522.getMainFilterItems(new LgyResultCallbackV5<Result<List<FilterItemResult>>>() {
            @Override
            public void onSuccess(Result<List<FilterItemResult>> result) {
                if (result == null) return;
                if (result.getData() == null || result.getData().isEmpty()) return;

                List<FilterItemResult> filterItems = result.getData();
                if (filterItems != null && !filterItems.isEmpty()) {
                    for (int i = 0; i < filterItems.size(); i++) {
                        FilterItemResult filterItem = filterItems.get(i);
                        // Groups of type "排序" and "日期" are skipped, so the popup is built only
                        // from the remaining groups.
                        if (filterItem.getType().equals("排序")) {
                            continue;
                        } else if (filterItem.getType().equals("日期")) {
                            continue;
                        }
                        mFilterItems.add(filterItem);
                    }
                }

                if (mFilterItems == null || mFilterItems.isEmpty()) return;

                // Marks the first item of every non-empty group as selected, so each group opens
                // with a default choice.
                for (int i = 0; i < mFilterItems.size(); i++) {
                    FilterItemResult filterItem = mFilterItems.get(i);
                    List<FilterItemResult.ItemsDTO> items = filterItem.getItems();
                    if (items == null || items.isEmpty()) continue;
                    items.get(0).setSelected(true);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFail(String msg) {

            }
        });
    }


    /**
     * Called only after the grade list is loaded, so the grade button does nothing until
     * getAllSubjectType succeeds.
     */
    private void setGradesSelect() {

        tv_select_grade.setOnClickListener(v -> {
            PopupSelectGradeV522 popupSelectGrade = new PopupSelectGradeV522(getContext(), mGradeList, mSelectGrade, new PopupSelectGradeV522.OnClickListener() {
                @Override
                public void onClick(SelectItemBean data) {
                    // The chosen grade is kept so the popup can mark it the next time it opens;
                    // its name replaces the button text.
                    mSelectGrade = data;

                    tv_select_grade.setText(mSelectGrade.getName());
                    mGradleId = data.getId();
                    if (mFragmentList == null) return;
                    for (int i = 0; i < mFragmentList.size(); i++) {
                        Fragment fragment = mFragmentList.get(i);
                        if (fragment instanceof SubjectFragmentV522) {
                            SubjectFragmentV522 subjectFragment = (SubjectFragmentV522) fragment;
                            subjectFragment.setFilter(mGradleId, mCollege, mType, mSortBy, mTime);
                        }

                    }
                }
            });
            popupSelectGrade.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // setCompoundDrawables draws a drawable only within its own bounds, so
                    // setBounds to the minimum size is needed or the arrow would not show. On
                    // dismiss the down arrow is restored.
                    Drawable drawable = getResources().getDrawable(R.drawable.baseframework_select_grade_down_v522);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_select_grade.setCompoundDrawables(null, null, drawable, null);
                }
            });
            popupSelectGrade.setOnPopupWindowShowListener(new BasePopupWindow.OnPopupWindowShowListener() {
                @Override
                public void onShowing() {
                    // While the popup is showing, the arrow flips to the up icon, using the same
                    // bounds rule as on dismiss.
                    Drawable drawable = getResources().getDrawable(R.drawable.baseframework_select_grade_up_v522);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_select_grade.setCompoundDrawables(null, null, drawable, null);
                }
            });
            popupSelectGrade.showPopupWindow(tv_select_grade);
        });

    }

    /**
     * Loads subjects and grades, then builds the pages, the tabs and the grade picker from them.
     * The pages are rebuilt on every success.
     */
    private void getAllSubjectType() {

        LgyDaoV522.getAllSubjectType(new LgyResultCallbackV5<Result<AllSubjectType>>() {
            @Override
            public void onSuccess(Result<AllSubjectType> result) {
                // If the result or its data is null, both lists stay null. The screen still gets
                // the "推荐" page and a grade list holding only "全部".
                List<CourseSubjectBeanV522> subject = null;
                List<CourseGradeBeanV522> grade = null;
                if (result != null && result.getData() != null) {
                    mAllSubjectType = result.getData();
                    subject = result.getData().getSubject();
                    grade = result.getData().getGrade();
                }

                mTitles.clear();
                mTitles.add("推荐");

                mFragmentList.clear();
                attentionFragment = new RecommendFragmentV522();
                mFragmentList.add(attentionFragment);
                if (subject != null) {
                    for (int i = 0; i < subject.size(); i++) {
                        CourseSubjectBeanV522 subjectBean = subject.get(i);
                        // Subjects whose name contains "自习" get neither a tab nor a page, so
                        // titles and pages stay aligned.
                        if (!subjectBean.getSubjectName().contains("自习")) {
                            mTitles.add(subjectBean.getSubjectName());
                            mFragmentList.add(SubjectFragmentV522.getInstance(subjectBean.getSubjectId()));
                        }
                    }
                }

                mGradeList.clear();
                mGradeList.add(new SelectItemBean("全部", ""));
                if (grade != null) {
                    for (int i = 0; i < grade.size(); i++) {
                        CourseGradeBeanV522 gradeBean = grade.get(i);
                        mGradeList.add(new SelectItemBean(gradeBean.getGradeName(), gradeBean.getGradeId()));
                    }
                }

                // Index 0 always exists because "全部" was just added, so the default grade id is
                // the empty string.
                mSelectGrade = mGradeList.get(0);
                mGradleId = mSelectGrade.getId();

                setGradesSelect();

                KLog.i(" ConstDefine.ENV_VERSION  " + ConstDefine.ENV_VERSION);

                // The adapter reads mFragmentList on every call, so the list must not change while
                // the pager is showing these pages.
                mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

                    @Override
                    public Fragment getItem(int position) {
                        return mFragmentList.get(position);
                    }

                    @Override
                    public int getCount() {
                        return mFragmentList.size();
                    }

                });



                // Keeps up to four pages on each side of the current one alive, so nearby subject
                // pages keep their loaded lists while the user swipes.
                mViewPager.setOffscreenPageLimit(4);
                // setupWithViewPager links tab selection and swiping. The tabs it creates have no
                // titles, because getPageTitle is not overridden, so they are removed and rebuilt
                // with custom views.
                mTablayout.setupWithViewPager(mViewPager);

                mTablayout.removeAllTabs();
                initMiddleTab();

            }

            @Override
            public void onFail(String msg) {
                LogUtils.w(msg);
            }

            @Override
            public void onComplete() {

            }
        });

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null) {
            if (isVisibleToUser) {
                mViewPager.setEnabled(true);
                if (attentionFragment != null) {
                    attentionFragment.setUserVisibleHint(true);
                }
            } else {
                mViewPager.setEnabled(false);
                if (attentionFragment != null) {
                    attentionFragment.setUserVisibleHint(false);
                }
            }
        }
    }


    /**
     * Adds one custom tab per title, in the same order as the pages. Each tab is 45dp tall with
     * 10dp horizontal padding; for example, at a density of 3 that is 135px tall with 30px on each
     * side.
     */
    private void initMiddleTab() {
        for (int i = 0; i < mTitles.size(); i++) {
            TabLayout.Tab tab = mTablayout.newTab();
            MyTabViewCusV522 tabView = new MyTabViewCusV522(getContext());
            tabView.setTitle(mTitles.get(i));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.height = SizeUtils.dp2px(45);
            tabView.setLayoutParams(layoutParams);
            int padding = SizeUtils.dp2px(10);
            tabView.setPadding(padding, 0, padding, 0);

            tab.setCustomView(tabView);
            mTablayout.addTab(tab, i);
        }
        // Scrollable mode lets the tab bar scroll sideways when the subjects don't fit the screen
        // width.
        mTablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }


    @Override
    public void lazyLoad() {

        getAllSubjectType();
        getMainFilterItems();
    }


}
