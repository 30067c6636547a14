/*
 * Shows a course's materials as a paged list, and pairs each item with its download state so the
 * adapter can show progress. getInstance packs the course identifiers into the arguments, and
 * onViewCreated reads them back. onViewCreated also registers with EventBus and the
 * DownloadManager observer, then starts the first load through autoRefresh. getData fetches one
 * page through LgyDaoV522 and appends it to mMaterialBeanList. setMaterial then rebuilds
 * mdownloadFilesList, reusing stored DownloadEntry rows or building fresh ones. The watcher swaps
 * in updated entries as downloads change, and onDestroyView undoes both registrations.
 */
package com.zenreren.common.v522.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.common.app.Result;
import com.zenreren.common.bus.MessageEvent;
import com.zenreren.common.util.ConstDefine;
import com.zenreren.common.v5.app.PageListResult;
import com.zenreren.common.v5.dao.LgyResultCallbackV5;
import com.zenreren.common.v522.adapter.DownloadingResourceAdapterV522;
import com.zenreren.common.v522.bean.CourseInfoBeanV522;
import com.zenreren.common.v522.bean.CourseWareBeanV522;
import com.zenreren.common.v522.dao.LgyDaoV522;
import com.zenreren.common.view.EmptyView;
import com.zenreren.download.DownloadEntry;
import com.zenreren.download.DownloadManager;
import com.zenreren.download.DownloadStatus;
import com.zenreren.download.db.DBController;
import com.zenreren.download.notify.DataWatcher;
import com.zenreren.ijkvideoviewlib.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Description :课件
 */
public class ResourceFragmentV522 extends Fragment {


    RecyclerView mListView;
    TextView mTvResourceNum;
    ConstraintLayout mClTop;
    SmartRefreshLayout mSmartRefreshLayout;
    EmptyView mTvNoResource;
    /**
     * Holds every page fetched since the last refresh, in server order; it is cleared only when a
     * refresh request returns code 0.
     */
    private List<CourseWareBeanV522> mMaterialBeanList = new ArrayList<>();
    private String mCourseId;
    private String mCourseNo;
    private String mTeacherId;
    private String mClassId;
    private int mCourseType;
    private String mTermId;
    private DownloadingResourceAdapterV522 materialAdapter;
    /**
     * The adapter's backing list: the same instance is handed to the adapter, so rows change only
     * through edits here plus a notify call. initDownload rebuilds it with one entry per material,
     * in material order.
     */
    private List<DownloadEntry> mdownloadFilesList = new ArrayList<>();
    /**
     * Receives download updates from DownloadManager while the view exists; it is added in
     * onViewCreated and removed in onDestroyView.
     */
    private DataWatcher dataWatcher = new DataWatcher() {


        @Override
        public void onDataChanged(DownloadEntry downloadEntry) {
            // Entries not found in the current list (index -1) are ignored. Both status branches
            // reinsert the update at the same index, so the row is replaced in place and only that
            // position is redrawn.
            int index = mdownloadFilesList.indexOf(downloadEntry);
            if (index != -1) {
                mdownloadFilesList.remove(index);
                if (downloadEntry.status != DownloadStatus.done) {
                    mdownloadFilesList.add(index, downloadEntry);//如果数据有更新，重新插入，保持原顺序
                } else if (downloadEntry.status == DownloadStatus.done) {
                    mdownloadFilesList.add(index, downloadEntry);
                }
                materialAdapter.notifyItemChanged(index);
            }
        }

    };

    /**
     * Next page number to request; it starts at 1, is reset by a refresh and advances after each
     * successful response.
     */
    private int mCurrentPage = 1;
    OnResourceListener onResourceListener;

    /**
     * Returns early while the refresh layout is unbound, that is before onViewCreated or after
     * onDestroyView. When true it sets an 80dp bottom margin; false leaves the current margin
     * untouched.
     */
    public void containOrder(boolean isContainOrder) {
        if (isContainOrder) {
            if (mSmartRefreshLayout == null) {
                return;
            }
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mSmartRefreshLayout.getLayoutParams();
            layoutParams.bottomMargin = DensityUtil.dp2px(80);
            mSmartRefreshLayout.setLayoutParams(layoutParams);

        }
    }


