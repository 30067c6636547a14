/*
 * Builds an emoji input panel: each page of a ViewPager is a GridView holding up to 34 emoji codes
 * taken from the classic map, and an indicator of dots animates from the old page to the new one.
 * init loads the emoji data through EmotionUtils.readJsonlist before the pages are built, because
 * the pages are filled from that map's keys. A single click listener serves every grid. It sends a
 * delete key for the adapter's last position and otherwise inserts the code at the cursor of the
 * EditText given through setEdittext. The whole text is then re-rendered with image spans.
 */
package com.zenreren.onlineclass.selfstudyclass.view.emotion;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.zenreren.onlineclass.selfstudyclass.R;
import com.zenreren.onlineclass.selfstudyclass.utils.DisplayKeyboardUtils;
import com.zenreren.onlineclass.selfstudyclass.utils.DisplayUtils;
import com.zenreren.onlineclass.selfstudyclass.view.expression.EmotionUtils;
import com.zenreren.onlineclass.selfstudyclass.view.expression.SpanStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情布局，V列表与表情面板
 */
public class EmotionView extends FrameLayout {
    private static final String TAG = "EmotionView";
    private LinearLayout mEmotionPanel;

    private ViewPager vp_complate_emotion;
    private EmojiIndicatorView ll_point_group;
    private Context mContext;
    private EmotionPagerAdapter emotionPagerGvAdapter;
    /**
     * Map type passed both to every grid adapter and to the span conversion, so grid cells and
     * inserted text resolve codes against the same map.
     */
    private int emotion_map_type = EmotionUtils.EMOTION_CLASSIC_TYPE;
    private EditText mEditTextinput;

    public EmotionView(Context context) {
        super(context);
        init(context);
    }

    public EmotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmotionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Order matters here: the emoji map must be filled before initEmotion reads its keys, and the
     * page listener can only be attached once the ViewPager has been found in the inflated layout.
     */
    private void init(Context context) {
        mContext = context;
        EmotionUtils.readJsonlist(context);
        View view = LayoutInflater.from(context).inflate(R.layout.self_study_popu_emotion, null);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        vp_complate_emotion = (ViewPager) view.findViewById(R.id.vp_test);
        ll_point_group = (EmojiIndicatorView) view.findViewById(R.id.ll_point_group);
        mEmotionPanel = (LinearLayout) view.findViewById(R.id.v_panel);

        initEmotion();
        initIndicaterListener();

        addView(view,lp);
    }

