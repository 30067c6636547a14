/*
 * Builds one page set of an emoji panel for the map type given in the fragment arguments.
 * initEmotion takes that map's keys in key-set order, cuts them into pages of at most 20, and
 * gives each page a seven-column GridView. It then hands the pages to the ViewPager through
 * EmotionPagerAdapter and sizes the dot indicator to the page count. initListener moves the
 * highlighted dot as pages change. Emoji taps go to a shared listener from
 * GlobalOnItemClickManagerUtils for the same map type. Bundle.getInt yields 0 when
 * EMOTION_MAP_TYPE is absent.
 */
package com.zenreren.themetalk.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.zenreren.themetalk.R;
import com.zenreren.themetalk.adapter.EmotionGridViewAdapter;
import com.zenreren.themetalk.adapter.EmotionPagerAdapter;
import com.zenreren.themetalk.expression.EmotionUtils;
import com.zenreren.themetalk.utils.DisplayUtils;
import com.zenreren.themetalk.utils.GlobalOnItemClickManagerUtils;
import com.zenreren.themetalk.view.EmojiIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class EmotiomComplateFragment extends BaseFragment {
    /**
     * Pager whose pages are the GridViews built in initEmotion.
     */
    private ViewPager vp_complate_emotion_layout;
    private EmojiIndicatorView ll_point_group;
    // 当前GridView界面的表情的map类型
    private int emotion_map_type;
    //填充数据
    private EmotionPagerAdapter emotionPagerGvAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 表情面板的当前帧布局的跟布局文件
        View view = inflater.inflate(R.layout.fragment_complate_emotion, container, false);
        // initView must run first, because initListener attaches to the pager that initView looks
        // up.
        initView(view);
        initListener();
        return view;
    }

    protected void initView(View view) {
        //对应新建的fragment的vp和ll
        vp_complate_emotion_layout = view.findViewById(R.id.vp_complate_emotion_layout);
        ll_point_group = view.findViewById(R.id.ll_point_group);
        //获取表情Map的类型
        emotion_map_type = args.getInt("EMOTION_MAP_TYPE");
        // 初始化表情
        initEmotion();
    }

    protected void initListener() {
        //监听表情切换条目
        vp_complate_emotion_layout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Starts at 0 on the assumption that the pager opens on its first page; each listener
            // instance keeps its own value.
            int oldPagerPos = 0;//旧的位置
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int newPagerPos) {
                // 切换表情小圆点的选中状态
                ll_point_group.playByStartPointToNext(oldPagerPos, newPagerPos);
                // Remembered so the next selection animates the dot from this page.
                oldPagerPos = newPagerPos;
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    private void initEmotion() {
        // Sizing example: a screen width of 1080 px and a spacing of 36 px (12 dp at 3x density)
        // give a cell width of (1080 - 36 * 8) / 7 = 113 and a grid height of 113 * 3 + 36 * 6 =
        // 555.
        int screenWidthPixels = DisplayUtils.getScreenWidthPixels(getActivity());
        //表情左右两边的空间大小
        int spacing = DisplayUtils.dp2px(getActivity(), 12);
        //每个表情的实际宽度（7列，扣除了表情图片周边填充的）
        int radio_realwidth = (screenWidthPixels - spacing * 8) / 7;
        //GridView的高度（3行）
        int radio_realheight = radio_realwidth * 3 + spacing * 6;

        List<GridView> viewPagerList = new ArrayList<>();
        List<String> emotionList = new ArrayList<>();

        for (String ziful : EmotionUtils.getEmojiMap(emotion_map_type).keySet()) {
            emotionList.add(ziful);
            // A page is full at 20 keys; the grid itself has 7 columns and 3 rows.
            if (emotionList.size() == 20) { // Gridview显示满了
                GridView gridView = createEmotionGridView(emotionList,
                        screenWidthPixels, spacing, radio_realwidth, radio_realheight);
                viewPagerList.add(gridView);
                emotionList = new ArrayList<>();
            }
        }
        // Keys left over form a shorter last page, so 45 keys give pages of 20, 20 and 5. An empty
        // map yields no pages and an indicator of size 0.
        if (emotionList.size() > 0) { // Gridview显示没有显示满
            GridView gridView = createEmotionGridView(emotionList,
                    screenWidthPixels, spacing, radio_realwidth, radio_realheight);
            viewPagerList.add(gridView);
        }

        // 初始化显示小圆点的数量
        ll_point_group.initIndicator(viewPagerList.size());

        // 填充ViewPager
        emotionPagerGvAdapter = new EmotionPagerAdapter(viewPagerList);
        vp_complate_emotion_layout.setAdapter(emotionPagerGvAdapter);
    }

    /**
     * One spacing value serves as padding on every edge and as the gap between cells both ways.
     * Cells are sized by itemWidth, and the same map type selects the images and the click
     * handler.
     */
    private GridView createEmotionGridView(List<String> emotionNames, int gvWidth, int padding, int itemWidth, int itemHeight) {
        // 创建GridView
        GridView gridView = new GridView(getActivity());
        //设置点击背景透明
        gridView.setSelector(android.R.color.transparent);
        // 设置7列
        gridView.setNumColumns(7);
        //设置内边距
        gridView.setPadding(padding, padding, padding, padding);
        //设置水平间距
        gridView.setHorizontalSpacing(padding);
        //设置垂直间距
        gridView.setVerticalSpacing(padding);
        //设置gv的布局
        gridView.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, itemHeight));
        // 给GridView设置表情图片
        EmotionGridViewAdapter emotionGvAdapter = new EmotionGridViewAdapter(
                getActivity(), emotionNames, itemWidth, emotion_map_type);
        gridView.setAdapter(emotionGvAdapter);
        //给gv注册监听
        gridView.setOnItemClickListener(GlobalOnItemClickManagerUtils.getInstance(getActivity())
                .getOnItemClickListener(emotion_map_type));
        return gridView;
    }
}