    /**
     * Reloads from page 1 for another course id, blanking the other identifiers to empty strings.
     * courseType is re-read from the arguments, so the fragment must have been built with an
     * arguments bundle.
     */
    public void refreshDataV6411(CourseInfoBeanV522 courseInfoBeanV522) {
        mCourseId = courseInfoBeanV522.getCourseID();
        mCourseNo = "";
        mTeacherId = "";
        mClassId = "";
        mCourseType = getArguments().getInt("courseType");
        mTermId = "";
        getData(true);
    }

    public interface OnResourceListener{
        public void onRefresh();
    }

    public  void setOnResourceListener(OnResourceListener onResourceListener){
        this.onResourceListener = onResourceListener;
    }

    /**
     * EventBus handler: only the type "REFRESH_RESOURCE" triggers a reload, and it restarts from
     * page 1.
     */
    @Subscribe
    public void refreshData(MessageEvent messageEvent) {
        if (messageEvent == null) {
            return;
        }
        if (messageEvent.getMsgType().equals("REFRESH_RESOURCE")) {
            getData(true);
        }
    }



    /**
     * Stores the six values under the same keys that onViewCreated reads back.
     */
    public static ResourceFragmentV522 getInstance(String courseId, String courseNo, String teacherId, String classId, int courseType, String termId) {
        ResourceFragmentV522 resourceFragment = new ResourceFragmentV522();
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        bundle.putString("courseNo", courseNo);
        bundle.putString("teacherId", teacherId);
        bundle.putString("classId", classId);
        bundle.putInt("courseType", courseType);
        bundle.putString("termId", termId);
        resourceFragment.setArguments(bundle);
        return resourceFragment;
    }


    /**
     * Fragment needs a public no-argument constructor so the framework can recreate it; state
     * comes back through the arguments bundle.
     */
    public ResourceFragmentV522() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_resource_v522, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        __bindViews(view);
        // Paired with unregister in onDestroyView, so events are received only while the view
        // exists.
        EventBus.getDefault().register(this);
        DownloadManager.getInstance(getContext().getApplicationContext()).addObserver(dataWatcher);
        mCourseId = getArguments().getString("courseId");
        mCourseNo = getArguments().getString("courseNo");
        mTeacherId = getArguments().getString("teacherId");
        mClassId = getArguments().getString("classId");
        mCourseType = getArguments().getInt("courseType");
        mTermId = getArguments().getString("termId");

