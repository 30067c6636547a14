/*
 * Feeds a youth Banner with course slides, each showing the course name in a bundled title font, a
 * time string, a state label and the number of reservations. onCreateHolder loads the font and
 * inflates the slide layout; onBindView fills each slide from its bean.
 */
package com.zenreren.onlinecloudclass.v522.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.coorchice.library.SuperTextView;
import com.zenreren.common.v522.bean.CourseStateV522;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.v522.bean.BodBannerBeanV522;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class RecommendBannerAdapterV522 extends BannerAdapter<BodBannerBeanV522, RecommendBannerAdapterV522.BannerViewHolder> {

    /**
     * Shared by all slides and assigned in onCreateHolder. onBindView depends on at least one
     * holder having been created first, which RecyclerView always does before binding.
     */
    private Typeface tf;

    public RecommendBannerAdapterV522(List<BodBannerBeanV522> dataList) {
        super(dataList);
    }

    @Override
    public RecommendBannerAdapterV522.BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_banner_v522, parent, false);
        // The font is reloaded from assets each time a holder is created, and each load overwrites
        // tf. The file must exist under assets/fonts, or createFromAsset throws.
        tf = Typeface.createFromAsset(parent.getContext().getAssets(), "fonts/YouSheBiaoTiHei.ttf");
        return new RecommendBannerAdapterV522.BannerViewHolder(root);
    }

    @Override
    public void onBindView(RecommendBannerAdapterV522.BannerViewHolder holder, BodBannerBeanV522 bean, int position, int size) {
        holder.tv_course_name.setText(bean.getCourseName());
        holder.tv_course_name.setTypeface(tf);
        holder.tv_time.setText(bean.getTime());

        // NO_LIVE shows "未开始" and LIVE shows "直播中". Every other state, whatever its value, shows
        // "已结束".
        if (bean.getCourseState() == CourseStateV522.NO_LIVE) {
            holder.stv_state.setText("未开始");
        }else if (bean.getCourseState() == CourseStateV522.LIVE){
            holder.stv_state.setText("直播中");
        }else {
            holder.stv_state.setText("已结束");
        }

        // %d needs an integer count. For example, 12 reservations render as "已预约12人".
        holder.tv_order_num.setText(String.format("已预约%d人", bean.getOrderNum()));
    }

    /**
     * Caches the four text views that onBindView fills, looked up once from
     * item_recommend_banner_v522.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_course_name;
        private TextView tv_time;
        private final SuperTextView stv_state;
        private final TextView tv_order_num;

        public BannerViewHolder(View view) {
            super(view);
            tv_course_name = view.findViewById(R.id.tv_course_name);
            tv_time = view.findViewById(R.id.tv_time);
            stv_state = view.findViewById(R.id.stv_state);
            tv_order_num = view.findViewById(R.id.tv_order_num);
        }
    }
}
