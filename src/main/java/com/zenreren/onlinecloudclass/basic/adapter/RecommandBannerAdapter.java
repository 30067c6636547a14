/*
 * Supplies the pages of a banner carousel from a list of banner beans: onCreateHolder inflates the
 * page layout and caches its views, and onBindView writes the bean's cover, course name, teacher,
 * favourite count and time into them.
 */
package com.zenreren.onlinecloudclass.basic.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.bean.BodBannerBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class RecommandBannerAdapter extends BannerAdapter<BodBannerBean, RecommandBannerAdapter.BannerViewHolder> {

    public RecommandBannerAdapter(List<BodBannerBean> mDatas) {
        super(mDatas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_localimage, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, BodBannerBean data, int position, int size) {
        // With no cover URL the default cover is loaded; a non-empty URL has no error fallback set
        // here.
        if (!TextUtils.isEmpty(data.getImgCover())) {
            Glide.with(holder.iv_cover).load(data.getImgCover()).into(holder.iv_cover);
        } else {
            Glide.with(holder.iv_cover).load(com.zenreren.ijkvideoviewlib.R.drawable.default_cover_for_live_class).into(holder.iv_cover);
        }
        holder.tv_course_name.setText(data.getCourseName());
        holder.tv_user_name.setText(data.getTeacherName());
        // Concatenating with an empty string makes the count text rather than a resource id for
        // setText.
        holder.tv_collect_num.setText("" + data.getFavNum());
        holder.tv_time.setText(data.getTime());
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_cover;
        private TextView tv_course_name, tv_user_name, tv_collect_num, tv_time;

        public BannerViewHolder(View view) {
            super(view);
            iv_cover = view.findViewById(R.id.iv_cover);
            tv_course_name = view.findViewById(R.id.tv_course_name);
            tv_user_name = view.findViewById(R.id.tv_user_name);
            tv_collect_num = view.findViewById(R.id.tv_collect_num);
            tv_time = view.findViewById(R.id.tv_time);
        }
    }

}
