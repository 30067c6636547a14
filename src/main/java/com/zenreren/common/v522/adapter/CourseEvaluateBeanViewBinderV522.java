/*
 * Renders one course review row. The row shows an avatar with a default head fallback, the user
 * name, a rating bar with a numeric score, content with emotion spans, and the thumb count with an
 * up or down icon. It also shows the post time and a delete icon that appears only on the current
 * user's own review. Thumb and delete taps go to the Callback given in the constructor; the binder
 * changes no data itself.
 */
package com.zenreren.common.v522.adapter;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.v522.bean.CourseEvaluateBeanV522;
import com.zenreren.ijkvideoviewlib.R;
import com.zenreren.themetalk.expression.SpanStringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import me.drakeet.multitype.ItemViewBinder;

import per.wsj.library.AndRatingBar;

public class CourseEvaluateBeanViewBinderV522 extends ItemViewBinder<CourseEvaluateBeanV522, CourseEvaluateBeanViewBinderV522.ViewHolder> {

    /**
     * May be null; both click handlers check it and then ignore the tap.
     */
    Callback callback;

    public CourseEvaluateBeanViewBinderV522(Callback callback) {
        this.callback = callback;
    }

    /**
     * Loaded from assets each time a holder is created and shared by all rows; onBindViewHolder
     * reads it, relying on RecyclerView creating a holder before binding it.
     */
    private Typeface tf;

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_course_evaluate_bean_v522, parent, false);
        tf = Typeface.createFromAsset(parent.getContext().getAssets(), "fonts/DinCondensedBold.ttf");
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, final @NonNull CourseEvaluateBeanV522 evaluate) {


        if (!TextUtils.isEmpty(evaluate.getPhotoUrl())) {
            Glide.with(holder.itemView)
                    .load(evaluate.getPhotoUrl())
                    .into(holder.civHead);
        } else {
            // With no URL, the default head drawable from the authentication module is set
            // directly instead of going through Glide.
            holder.civHead.setImageDrawable(holder.itemView.getResources().getDrawable(com.zenreren.base.authentication.R.drawable.authenration_default_head));
        }

        holder.tv_score.setTypeface(tf);

        if (!TextUtils.isEmpty(evaluate.getUserName())) {
            holder.tvUserName.setText(evaluate.getUserName());
        }

        // The same evaluateNum value drives both the star bar, cast to float, and the score text,
        // so the two always agree.
        holder.ratingBar.setRating((float) evaluate.getEvaluateNum());
        holder.tv_score.setText(evaluate.getEvaluateNum() + "");

        // Empty content clears the view explicitly, so a recycled row does not keep an earlier
        // review's text. Non-empty text goes through SpanStringUtils, which is also given the
        // TextView.
        if (!TextUtils.isEmpty(evaluate.getContent())) {
            holder.tvContent.setText(SpanStringUtils.getEmotionContent(1, holder.itemView.getContext(), holder.tvContent, evaluate.getContent()));
        } else {
            holder.tvContent.setText("");
        }
        holder.tvThumb.setText(evaluate.getRecommendNum() + "");

        // Only the value 1 picks the thumb-up image; any other value shows the thumb-down image,
        // drawn left of the count at its intrinsic size.
        if (evaluate.getIsRecommend() == 1) {
            Drawable img_on = holder.itemView.getResources().getDrawable(R.drawable.tyjxijk_thumb_up_v522);
            holder.tvThumb.setCompoundDrawablesWithIntrinsicBounds(img_on, null, null, null);
        } else {
            Drawable img_on = holder.itemView.getResources().getDrawable(R.drawable.tyjxijk_thumb_down_v522);
            holder.tvThumb.setCompoundDrawablesWithIntrinsicBounds(img_on, null, null, null);
        }

        holder.tvThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClickThumb(evaluate);
                }
            }
        });

        if (!TextUtils.isEmpty(evaluate.getCreatedTime())) {
            holder.tvTime.setText("发表于" + evaluate.getCreatedTime());
        }


        // Calling equals on CurrentUser.UserID means a null review user id compares false and
        // hides the icon; INVISIBLE keeps the icon's space in the layout.
        if (CurrentUser.UserID.equals(evaluate.getUserId())) {
            holder.iv_delete.setVisibility(View.VISIBLE);
        } else {
            holder.iv_delete.setVisibility(View.INVISIBLE);
        }

        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Only the review id is passed here, whereas the thumb click hands over the
                    // whole bean.
                    callback.onClickDelete(evaluate.getEvaluateId());
                }
            }
        });
    }



    public class ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView civHead;
        private TextView tvUserName;
        private AndRatingBar ratingBar;
        private TextView tvThumb;
        private TextView tvContent;
        private TextView tvTime;
        private final ImageView iv_delete;
        private final TextView tv_score;

        public ViewHolder(View itemView) {
            super(itemView);
            civHead = itemView.findViewById(R.id.civ_head);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            ratingBar = itemView.findViewById(R.id.rating_bar);
            tvThumb = itemView.findViewById(R.id.tv_thumb);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTime = itemView.findViewById(R.id.tv_time);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            tv_score = itemView.findViewById(R.id.tv_score);
        }
    }

    public interface Callback {
        /**
         * 点赞
         */
        void onClickThumb(CourseEvaluateBeanV522 bean);

        /**
         * 删除评价
         *
         * @param evaluateId
         */
        void onClickDelete(String evaluateId);

    }

}
