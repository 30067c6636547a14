/*
 * Shows locally saved recordings for one room, grouped into one card per calendar day, and handles
 * picking and previewing them. Pulling to refresh or to load more rebuilds the whole list from
 * DaniuCapUtil.getVideos. It filters by the room name from the arguments and by the time range set
 * through refreshData. The flat item list is shared by the adapter, the click callbacks and the
 * public selection methods, and every item in it is an ImageListBeanV523. The host activity must
 * be a PlaybackActivityV523, because selection changes are pushed to it by a cast.
 */
package com.zenreren.onlinecloudclass.v523.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.common.v523.activity.PreviewMultiPhotoVideoActivityV523;
import com.zenreren.common.v523.view.ninegrid.ImageInfo;
import com.zenreren.common.view.EmptyView;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.fragment.LazyloadFragment;
import com.zenreren.onlinecloudclass.v523.adapter.FileViewBinderVideoV523;
import com.zenreren.onlinecloudclass.v523.bean.ImageListBeanV523;
import com.zenreren.onlinecloudclass.v523.ui.PlaybackActivityV523;
import com.zenreren.onlinecloudclass.v523.util.DaniuCapUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.socks.library.KLog;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Description:回放碎片
 */
public class PlaybackFragmentV523 extends LazyloadFragment {
    /**
     * Holds only ImageListBeanV523 day groups in ascending date order, and the adapter reads this
     * same instance; it stays null until init runs.
     */
    private Items mSubjectsItems;
    private MultiTypeAdapter mSubjectsAdapter;


    private SmartRefreshLayout srl_course;
    private RecyclerView rv_course;


    private EmptyView empty_view;
    private String mRoomName;

    /**
     * Both stay null until refreshData is called, so the first loads pass null bounds to
     * getVideos.
     */
    private String mStartTime;
    private String mEndTime;


