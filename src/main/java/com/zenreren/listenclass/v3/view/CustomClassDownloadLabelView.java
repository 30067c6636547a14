/*
 * Shows a titled list of download entries in a FrameLayout inflated from a shared label layout. It
 * keeps the rows current by registering a DataWatcher with DownloadManager whenever the view is
 * attached and has data. initData must run first: it builds the adapter and the click handler,
 * while updateList and the watcher both work on the list it stores. A click on a finished entry
 * opens the downloaded file.
 */
package com.zenreren.listenclass.v3.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zenreren.download.DownloadEntry;
import com.zenreren.download.DownloadManager;
import com.zenreren.download.DownloadStatus;
import com.zenreren.download.notify.DataWatcher;
import com.zenreren.listenclass.R;
import com.zenreren.listenclass.common.OnItemClickListener;
import com.zenreren.listenclass.util.OpenFileUtils;
import com.zenreren.listenclass.v3.adapter.DownloadingCollegeAdapter;
import com.socks.library.KLog;

import java.io.File;
import java.util.List;

public class CustomClassDownloadLabelView extends FrameLayout {

    private Context mContext;
    private RecyclerView recyclerView;
    private TextView tvLabelName;
    private List<DownloadEntry> mdownloadEntryList;
    private DownloadingCollegeAdapter downloadingAdapter;
    /**
     * Replaces the changed entry at the index that List.indexOf finds, so matching follows
     * DownloadEntry.equals, and refreshes only that row; entries not in the current list are
     * ignored.
     */
    private DataWatcher dataWatcher = new DataWatcher() {
        @Override
        public void onDataChanged(DownloadEntry de) {
            int index = mdownloadEntryList.indexOf(de);
            if (index != -1) {
                mdownloadEntryList.remove(index);
                mdownloadEntryList.add(index, de);
                downloadingAdapter.notifyItemChanged(index);
            }
        }
    };


    public CustomClassDownloadLabelView(Context context) {
        super(context);

    }

    /**
     * Only this constructor runs init, and it is the one layout inflation uses; the other two
     * leave the child views unset.
     */
    public CustomClassDownloadLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }




    public CustomClassDownloadLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init(Context context) {
        mContext = context;
        View labelView = View.inflate(context, R.layout.custom_class_label_view, null);
        recyclerView = labelView.findViewById(R.id.rv_class_item);
        tvLabelName = labelView.findViewById(R.id.tv_class_label_name);
        // Fixed default title; updateTitle replaces it.
        tvLabelName.setText("共享资料");
        addView(labelView);
    }


    public void initData(List<DownloadEntry> downloadEntrieslist, Context context) {
        this.mdownloadEntryList = downloadEntrieslist;
        mContext = context;
        downloadingAdapter = new DownloadingCollegeAdapter(mdownloadEntryList, context);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Once the adapter is set, change animations are turned off so each progress update
        // redraws its row without a cross-fade; the cast holds for RecyclerView's default item
        // animator.
        recyclerView.setAdapter(downloadingAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Removing before adding keeps repeated initData calls from registering the watcher twice.
        DownloadManager.getInstance(getContext()).removeObserver(dataWatcher);
        DownloadManager.getInstance(getContext()).addObserver(dataWatcher);
        downloadingAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Only entries whose status is done open a file; rows still downloading ignore
                // clicks.
                if (mdownloadEntryList.get(position).status == DownloadStatus.done) {
                    OpenFileUtils.openFile(mContext, new File(mdownloadEntryList.get(position).downloadpath));
                }
            }

            @Override
            public void onLongClick(int position) {

            }
        });
    }

    public void updateList(List<DownloadEntry> downloadEntrieslist) {
        // Swapping the stored reference lets the watcher and click handler index the same list the
        // adapter shows; this requires initData to have run first.
        this.mdownloadEntryList = downloadEntrieslist;
        downloadingAdapter.updateData(downloadEntrieslist);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers on reattachment only once initData has created the adapter and list, since
        // the watcher uses both.
        if (downloadingAdapter != null) {
            DownloadManager.getInstance(getContext()).removeObserver(dataWatcher);
            DownloadManager.getInstance(getContext()).addObserver(dataWatcher);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops the manager from updating rows of a view that is no longer
        // in the window.
        DownloadManager.getInstance(getContext()).removeObserver(dataWatcher);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        KLog.i();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        KLog.i();
    }

    /**
     * Replaces the fixed title set in init.
     */
    public void updateTitle(String name) {
        tvLabelName.setText(name);
    }
}
