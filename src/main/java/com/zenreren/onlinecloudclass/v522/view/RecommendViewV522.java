/*
 * A titled card that shows recommended courses in a grid of SHOW_NUM columns, capped at SHOW_NUM
 * items so they fit in one row. setList fills the grid and shows an empty view when there are no
 * items. It shows the more link only when the list is longer than the cap, and tapping that link
 * calls CallBack.clickMore. SHOW_NUM is 2, or 3 when DeviceUtils reports a tablet.
 */
package com.zenreren.onlinecloudclass.v522.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.DeviceUtils;
import com.zenreren.common.v522.bean.RecommendBeanV522;
import com.zenreren.common.v522.util.FontUtils;
import com.zenreren.common.view.EmptyView;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.v522.adapter.ListBeanV522ItemViewBinder;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class RecommendViewV522 extends FrameLayout {
    private final TextView tv_title;
    private final RecyclerView rv_list;
    private final TextView tv_more;
    private final EmptyView empty_view_list;
    private final Items mCourseItems;
    private final MultiTypeAdapter mCourseAdapter;
    /**
     * Used both as the column count and as the item cap. It is fixed once the layout manager is
     * built below.
     */
    private int SHOW_NUM = 2;
    CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public RecommendViewV522(Context context) {
        this(context, null);
    }

    public RecommendViewV522(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendViewV522(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.view_recommand_v522, this, false);
        addView(view);
        tv_title = view.findViewById(R.id.tv_title);
        rv_list = view.findViewById(R.id.rv_list);
        tv_more = view.findViewById(R.id.tv_more);
        empty_view_list = view.findViewById(R.id.empty_view_list);


        FontUtils.setBold(tv_title);

        if (DeviceUtils.isTablet()) {
            SHOW_NUM = 3;
        }


        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RecommandViewV522);


        // Read before recycle, which invalidates the TypedArray.
        String top_text = typedArray.getString(R.styleable.RecommandViewV522_top_text);


        typedArray.recycle();

        mCourseItems = new Items();
        mCourseAdapter = new MultiTypeAdapter();
        mCourseAdapter.register(RecommendBeanV522.ListBean.class, new ListBeanV522ItemViewBinder());
        mCourseAdapter.setItems(mCourseItems);
        rv_list.setLayoutManager(new GridLayoutManager(getContext(), SHOW_NUM));
        rv_list.setAdapter(mCourseAdapter);
        // Keeps the layout's own title text when the attribute is missing or empty.
        setTopText(top_text);


        tv_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // callBack stays null until setCallBack is called, and taps are ignored until
                // then.
                if (callBack != null) {
                    callBack.clickMore();
                }
            }
        });
    }

    private void setTopText(String top_text) {
        if (!TextUtils.isEmpty(top_text)) {
            tv_title.setText(top_text);
        }
    }


    /**
     * Example with SHOW_NUM 3: five items show the first three plus the more link. Three items
     * show all of them and hide the link. A null or empty list shows the empty view.
     */
    public void setList(List<RecommendBeanV522.ListBean> list) {
        mCourseItems.clear();
        if (list != null && !list.isEmpty()) {
            mCourseItems.addAll(list);
        }
        if (mCourseItems.isEmpty()) {
            //显示空布局
            empty_view_list.showEmpty("没有课程");
            // INVISIBLE rather than GONE keeps the link's space in the layout.
            tv_more.setVisibility(INVISIBLE);
        } else {
            empty_view_list.hide();
            if (mCourseItems.size() > SHOW_NUM) {
                tv_more.setVisibility(VISIBLE);
                mCourseItems.clear();
                for (int i = 0; i < SHOW_NUM; i++) {
                    // Reading from list is valid here: mCourseItems was non-empty, so list was
                    // non-null and had more than SHOW_NUM items.
                    mCourseItems.add(list.get(i));
                }
            } else {
                tv_more.setVisibility(INVISIBLE);
            }
        }
        mCourseAdapter.notifyDataSetChanged();
    }

    public interface CallBack {
        void clickMore();
    }
}
