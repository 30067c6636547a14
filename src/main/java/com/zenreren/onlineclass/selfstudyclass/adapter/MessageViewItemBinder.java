/*
 * Renders one chat message into a row layout that holds both a left and a right variant, showing
 * one side and hiding the rest. Rows whose user id matches SelfStudyConstants.USER_ID go on the
 * right and show send progress, a retry icon and a long-press recall tooltip. All other rows go on
 * the left, including system notices and study reports. A pending send posts a delayed
 * MESSAGE_ERROR to mHandler, which marks the entry FAIL after five seconds and reports it through
 * Callback. Time labels depend on mCurIndex and mLastTime, which are shared across binds, so the
 * result depends on the order rows are bound in.
 */
package com.zenreren.onlineclass.selfstudyclass.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.coorchice.library.SuperTextView;
import com.github.florent37.viewtooltip.ViewTooltip;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenreren.common.activity.PreviewTextActivity;
import com.zenreren.common.activity.TyjxPreviewMusicActivity;
import com.zenreren.common.activity.TyjxPreviewPhotoActivity;
import com.zenreren.common.activity.TyjxPreviewVideoActivity;
import com.zenreren.common.util.FileTypeUtil;
import com.zenreren.common.util.ToolUtil;
import com.zenreren.common.v522.util.TimeUtil;
import com.zenreren.onlineclass.selfstudyclass.R;
import com.zenreren.onlineclass.selfstudyclass.bean.MessageFile;
import com.zenreren.onlineclass.selfstudyclass.bean.MessageFileAtOther;
import com.zenreren.onlineclass.selfstudyclass.bean.MessageFileReport;
import com.zenreren.onlineclass.selfstudyclass.constant.MsgType;
import com.zenreren.onlineclass.selfstudyclass.constant.SelfStudyConstants;
import com.zenreren.onlineclass.selfstudyclass.utils.CommonUtil;
import com.zenreren.onlineclass.selfstudyclass.utils.FileUtil;
import com.zenreren.onlineclass.selfstudyclass.view.ArrowView;
import com.zenreren.onlineclass.selfstudyclass.view.CustomRoundAngleImageView;
import com.zenreren.onlineclass.selfstudyclass.view.expression.SpanStringUtils;
import com.zenreren.onlineclass.selfstudyclass.view.voice.AudioPlayer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One binder instance serves every message row in the list, so its fields carry state from one
 * bind to the next.
 */
