/*
 * Lists shared class materials passed in the intent, merges each one with its stored download
 * record, and keeps the rows current from download notifications. initDownloadData replaces each
 * incoming entry with the database entry of the same name, keeping the incoming url, and the
 * adapter is then built over that same list. dataWatcher swaps in the notified entry at its
 * position and refreshes only that row, and tapping a finished row opens its file. The observer is
 * added in onCreate and removed in onDestroy.
 */
package com.zenreren.listenclass.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zenreren.download.DownloadEntry;
import com.zenreren.download.DownloadManager;
import com.zenreren.download.DownloadStatus;
import com.zenreren.download.db.DBController;
import com.zenreren.download.notify.DataWatcher;
import com.zenreren.listenclass.R;
import com.zenreren.listenclass.adapter.DownloadingAdapter;
import com.zenreren.listenclass.util.OpenFileUtils;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.File;
import java.util.List;

public class ClassMaterialShareActivity extends ListenclassBaseActivity {
    TextView tvDownloadReturn, tvEmpty;
    SwipeRecyclerView mSwipeRecycleView;
    private List<DownloadEntry> mdownloadFilesList;
    private DownloadingAdapter mDownloadingAdapter;
    /**
     * Finds the row with indexOf, so a notified entry that is not in the list is ignored. Both
     * branches put the new object back at the same index, so the row reflects the latest status,
     * done or not.
     */
    private DataWatcher dataWatcher = new DataWatcher() {
        @Override
        public void onDataChanged(final DownloadEntry downloadEntry) {
            int position = mdownloadFilesList.indexOf(downloadEntry);
            if (position!=-1){
                mdownloadFilesList.remove(position);
                if (downloadEntry.status != DownloadStatus.done) {
                    mdownloadFilesList.add(position,downloadEntry );
                } else if (downloadEntry.status == DownloadStatus.done) {
                    mdownloadFilesList.add(position,downloadEntry );
                }
                mDownloadingAdapter.notifyItemChanged(position);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_material_share);
        tvDownloadReturn = (TextView) findViewById(R.id.tv_download_return);
        mSwipeRecycleView = (SwipeRecyclerView) findViewById(R.id.rv_downloading);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        DownloadManager.getInstance(getApplicationContext()).addObserver(dataWatcher);
        init();

    }

    private void init() {
        // The list comes from the intent under "data"; when it is missing, initDownloadData skips
        // the merge and tvEmpty stays visible.
        mdownloadFilesList = (List<DownloadEntry>) getIntent().getSerializableExtra("data");
        initDownloadData();
        mDownloadingAdapter = new DownloadingAdapter(mdownloadFilesList, getApplicationContext());
        mSwipeRecycleView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mSwipeRecycleView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                DownloadEntry downloadEntry = mdownloadFilesList.get(position);
                // Only completed downloads open on tap; rows in other states ignore it.
                if (downloadEntry.status == DownloadStatus.done) {
                    OpenFileUtils.openFile(getApplicationContext(),new File(mdownloadFilesList.get(position).downloadpath));
                }
            }
        });
        mSwipeRecycleView.setAdapter(mDownloadingAdapter);

        if (mdownloadFilesList != null && mdownloadFilesList.size() > 0) {
            tvEmpty.setVisibility(View.GONE);
        }
        tvDownloadReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((SimpleItemAnimator) mSwipeRecycleView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DownloadManager.getInstance(getApplicationContext()).removeObserver(dataWatcher);
    }

    /**
     * Matches entries by name. Each database match replaces the entry at the same index, so the
     * indices stay valid for the loop, and with duplicate names the last match wins. For example,
     * incoming [A with url u] and a stored A marked done give [A done, url u].
     */
    private void initDownloadData() {
        if (mdownloadFilesList != null) {
            List<DownloadEntry> downloadEntries = DBController.getInstance(getApplicationContext())
                    .queryAll();
            for (int i = 0; i < mdownloadFilesList.size(); i++) {
                for (int j = 0; j < downloadEntries.size(); j++) {
                    if (mdownloadFilesList.get(i).name.equals(downloadEntries.get(j).name)) {
                        DownloadEntry downloadEntry = downloadEntries.get(j);
                        downloadEntry.url =mdownloadFilesList.get(i).url;
                        mdownloadFilesList.remove(i);
                        mdownloadFilesList.add(i, downloadEntry);
                    }
                }
            }
        }
    }
}
