/*
 * Builds the replay (BOD) section as a pager of child fragments with a scrollable tab strip. init
 * creates the child fragments and hands them to a ViewPager through a FragmentPagerAdapter. It
 * then links the TabLayout to the pager and replaces the tabs with custom title views built from
 * titles. The fragment list and the tab count are both gated by the same ENV_VERSION check, so tab
 * i always sits over page i. The search box opens the replay search screen.
 */
package com.zenreren.onlinecloudclass.v5.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.tabs.TabLayout;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.fragment.LazyloadFragment;
import com.zenreren.onlinecloudclass.basic.view.searchview.SearchStaticView;
import com.zenreren.onlinecloudclass.v5.activity.SearchBodActivityV5;
import com.zenreren.onlinecloudclass.v5.fragment.bod.AttentionFragmentV5;
import com.zenreren.onlinecloudclass.v5.fragment.bod.BoutiqueSubjectFragmentV5;
import com.zenreren.onlinecloudclass.v5.fragment.bod.MicroCourseFragmentV5;
import com.zenreren.onlinecloudclass.v5.fragment.bod.MySubjectFragmentV5;
import com.zenreren.onlinecloudclass.v5.fragment.bod.OpenClassFragmentV5;
import com.zenreren.onlinecloudclass.v5.fragment.bod.RecommandFragmentV5;
import com.zenreren.onlinecloudclass.view.mytablayout.MyTabViewCus;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class BodFragmentV5 extends LazyloadFragment {
    private static final String TAG = "SecondFragment";

    private HorizontalScrollView mHorizontalScrollView;
    private ViewPager mViewPager;
    private TabLayout mTablayout;


    private int mTabCount;

    private SearchStaticView search_view;


    /**
     * Titles are read by position, so their order must match the order fragments are added in
     * init; the last entry is shown only when ENV_VERSION is at least 5412.
     */
    private String[] titles = new String[]{"关注",  "推荐", "我的课程", "公开课", "名师课堂", "微课"};

    @Override
    public int setContentView() {
        return R.layout.fragment_bod;
    }


    @Override
    public void init() {
        mViewPager = rootView.findViewById(R.id.view_pager);
        search_view = rootView.findViewById(R.id.search_view);
        mTablayout = rootView.findViewById(R.id.material_tablayout);

        search_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchBodActivityV5.enterIn(getActivity(), SearchBodActivityV5.TYPE_BOD);
            }
        });


        // The add order below sets page order, and it must match the titles array entry for entry.
        final List<Fragment> fragmentList = new ArrayList<>();

        AttentionFragmentV5 attentionFragment = new AttentionFragmentV5();
        RecommandFragmentV5 recommandFragment = new RecommandFragmentV5();
        MySubjectFragmentV5 mySubjectFragment = new MySubjectFragmentV5();
        OpenClassFragmentV5 openClassFragment = new OpenClassFragmentV5();
        BoutiqueSubjectFragmentV5 boutiqueSubjectFragment = new BoutiqueSubjectFragmentV5();

        MicroCourseFragmentV5 microCourseFragment = new MicroCourseFragmentV5();
        fragmentList.add(attentionFragment);
        fragmentList.add(recommandFragment);
        fragmentList.add(mySubjectFragment);
        fragmentList.add(openClassFragment);
        fragmentList.add(boutiqueSubjectFragment);


        // Below 5412 the list holds five fragments, which matches mTabCount of 5 in initMiddleTab;
        // changing one check without the other would pair tabs with the wrong pages or leave a tab
        // without a page.
        if(com.zenreren.common.util.ConstDefine.ENV_VERSION>=5412){
            fragmentList.add(microCourseFragment);
        }

        KLog.i(" ConstDefine.ENV_VERSION  " + com.zenreren.common.util.ConstDefine.ENV_VERSION);

        // The child fragment manager is used because the pages live inside this fragment; getItem
        // returns the instances built above rather than creating new ones.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

        });


        // Keeps up to four pages on each side of the current one alive; with six pages, from the
        // first tab the sixth can still be released and rebuilt.
        mViewPager.setOffscreenPageLimit(4);
        // Linking fills the strip with plain tabs from the adapter, which supplies no page titles
        // here. Clearing them lets initMiddleTab add custom-view tabs at the same indices, so the
        // tab to page link still holds.
        mTablayout.setupWithViewPager(mViewPager);
        mTablayout.removeAllTabs();

        initMiddleTab();

    }


    /**
     * No deferred loading here; each page loads its own content.
     */
    @Override
    public void lazyLoad() {

    }


    private void initCollogeTab() {


        int single_item_width = ScreenUtils.getScreenWidth() / 7;
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = mTablayout.newTab();
            MyTabViewCus cus = new MyTabViewCus(getContext());
            cus.setTitle(titles[i]);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (DeviceUtils.isTablet()) {
                params.width = single_item_width;
            }
            params.height = SizeUtils.dp2px(45);
            cus.setLayoutParams(params);
            tab.setCustomView(cus);
            mTablayout.addTab(tab, i);
        }


    }


    /**
     * Adds one custom title view per page at index i, each wrap-content wide and 45 dp tall.
     * Scrollable mode lets the tabs keep their natural widths instead of being squeezed to fit the
     * screen.
     */
    private void initMiddleTab() {
        int single_item_width = ScreenUtils.getScreenWidth() / 5;


        // Example: at ENV_VERSION 5412 or more, mTabCount is 6 and all titles show. Below that it
        // is 5, so the last title is dropped, just as its fragment was left out of the list.
        if (com.zenreren.common.util.ConstDefine.ENV_VERSION >= 5412) {
            mTabCount = titles.length;
        } else {
            mTabCount= 5;//去掉微课
        }

        for (int i = 0; i < mTabCount; i++) {
            TabLayout.Tab tab = mTablayout.newTab();
            MyTabViewCus cus = new MyTabViewCus(getContext());
            cus.setTitle(titles[i]);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.height = SizeUtils.dp2px(45);
            cus.setLayoutParams(params);
            tab.setCustomView(cus);

            mTablayout.addTab(tab, i);
        }

        mTablayout.setTabMode(TabLayout.MODE_SCROLLABLE);

    }

}
