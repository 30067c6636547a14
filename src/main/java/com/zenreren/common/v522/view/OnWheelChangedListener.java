package com.zenreren.common.v522.view;

/**
 * onWheelScrolled reports offsets while scrolling. onWheelSelected gives the data index once
 * scrolling stops.
 */
public interface OnWheelChangedListener {

    /**
     * 滚动状态改变时的监听
     *
     * @param view  WheelView 对象
     * @param state 状态参考 ScrollState 的常量
     */
    void onWheelScrollStateChanged(WheelView view, @ScrollState int state);

    /**
     * 滚动时的偏移值
     *
     * @param view   WheelView 对象
     * @param scroll 滚动偏移量
     */
    void onWheelScrolled(WheelView view, int scroll);

    /**
     * 选择的item位置，当滚动停止时回调
     *
     * @param view     WheelView 对象
     * @param position 数据集合的索引值
     */
    void onWheelSelected(WheelView view, int position);

    /**
     * 数据集合索引循环结束时的回调
     *
     * @param view WheelView 对象
     */
    void onWheelLoopFinished(WheelView view);
}
