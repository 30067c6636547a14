/*
 * Shows downloaded entries read from DBController in a SwipeRecyclerView and lets the user open,
 * select and delete them. mdownloadEntryList is the shared state: it is requeried from the
 * database after every change and handed to DownloadedAdapter, and click and swipe positions index
 * into it. EventBus messages switch an edit mode on and off, showing the bottom bar (clDownloaded)
 * and putting the adapter into its edit state. While that bar is visible, tapping a row does not
 * open the file. After refreshes the fragment posts MSG_SHOW_DOWNLOAD_EDIT or
 * MSG_HIDE_DOWNLOAD_EDIT so listeners know whether there is anything to edit.
 */
package com.zenreren.onlinecloudclass.basic.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zenreren.download.DownloadEntry;
import com.zenreren.download.db.DBController;
import com.zenreren.listenclass.common.OnItemClickListener;
import com.zenreren.listenclass.util.OpenFileUtils;
import com.zenreren.onlinecloudclass.R;
import com.zenreren.onlinecloudclass.basic.adapter.DownloadedAdapter;
import com.zenreren.listenclass.common.MessageEvent;
import com.socks.library.KLog;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DownloadedFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "DownloadedFragment";
    private SwipeRecyclerView rvdownloaded;
    private List<DownloadEntry> mdownloadEntryList = new ArrayList<DownloadEntry>();
    private DownloadedAdapter mDownloadedAdapter;
    private TextView tvDownloadedSelectAll;
    private TextView tvDownloadedSelectDelete;
    private TextView tvEmpty;//没有已下载课程显示
    private ConstraintLayout clDownloaded;
    /**
     * Select-all toggle state, flipped only by the select-all button in onClick.
     */
    private boolean misSelectAll=false;
    /**
     * Creates the fragment with an empty argument bundle; this class never reads arguments back.
     */
    public static DownloadedFragment newInstance() {
        Bundle args = new Bundle();
        DownloadedFragment fragment = new DownloadedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_downloaded, container, false);
        rvdownloaded = rootView.findViewById(R.id.rv_downloaded);
        tvDownloadedSelectAll = rootView.findViewById(R.id.tv_downloaded_select_all);
        tvDownloadedSelectDelete = rootView.findViewById(R.id.tv_downloaded_select_delete);
        tvEmpty = rootView.findViewById(R.id.tv_empty);
        clDownloaded=rootView.findViewById(R.id.cl_downloaded);
        tvDownloadedSelectAll.setOnClickListener(this);
        tvDownloadedSelectDelete.setOnClickListener(this);
         // initSwipeMenu can already pass mItemMenuClickListener, because field initializers run
         // when the fragment is constructed, before onCreateView.
         initSwipeMenu();
        // The list loaded here becomes the adapter's data, so row positions and list indexes agree
        // until the next requery.
        mdownloadEntryList = DBController.getInstance(getContext()).querydownloaded();
        mDownloadedAdapter = new DownloadedAdapter(mdownloadEntryList);
        rvdownloaded.setLayoutManager(new LinearLayoutManager(getContext()));
        rvdownloaded.setAdapter(mDownloadedAdapter);
        mDownloadedAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // A GONE bottom bar means edit mode is off; only then does a tap open the file at
                // the entry's downloadpath.
                if (clDownloaded.getVisibility()==View.GONE){
                    String downloadpath=mdownloadEntryList.get(position).downloadpath;

                    OpenFileUtils.openFile(getActivity(),new File(downloadpath));

                }

            }

            @Override
            public void onLongClick(int position) {

            }
        });
        // Sets the empty text and tells listeners whether editing applies, based on the freshly
        // loaded list.
        updateEditState();
        return rootView;
    }

    private void initSwipeMenu() {
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItem text = new SwipeMenuItem(getContext());
                text.setText("删除");
                text.setTextColor(getContext().getResources().getColor(com.zenreren.ijkvideoviewlib.R.color.white));
                text.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                text.setWidth(SizeUtils.dp2px(80));
                text.setBackgroundColor(getContext().getResources().getColor(com.zenreren.listenclass.R.color.delete_downloading));

                rightMenu.addMenuItem(text);
            }
        };
        rvdownloaded.setSwipeMenuCreator(swipeMenuCreator);
        rvdownloaded.setOnItemMenuClickListener(mItemMenuClickListener);
    }

    /**
     * With no thread mode given, EventBus calls this on the thread that posted the event. Only
     * three message types are acted on; any other type is ignored.
     */
    @Subscribe
    public void receiveMessage(MessageEvent event) {

        if (event.getMsgType().equals("MSG_DOWNLOADED_EDIT")) {
            clDownloaded.setVisibility(View.VISIBLE);
            mDownloadedAdapter.setEditState(true);
            mDownloadedAdapter.notifyDataSetChanged();

        } else if (event.getMsgType().equals("MSG_DOWNLOADED_EDIT_COMPLETE")) {
            // Leaving edit mode resets the select-all label to its initial text and hides the bar,
            // which also re-enables opening files on tap.
            tvDownloadedSelectAll.setText("全选");
            clDownloaded.setVisibility(View.GONE);
            mDownloadedAdapter.setEditState(false);
            mDownloadedAdapter.notifyDataSetChanged();
        }else if (event.getMsgType().equals("MSG_DOWNLOADED_SUCCESS")){
            // A new download has finished: reload from the database so the new entry appears, and
            // announce that editing is available now that the list has content.
            tvEmpty.setVisibility(View.GONE);
            mdownloadEntryList = DBController.getInstance(getContext()).querydownloaded();
            mDownloadedAdapter.updateData(mdownloadEntryList);
            mDownloadedAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new MessageEvent("MSG_SHOW_DOWNLOAD_EDIT", null));
        }
    }

    //滑动menu delete按钮响应
    OnItemMenuClickListener mItemMenuClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中()。
            deleteFile(mdownloadEntryList.get(position).downloadpath);
            DBController.getInstance(getContext()).deleteByUrl(mdownloadEntryList.get(position).Id);
            mdownloadEntryList = DBController.getInstance(getContext()).querydownloaded();
            mDownloadedAdapter.updateData(mdownloadEntryList);
            mDownloadedAdapter.notifyDataSetChanged();
            KLog.i(position);
            if (mdownloadEntryList.size() == 0) {
                tvEmpty.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Replaces only the field; nothing here passes the list to the adapter, and the next database
     * requery overwrites it.
     */
    public void setFileList(List<DownloadEntry> downloadEntryList) {
        mdownloadEntryList = downloadEntryList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the subscription spans the fragment's whole
        // lifecycle rather than just its view. EventBus throws if the same object registers twice.
        EventBus.getDefault().register(this);
    }
    public List<DownloadEntry> getdownloadEntryList() {
        return mdownloadEntryList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.i();
        EventBus.getDefault().unregister(this);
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
        // Runs when the fragment is shown again through a hide/show transaction. It refreshes the
        // empty text and reposts the show/hide edit message for the current list.
        if (!hidden) {
            updateEditState();
        }
    }

    /**
     * For an empty list, hides the bar, shows the empty text and posts MSG_HIDE_DOWNLOAD_EDIT;
     * otherwise hides the empty text and posts MSG_SHOW_DOWNLOAD_EDIT. It never shows the bar;
     * only the MSG_DOWNLOADED_EDIT message does.
     */
    private void updateEditState() {
        if (mdownloadEntryList.size() == 0) {
            clDownloaded.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new MessageEvent("MSG_HIDE_DOWNLOAD_EDIT", null));
        } else {
            tvEmpty.setVisibility(View.GONE);
            EventBus.getDefault().post(new MessageEvent("MSG_SHOW_DOWNLOAD_EDIT", null));
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void showDeleteDialog() {

    }

    /**
     * Deletes the entries the adapter marks as selected; an empty selection shows a toast and
     * changes nothing. Each entry's database row goes first, then its file. Afterwards the
     * selection is cleared and the list requeried; for example, deleting two of five entries
     * leaves three rows and keeps the empty text hidden.
     */
    private void deleteFile() {
        List<DownloadEntry> list=mDownloadedAdapter.getSelectedList();
        if (list.size()==0){
            ToastUtils.showShort("请选择要删除的文件！");
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            DBController.getInstance(getContext()).deleteByUrl(list.get(i).Id);
            deleteFile(list.get(i).downloadpath);
        }
        mDownloadedAdapter.clearSelectList();
        mdownloadEntryList = DBController.getInstance(getContext()).querydownloaded();
        mDownloadedAdapter.updateData(mdownloadEntryList);
        mDownloadedAdapter.notifyDataSetChanged();
        updateEditState();
        if (mdownloadEntryList.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 删除文件（1.视频文件的删除 2.资源文件的删除）
     */
    public static void deleteFile(String filePath) {
        Log.i(TAG, "deleteFile: "+filePath);
        if (TextUtils.isEmpty(filePath)){
            return;
        }
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Select-all flips misSelectAll, swaps the label between 全选 and 取消全选, and sets the adapter
     * again so RecyclerView rebinds every row with the new selection. The delete button runs the
     * batch delete, and any other view id is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.tv_downloaded_select_all){
            if(misSelectAll){
                misSelectAll=false;
                tvDownloadedSelectAll.setText("全选");
                mDownloadedAdapter.setSelectAll(misSelectAll);
                rvdownloaded.setAdapter(mDownloadedAdapter);
            }else {
                misSelectAll=true;
                tvDownloadedSelectAll.setText("取消全选");
                mDownloadedAdapter.setSelectAll(misSelectAll);
                rvdownloaded.setAdapter(mDownloadedAdapter);
            }
        }
        if (v.getId()==R.id.tv_downloaded_select_delete){
            deleteFile();
        }
    }
}
