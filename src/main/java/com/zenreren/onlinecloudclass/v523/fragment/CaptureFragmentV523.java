/*
 * Shows captured image files for one room, grouped into one section per calendar day, in a list
 * with pull-to-refresh and load-more, and tracks which images the user has picked. init wires the
 * views and the adapter, and hooks both refresh gestures to getDataList. getDataList rebuilds the
 * whole list from the files DaniuCapUtil returns for the room and the current time range. lazyLoad
 * starts the first load, and refreshData sets a new range and reloads. Selection taps renumber the
 * picked images across all sections and pass them to the host activity, which is cast to
 * CaptureActivityV523; showSelected and resetSelect change the selection state of every section.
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
import com.zenreren.onlinecloudclass.v523.adapter.FileViewBinderImageV523;
import com.zenreren.onlinecloudclass.v523.bean.ImageListBeanV523;
import com.zenreren.onlinecloudclass.v523.ui.CaptureActivityV523;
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
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class CaptureFragmentV523 extends LazyloadFragment {

    private SmartRefreshLayout srl_course;
    private RecyclerView rv_course;
    private EmptyView empty_view;
    private MultiTypeAdapter mSubjectsAdapter;
    /**
     * Holds one ImageListBeanV523 per day, oldest day first. The click handlers and the selection
     * methods cast every entry to that type, so nothing else may be added here.
     */
    private Items mSubjectsItems;
    private String mRoomName;
    /**
     * Start and end stay null until refreshData is called, so loads started by lazyLoad or a pull
     * gesture before that pass null bounds to DaniuCapUtil.getImages.
     */
    private String mStartTime;
    private String mEndTime;

    /**
     * Stores the room name under "roomName", the key init reads back, so this fragment must be
     * created through this method or given that argument.
     */
    public static CaptureFragmentV523 getInstance(String roomName) {
        CaptureFragmentV523 captureFragment = new CaptureFragmentV523();
        Bundle bundle = new Bundle();
        bundle.putString("roomName", roomName);
        captureFragment.setArguments(bundle);
        return captureFragment;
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


        mRoomName = getArguments().getString("roomName");

        mSubjectsItems = new Items();
        mSubjectsAdapter = new MultiTypeAdapter();
        // onClick walks every section in display order and numbers the selected images from 1. For
        // example, with A selected and B unselected in the first section and C selected in the
        // second, A gets 1 and C gets 2. It then hands [A, C] and a count of 2 to the activity and
        // redraws so the new numbers appear.
        mSubjectsAdapter.register(ImageListBeanV523.class, new FileViewBinderImageV523(new FileViewBinderImageV523.OnClickListener() {
            @Override
            public void onClick() {
                KLog.w(mSubjectsItems);
                // 重新编号所有已选中的图片
                List<ImageInfo> selectedImages =new ArrayList<>();
                int selectCount =0;
                for (int i=0;i<mSubjectsItems.size();i++){
                    ImageListBeanV523 imageListBeanV523= (ImageListBeanV523) mSubjectsItems.get(i);
                    for (int j=0;j<imageListBeanV523.getImages().size();j++){
                        ImageInfo imageInfo =imageListBeanV523.getImages().get(j);
                        if (imageInfo.isSelected()){
                            selectCount++;
                            imageInfo.setNum(selectCount);
                            selectedImages.add(imageInfo);
                        }
                    }
                }
                ((CaptureActivityV523) getActivity()).setSelectedImages(selectedImages,selectCount);
                mSubjectsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onClickImage(ImageInfo imageInfo) {
                // Flattens all images of all sections in display order, so the preview can page
                // through every capture starting from the tapped one.
                ArrayList<ImageInfo> urlList = new ArrayList<>();
                for (int i=0;i<mSubjectsItems.size();i++){
                    ImageListBeanV523 imageListBeanV523= (ImageListBeanV523) mSubjectsItems.get(i);
                    for (int j=0;j<imageListBeanV523.getImages().size();j++){
                        urlList.add(imageListBeanV523.getImages().get(j));
                    }
                }
                PreviewMultiPhotoVideoActivityV523.enterIn(getActivity(), imageInfo, urlList, 1);
            }
        }));
        mSubjectsAdapter.setItems(mSubjectsItems);


        rv_course.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_course.setAdapter(mSubjectsAdapter);

        // Refresh and load-more both run the same full rebuild. Load-more fetches no further page;
        // it reloads the same file set.
        srl_course.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getDataList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDataList();
            }
        });
    }


    private void getDataList() {


        // The file query runs before the null check. mSubjectsItems is only null before init, and
        // in that case the result is dropped.
        List<File> imageFiles = DaniuCapUtil.getImages(getContext(), mRoomName, mStartTime, mEndTime);
        if (mSubjectsItems == null) {
            return;
        }

        // The list is rebuilt from new ImageInfo objects, so selections and numbers set on the
        // previous objects are not carried over.
        mSubjectsItems.clear();
        if (imageFiles != null && !imageFiles.isEmpty()) {
            // The pattern keeps only year, month and day, so every capture taken on the same day
            // formats to the same key.
            final SimpleDateFormat simpleFormatter = new SimpleDateFormat("yyyy年MM月dd日");

            List<String> dateList = new ArrayList<>();
            for (int i = 0; i < imageFiles.size(); i++) {
                File imageFile = imageFiles.get(i);
                Date date = DaniuCapUtil.getTimeByFileNameByImage(imageFile);
                String dateStr = simpleFormatter.format(date);
                if (!dateList.contains(dateStr)) {
                    dateList.add(dateStr);
                }
            }

            // Parses the day keys back into dates to sort them ascending, oldest day first. The
            // keys come from this same formatter; a parse failure makes the two keys compare as
            // equal.
            Collections.sort(dateList, new Comparator<String>() {
                @Override
                public int compare(String s, String s1) {
                    try {
                        Date date1 = simpleFormatter.parse(s);
                        Date date2 = simpleFormatter.parse(s1);
                        return date1.compareTo(date2);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        return 0;
                    }
                }
            });

            // 按日期分组，保持排序后的日期顺序
            Map<String, List<File>> finalMapFileList = new LinkedHashMap<>();
            // For each sorted day, scans all files again and keeps those whose formatted date
            // matches. Within a day, files keep the order getImages returned.
            for (int i = 0; i < dateList.size(); i++) {
                String dateStr = dateList.get(i);
                List<File> fileList = new ArrayList<>();
                for (int j = 0; j < imageFiles.size(); j++) {
                    File file = imageFiles.get(j);
                    Date date = DaniuCapUtil.getTimeByFileNameByImage(file);
                    String fileDate = simpleFormatter.format(date);
                    if (dateStr.equals(fileDate)) {
                        fileList.add(file);
                    }
                }
                finalMapFileList.put(dateStr, fileList);
            }
            // Each day becomes one section titled with its date string. The file path serves as
            // both the thumbnail and the full image source.
            for (String key : finalMapFileList.keySet()) {
                ImageListBeanV523 imageListBeanV523 = new ImageListBeanV523();
                List<File> fileList = finalMapFileList.get(key);
                List<ImageInfo> imageInfoList = new ArrayList<>();
                for (File file : fileList) {
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setThumbnailUrl(file.getPath());
                    imageInfo.setBigImageUrl(file.getPath());
                    imageInfoList.add(imageInfo);
                }
                imageListBeanV523.setTitle(key);
                imageListBeanV523.setImages(imageInfoList);
                mSubjectsItems.add(imageListBeanV523);
            }
        }
        // The empty message is shown both when no files were found and when the query returned
        // null.
        if (mSubjectsItems.isEmpty()) {
            empty_view.showEmpty("当前没有抓图");
        } else {
            empty_view.hide();
        }
        mSubjectsAdapter.notifyDataSetChanged();

        // Both finish calls are made because either gesture may have started this load.
        srl_course.finishRefresh();
        srl_course.finishLoadMore();


    }

    @Override
    protected void lazyLoad() {
        // autoRefresh fires onRefresh, which runs getDataList, so init must already have set
        // srl_course.
        srl_course.autoRefresh();
    }


    /**
     * Sets the show-selection flag on every section and redraws. Before init it does nothing.
     */
    public void showSelected(boolean isShowSelect) {
        if (mSubjectsItems != null) {
            for (int i = 0; i < mSubjectsItems.size(); i++) {
                ImageListBeanV523 imageListBeanV523 = (ImageListBeanV523) mSubjectsItems.get(i);
                imageListBeanV523.setShowSelected(isShowSelect);
            }
            mSubjectsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the selected flags are cleared. The num values and the list already given to the
     * activity are left unchanged.
     */
    public void resetSelect() {
        if (mSubjectsItems != null) {
            for (int i = 0; i < mSubjectsItems.size(); i++) {
                ImageListBeanV523 imageListBeanV523 = (ImageListBeanV523) mSubjectsItems.get(i);
                for (int j = 0; j < imageListBeanV523.getImages().size(); j++) {
                    ImageInfo imageInfo = imageListBeanV523.getImages().get(j);
                    imageInfo.setSelected(false);
                }
            }
            mSubjectsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The new bounds persist, so later pull-to-refresh loads keep this range.
     */
    public void refreshData(String startTime, String endTime) {
        mStartTime = startTime;
        mEndTime = endTime;
        getDataList();
    }


}
