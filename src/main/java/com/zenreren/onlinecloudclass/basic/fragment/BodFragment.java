/*
 * Builds a tabbed course browser: a ViewPager of child fragments paired with a TabLayout whose
 * tabs are custom MyTabViewCus views. init() creates four base pages and appends three more when
 * ConstDefine.ENV_VERSION passes the version check. It attaches the pages through a
 * FragmentPagerAdapter and then rebuilds the tabs with the helper that matches the same check.
 * Both tab builders read the shared titles array, whose order must follow the page order in the
 * list. Tapping the search bar opens SearchBodActivity in its BOD mode.
 */
package com.zenreren.onlinecloudclass.basic.fragment;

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
import com.zenreren.onlinecloudclass.basic.activities.SearchBodActivity;
import com.zenreren.onlinecloudclass.basic.fragment.bod.AttentionFragment;
import com.zenreren.onlinecloudclass.basic.fragment.bod.BoutiqueSubjectFragment;
import com.zenreren.onlinecloudclass.basic.fragment.bod.CampusactivityFragment;
import com.zenreren.onlinecloudclass.basic.fragment.bod.FamousTeacherCourseFragment;
import com.zenreren.onlinecloudclass.basic.fragment.bod.MySubjectFragment;
import com.zenreren.onlinecloudclass.basic.fragment.bod.OpenClassFragment;
import com.zenreren.onlinecloudclass.basic.fragment.bod.RecommandFragment;
import com.zenreren.onlinecloudclass.basic.fragment.bod.SchoolSubjectFragment;
import com.zenreren.onlinecloudclass.basic.view.searchview.SearchStaticView;
import com.zenreren.onlinecloudclass.view.mytablayout.MyTabViewCus;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class BodFragment extends LazyloadFragment {

    private static final String TAG = "SecondFragment";


    private ViewPager mViewPager;
    private TabLayout mTablayout;
    private SearchStaticView search_view;
    private HorizontalScrollView mHorizontalScrollView;
    /**
     * Tab labels in page order. initCollogeTab uses all seven; initMiddleTab uses only the first
     * four, which line up with the four pages that init() always adds.
     */
    private String[] titles = new String[]{"关注", "推荐", "我的课程", "精品课程", "公开课","名师讲座","校园活动"};


    /**
     * Layout resource that supplies the views init() looks up through the inherited rootView.
     */
    @Override
    protected int setContentView() {
        return R.layout.fragment_bod;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void init() {
        //设置view
        mViewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        search_view = (SearchStaticView) rootView.findViewById(R.id.search_view);
        mTablayout = (TabLayout) rootView.findViewById(R.id.material_tablayout);

        search_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchBodActivity.enterIn(getActivity(), SearchBodActivity.TYPE_BOD);
            }
        });

        //设置数据
        List<Fragment> fragmentList = new ArrayList<>();
        AttentionFragment attentionFragment = new AttentionFragment();
        RecommandFragment recommandFragment = new RecommandFragment();
        MySubjectFragment mySubjectFragment = new MySubjectFragment();
        BoutiqueSubjectFragment boutiqueSubjectFragment = new BoutiqueSubjectFragment();
        SchoolSubjectFragment schoolSubjectFragment = new SchoolSubjectFragment();
        fragmentList.add(attentionFragment);
        fragmentList.add(recommandFragment);
        fragmentList.add(mySubjectFragment);
        fragmentList.add(boutiqueSubjectFragment);

        KLog.i(" ConstDefine.ENV_VERSION  "+ConstDefine.ENV_VERSION);
        // Pages 4 to 6 are appended only from 6300 on, except for two versions, so there are either four or seven pages.
        if(ConstDefine.ENV_VERSION>=6300&&
                ConstDefine.ENV_VERSION!=ConstDefine.ZHANG_SHU_SHI_YAN_VERSION &&
                ConstDefine.ENV_VERSION!=ConstDefine.HA_ER_BING_VERSION ){
            initCollegeFragment(fragmentList);

        }
        //适配器
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        mViewPager.setAdapter(adapter);
        // Keeps up to four pages on each side of the current one alive. With four pages all stay;
        // with seven, viewing page 0 keeps pages 1 to 4, while pages 5 and 6 may be torn down.
        mViewPager.setOffscreenPageLimit(4);
        //tablayout的使用
        mTablayout.setupWithViewPager(mViewPager);
        mTablayout.removeAllTabs();
        // This condition matches the one that adds pages. The two excluded versions get
        // the four-tab layout with four pages.
        if(ConstDefine.ENV_VERSION>=6300&&
                ConstDefine.ENV_VERSION!=ConstDefine.ZHANG_SHU_SHI_YAN_VERSION &&
                ConstDefine.ENV_VERSION!=ConstDefine.HA_ER_BING_VERSION ){
            initCollogeTab();

        }else {
            initMiddleTab();
        }

    }

    /**
     * 添加全部头部tab，平板上按屏幕宽度七等分
     */
    private void initCollogeTab() {
        // Per-tab width used only on tablets; for example, a 1400 px screen gives 200 px per tab.
        // On phones the width stays WRAP_CONTENT and only the 45 dp height is set.
        int screenWidth = ScreenUtils.getScreenWidth()/7;
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = mTablayout.newTab();
            MyTabViewCus view=new MyTabViewCus(getContext());
            view.setTitle(titles[i]);
            ViewGroup.LayoutParams ll=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            if(DeviceUtils.isTablet()){
                ll.width=screenWidth;
            }
            ll.height= SizeUtils.dp2px(45);
            view.setLayoutParams(ll);

            tab.setCustomView(view);
            mTablayout.addTab(tab,i);
        }
    }


    /**
     * Builds four custom tabs, each a quarter of the screen wide on any device (a 1080 px screen
     * gives 270 px), and fixes the mode so the tabs share the width instead of scrolling.
     */
    private void initMiddleTab() {
        int screenWidth = ScreenUtils.getScreenWidth()/4;
        for (int i = 0; i < 4; i++) {
            TabLayout.Tab tab = mTablayout.newTab();
            MyTabViewCus view=new MyTabViewCus(getContext());
            view.setTitle(titles[i]);
            LinearLayout.LayoutParams ll=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

            ll.width=screenWidth;
            ll.height= SizeUtils.dp2px(45);
            view.setLayoutParams(ll);

            tab.setCustomView(view);
            mTablayout.addTab(tab,i);

        }
        mTablayout.setTabMode(TabLayout.MODE_FIXED);
    }

    /**
     * Appends the three extra pages after the four base pages so they sit at indexes 4 to 6,
     * matching the last three titles.
     */
    private void initCollegeFragment(List<Fragment> fragmentList) {
        OpenClassFragment openClassFragment = new OpenClassFragment();
        FamousTeacherCourseFragment famousTeacherCourseFragment = new FamousTeacherCourseFragment();
        CampusactivityFragment campusactivityFragment = new CampusactivityFragment();

          fragmentList.add(openClassFragment);
          fragmentList.add(famousTeacherCourseFragment);
          fragmentList.add(campusactivityFragment);
    }


}
