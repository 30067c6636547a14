/*
 * Feeds an ExpandableListView where each group is a titled section and each child row shows up to
 * four app entrances side by side. getChildrenCount turns the group's app count into a row count,
 * and getChildView maps row n to apps 4n through 4n+3, filling a slot through SetItemView or
 * hiding it when the apps run out. SetItemView takes each app's name, its icon looked up by module
 * id in iconMap, and its VIP flag. A tap posts an event carrying the app instead of acting here.
 */
package com.zenreren.onlinecloudclass.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.bean.App;
import com.zenreren.onlinecloudclass.basic.bean.AppMainExpanderBean;
import com.zenreren.onlinecloudclass.basic.bean.EventMessage;
import com.zenreren.onlinecloudclass.basic.view.BottomEntranceView;
import com.zenreren.onlinecloudclass.utils.EventBusUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MainActivityExpnaderAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ExpandableListView expandablelistview;
    private ArrayList<AppMainExpanderBean> List;
    /**
     * Module id to drawable resource id; ids missing from it get the default app icon.
     */
    private HashMap<String, Integer> iconMap;

    /**
     * Stores the caller's list and icon map by reference, not as copies.
     */
    public MainActivityExpnaderAdapter(Context context, ExpandableListView expandablelistview, ArrayList<AppMainExpanderBean> list, HashMap<String, Integer> iconMap
    ) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.expandablelistview = expandablelistview;
        this.List = list;
        this.iconMap = iconMap;
    }

    /**
     * 返回一级条目总数
     */
    @Override
    public int getGroupCount() {
        return List.size();
    }

    /**
     * 获取某一个一级条目下的二级条目总数
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Each child row holds four apps, so the count is the app count divided by 4, rounded up:
        // 10 apps give 10 / 4 = 2 plus 1 for the remainder, so 3 rows; a null list gives 0 rows.
        ArrayList<App> groupList = getGroup(groupPosition).getAppList();
        if (groupList == null)
            return 0;
        int size = groupList.size() / 4;
        if (groupList.size() % 4 != 0)
            size = size + 1;
        return size;
    }

    /**
     * 返回一级列表项实体类对象
     */
    @Override
    public AppMainExpanderBean getGroup(int groupPosition) {
        return List.get(groupPosition);
    }

    /**
     * 返回二级列表项实体类对象
     */
    @Override
    public App getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).getAppList().get(childPosition);
    }

    /**
     * 获取某个一级条目的编号
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * 获取某个二级条目的编号
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * 一级条目对象元素是否稳定  一级条目id 是否稳定
     * 返回true 可以调用notifyDataSetChanged() 方法 刷新界面 (不影响 ExpandableListView 的展开和收缩
     * 返回false 与 true 相反
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * 绑定一级条目的内容
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = null;

            // A new group view is inflated on every call; convertView is not reused.
            view = inflater.inflate(R.layout.baseframework_item_mainactivity_expander_groupitem, null);

        TextView groupTitleTv = (TextView) view.findViewById(R.id.tv_baseframework_item_main_expander_groupitem_title);
        groupTitleTv.setText(getGroup(groupPosition).getTitle());
        View topView = view.findViewById(R.id.v_baseframework_item_main_expander_groupitem_topview);
        // The spacer above the title is hidden for the first group and shown above every later
        // one.
        topView.setVisibility(groupPosition == 0 ? View.GONE : View.VISIBLE);

        return view;
    }

    /**
     * 绑定二级条目的内容 ，二级条目的 convertView 是自定义布局 可以加单击方法
     * isLastChild  是否是最后一个子视图
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Inflated fresh on each call rather than reusing convertView, so no state carries over
        // from an earlier row.
        View view = inflater.inflate(R.layout.baseframework_item_mainactivity_expander_childitem, null, false);
        BottomEntranceView bev_one = (BottomEntranceView) view.findViewById(R.id.bev_baseframework_item_main_expander_childitem_one);
        BottomEntranceView bev_two = (BottomEntranceView) view.findViewById(R.id.bev_baseframework_item_main_expander_childitem_two);
        BottomEntranceView bev_three = (BottomEntranceView) view.findViewById(R.id.bev_baseframework_item_main_expander_childitem_three);
        BottomEntranceView bev_four = (BottomEntranceView) view.findViewById(R.id.bev_baseframework_item_main_expander_childitem_four);
        ImageView vip_one = view.findViewById(R.id.iv_baseframework_item_main_bottom_content_lefttopone);
        ImageView vip_two = view.findViewById(R.id.iv_baseframework_item_main_bottom_content_lefttoptwo);
        ImageView vip_three = view.findViewById(R.id.iv_baseframework_item_main_bottom_content_lefttopthree);
        ImageView vip_four = view.findViewById(R.id.iv_baseframework_item_main_bottom_content_lefttopfour);
        ArrayList<App> childApps = getGroup(groupPosition).getAppList();

        // First app index for this row: row 2 starts at app 8, so with 10 apps slots one and two
        // show apps 8 and 9 and slots three and four are hidden.
        int index = 4 * childPosition;
        if (index < childApps.size())
            SetItemView(childApps.get(index), bev_one, vip_one);
        else {
            // INVISIBLE rather than GONE keeps the empty slot's space, so the filled slots stay in
            // their columns, and clearing the listener makes the blank slot do nothing on tap.
            bev_one.setVisibility(View.INVISIBLE);
            bev_one.setOnClickListener(null);
        }
        if ((index + 1) < childApps.size())
            SetItemView(childApps.get(index + 1), bev_two, vip_two);
        else {
            bev_two.setVisibility(View.INVISIBLE);
            bev_two.setOnClickListener(null);
        }

        if ((index + 2) < childApps.size())
            SetItemView(childApps.get(index + 2), bev_three, vip_three);
        else {
            bev_three.setVisibility(View.INVISIBLE);
            bev_three.setOnClickListener(null);
        }

        if ((index + 3) < childApps.size())
            SetItemView(childApps.get(index + 3), bev_four, vip_four);
        else {
            bev_four.setVisibility(View.INVISIBLE);
            bev_four.setOnClickListener(null);
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 从iconmap中获取图片
     */
    private int setIcon(String moduleID) {
        // Returns the mapped icon for the module id, or the default app icon when the map has no
        // entry for it.
        int defaultIcon = R.mipmap.baseframework_app_icon;
        if (iconMap.containsKey(moduleID))
            return iconMap.get(moduleID);
        return defaultIcon;
    }

    /**
     * Fills one slot from an app: name, icon, red dot hidden, a tap handler, and the VIP tag.
     */
    private void SetItemView(final App currentApp, BottomEntranceView bottomEntranceView, ImageView vipTag) {
        bottomEntranceView.setModuleName(currentApp.getAppNameZH());
        bottomEntranceView.setModuleIcon(setIcon(currentApp.getModuleID()));
        bottomEntranceView.setRedDotVisible(false);
        bottomEntranceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // EventBus通知外层activity 模块点了
                EventBusUtils.post(new EventMessage<>(300, currentApp));
            }
        });
        // Only an isVIP value of 1 shows the VIP tag; any other value hides it and removes its
        // space.
        if (currentApp.getIsVIP() == 1) {
            vipTag.setVisibility(View.VISIBLE);
            vipTag.setImageResource(R.drawable.baseframework_local_module_viptag);
        } else vipTag.setVisibility(View.GONE);
    }

}