    public static PlaybackFragmentV523 getInstance(String roomName) {
        PlaybackFragmentV523 fragment = new PlaybackFragmentV523();
        Bundle args = new Bundle();
        args.putString("roomName", roomName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_capture_v523;
    }


    @Override
    protected void init() {
        srl_course = rootView.findViewById(R.id.srl_course);
        rv_course = rootView.findViewById(R.id.rv_course);
        empty_view = rootView.findViewById(R.id.empty_view);
        // Throws if the fragment was made without getInstance, since getArguments would then be
        // null.
        mRoomName = getArguments().getString("roomName");

        mSubjectsItems = new Items();
        mSubjectsAdapter = new MultiTypeAdapter();
        mSubjectsAdapter.register(ImageListBeanV523.class, new FileViewBinderVideoV523(new FileViewBinderVideoV523.OnClickListener() {
            @Override
            public void onClickSelect() {
                KLog.w(mSubjectsItems);
                // Numbers the selected images 1..n in display order across all day groups, so two
                // selected in the first day and one in the second get 1, 2, 3.
                int totalSize = 0;
                List<ImageInfo> images = new ArrayList<>();
                for (int i = 0; i < mSubjectsItems.size(); i++) {
                    ImageListBeanV523 imageListBeanV523 = (ImageListBeanV523) mSubjectsItems.get(i);
                    for (int j = 0; j < imageListBeanV523.getImages().size(); j++) {
                        ImageInfo imageInfo = imageListBeanV523.getImages().get(j);
                        if (imageInfo.isSelected()){
                            totalSize++;
                            imageInfo.setNum(totalSize);
                            images.add(imageInfo);
                        }
                    }
                }
                ((PlaybackActivityV523) getActivity()).setSelectedImages(images,totalSize);
                // Redraws every card so the new numbers show.
                mSubjectsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onClickImage(ImageInfo imageInfo) {
                // Flattens all groups into one list in display order, so the preview can page
                // through every recording, not just the tapped day.
                ArrayList<ImageInfo> images = new ArrayList<>();
                for (int i = 0; i < mSubjectsItems.size(); i++) {
                    ImageListBeanV523 imageListBeanV523 = (ImageListBeanV523) mSubjectsItems.get(i);
                    for (int j = 0; j < imageListBeanV523.getImages().size(); j++) {
                        images.add(imageListBeanV523.getImages().get(j));
                    }
                }
                PreviewMultiPhotoVideoActivityV523.enterIn(getActivity(), imageInfo,images, 2);
            }
        }));
        mSubjectsAdapter.setItems(mSubjectsItems);
        rv_course.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_course.setAdapter(mSubjectsAdapter);

        srl_course.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh and load more both reload the full list; there is no paging.
                getDataList();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getDataList();
            }
        });

    }


    private void getDataList() {
        List<File> videos = DaniuCapUtil.getVideos(getContext(), mRoomName, mStartTime, mEndTime);
        // Returns before the list is cleared if init has not run yet.
        if (mSubjectsItems == null) {
            return;
        }
        mSubjectsItems.clear();
        if (null != videos && !videos.isEmpty()) {
            // Keys have day precision, so clips taken at different times on the same date share
            // one key.
            SimpleDateFormat simpleFormatter = new SimpleDateFormat("yyyy年MM月dd日");
            List<String> dateKey = new ArrayList<>();
            for (int i = 0; i < videos.size(); i++) {
                File video = videos.get(i);
                String format = simpleFormatter.format(DaniuCapUtil.getTimeByFileNameByVideo(video));
                if (!dateKey.contains(format)) {
                    dateKey.add(format);
                }
            }

            // Sorts the keys oldest first by parsing them back to dates; a key that fails to parse
            // compares as equal.
            Collections.sort(dateKey, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    try {
                        return (simpleFormatter.parse(o1).compareTo(simpleFormatter.parse(o2)));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    return 0;
                }
            });

            // A LinkedHashMap keeps the sorted key order when the groups are added below. Each key
            // rescans all videos, so the cost is days × videos.
            Map<String, List<File>> dateMap = new LinkedHashMap<>();
            for (int i = 0; i < dateKey.size(); i++) {
                String dateImage = dateKey.get(i);
                List<File> dayVideos = new ArrayList<>();
                for (int j = 0; j < videos.size(); j++) {
                    File video = videos.get(j);
                    String format = simpleFormatter.format(DaniuCapUtil.getTimeByFileNameByVideo(video));
                    if (dateImage.equals(format)) {
                        dayVideos.add(video);
                    }
                }
                dateMap.put(dateImage, dayVideos);
            }
            Set<String> keys = dateMap.keySet();
            for (String key : keys) {
                ImageListBeanV523 imageListBeanV523 = new ImageListBeanV523();
                List<File> dayVideos = dateMap.get(key);
                ArrayList<ImageInfo> images = new ArrayList<>();
                for (File video : dayVideos) {
                    ImageInfo imageInfo = new ImageInfo();
                    // The file path serves as both the thumbnail and the full source of the entry.
                    imageInfo.setThumbnailUrl(video.getPath());
                    imageInfo.setBigImageUrl(video.getPath());
                    images.add(imageInfo);
                }
                imageListBeanV523.setTitle(key);
                imageListBeanV523.setImages(images);
                mSubjectsItems.add(imageListBeanV523);
            }
        }

        if (mSubjectsItems.isEmpty()) {
            // Shown both when nothing was found and when getVideos returned null.
            empty_view.showEmpty("当前没有录像");
        } else {
            empty_view.hide();
        }
        mSubjectsAdapter.notifyDataSetChanged();
        // Both are finished because either gesture may have started the load; finishing the idle
        // one leaves it unchanged.
        srl_course.finishRefresh();
        srl_course.finishLoadMore();
    }


    @Override
    protected void lazyLoad() {
        // autoRefresh fires the onRefresh listener, which makes the first load happen when the
        // fragment first becomes visible.
        srl_course.autoRefresh();
    }

    /**
     * Toggles the selection checkboxes on every day card, but leaves the current selection flags
     * alone.
     */
    public void showSelected(boolean show) {
        if (mSubjectsItems != null) {
            for (int i = 0; i < mSubjectsItems.size(); i++) {
                ImageListBeanV523 imageListBeanV523 = (ImageListBeanV523) mSubjectsItems.get(i);
                imageListBeanV523.setShowSelected(show);
            }
            mSubjectsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the flags only; the numbers and the list held by the activity are not updated here.
     */
    public void resetSelect() {
        if (mSubjectsItems != null) {
            for (int i = 0; i < mSubjectsItems.size(); i++) {
                ImageListBeanV523 imageListBeanV523 = (ImageListBeanV523) mSubjectsItems.get(i);
                for (int j = 0; j < imageListBeanV523.getImages().size(); j++) {
                    imageListBeanV523.getImages().get(j).setSelected(false);
                }
            }
            mSubjectsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the range before loading, so later pull-to-refresh calls keep using the same bounds.
     */
    public void refreshData(String startTime, String endTime) {
        this.mStartTime = startTime;
        this.mEndTime = endTime;
        getDataList();
    }
}
