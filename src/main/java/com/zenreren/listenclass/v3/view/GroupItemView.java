/*
 * Displays one group member as an avatar, a name and a leader marker, inflated from a shared item
 * layout into this frame. The attribute constructor also reads a name and a head image resource
 * from the GroupItem styleable, then starts a Picasso load of the default head into the same image
 * view. The setInfo methods fill avatar, name and marker from data. The five-argument form also
 * records the member's group index and in-group index so callers can read them back through the
 * getters.
 */
package com.zenreren.listenclass.v3.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenreren.listenclass.R;
import com.squareup.picasso.Picasso;

/**
 * 小组用户控件
 */
public class GroupItemView extends FrameLayout {
    private ImageView ivhead;
    private TextView tvName;
    /**
     * 在列表里面的位置 group index
     */
    private int mgroupIndex;
    /**
     * 在小组成员列表的Index
     */
    private int mGroupMemberIndex;
    private ImageView ivHeadTip;

    public GroupItemView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public GroupItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        //获取自定义属性绑定的值
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.GroupItem);
        // Both values may be missing from the XML; getString then gives null and getResourceId
        // gives the default 0.
        String font = typedArray.getString(R.styleable
                .GroupItem_icon_group_name);
        int imgid = typedArray.getResourceId(R.styleable
                .GroupItem_icon_group_head, 0);
        View view = LayoutInflater.from(context).inflate(R.layout.view_group_item, null, false);
        addView(view);
        ivhead = view.findViewById(R.id.iv_head);
        tvName = view.findViewById(R.id.tv_user_name);
        ivHeadTip = view.findViewById(R.id.iv_leader_tip);
        // Picasso sets its placeholder at once, so the load below replaces this resource image
        // with the default head straight away.
        ivhead.setImageResource(imgid);
        tvName.setText(font);
        Picasso.get().load(R.drawable.ic_default_head)
                .placeholder(R.drawable.ic_default_head)
                .error(R.drawable.ic_default_head)
                .into(ivhead);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_group_item, null, false);
        addView(view);
        ivhead = view.findViewById(R.id.iv_head);
        tvName = view.findViewById(R.id.tv_user_name);
        ivHeadTip = view.findViewById(R.id.iv_leader_tip);
    }

    public GroupItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInfo(String headUrl, String userName, int groupIndex, int groupMemberIndex, boolean isLeader) {
        this.mgroupIndex = groupIndex;
        this.mGroupMemberIndex = groupMemberIndex;
        // A null or empty URL skips loading, and the image view keeps whatever it already shows.
        if (headUrl != null && !"".equals(headUrl)) {
            Picasso.get().load(headUrl)
                    .placeholder(R.drawable.ic_default_head)
                    .error(R.drawable.ic_default_head)
                    .into(ivhead);
        }
        tvName.setText(userName);
        if (isLeader) {
            ivHeadTip.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so the layout does not shift
            // between leaders and members.
            ivHeadTip.setVisibility(INVISIBLE);
        }
    }

    public String getUserName() {
        return tvName.getText().toString();
    }

    public void setInfo(String headUrl, String userName, boolean isLeader) {
        if (headUrl != null && !"".equals(headUrl)) {
            // Unlike the five-argument form, this load sets no placeholder or error image and does
            // not record any indexes.
            Picasso.get().load(headUrl).into(ivhead);
        }
        tvName.setText(userName);
        if (isLeader) {
            ivHeadTip.setVisibility(VISIBLE);
        } else {
            ivHeadTip.setVisibility(INVISIBLE);
        }
    }

    /**
     * Returns the same text as getUserName.
     */
    public String showInfo() {
        return tvName.getText().toString();
    }

    public int getMgroupIndex() {
        return mgroupIndex;
    }

    public int getmGroupMemberIndex() {
        return mGroupMemberIndex;
    }
}
