/*
 * Shows the in-progress download list in a swipeable RecyclerView and lets the user delete
 * entries, download all or pause all. The host calls setFileList before the view is created, and
 * that list becomes the state shared by the adapter, the swipe delete handler, the DataWatcher
 * callback and the bulk actions. onViewCreated registers the watcher with DownloadManager and
 * onDestroy removes it. In between, progress updates replace rows in place, and finished entries
 * leave the list and post a MSG_DOWNLOADED_SUCCESS event. The pause button's own text records
 * whether the next tap starts or pauses everything.
 */
package com.zenreren.onlinecloudclass.basic.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zenreren.download.DownloadEntry;
import com.zenreren.download.DownloadManager;
import com.zenreren.download.DownloadStatus;
import com.zenreren.download.db.DBController;
import com.zenreren.download.notify.DataWatcher;
import com.zenreren.listenclass.adapter.DownloadingAdapter;
import com.zenreren.listenclass.common.MessageEvent;
import com.zenreren.listenclass.util.FileUtils;
import com.zenreren.onlinecloudclass.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.socks.library.KLog;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;

public class DownloadingFragment extends Fragment {

    private GifImageView mImageView;
    TextView tvDownloadingCount;
    TextView tvDownloadingPause;
    SwipeRecyclerView rvDownloading;
    TextView tvEmpty;
    private int mInitMode;
    private DownloadingAdapter mDownloadingAdapter;
    /**
     * The caller's list, assigned in setFileList and passed to the adapter in onCreateView. It
     * stays null if setFileList was never called, and every removal here also changes the caller's
     * list.
     */
    private List<DownloadEntry> mdownloadEntryList;
    /**
     * Main-thread handler that holds the staggered adds queued by downloadAll; pauseAll clears it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String filepath;
    ConstraintLayout cl_downloading_top;


    /**
     * The argument bundle is empty; entries arrive only through setFileList.
     */
    public static DownloadingFragment newInstance() {
        Bundle args = new Bundle();
        DownloadingFragment fragment = new DownloadingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KLog.i();
        View view = inflater.inflate(R.layout.fragment_downloading, container, false);
        __bindViews(view);
        __bindClicks(view);

        initSwipeMenu();
        // The adapter gets the same list object that the delete handler and the watcher edit.
        mDownloadingAdapter = new DownloadingAdapter(mdownloadEntryList, getContext());
        rvDownloading.setLayoutManager(new LinearLayoutManager(getContext()));
        // After the adapter is attached, change animations are turned off, so frequent
        // notifyItemChanged calls from progress updates redraw a row without the cross-fade.
        rvDownloading.setAdapter(mDownloadingAdapter);
        ((SimpleItemAnimator) rvDownloading.getItemAnimator()).setSupportsChangeAnimations(false);

        // A non-empty list hides the empty hint. An empty or null list instead hides the top bar
        // holding the count and the pause button, and the hint stays shown.
        if (mdownloadEntryList != null && mdownloadEntryList.size() > 0) {
            tvEmpty.setVisibility(View.GONE);
        } else {
            cl_downloading_top.setVisibility(View.GONE);
        }
        initDownloadText();

        return view;
    }

