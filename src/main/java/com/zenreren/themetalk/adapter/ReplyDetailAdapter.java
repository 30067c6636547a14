/*
 * Binds reply entries into rows of a reply-detail list. Each row shows the decoded user name, an
 * avatar loaded by ImageLoader (one placeholder drawable covers loading, empty URL and failure,
 * with memory and disk caching), the time, and content with emoticons turned into spans by
 * SpanStringUtils. Rows from the current user show a delete icon, other rows show a reply action,
 * and both taps go to the TalkCallback. muserId must be set, through setUserId or
 * setReplayCallback, before any row binds, because convert calls equals on it; clicks also use
 * talkCallback, which only setReplayCallback sets.
 */
package com.zenreren.themetalk.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreren.themetalk.R;
import com.zenreren.themetalk.common.TalkCallback;
import com.zenreren.themetalk.expression.SpanStringUtils;
import com.zenreren.themetalk.model.CommentBean;
import com.zenreren.themetalk.utils.ToolUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 评论回复的adapter 回复详情
 */

public class ReplyDetailAdapter extends BaseRecyclerAdapter<CommentBean.ReplyInfoBean> {
    private static final String TAG = "ReplyAdapter";
    private Context mContext;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private TalkCallback talkCallback;
    /**
     * ID of the current user, compared with each reply's decoded user ID to choose between the
     * delete icon and the reply action.
     */
    private String muserId;

    /**
     * 回复详情的适配器
     *
     * @param datas   回复的数据集传进来
     * @param context 传入上下文
     */
    public ReplyDetailAdapter(List<CommentBean.ReplyInfoBean> datas, Context context) {
        // Row layout inflated for every reply; the base adapter holds the data list and calls
        // convert per row.
        super(R.layout.talk_replaydetail_item, datas);
        this.mContext = context;
        //获得ImageLoader对象
        imageLoader = ImageLoader.getInstance();
        //配置图片的显示效果
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_nopic) //在加载图片期间 显示的图片
                .showImageForEmptyUri(R.drawable.icon_nopic)//在加载图片url为空时 显示的图片
                .showImageOnFail(R.drawable.icon_nopic)//在加载图片出现异常 显示的图片
                .cacheInMemory(true)// 缓存到内存
                .cacheOnDisk(true)//缓存到磁盘
                .build();
    }

    public void setUserId(String userId) {
        this.muserId = userId;
    }


    /**
     * Sets both values at once and replaces any ID given earlier through setUserId.
     */
    public void setReplayCallback(TalkCallback talkCallback, String userId) {
        this.talkCallback = talkCallback;
        this.muserId = userId;
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, final CommentBean.ReplyInfoBean item, int position) {
        Log.i(TAG, "convert: ");
        //设置数据
        String userName = ToolUtil.decodeJson(item.getUserName());
        ToolUtil.decodeJson(item.getUserID());
        holder.setText(R.id.tv_comment_username, userName);
        imageLoader.displayImage(ToolUtil.decodeJson(item.getPhotoUrl()), (ImageView) holder.getView(R.id.iv_comment_userhead), options);
        holder.setText(R.id.tv_comment_time, ToolUtil.decodeJson(item.getCreatedTime()));
        TextView textView = (TextView) holder.getView(R.id.tv_comment_content);
        // 表情类型 1
        CharSequence emotionContent = SpanStringUtils.getEmotionContent(1, mContext, textView, ToolUtil.decodeJson(item.getReplyContent()));
        textView.setText(emotionContent);
        ImageView ivDelete = (ImageView) holder.getView(R.id.iv_comment_delete);
        TextView other = (TextView) holder.getView(R.id.iv_comment_other);
        TextView replayName = (TextView) holder.getView(R.id.tv_comment_replayname);
        // Cleared first so that a recycled row does not keep a prefix from the reply it showed
        // before.
        replayName.setText("");
        // An order number of exactly six characters gets no prefix; any other length shows whom
        // this reply answers. getOrderNo must not return null here.
        if (item.getOrderNo().length() != 6) {
            // Builds " 回复 name: " from the decoded replied-to name, passes the whole string
            // through decodeJson again, and colours only the word 回复.
            replayName.setText(getSpannableTextColor(ToolUtil.decodeJson(" 回复 " + ToolUtil.decodeJson(item.getBeRepliedUserName()) + ": "), "回复"));
        }
        // Compares the decoded user ID, as the comment adapter does. Both views are set in each
        // branch because a recycled row may hold the other state.
        if (muserId.equals(ToolUtil.decodeJson(item.getUserID()))) {
            ivDelete.setVisibility(View.VISIBLE);
            other.setVisibility(View.GONE);
        } else {
            ivDelete.setVisibility(View.GONE);
            other.setVisibility(View.VISIBLE);
        }
        // Listeners are replaced on every bind, so a tap always reports the item bound most
        // recently; the second argument is always null.
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                talkCallback.callbackDeleteReply(item, null);
            }
        });
        other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                talkCallback.callbackReply(item, null);
            }
        });
    }

    /**
     * Colours the first occurrence of content in str opaque black. For " 回复 Tom: " and "回复", start
     * is 1 and end is 3. If content is not found, str comes back with no span. EXCLUSIVE_INCLUSIVE
     * means text inserted right after the word also takes the colour.
     */
    public SpannableStringBuilder getSpannableTextColor(String str, String content) {
        SpannableStringBuilder style = new SpannableStringBuilder(str);
        if (str.contains(content)) {
            int start = str.indexOf(content);
            int end = start + content.length();
            style.setSpan(new ForegroundColorSpan(0xff000000), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return style;
    }
}
