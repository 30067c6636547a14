/*
 * A LinearLayout that inflates one fixed bottom-entrance layout into itself and exposes setters
 * for its module icon, name, name colour, top-left tag image and unread badge. Both constructors
 * run the same inflation, so the child views exist as soon as an instance is built. The badge text
 * and its visibility are set separately, so callers set the count and then make it visible.
 */
package com.zenreren.onlinecloudclass.basic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenreren.onlinecloudclass.R;

public class BottomEntranceView extends LinearLayout
{
    private TextView  tvModuleName;

    private ImageView ivModuleIcon;

    private ImageView leftTag;


    private TextView tvUnreadCount;


    /**
     * 代码中创建
     */
    public BottomEntranceView(Context context)
    {
        this(context, null);
    }

    /**
     * 布局文件中生成
     */
    public BottomEntranceView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        //加载布局
        View view = View.inflate(context, R.layout.baseframework_view_main_module_content, this);
        //获取模块名称
        tvModuleName = (TextView) view.findViewById(R.id.tv_baseframework_view_desktop_bottom_module_name);
        //获取模块图片
        ivModuleIcon = (ImageView) view.findViewById(R.id.iv_baseframework_view_desktop_bottom_icon);
        //左上角的角标
        leftTag = (ImageView) view.findViewById(R.id.iv_baseframework_desktop_bottom_content_lefttoptag);
        //获取红点
        tvUnreadCount = (TextView) view.findViewById(R.id.tv_baseframework_mainmodule_content_attention_count);


    }

    public void setModuleIcon(int image)
    {
        // Only this setter and setModuleName check for a missing view. The other setters assume
        // the layout provided every id.
        if (ivModuleIcon != null)
            ivModuleIcon.setImageResource(image);
    }

    public void setModuleName(String name)
    {
        if (tvModuleName != null)
            tvModuleName.setText(name);
    }

    public void setRedDotVisible(boolean show)
    {

        if (!show) {
            tvUnreadCount.setVisibility(GONE);
        } else {
            tvUnreadCount.setVisibility(VISIBLE);
        }
    }

    public void setRedDotCount(String count)
    {
        // Updating the count does not change visibility, so call setRedDotVisible(true) as well to
        // show it.
        tvUnreadCount.setText(count);
    }

    /**
     * 设置左上角的角标叠加层
     */
    public void setLeftTopImg(int resId)
    {
        // Zero or negative ids hide the tag. For a positive id the tag is shown first, and if
        // loading the image throws, it is hidden again, so a failed load never leaves an empty tag
        // visible.
        if (resId > 0) {
            try {
                leftTag.setVisibility(VISIBLE);
                leftTag.setImageResource(resId);
            } catch (Exception e) {
                leftTag.setVisibility(GONE);
            }
        } else {
            leftTag.setVisibility(GONE);
        }
    }

    public void setModuleNameTextColor(int color){
        tvModuleName.setTextColor(color);
    }


}