        // Binds the adapter to mdownloadFilesList rather than to the material list; the download
        // entries are what the rows show.
        materialAdapter = new DownloadingResourceAdapterV522(mdownloadFilesList, getContext());
        mListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mListView.setAdapter(materialAdapter);


        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (onResourceListener != null){
                    onResourceListener.onRefresh();
                }
                getData(true);

            }
        });


        // Triggers the onRefresh callback above, which performs the initial getData(true).
        mSmartRefreshLayout.autoRefresh();


    }

    private void __bindViews(View view) {
        mListView = (RecyclerView) view.findViewById(R.id.list_view);
        mTvResourceNum = (TextView) view.findViewById(R.id.tv_resource_num);
        mClTop = (ConstraintLayout) view.findViewById(R.id.cl_top);
        mSmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh_layout);
        mTvNoResource = (EmptyView) view.findViewById(R.id.tv_no_resource);
    }

    /**
     * A refresh sets the page back to 1 before any other check. An empty ConstDefine.WebUrl stops
     * here with only a log line. A null refresh layout means the view is gone, and no request is
     * sent.
     */
    private void getData(final boolean isRefresh) {
        if (isRefresh) {
            mCurrentPage = 1;
        }
        if (TextUtils.isEmpty(ConstDefine.WebUrl)) {
            KLog.w("webUrl 为空");
            return;
        }
        if (mSmartRefreshLayout != null) {
            LgyDaoV522.getCourseWareList(mCourseId, mCourseNo, mTeacherId, mClassId, mTermId, mCourseType, mCurrentPage, new LgyResultCallbackV5<Result<PageListResult<List<CourseWareBeanV522>>>>() {
                @Override
                public void onSuccess(Result<PageListResult<List<CourseWareBeanV522>>> result) {
                    // Results are applied only for code 0 while the view is alive. Both finish
                    // calls run so that whichever indicator started, refresh or load-more, stops.
                    if (result.getCode() == 0 && mSmartRefreshLayout != null) {
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                        if (isRefresh) {
                            mMaterialBeanList.clear();
                        }
                        if (isRefresh) {
                            mMaterialBeanList.clear();
                        }
                        // The page advances even when the returned list is empty. A refresh resets
                        // it to 1 and success makes it 2; the next load-more asks for page 2, then
                        // moves it to 3.
                        ++mCurrentPage;
                        List<CourseWareBeanV522> dataList = result.getData().getList();
                        if (dataList != null && !dataList.isEmpty()) {
                            for (CourseWareBeanV522 bean : dataList) {
                                mMaterialBeanList.add(bean);

                            }

                        }
                        // Rebuilds the whole display from the accumulated list, not only the page
                        // just added.
                        setMaterial();

                    } else if (mSmartRefreshLayout != null) {
                        // A nonzero code only stops the indicators; the list, count and empty view
                        // stay as they were.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                    }
                }

                @Override
                public void onFail(String error) {
                    KLog.w(error);

                    if (mSmartRefreshLayout != null) {
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();

                        // The error view's retry click restarts the load through autoRefresh,
                        // which goes back to page 1.
                        mTvNoResource.showError(new EmptyView.OnClickEmptyViewListener() {
                            @Override
                            public void clickRefresh() {
                                mSmartRefreshLayout.autoRefresh();
                            }
                        });
                    }

                }

                @Override
                public void onComplete() {
                }
            });
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DownloadManager.getInstance(getContext().getApplicationContext()).removeObserver(dataWatcher);
        EventBus.getDefault().unregister(this);
        // Clearing this field is the signal that pending callbacks check, so responses arriving
        // after the view is destroyed are dropped.
        mSmartRefreshLayout = null;
    }

    /**
     * An empty list shows the empty message, clears the download rows and blanks the count.
     * Otherwise it hides the empty view, updates the count and rebuilds the download entries.
     */
    private void setMaterial() {

        List<CourseWareBeanV522> list = mMaterialBeanList;
        if (list == null || list.isEmpty()) {
            mTvNoResource.showEmpty("教师尚未选择上课资料~");
            if (materialAdapter != null) {
                mdownloadFilesList.clear();
                materialAdapter.notifyDataSetChanged();
            }
            setResourceNum();
            return;
        }
        if (materialAdapter != null) {
            materialAdapter.notifyDataSetChanged();
        }
        mTvNoResource.hide();
        // Without a bound list view, the count and download entries are left as they were.
        if (mListView == null) {
            return;
        }
        setResourceNum();
        initDownload(mMaterialBeanList);

    }

    /**
     * For each material, it first looks up a stored download entry, so an earlier download keeps
     * its status and progress. Otherwise it builds a new entry under "/download/<package>/files/"
     * on external storage. totalLength comes from Long.parseLong, so getFileSize must be a decimal
     * string.
     */
    private void initDownload(List<CourseWareBeanV522> list) {
        mdownloadFilesList.clear();

        for (int i = 0; i < list.size(); i++) {
            // The lookup key is the WAN url followed by the user id; with url "u" and user id "42"
            // it is "u42". The same concatenation is set as the new entry's Id below.
            DownloadEntry entry = DBController.getInstance(getContext().getApplicationContext()).queryByUrl((list.get(i).getUrl().getUrl_WAN() + CurrentUser.UserID));
            if (entry != null) {
                mdownloadFilesList.add(entry);
            } else {
                DownloadEntry downloadEntry = new DownloadEntry();
                String name = list.get(i).getName();
                int filetype = getFileType(name);
                String downloadPath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath()
                        + "/download/"
                        + AppUtils.getAppPackageName()
                        + "/files" + "/";
                String url = list.get(i).getUrl().getUrl_WAN();
                downloadEntry.userId = CurrentUser.UserID;
                downloadEntry.Id = url + CurrentUser.UserID;
                downloadEntry.downloadpath = (downloadPath + toLocalFileName(name));
                downloadEntry.url = url;
                downloadEntry.fileType = filetype;
                downloadEntry.name = name;
                downloadEntry.totalLength = Long.parseLong(list.get(i).getFileSize());
                mdownloadFilesList.add(downloadEntry);

            }

        }
        materialAdapter.notifyDataSetChanged();

    }

    /**
     * Swaps '/' and '\' for '_' so a name cannot add directory levels, so "a/b.pdf" becomes
     * "a_b.pdf". A bare "." or ".." becomes "_" or "__".
     */
    private static String toLocalFileName(String name) {
        String fileName = name.replace('/', '_').replace('\\', '_');
        if (".".equals(fileName) || "..".equals(fileName)) {
            fileName = fileName.replace('.', '_');
        }
        return fileName;
    }

    /**
     * Maps the text from the last dot onward, matched without case, to a code from 0 to 9. For
     * example, "Notes.Final.PDF" gives ".PDF", which returns 3. A name ending in "." yields ".",
     * which matches nothing and returns 9.
     */
    public static int getFileType(String fileName) {
        int dotIndex = fileName.lastIndexOf(".");
        // No extension: treat as an unknown file type
        if (dotIndex < 0) {
            return 9;
        }
        String ext = fileName.substring(dotIndex, fileName.length());
        if (ext.equalsIgnoreCase(".doc") || ext.equalsIgnoreCase(".docx")) {
            return 0;
        }
        if (ext.equalsIgnoreCase(".xls") || ext.equalsIgnoreCase(".xlsx")) {
            return 1;
        }
        if (ext.equalsIgnoreCase(".ppt") || ext.equalsIgnoreCase(".pptx")) {
            return 2;
        }
        if (ext.equalsIgnoreCase(".pdf")) {
            return 3;
        }

        if (ext.equalsIgnoreCase(".txt")) {
            return 4;
        }
        if (ext.equalsIgnoreCase(".jpeg") || ext.equalsIgnoreCase(".png")
                || ext.equalsIgnoreCase(".bmp")
                || ext.equalsIgnoreCase(".jpg")
                || ext.equalsIgnoreCase(".gif")) {
            return 5;
        }

        if (ext.equalsIgnoreCase(".wmv") || ext.equalsIgnoreCase(".rm")
                || ext.equalsIgnoreCase(".mpg")
                || ext.equalsIgnoreCase(".mpeg")
                || ext.equalsIgnoreCase(".avi")
                || ext.equalsIgnoreCase(".swf")
                || ext.equalsIgnoreCase(".flv")
                || ext.equalsIgnoreCase(".dat")
                || ext.equalsIgnoreCase(".rmvb")

                || ext.equalsIgnoreCase(".mp4")
                || ext.equalsIgnoreCase(".mkv")
                || ext.equalsIgnoreCase(".3gp")
                || ext.equalsIgnoreCase(".asf")
                || ext.equalsIgnoreCase(".mov")) {
            return 6;
        }
        if (ext.equalsIgnoreCase(".mp3") || ext.equalsIgnoreCase(".wav")
                || ext.equalsIgnoreCase(".aac")
                || ext.equalsIgnoreCase(".wma")) {
            return 7;
        }
        if (ext.equalsIgnoreCase(".html") || ext.equalsIgnoreCase(".htm")) {
            return 8;
        }
        return 9;
    }

    /**
     * Shows the material count, so three items show "(3个)"; an empty list blanks the text.
     */
    private void setResourceNum() {
        if (mMaterialBeanList == null || mMaterialBeanList.isEmpty()) {
            mTvResourceNum.setText("");
            return;
        }
        mTvResourceNum.setText(String.format("(%d个)", mMaterialBeanList.size()));

    }

}