    /**
     * Masks the size bits of screenLayout and compares them with LARGE, so large and xlarge
     * screens both count as tablets; the result picks 7 instead of 6 as the cell-width divisor.
     */
    public boolean isTablet() {
        return (mContext.getApplicationContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Must be called before any grid cell is clicked, because the click listener writes into this
     * EditText directly.
     */
    public void setEdittext(EditText editText){
        mEditTextinput = editText;
    }

    /**
     * 初始化表情数据
     */
    private void initEmotion() {
        int screenWidthPixels = DisplayUtils.getScreenWidthPixels(mContext);
        int padding = DisplayUtils.dp2px(mContext, 12.0F);
        // Eight paddings are taken off the screen width before dividing; for example a 1080 px
        // screen with 12 dp = 36 px gives (1080 - 288) / 6 = 132 px per cell on a phone.
        int itemWidth = (screenWidthPixels - padding * 8) / (isTablet()?7:6);

        // Room for three rows of cells plus nine paddings; with the numbers above, 132 * 3 + 36 *
        // 9 = 720 px.
        int gvHeight = itemWidth * 3 + padding * 9;

        List<GridView> emotionViews = new ArrayList<>();
        List<String> emotionNames = new ArrayList<>();
        // Pages follow the iteration order of the ArrayMap's key set, which follows the keys' hash
        // codes rather than the order of the JSON file.
        for (String emotionName : EmotionUtils.getEmojiMap(emotion_map_type).keySet()) {
            emotionNames.add(emotionName);
            // 每34个表情作为一组,同时添加到ViewPager对应的view集合中
            if (emotionNames.size() == 34) {
                GridView gv = createEmotionGridView(emotionNames, screenWidthPixels, padding, itemWidth, gvHeight);
                emotionViews.add(gv);
                // 添加完一组表情,重新创建一个表情名字集合
                emotionNames = new ArrayList<>();
            }
        }
        // 剩余不够34个的表情,单独作为一组
        if (emotionNames.size() > 0) {
            GridView gv = createEmotionGridView(emotionNames, screenWidthPixels, padding, itemWidth, gvHeight);
            emotionViews.add(gv);
        }

        // One dot per page; if the map is empty no grid is built and the indicator is initialised
        // with zero.
        ll_point_group.initIndicator(emotionViews.size());

        // 创建ViewPager数据适配器
        emotionPagerGvAdapter = new EmotionPagerAdapter(emotionViews);
        vp_complate_emotion.setAdapter(emotionPagerGvAdapter);

        // Pins the pager to the full screen width and the computed grid height, so every page,
        // including a short last page, gets the same size.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidthPixels, gvHeight);
        vp_complate_emotion.setLayoutParams(params);

        Log.i(TAG, "initEmotion: gvHeight "+gvHeight + "  keyboardheight " +DisplayKeyboardUtils.getDefaultKeyboardHeight());
    }

    /**
     * 创建显示表情的GridView
     */
    private GridView createEmotionGridView(List<String> emotionNames, int gvWidth, int padding, int itemWidth, int gvHeight) {
        // 创建GridView
        GridView gv = new GridView(mContext);
        //设置点击背景透明
        gv.setSelector(android.R.color.transparent);
        //设置7列
        gv.setNumColumns(7);
        gv.setPadding(padding, padding, padding, padding);
        gv.setHorizontalSpacing(padding);
        gv.setVerticalSpacing(padding);
        gv.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, gvHeight));

        // 给GridView设置表情图片
        EmotionGridViewAdapter adapter = new EmotionGridViewAdapter(mContext, emotionNames, itemWidth, emotion_map_type);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(getOnItemClickListener);
        return gv;
    }

    /**
     * Shared by every grid; the adapter is read back from the clicked parent, so one listener can
     * serve all pages.
     */
    public AdapterView.OnItemClickListener getOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Adapter adapter = parent.getAdapter();
            if (adapter instanceof EmotionGridViewAdapter) {
                EmotionGridViewAdapter emotionAdapter = (EmotionGridViewAdapter) adapter;
                // The adapter's last position acts as a backspace; only an ACTION_DOWN event is
                // sent, which lets the EditText delete one character or one span's worth of text
                // as it normally would.
                if (position == emotionAdapter.getCount() - 1) {
                    //删除按钮
                    mEditTextinput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    return;
                }
                String emotionName = emotionAdapter.getItem(position);
                //在当前光标处插入新输入的emojiCode内容
                int index = mEditTextinput.getSelectionStart();
                // The full text is rebuilt as a plain string and passed through the span
                // conversion, so emoji codes already in the field are turned into images again
                // along with the new one.
                StringBuilder sb = new StringBuilder(mEditTextinput.getText().toString());
                sb.insert(index, emotionName);
                mEditTextinput.setText(SpanStringUtils.getEmotionContent(emotion_map_type, mContext, mEditTextinput, sb.toString()));
                // Places the cursor right after the inserted code; for instance a 9-character code
                // inserted at index 5 leaves the cursor at 14.
                mEditTextinput.setSelection(index + emotionName.length());
            }
        }
    };

    /**
     * 初始化显示标题ViewPage的小圆点
     */
    protected void initIndicaterListener() {
        // 监听viewpager的页面切换, 切换point
        vp_complate_emotion.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Remembers the previously selected page so the indicator can animate from it; it
            // starts at 0, the page a ViewPager shows first.
            int oldPagerPos = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ll_point_group.playByStartPointToNext(oldPagerPos, position);
                oldPagerPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Changes the height only when the view already has layout params and the value actually
     * differs, so a repeated call with the same height does not request a new layout.
     */
    public void updateEmotionPanelHeight(int emotionHeight) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && params.height != emotionHeight) {
            params.height = emotionHeight;
            setLayoutParams(params);
        }
    }
}
