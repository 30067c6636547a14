/*
 * Renders a message list entry for two message kinds: type 1 (a reply to the user's question) and
 * type 2 (a reserved course that has started). Tapping the entry stores the respondent ID in
 * TalkViewV522.GOTO_COMMENTID, asks the server to mark the message read, and opens the course's
 * live or playback screen. Read state is shown through the row's alpha. When the server confirms
 * the read, the bean's readType is set to 2 and the whole adapter is refreshed, so the row dims.
 * The delete button only forwards the bean to the Callback; removing it from the list is up to the
 * owner.
 */
package com.zenreren.onlinecloudclass.v522.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.coorchice.library.SuperTextView;
import com.zenreren.common.app.Result;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.v522.bean.CourseStateV522;
import com.zenreren.common.v522.bean.MessageBeanV522;
import com.zenreren.common.v522.dao.LgyDaoV522;
import com.zenreren.common.view.MarqueeTextView;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.themetalk.v522.TalkViewV522;
import com.zenreren.tyjx.liveplay.v522.TyjxLiveActivityV522;
import com.zenreren.wlzd.bodplay.v522.WlzdBodPlayActivityV522;

import me.drakeet.multitype.ItemViewBinder;

public class NotificationResultItemViewBinderV522 extends ItemViewBinder<MessageBeanV522, NotificationResultItemViewBinderV522.ViewHolder> {

    /**
     * Implemented by the list's owner, which must remove the message and refresh the adapter. The
     * binder does not touch its data for deletes.
     */
    public interface Callback{
        void onClickDel(MessageBeanV522 courseBeanItem);
    }

    private Callback callback;

    public NotificationResultItemViewBinderV522(Callback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_notification_item_v522, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final MessageBeanV522 courseBeanItem) {
        // Only message types 1 and 2 fill the title, content, time and row click; any other type
        // is left to the code below.
        if (courseBeanItem.getMessageType() == 1) {
            holder.mtv_title.setText("评论消息");
            // The course name is wrapped in a blue font tag, and Html.fromHtml turns it into
            // styled text. The reply time is turned into a relative span from now for the
            // sentence, and again for tv_time when it is present.
            String content = courseBeanItem.getRespondentName() + "在" + TimeUtils.getFriendlyTimeSpanByNow(courseBeanItem.getReplyTime()) +"回复了你在<font color='blue'>《"+courseBeanItem.getCourseName()+"》</font>下的答疑";
            holder.mtv_content.setText(Html.fromHtml(content));
            if (!TextUtils.isEmpty(courseBeanItem.getReplyTime())) {
                holder.tv_time.setText(TimeUtils.getFriendlyTimeSpanByNow(courseBeanItem.getReplyTime()));
            }

            holder.cl_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is a static field, so the value is visible to the whole process. Both
                    // message types write it before navigating.
                    TalkViewV522.GOTO_COMMENTID = courseBeanItem.getRespondentId();
                    // setRead is asynchronous; goToActivity runs right away without waiting for
                    // the server's answer.
                    setRead(courseBeanItem);
                    goToActivity(holder, courseBeanItem);
                }
            });
        } else if (courseBeanItem.getMessageType() == 2) {
            holder.mtv_title.setText("预约消息");
            String content = "你预约的<font color='blue'>《"+courseBeanItem.getCourseName()+"》</font>开始了";
            holder.mtv_content.setText(Html.fromHtml(content));
            if (!TextUtils.isEmpty(courseBeanItem.getStart_time())) {
                // Reservation messages show their time relative to the course start time rather
                // than a reply time.
                holder.tv_time.setText(TimeUtils.getFriendlyTimeSpanByNow(courseBeanItem.getStart_time()));
            }
            holder.cl_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TalkViewV522.GOTO_COMMENTID = courseBeanItem.getRespondentId();
                    setRead(courseBeanItem);
                    goToActivity(holder, courseBeanItem);
                }
            });
        }

        // 未读消息不透明，已读消息半透明
        if (courseBeanItem.getReadType() == 1) {
            holder.itemView.setAlpha(1f);
        } else {
            holder.itemView.setAlpha(0.5f);
        }
        // The delete button is wired for every message, whatever its type, and does nothing when
        // no callback was given.
        holder.stv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onClickDel(courseBeanItem);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout cl_root;
        private final ImageView iv_icon;
        private final MarqueeTextView mtv_title;
        private final TextView tv_time;
        private final MarqueeTextView mtv_content;
        private final SuperTextView stv_delete;

        ViewHolder(View itemView) {
            super(itemView);
            cl_root = itemView.findViewById(R.id.cl_root);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            mtv_title = itemView.findViewById(R.id.mtv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            mtv_content = itemView.findViewById(R.id.mtv_content);
            stv_delete = itemView.findViewById(R.id.stv_delete);
        }
    }

    /**
     * Routes the same way as the recommendation card: NO_LIVE and LIVE open the live screen, and
     * every other state opens playback. Here the fourth playback argument is the message's class
     * ID.
     */
    private void goToActivity(ViewHolder holder, MessageBeanV522 messageBeanV522) {
        if (messageBeanV522.getCourseState() == CourseStateV522.NO_LIVE || messageBeanV522.getCourseState() == CourseStateV522.LIVE) {
            TyjxLiveActivityV522.enterIn(holder.itemView.getContext(), messageBeanV522.getCourseId(), messageBeanV522.getCourseType(), messageBeanV522.getCourseState());
        } else {
            WlzdBodPlayActivityV522.enterInByCampusActivity(holder.itemView.getContext(), messageBeanV522.getCourseId(), messageBeanV522.getTeacherId(), messageBeanV522.getClassId(), messageBeanV522.getTermId(), messageBeanV522.getCourseNo(), messageBeanV522.getCourseType(), messageBeanV522.getCourseState());
        }
    }

    private void setRead(MessageBeanV522 messageBeanV522) {
        // Sends the message ID with read type 2. The local bean changes only when the result code
        // is 0 and the returned flag is true.
        LgyDaoV522.setReadType(messageBeanV522.getMessageId(), 2, new LgyResultCallbackV5<Result<Boolean>>() {
            @Override
            public void onSuccess(Result<Boolean> result) {
                if (result.getCode() == 0) {
                    if (result.getData()) {
                        messageBeanV522.setReadType(2);
                        // Rebinds every row because the binder does not track this row's position.
                        // The rebind picks up readType 2 and drops this row to half opacity.
                        getAdapter().notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(String errorMsg) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