public class MessageViewItemBinder extends ItemViewBinder<MessageItemBean, MessageViewItemBinder.ViewHolder> {
    /**
     * Create-time string of the last row whose time label was evaluated. It is compared with the
     * next row's time, and "0" means no row has been evaluated yet.
     */
    private String mLastTime = "0";
    /**
     * Adapter position of the last bound row. setTimeLabelVisible uses it to tell whether binding
     * has moved backwards, for example when scrolling up.
     */
    private int mCurIndex = 0;
    /**
     * A single player is shared by every row, so playAudio on one row pauses whatever another row
     * started.
     */
    private final AudioPlayer mAudioPlayer;
    /**
     * 5 * 1000 = 5000 ms that an entry may stay TO_SEND before the handler turns it into FAIL.
     */
    private long delayMillis = 5 * 1000;
    private static final int MESSAGE_ERROR = 1;
    /**
     * May be null. Every call site checks it before use.
     */
    private Callback callback;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds this
     * binder. Timeout messages are handled there, and the adapter's item list is touched on that
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Marks every list entry with that msgId that is still sending as failed, not only the first match. Items
            // that are not MessageItemBean are skipped.
            if (msg.what == MESSAGE_ERROR) {
                // The msgId string stored as msg.obj when the pending row was bound.
                String id = (String) msg.obj;
                // Reads the live adapter list when the message fires, so the binder must still be
                // registered with an adapter at that point.
                List<?> items = getAdapter().getItems();
                if (items != null && !items.isEmpty()) {
                    for (int i = 0; i < items.size(); i++) {
                        Object o = items.get(i);
                        if (o instanceof MessageItemBean) {
                            MessageItemBean bean = (MessageItemBean) o;
                            // Only entries still in TO_SEND change. An entry that reached SUCCESS
                            // or FAIL before the timeout keeps its state, so repeated timeout
                            // messages for the same id do nothing after the first.
                            if (id.equals(bean.getMsgId()) && bean.isToSend() == ToSend.TO_SEND) {
                                bean.setToSend(ToSend.FAIL);
                                if (callback != null) {
                                    // The handler only changes the bean. Redrawing the row is left
                                    // to the callback owner.
                                    callback.refreshFail(bean);
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Passing null drops every pending timeout. Entries that were still pending stay TO_SEND
     * instead of turning FAIL, so the owner should call this only when the list is going away.
     */
    public void removeAllHandler() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Stores the shared player and the callback. The context argument is not kept.
     */
    public MessageViewItemBinder(Context mContext, AudioPlayer mAudioPlayer, Callback callback) {
        this.mAudioPlayer = mAudioPlayer;
        this.callback = callback;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View root = inflater.inflate(R.layout.item_message_view, parent, false);
        return new ViewHolder(root);
    }

    /**
     * Holders are recycled, so the bind first hides every optional view and clears the long-press
     * listeners, then turns on only what this message needs. The sender decides the side. Then the
     * recall flag, and after that the message type, decide which content views appear. Avatars
     * load asynchronously through Glide targets that write into the holder's views when ready.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MessageItemBean messageItemBean) {
        holder.itemView.setVisibility(View.VISIBLE);

        //复位默认状态
        holder.civ_head_right.setVisibility(View.GONE);
        holder.stv_content_right.setVisibility(View.GONE);
        holder.iv_right.setVisibility(View.GONE);

        holder.civ_head_left.setVisibility(View.GONE);
        holder.stv_content_left.setVisibility(View.GONE);
        holder.iv_left.setVisibility(View.GONE);

        holder.iv_audio_play_left.setVisibility(View.GONE);
        holder.iv_audio_play_right.setVisibility(View.GONE);
        holder.tv_audio_duration_right.setVisibility(View.GONE);
        holder.tv_audio_duration_left.setVisibility(View.GONE);
        holder.tv_left_audio_time.setVisibility(View.GONE);
        holder.tv_right_audio_time.setVisibility(View.GONE);

        // The arrows use INVISIBLE rather than GONE, so they keep their space in the layout while
        // hidden.
        holder.arrow_right.setVisibility(View.INVISIBLE);
        holder.tv_revoke.setVisibility(View.GONE);
        holder.arrow_left.setVisibility(View.INVISIBLE);

        holder.ll_notice_container.setVisibility(View.GONE);
        holder.tv_warning_content.setVisibility(View.GONE);
        holder.tv_warning_line.setVisibility(View.GONE);
        holder.tv_warning_title.setVisibility(View.GONE);

        holder.tv_send_time.setVisibility(View.GONE);

        holder.cl_file_container_left.setVisibility(View.GONE);
        holder.tv_file_name_left.setVisibility(View.GONE);
        holder.tv_file_size_left.setVisibility(View.GONE);
        holder.iv_file_icon_left.setVisibility(View.GONE);
        holder.cl_file_container_right.setVisibility(View.GONE);
        holder.tv_file_name_right.setVisibility(View.GONE);
        holder.tv_file_size_right.setVisibility(View.GONE);
        holder.iv_file_icon_right.setVisibility(View.GONE);
        // Long-press listeners are cleared on the three views that can receive one, so a recycled
        // holder cannot offer recall for a message that no longer qualifies.
        holder.itemView.setOnLongClickListener(null);
        holder.iv_right.setOnLongClickListener(null);
        holder.cl_file_container_right.setOnLongClickListener(null);

        // getUserId is dereferenced directly, so every bound item needs a non-null user id.
        if (messageItemBean.getUserId().equals(SelfStudyConstants.USER_ID)) {
            holder.civ_head_right.setVisibility(View.GONE);
            holder.stv_content_right.setVisibility(View.GONE);
            holder.iv_right.setVisibility(View.GONE);
            holder.civ_head_left.setVisibility(View.GONE);
            holder.stv_content_left.setVisibility(View.GONE);
            holder.iv_left.setVisibility(View.GONE);

            holder.iv_audio_play_left.setVisibility(View.GONE);
            holder.iv_audio_play_right.setVisibility(View.GONE);
            holder.tv_audio_duration_right.setVisibility(View.GONE);
            holder.tv_audio_duration_left.setVisibility(View.GONE);
            holder.tv_file_name_left.setVisibility(View.GONE);
            holder.tv_file_name_right.setVisibility(View.GONE);
            holder.tv_left_audio_time.setVisibility(View.GONE);
            holder.tv_right_audio_time.setVisibility(View.GONE);

            // Progress and error icons start hidden here, and the send-state branch below shows at
            // most one of them.
            holder.progress_bar.setVisibility(View.GONE);
            holder.iv_error.setVisibility(View.GONE);

            //发送状态
            if (messageItemBean.isToSend() == ToSend.TO_SEND) {
                // Each bind of a pending row posts another delayed message. Rebinding the same row
                // queues several, but the TO_SEND check in the handler makes every one after the
                // first a no-op.
                holder.progress_bar.setVisibility(View.VISIBLE);
                //延时handle
                Message message = new Message();
                message.what = MESSAGE_ERROR;
                message.obj = messageItemBean.getMsgId();
                mHandler.sendMessageDelayed(message, delayMillis);
            } else if (messageItemBean.isToSend() == ToSend.SUCCESS) {
                // Once the send succeeds, the pending timeout for this msgId is removed from the
                // queue so it cannot mark the entry failed.
                mHandler.removeMessages(MESSAGE_ERROR, messageItemBean.getMsgId());
                holder.progress_bar.setVisibility(View.GONE);
                holder.iv_error.setVisibility(View.GONE);
            } else if (messageItemBean.isToSend() == ToSend.FAIL) {
                holder.progress_bar.setVisibility(View.GONE);
                holder.iv_error.setVisibility(View.VISIBLE);
                // The retry tap hands the bean back to the owner. This binder does not reset the
                // state itself, so the icon stays until the owner changes the bean and the row is
                // rebound.
                holder.iv_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callback != null) {
                            callback.reSendMessage(messageItemBean);
                        }
                    }
                });
            }
            holder.civ_head_right.setVisibility(View.VISIBLE);
            //设置时间
            if (!TextUtils.isEmpty(messageItemBean.getCreateTime())) {
                // The label is filled only when createTime is non-empty. An empty time leaves
                // tv_send_time GONE from the reset above.
                holder.tv_send_time.setText(TimeUtil.QQFormatTime(TimeUtils.string2Millis(messageItemBean.getCreateTime())));
                // getAdapterPosition is the index that setTimeLabelVisible compares against
                // mCurIndex to spot backward binding.
                setTimeLabelVisible(holder.tv_send_time, messageItemBean.getCreateTime(), holder.getAdapterPosition());
            }
            holder.tv_right_user_name.setVisibility(View.VISIBLE);
            //设置名称
            holder.tv_right_user_name.setText(messageItemBean.getUserName());
            holder.tv_left_user_name.setVisibility(View.GONE);

            //设置头像
            Glide.with(holder.itemView)
                    .load(messageItemBean.getPhotoPath())
                    .into(new SimpleTarget<Drawable>() {
                        // The own avatar is drawn from getPhotoPath once Glide delivers the
                        // drawable. This happens after onBindViewHolder has returned.
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            holder.civ_head_right.setImageDrawable(resource);
                        }
                    });

            //判断是否为已撤回消息
            if (messageItemBean.getIsRevoke() == 1) {
                // Recalled messages (isRevoke == 1) show only the centred notice. Avatar and name
                // are hidden, and every content view stays GONE from the reset.
                holder.civ_head_right.setVisibility(View.GONE);
                holder.tv_right_user_name.setVisibility(View.GONE);

                holder.tv_revoke.setVisibility(View.VISIBLE);
                holder.tv_revoke.setText(messageItemBean.getUserName() + "撤回了一条消息");
            } else {
                //判断消息类型
                if (messageItemBean.getMessageType() == MsgType.TEXT) {//文本消息
                    // Text content goes through SpanStringUtils.getEmotionContent with mode 1
                    // before display, so emoticon markup in the string becomes spans on this
                    // TextView.
                    holder.stv_content_right.setVisibility(View.VISIBLE);
                    holder.arrow_right.setVisibility(View.VISIBLE);
                    String content = messageItemBean.getContentStr();
                    holder.stv_content_right.setText(SpanStringUtils.getEmotionContent(1, holder.itemView.getContext(), holder.stv_content_right, content));
                } else if (messageItemBean.getMessageType() == MsgType.PICTURE) {//图片
                    // Picture content is a JSON MessageFile whose msgFilePath is the image URL.
                    // Glide shows the placeholder while loading, applies CenterCrop and then 10 dp
                    // rounded corners (converted to pixels), and falls back to the error drawable.
                    holder.iv_right.setVisibility(View.VISIBLE);

                    String contentStr = messageItemBean.getContentStr();
                    MessageFile messageFile = new Gson().fromJson(contentStr, new TypeToken<MessageFile>() {
                    }.getType());

                    Glide.with(holder.itemView)
                            .load(messageFile.getMsgFilePath())
                            .placeholder(com.zenreren.ijkvideoviewlib.R.drawable.default_cover_for_live_class)
                            .transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(10)))
                            .error(R.drawable.self_study_image_error)
                            .into(holder.iv_right);
                    // Tapping the picture goes through clickOpenFile, which decodes the path and
                    // picks a viewer by file type.
                    holder.iv_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //预览图片
                            clickOpenFile(holder.itemView.getContext(), messageFile.getMsgFilePath());
                        }
                    });
                } else if (messageItemBean.getMessageType() == MsgType.VOICE) {//语音
                    // For voice messages, msgFileSize is shown as the duration with a '' suffix. A
                    // value of 12 renders as 12''.
                    holder.iv_audio_play_right.setVisibility(View.VISIBLE);
                    holder.tv_audio_duration_right.setVisibility(View.VISIBLE);
                    holder.tv_right_audio_time.setVisibility(View.VISIBLE);
                    //msgFileSize 语音时长
                    String contentStr = messageItemBean.getContentStr();
                    MessageFile messageFile = new Gson().fromJson(contentStr, new TypeToken<MessageFile>() {
                    }.getType());

                    holder.tv_right_audio_time.setText(messageFile.getMsgFileSize() + "''");
                    holder.iv_audio_play_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The duration TextView is handed to the shared player together with
                            // the clip URL.
                            playAudio(holder.tv_audio_duration_right, messageFile.getMsgFilePath());
                        }
                    });
                } else if (messageItemBean.getMessageType() == MsgType.FILE || messageItemBean.getMessageType() == MsgType.VIDEO) {//文档
                    // FILE and VIDEO share the file card. It shows name, size, an icon chosen by
                    // type and a tap that opens the file. Nothing is filled when the JSON parses
                    // to null.
                    holder.arrow_right.setVisibility(View.VISIBLE);
                    holder.cl_file_container_right.setVisibility(View.VISIBLE);
                    holder.tv_file_name_right.setVisibility(View.VISIBLE);
                    holder.tv_file_size_right.setVisibility(View.VISIBLE);
                    holder.iv_file_icon_right.setVisibility(View.VISIBLE);

                    String contentStr = messageItemBean.getContentStr();
                    MessageFile messageFile = new Gson().fromJson(contentStr, new TypeToken<MessageFile>() {
                    }.getType());
                    //赋值渲染
                    if (messageFile != null) {
                        holder.tv_file_name_right.setText(messageFile.getMsgFileName());
                        // msgFileSize is treated here as a byte count and formatted by the
                        // platform into a short human-readable size.
                        holder.tv_file_size_right.setText(Formatter.formatShortFileSize(holder.itemView.getContext(), messageFile.getMsgFileSize()));
                        // The path is decoded with CommonUtil.decodeJson before FileUtil.getType
                        // classifies it. clickOpenFile applies the same decoding before it chooses
                        // a viewer.
                        int resType = FileUtil.getType(CommonUtil.decodeJson(messageFile.getMsgFilePath()));
                        holder.iv_file_icon_right.setImageResource(FileUtil.getResIcon(resType));
                        holder.cl_file_container_right.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                clickOpenFile(holder.itemView.getContext(), messageFile.getMsgFilePath());
                            }
                        });
                    }
                } else if (messageItemBean.getMessageType() == MsgType.AT_OTHER) {//@消息
                    // Own @-messages arrive with the inner object stored as a quoted string.
                    // decoJson unwraps the whole content first, then the MsgFilePath field is read
                    // and parsed into MessageFileAtOther.MsgFilePath. On JSONException the trace
                    // is printed and no new text is set.
                    holder.stv_content_right.setVisibility(View.VISIBLE);
                    holder.arrow_right.setVisibility(View.VISIBLE);
                    //解析content
                    String rawContent = messageItemBean.getContentStr();
                    String contentStr = decoJson(rawContent);
                    try {
                        String msgFilePath = new JSONObject(contentStr).optString("MsgFilePath");
                        MessageFileAtOther.MsgFilePath messageFileAtOther = new Gson().fromJson(msgFilePath, new TypeToken<MessageFileAtOther.MsgFilePath>() {
                        }.getType());
                        String content = messageFileAtOther.getContent();
                        // Emoticon spans are built first, and getAtString is then applied to that
                        // result.
                        holder.stv_content_right.setText(SpanStringUtils.getAtString(SpanStringUtils.getEmotionContent(1, holder.itemView.getContext(), holder.stv_content_right, content)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            //判断是否需要设置长按事件 发送成功&&30分钟之内
            if (messageItemBean.isToSend() == ToSend.SUCCESS && isIn30minues(messageItemBean.getCreateTime())) {
                // Recall is offered only for messages that were sent successfully and are at most
                // 30 minutes old. isIn30minues returns false for an empty or unparsable time. TEXT
                // attaches the listener to the whole row, PICTURE to the image and FILE to the
                // file card. VIDEO, VOICE and AT_OTHER get no recall listener.
                if (messageItemBean.getMessageType() == MsgType.TEXT) {
                    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // The tooltip is anchored above the bubble, hides itself after 6000 ms
                            // and has 30 px rounded corners.
                            final ViewTooltip.TooltipView tip = ViewTooltip.on(holder.stv_content_right)
                                    .autoHide(true, 6000)
                                    .corner(30)
                                    .position(ViewTooltip.Position.TOP)
                                    .text("撤回")
                                    .show();
                            // Tapping the tooltip closes it and asks the owner to withdraw the
                            // message. This binder does not set isRevoke itself.
                            tip.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tip.close();
                                    if (callback != null) {
                                        callback.widthDraw(messageItemBean);
                                    }
                                }
                            });
                            // Returning true consumes the long press, so no ordinary click is
                            // delivered after it.
                            return true;
                        }
                    });
                } else if (messageItemBean.getMessageType() == MsgType.PICTURE) {
                    // Same recall tooltip as for text, but anchored to and triggered from the
                    // picture view.
                    holder.iv_right.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            final ViewTooltip.TooltipView tip = ViewTooltip.on(holder.iv_right)
                                    .autoHide(true, 6000)
                                    .corner(30)
                                    .position(ViewTooltip.Position.TOP)
                                    .text("撤回")
                                    .show();
                            tip.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tip.close();
                                    if (callback != null) {
                                        callback.widthDraw(messageItemBean);
                                    }
                                }
                            });
                            return true;
                        }
                    });
                } else if (messageItemBean.getMessageType() == MsgType.FILE) {
                    // Same recall tooltip, anchored to the file card. The VIDEO rows that share
                    // this card are excluded by the FILE check.
                    holder.cl_file_container_right.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            final ViewTooltip.TooltipView tip = ViewTooltip.on(holder.cl_file_container_right)
                                    .autoHide(true, 6000)
                                    .corner(30)
                                    .position(ViewTooltip.Position.TOP)
                                    .text("撤回")
                                    .show();
                            tip.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    tip.close();
                                    if (callback != null) {
                                        callback.widthDraw(messageItemBean);
                                    }
                                }
                            });
                            return true;
                        }
                    });
                }
            }
        } else {
            // Left side covers other users plus system notices and reports. Send progress and
            // error icons are never shown here.
            holder.civ_head_left.setVisibility(View.VISIBLE);
            //左侧消息  全部不显示发送进度和错误图标
            holder.progress_bar.setVisibility(View.GONE);
            holder.iv_error.setVisibility(View.GONE);

            holder.tv_left_user_name.setVisibility(View.VISIBLE);
            holder.tv_left_user_name.setText(messageItemBean.getUserName());

            //左侧 不显示
            holder.tv_right_user_name.setVisibility(View.GONE);

            // Unlike the right side, the time is formatted without first checking for an empty
            // createTime.
            holder.tv_send_time.setText(TimeUtil.QQFormatTime(TimeUtils.string2Millis(messageItemBean.getCreateTime())));
            setTimeLabelVisible(holder.tv_send_time, messageItemBean.getCreateTime(), holder.getAdapterPosition());

            // The recall notice on this side wraps the name in quotes and appends a fixed suffix
            // after it.
            if (messageItemBean.getIsRevoke() == 1) {
                holder.civ_head_left.setVisibility(View.GONE);
                holder.tv_left_user_name.setVisibility(View.GONE);

                holder.tv_revoke.setVisibility(View.VISIBLE);
                holder.tv_revoke.setText("\"" + messageItemBean.getUserName() + "老师\"撤回了一条消息");
            } else {
                // The arrow colour is set on every text bind because SYSTEM_ALARM and REPORT rows
                // repaint the same recycled arrow in other colours.
                if (messageItemBean.getMessageType() == MsgType.TEXT) {
                    holder.stv_content_left.setVisibility(View.VISIBLE);
                    holder.arrow_left.setVisibility(View.VISIBLE);
                    holder.arrow_left.setColor(Color.parseColor("#ffffff"));
                    String content = messageItemBean.getContentStr();
                    holder.stv_content_left.setText(SpanStringUtils.getEmotionContent(1, holder.itemView.getContext(), holder.stv_content_left, content));
                } else if (messageItemBean.getMessageType() == MsgType.AT_OTHER) {//@消息
                    // Incoming @-messages follow a different parse order than the right side. The
                    // MsgFilePath field is read from the raw JSON first, then decoded with
                    // decoJson, then parsed.
                    holder.stv_content_left.setVisibility(View.VISIBLE);
                    holder.arrow_left.setVisibility(View.VISIBLE);
                    //解析content
                    String rawContent = messageItemBean.getContentStr();
                    try {
                        String contentStr = new JSONObject(rawContent).optString("MsgFilePath");
                        String noDecoContentStr = decoJson(contentStr);
                        MessageFileAtOther.MsgFilePath messageFileAtOther = new Gson().fromJson(noDecoContentStr, new TypeToken<MessageFileAtOther.MsgFilePath>() {
                        }.getType());
                        // getIgnoreAtString is applied before the emoticon spans are built, which
                        // is the reverse of the right-hand order.
                        String content = SpanStringUtils.getIgnoreAtString(messageFileAtOther.getContent());

                        holder.stv_content_left.setText(SpanStringUtils.getEmotionContent(1, holder.itemView.getContext(), holder.stv_content_right, content));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (messageItemBean.getMessageType() == MsgType.PICTURE) {
                    // The picture JSON may parse to null here. The load is skipped for a null bean
                    // or an empty path, and the tap listener checks for null as well.
                    String contentStr = messageItemBean.getContentStr();
                    MessageFile messageFile = new Gson().fromJson(contentStr, new TypeToken<MessageFile>() {
                    }.getType());
                    holder.iv_left.setVisibility(View.VISIBLE);
                    if (messageFile != null && !TextUtils.isEmpty(messageFile.getMsgFilePath())) {
                        Glide.with(holder.itemView)
                                .load(messageFile.getMsgFilePath())
                                .transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(10)))
                                .error(R.drawable.self_study_image_error)
                                .into(holder.iv_left);
                    }
                    holder.iv_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (messageFile != null) {
                                clickOpenFile(holder.itemView.getContext(), messageFile.getMsgFilePath());
                            }
                        }
                    });
                } else if (messageItemBean.getMessageType() == MsgType.VOICE) {
                    // Voice rows on this side mirror the right side: the duration label is built
                    // from msgFileSize, and the play button targets the left duration view.
                    holder.iv_audio_play_left.setVisibility(View.VISIBLE);
                    holder.tv_audio_duration_left.setVisibility(View.VISIBLE);
                    holder.tv_left_audio_time.setVisibility(View.VISIBLE);
                    String contentStr = messageItemBean.getContentStr();
                    MessageFile messageFile = new Gson().fromJson(contentStr, new TypeToken<MessageFile>() {
                    }.getType());
                    holder.tv_left_audio_time.setText(messageFile.getMsgFileSize() + "''");
                    holder.iv_audio_play_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //播放语音
                            playAudio(holder.tv_audio_duration_left, messageFile.getMsgFilePath());
                        }
                    });
                } else if (messageItemBean.getMessageType() == MsgType.FILE || messageItemBean.getMessageType() == MsgType.VIDEO) {
                    //文档显示样式
                    holder.arrow_left.setVisibility(View.VISIBLE);
                    // Incoming FILE and VIDEO rows reuse the left file card with the same fill and
                    // tap logic as the right side.
                    holder.cl_file_container_left.setVisibility(View.VISIBLE);
                    holder.tv_file_name_left.setVisibility(View.VISIBLE);
                    holder.tv_file_size_left.setVisibility(View.VISIBLE);
                    holder.iv_file_icon_left.setVisibility(View.VISIBLE);

                    String contentStr = messageItemBean.getContentStr();

                    MessageFile messageFile = new Gson().fromJson(contentStr, new TypeToken<MessageFile>() {
                    }.getType());
                    //赋值渲染
                    if (messageFile != null) {
                        holder.tv_file_name_left.setText(messageFile.getMsgFileName());
                        holder.tv_file_size_left.setText(Formatter.formatShortFileSize(holder.itemView.getContext(), messageFile.getMsgFileSize()));
                        int resType = FileUtil.getType(CommonUtil.decodeJson(messageFile.getMsgFilePath()));
                        holder.iv_file_icon_left.setImageResource(FileUtil.getResIcon(resType));
                        //设置点击事件
                        holder.cl_file_container_left.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                clickOpenFile(holder.itemView.getContext(), messageFile.getMsgFilePath());
                            }
                        });
                    }
                    //如果是共享消息 特殊处理
                    if (messageItemBean.getUserName().equals("共享资料")) {
                        // Rows from the sender named "共享资料" get the fixed app head icon. The
                        // shared avatar callback at the end of this branch checks the same name
                        // again.
                        Glide.with(holder.itemView)
                                .load(R.drawable.self_study_android_head_icon)
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        holder.civ_head_left.setImageDrawable(resource);
                                    }
                                });
                    }
                } else if (messageItemBean.getMessageType() == MsgType.SYSTEM_ALARM) {//系统通知
                    // System alarms show a fixed icon and label instead of the sender. They also
                    // get a yellow notice box with a warning-icon title, and the content string is
                    // shown as plain text without JSON parsing.
                    Glide.with(holder.itemView)
                            .load(R.drawable.self_study_android_head_icon)
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    holder.civ_head_left.setImageDrawable(resource);
                                }
                            });
                    holder.tv_left_user_name.setText("系统通知");
                    holder.arrow_left.setVisibility(View.VISIBLE);
                    holder.arrow_left.setColor(Color.parseColor("#fff5e9"));

                    holder.ll_notice_container.setVisibility(View.VISIBLE);

                    holder.ll_notice_container.setBackgroundResource(R.drawable.self_study_chat_bg_yellow);
                    holder.tv_warning_title.setVisibility(View.VISIBLE);
                    // The warning icon set here stays on the recycled title view until a REPORT
                    // bind clears it.
                    ToolUtil.setLeftDrawable(holder.tv_warning_title, R.drawable.self_study_warning_icon);
                    holder.tv_warning_title.setText("警告：");
                    holder.tv_warning_title.setTextColor(Color.parseColor("#610a00"));

                    String contentStr = messageItemBean.getContentStr();
                    holder.tv_warning_content.setVisibility(View.VISIBLE);
                    holder.tv_warning_content.setText(contentStr);

                } else if (messageItemBean.getMessageType() == MsgType.REPORT) {
                    //自习报告
                    Glide.with(holder.itemView)
                            .load(R.drawable.self_study_android_head_icon)
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    holder.civ_head_left.setImageDrawable(resource);
                                }
                            });
                    // Study reports reuse the notice box with a white background, a plain title
                    // and a divider line below the title.
                    holder.tv_left_user_name.setText("系统通知");
                    holder.arrow_left.setVisibility(View.VISIBLE);
                    holder.arrow_left.setColor(Color.parseColor("#ffffff"));
                    holder.ll_notice_container.setVisibility(View.VISIBLE);
                    holder.ll_notice_container.setBackgroundResource(R.drawable.self_study_chat_bg_white);
                    holder.tv_warning_title.setVisibility(View.VISIBLE);
                    // Removes the warning icon that a SYSTEM_ALARM bind may have left on this
                    // recycled title view.
                    holder.tv_warning_title.setCompoundDrawables(null, null, null, null);//去除图标

                    holder.tv_warning_title.setText("自习报告");
                    holder.tv_warning_title.setTextColor(Color.parseColor("#666666"));

                    holder.tv_warning_line.setVisibility(View.VISIBLE);

                    String contentStr = messageItemBean.getContentStr();
                    // The report content is unwrapped with decoJson and parsed into
                    // MessageFileReport. Its getMsgFilePath object supplies the three values
                    // shown.
                    String noDecoStr = decoJson(contentStr);
                    MessageFileReport messageFileReport = new Gson().fromJson(noDecoStr, new TypeToken<MessageFileReport>() {
                    }.getType());
                    // Builds three labelled lines. Attendance is coloured with the int colour
                    // carried in the report, and the other two values are grey. Because the label
                    // "出勤情况 : " is 7 characters, an attendance value of length 3 is coloured over
                    // builder indices 7 to 10.
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                    stringBuilder.append("出勤情况 : ");
                    String attendanceStr = messageFileReport.getMsgFilePath().getAttendance();//主要string
                    SpannableString attSpannString = new SpannableString(attendanceStr);
                    //主要颜色
                    ForegroundColorSpan attendanceColorSpan = new ForegroundColorSpan(messageFileReport.getMsgFilePath().getAttendanceColor());
                    // SPAN_EXCLUSIVE_EXCLUSIVE stops the colour from spreading onto text appended
                    // right after the span, such as the next label.
                    attSpannString.setSpan(attendanceColorSpan, 0, attendanceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    stringBuilder.append(attSpannString);

                    // Each later label starts with a newline, so the three entries appear on
                    // separate lines.
                    stringBuilder.append("\n异常行为 : ");

                    String abnormalStr = messageFileReport.getMsgFilePath().getAbnormal();
                    SpannableString abnormalSpan = new SpannableString(abnormalStr);
                    ForegroundColorSpan abnormalColorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
                    abnormalSpan.setSpan(abnormalColorSpan, 0, abnormalStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    stringBuilder.append(abnormalSpan);

                    stringBuilder.append("\n提醒警告 : ");

                    String reminderWarningStr = messageFileReport.getMsgFilePath().getReminderWarning();
                    SpannableString reminderWarningSpan = new SpannableString(reminderWarningStr);
                    ForegroundColorSpan reminderWarningColorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
                    reminderWarningSpan.setSpan(reminderWarningColorSpan, 0, reminderWarningStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    stringBuilder.append(reminderWarningSpan);

                    holder.tv_warning_content.setVisibility(View.VISIBLE);
                    holder.tv_warning_content.setText(stringBuilder);
                }
            }

            //设置头像

            Glide.with(holder.itemView)
                    .load(messageItemBean.getPhotoPath())
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // This runs when the avatar download completes, not during the bind.
                            // It reads the name view's text at that moment. Rows labelled "系统通知"
                            // or "共享资料" get the fixed icon, which replaces both the downloaded
                            // photo and any icon set earlier in this bind.
                            if (holder.tv_left_user_name.getText().toString().contains("系统通知") || holder.tv_left_user_name.getText().toString().contains("共享资料")) {
                                holder.civ_head_left.setImageResource(R.drawable.self_study_android_head_icon);
                            } else {
                                holder.civ_head_left.setImageDrawable(resource);
                            }
                        }
                    });
        }

    }

    /**
     * 是否在30分钟之内
     */
    private boolean isIn30minues(String createTime) {
        // Parses createTime with the pattern "yyyy-MM-dd HH:mm" in the default time zone. Parsing
        // stops after the minutes, so any seconds in the string are ignored. The result is true
        // when now minus creation is at most 30 * 60 * 1000 = 1,800,000 ms. A message from 10:00
        // still qualifies at 10:30 but not at 10:31, and a creation time in the future also
        // returns true. Empty or unparsable input returns false.
        if (!TextUtils.isEmpty(createTime)) {
            //比较一下时间
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                Date date = format.parse(createTime);
                long creageMillis = date.getTime();
                long currentTimeMillis = new Date().getTime();//当前系统时间
                if ((currentTimeMillis - creageMillis) <= 30 * 60 * 1000) {
                    return true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Unwraps JSON that was embedded as a quoted string by three textual replacements, applied in
     * this order. {"MsgFilePath":"{\"content\":\"hi\"}"} first loses the quote before the inner
     * brace, then the quote after the closing brace, and then \" becomes ", giving
     * {"MsgFilePath":{"content":"hi"}}. A null argument throws NullPointerException.
     */
    private String decoJson(String json) {
        json = json.replace("\"{", "{");
        json = json.replace("}\"", "}");
        json = json.replace("\\\"", "\"");
        return json;
    }

    /**
     * Looks up every child view once per inflated row. The layout contains both the left and the
     * right variant, so all fields are filled for every holder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final CustomRoundAngleImageView civ_head_right;
        private final SuperTextView stv_content_right;

        private final CustomRoundAngleImageView civ_head_left;
        private final SuperTextView stv_content_left;
        private final ImageView iv_left;
        private final ImageView iv_right;
        private final ImageView iv_audio_play_right;
        private final ImageView iv_audio_play_left;
        private final TextView tv_audio_duration_right;
        private final TextView tv_audio_duration_left;
        private final TextView tv_right_user_name;
        private final TextView tv_left_user_name;
        private final TextView tv_left_audio_time;
        private final TextView tv_right_audio_time;
        private final TextView tv_send_time;
        private final TextView tv_revoke;
        private final ArrowView arrow_right;
        private final ArrowView arrow_left;
        private final ProgressBar progress_bar;
        private final ImageView iv_error;
        private final LinearLayout ll_notice_container;
        private final TextView tv_warning_title;
        private final View tv_warning_line;
        private final TextView tv_warning_content;
        private final ConstraintLayout cl_file_container_left;
        private final TextView tv_file_name_left;
        private final TextView tv_file_size_left;
        private final ImageView iv_file_icon_left;
        private final ConstraintLayout cl_file_container_right;
        private final TextView tv_file_name_right;
        private final TextView tv_file_size_right;
        private final ImageView iv_file_icon_right;

        ViewHolder(View itemView) {
            super(itemView);
            civ_head_right = itemView.findViewById(R.id.civ_head_right);
            stv_content_right = itemView.findViewById(R.id.stv_content_right);
            civ_head_left = itemView.findViewById(R.id.civ_head_left);
            stv_content_left = itemView.findViewById(R.id.stv_content_left);
            iv_left = itemView.findViewById(R.id.iv_left);
            iv_right = itemView.findViewById(R.id.iv_right);
            iv_audio_play_right = itemView.findViewById(R.id.iv_audio_play_right);
            iv_audio_play_left = itemView.findViewById(R.id.iv_audio_play_left);
            tv_audio_duration_right = itemView.findViewById(R.id.tv_audio_duration_right);
            tv_audio_duration_left = itemView.findViewById(R.id.tv_audio_duration_left);
            tv_right_user_name = itemView.findViewById(R.id.tv_right_user_name);
            tv_left_user_name = itemView.findViewById(R.id.tv_left_user_name);
            tv_left_audio_time = itemView.findViewById(R.id.tv_left_audio_time);
            tv_right_audio_time = itemView.findViewById(R.id.tv_right_audio_time);
            tv_send_time = itemView.findViewById(R.id.tv_send_time);
            tv_revoke = itemView.findViewById(R.id.tv_revoke);
            arrow_right = itemView.findViewById(R.id.arrow_right);
            arrow_left = itemView.findViewById(R.id.arrow_left);
            progress_bar = itemView.findViewById(R.id.progress_bar);
            iv_error = itemView.findViewById(R.id.iv_error);
            ll_notice_container = itemView.findViewById(R.id.ll_notice_container);
            tv_warning_title = itemView.findViewById(R.id.tv_warning_title);
            tv_warning_line = itemView.findViewById(R.id.tv_warning_line);
            tv_warning_content = itemView.findViewById(R.id.tv_warning_content);
            cl_file_container_left = itemView.findViewById(R.id.cl_file_container_left);
            tv_file_name_left = itemView.findViewById(R.id.tv_file_name_left);
            tv_file_size_left = itemView.findViewById(R.id.tv_file_size_left);
            iv_file_icon_left = itemView.findViewById(R.id.iv_file_icon_left);
            cl_file_container_right = itemView.findViewById(R.id.cl_file_container_right);
            tv_file_name_right = itemView.findViewById(R.id.tv_file_name_right);
            tv_file_size_right = itemView.findViewById(R.id.tv_file_size_right);
            iv_file_icon_right = itemView.findViewById(R.id.iv_file_icon_right);
        }
    }

    /**
     * Implemented by the owner of the list. reSendMessage comes from the retry icon, widthDraw
     * from the recall tooltip and refreshFail from the send-timeout handler.
     */
    public interface Callback {
        void reSendMessage(MessageItemBean messageItemBean);

        void widthDraw(MessageItemBean messageItemBean);

        void refreshFail(MessageItemBean messageItemBean);
    }


    /**
     * Decides whether a row shows its time by comparing it with the row bound just before. If the
     * index did not go down, mLastTime is still the previous bind's time. If it went down, meaning
     * binding moved upward, mLastTime is reloaded from the item at index - 1. That item is cast to
     * MessageItemBean, so that list position must hold one.
     */
    private void setTimeLabelVisible(TextView view, String createTime, int index) {
        if (mCurIndex < index) {
            mCurIndex = index;
        } else if (mCurIndex == index) {
            mCurIndex = index;
        } else {
            mCurIndex = index;
            List<?> items = getAdapter().getItems();
            // Index 0 has no row above it, so it reads itself. The label is shown anyway because
            // of the index == 0 test below.
            int lastPos = index - 1 < 0 ? 0 : index - 1;
            MessageItemBean lastItem = (MessageItemBean) items.get(lastPos);
            mLastTime = lastItem.getCreateTime();
        }

        // The first row, or any row evaluated before a time is known, always shows its label and
        // becomes the new reference time.
        if (mLastTime.equals("0") || index == 0) {
            //第一次排版
            view.setVisibility(View.VISIBLE);
            mLastTime = createTime;
            view.setText(TimeUtil.QQFormatTime(TimeUtils.string2Millis(createTime)));
        } else {
            // Rows less than 60,000 ms apart hide the label but keep its space. With a previous
            // time of 10:00:00, a row at 10:00:40 has a gap of 40,000 and is hidden, while a row
            // at 10:01:00 has a gap of 60,000 and is shown.
            if (Math.abs(TimeUtils.string2Millis(createTime) - TimeUtils.string2Millis(mLastTime)) < 1000 * 60 && !mLastTime.equals("0")) {
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
                view.setText(TimeUtil.QQFormatTime(TimeUtils.string2Millis(createTime)));
            }
            // Every row becomes the reference for the next one, whether or not its label was
            // shown.
            mLastTime = createTime;
        }
    }

    /**
     * Decodes a non-empty URL and then routes by the FileTypeUtil code. Code 1 opens the video
     * preview, 3 the music preview, 5 the text preview and 4 the photo preview. Each receives the
     * URL as "data" and the file name as "title". Any other code opens the file in the external
     * app named by the package check, if it is installed, and otherwise shows a toast.
     */
    public void clickOpenFile(Context context, String fileUrl) {
        //二级文件需要转码
        if (!TextUtils.isEmpty(fileUrl)) {
            fileUrl = CommonUtil.decodeJson(fileUrl);
        }
        //跳转播放  预览
        int fileType = FileTypeUtil.getFileType(fileUrl);
        // The file name comes from the decoded URL and becomes the preview screen's title.
        String fileName = com.zenreren.common.util.FileUtil.getFileName(fileUrl);

        if (fileType == 1) {
            Intent intent = new Intent(context, TyjxPreviewVideoActivity.class);
            intent.putExtra("data", fileUrl);
            intent.putExtra("title", fileName);
            context.startActivity(intent);
        } else if (fileType == 3) {
            Intent intent = new Intent(context, TyjxPreviewMusicActivity.class);
            intent.putExtra("data", fileUrl);
            intent.putExtra("title", fileName);
            context.startActivity(intent);
        } else if (fileType == 5) {
            Intent intent = new Intent(context, PreviewTextActivity.class);
            intent.putExtra("data", fileUrl);
            intent.putExtra("title", fileName);
            context.startActivity(intent);
        } else if (fileType == 4) {
            Intent intent = new Intent(context, TyjxPreviewPhotoActivity.class);
            intent.putExtra("data", fileUrl);
            intent.putExtra("title", fileName);
            context.startActivity(intent);
        } else {
            //说明是其他类型的文档 不能预览
            boolean isInstallWPS = com.zenreren.themetalk.utils.ToolUtil.isAppInstalled(context, "cn.wps.moffice_eng");
            if (isInstallWPS) {
                //使用WPS 打开
                com.zenreren.common.util.FileUtil.openfile(fileUrl, context);
            } else {
                ToastUtils.showShort("请安装WPS后进行预览");
            }
        }
    }

    /**
     * 播放音频
     */
    private void playAudio(TextView view, String pathUrl) {
        // If the shared player is playing, it is paused first, even when the tap is on the clip
        // already playing. Then the player is pointed at this row's duration TextView and given
        // the new URL.
        if (mAudioPlayer.isPlaying()) {
            mAudioPlayer.pause();
        }
        mAudioPlayer.setTextView(view);
        mAudioPlayer.playUrl(pathUrl);
    }

}