    /**
     * Every row gets one right-side delete item, full row height and 80 dp wide; taps on it go to
     * mItemMenuClickListener.
     */
    private void initSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
                deleteItem.setText("删除");
                //设置文字颜色
                deleteItem.setTextColor(getContext().getResources().getColor(com.zenreren.themetalk.R.color.white));
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setWidth(dip2px(getContext(), 80));
                deleteItem.setBackgroundColor(getContext().getResources().getColor(com.zenreren.listenclass.R.color.delete_downloading));
                rightMenu.addMenuItem(deleteItem);
            }
        };
        rvDownloading.setSwipeMenuCreator(creator);
        rvDownloading.setOnItemMenuClickListener(mItemMenuClickListener);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: at density 1.5, 13 dp gives 13
     * × 1.5 + 0.5 = 20.0, so 20.
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5F);
    }

    /**
     * A delete does the following in order: it cancels the entry's download in DownloadManager,
     * drops its database record by the entry's Id, and removes the partial file named downloadpath
     * plus .tmp. It then removes the entry at the callback's position and redraws all rows. When
     * the last row goes, the empty hint returns and the top bar is hidden.
     */
    OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection();
            int adapterPosition = menuBridge.getPosition();
            KLog.i(position);
            DownloadManager.getInstance(getContext()).cancel(mdownloadEntryList.get(position));
            DBController.getInstance(getContext()).deleteByUrl(mdownloadEntryList.get(position).Id);
            FileUtils.deleteFile(mdownloadEntryList.get(position).downloadpath + ".tmp");
            mdownloadEntryList.remove(position);
            mDownloadingAdapter.updateData(mdownloadEntryList);
            mDownloadingAdapter.notifyDataSetChanged();
            if (mdownloadEntryList.size() == 0) {
                tvEmpty.setVisibility(View.VISIBLE);
                cl_downloading_top.setVisibility(View.GONE);
            }
        }
    };
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The matching removeObserver is in onDestroy, not onDestroyView, so the watcher stays
        // registered across view recreation.
        DownloadManager.getInstance(getContext()).addObserver(dataWatcher);
    }

    /**
     * Lookup uses indexOf, so matching goes through DownloadEntry.equals. Updates for entries not
     * in this list are ignored.
     */
    private DataWatcher dataWatcher = new DataWatcher() {
        @Override
        public void onDataChanged(DownloadEntry updateVal) {
            int i = mdownloadEntryList.indexOf(updateVal);
            if (i!=-1) {
                mdownloadEntryList.remove(i);
            } else {
                return;
            }
            // An unfinished entry goes back at the same index as the new object, and only that row
            // is refreshed.
            if (updateVal.status != DownloadStatus.done) {
                mdownloadEntryList.add(i, updateVal);
                mDownloadingAdapter.notifyItemChanged(i);
            } else if (updateVal.status == DownloadStatus.done) {
                mdownloadEntryList.remove(updateVal);
                EventBus.getDefault().post(new MessageEvent("MSG_DOWNLOADED_SUCCESS", null));
                if (mdownloadEntryList.size() == 0) {
                    tvEmpty.setVisibility(View.VISIBLE);
                }

                mDownloadingAdapter.notifyDataSetChanged();
                initDownloadText();
            }
            KLog.i(updateVal.status);
        }
    };

    private void __bindClicks(View view) {
        view.findViewById(R.id.tv_downloading_pause).setOnClickListener(this::onViewClicked);
    }

    private void __bindViews(View view) {
        tvDownloadingCount = (TextView) view.findViewById(R.id.tv_downloading_count);
        tvDownloadingPause = (TextView) view.findViewById(R.id.tv_downloading_pause);
        rvDownloading = (SwipeRecyclerView) view.findViewById(R.id.rv_downloading);
        tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        cl_downloading_top= (ConstraintLayout) view.findViewById(R.id.cl_downloading_top);
    }

    /**
     * Keeps the given list itself and marks entries already present in the downloaded records. An
     * entry counts as downloaded when its name equals a record's name or its totalLength equals a
     * record's totalLength. Such an entry gets status done and that record's downloadpath; with
     * several matches, the last matching record's path is kept. A null list skips the lookup.
     */
    public void setFileList(List<DownloadEntry> downloadEntryList, Context context) {
        this.mdownloadEntryList = downloadEntryList;
        if (downloadEntryList != null) {
            List<DownloadEntry> downloadedEntryList = DBController.getInstance(context).querydownloaded();
            for (int i = 0; i < mdownloadEntryList.size(); i++) {
                for (int j = 0; j < downloadedEntryList.size(); j++) {
                    if (mdownloadEntryList.get(i).name.equals(downloadedEntryList.get(j).name) || mdownloadEntryList.get(i).totalLength == downloadedEntryList.get(j).totalLength) {
                        mdownloadEntryList.get(i).status = DownloadStatus.done;
                        mdownloadEntryList.get(i).downloadpath = downloadedEntryList.get(j).downloadpath;
                    }
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reaches the manager through the activity's application context to remove the watcher
        // added in onViewCreated.
        DownloadManager.getInstance(getActivity().getApplicationContext()).removeObserver(dataWatcher);
        KLog.i();
    }

    @Override
    public void onPause() {
        super.onPause();
        KLog.i();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        KLog.i(hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * The button text is the state. When it reads 全部下载, every entry is queued and the text flips
     * to 全部暂停; otherwise everything is paused and the text flips back.
     */
    public void onViewClicked(View view) {
        if (tvDownloadingPause.getText().equals("全部下载")) {
            downloadAll();
            tvDownloadingPause.setText("全部暂停");
        } else {
            pauseAll();
            tvDownloadingPause.setText("全部下载");
        }
    }

    private void pauseAll() {
        // Calls the manager's pauseAll once per entry and sleeps 200 ms on the calling thread
        // after each one. Five entries block for about 1 s. Adds still queued by downloadAll are dropped.
        mHandler.removeCallbacksAndMessages(null);
        for (int i = 0; i < mdownloadEntryList.size(); i++) {
            DownloadManager.getInstance(getContext()).pauseAll();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows 全部暂停 as soon as any entry has status downloading. Otherwise, including for a null or
     * empty list, it shows 全部下载.
     */
    private void initDownloadText() {

        if (mdownloadEntryList != null) {
            for (int i = 0; i < mdownloadEntryList.size(); i++) {
                KLog.i(mdownloadEntryList.get(i).status);
                if (mdownloadEntryList.get(i).status == DownloadStatus.downloading) {
                    tvDownloadingPause.setText("全部暂停");
                    return;
                }
            }
        }
        tvDownloadingPause.setText("全部下载");
    }

    private void downloadAll() {
        // Queues entries one by one, 200 ms apart, without blocking the calling thread. An entry
        // deleted from the list before its turn is skipped.
        final Context appContext = getContext().getApplicationContext();
        // Entry i is added after 200 × i ms, so four entries are added at 0, 200, 400 and 600 ms.
        // Each runnable captures its entry object and the application context taken above.
        for (int i = 0; i < mdownloadEntryList.size(); i++) {
            final DownloadEntry entry = mdownloadEntryList.get(i);
            mHandler.postDelayed(() -> {
                if (mdownloadEntryList.contains(entry)) {
                    DownloadManager.getInstance(appContext).add(entry);
                }
            }, 200L * i);
        }
    }

    //清除缓存弹窗
    private void showDeleteDialog() {
        // Both actions only dismiss the dialog; the confirm action carries ACTION_PROP_NEGATIVE.
        final int mCurrentDialogStyle = com.qmuiteam.qmui.R.style.QMUI_Dialog;
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle("清理缓存")
                .setMessage("确定要清除缓存吗？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .create(mCurrentDialogStyle).show();
    }
}
