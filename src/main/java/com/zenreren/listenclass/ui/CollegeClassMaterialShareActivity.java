/*
 * Shows the class material files a teacher shares and keeps that list in step with the server. The
 * list starts from the intent extra or an UPDATE_DOWNLOAD_FILE_LIST event and is merged with saved
 * download records from the database. Each PT_FileDownloadList TCP message is filtered by group,
 * then diffed by download URL: new files are added at the top, and files the server no longer
 * lists are paused and then deleted. A DataWatcher registered with the download manager swaps
 * progress updates into the list and reports a finished download back over TCP. Registrations made
 * in onCreate are undone in onDestroy.
 */
package com.zenreren.listenclass.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.download.DownloadEntry;
import com.zenreren.download.DownloadManager;
import com.zenreren.download.DownloadStatus;
import com.zenreren.download.db.DBController;
import com.zenreren.download.notify.DataWatcher;
import com.zenreren.listenclass.R;
import com.zenreren.listenclass.app.AppManager;
import com.zenreren.listenclass.common.MessageEvent;
import com.zenreren.listenclass.util.FileUtils;
import com.zenreren.listenclass.util.OpenFileUtils;
import com.zenreren.listenclass.util.TcpUtil;
import com.zenreren.listenclass.util.TransUtil;
import com.zenreren.listenclass.v3.adapter.DownloadingCollegeAdapter;
import com.zenreren.listenclass.v3.bean.DownloadFileBean;
import com.zenreren.listenclass.v3.bean.GroupInfoBean;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.socks.library.KLog;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollegeClassMaterialShareActivity extends ListenclassBaseActivity {

    private SwipeRecyclerView mSwipeRecycleView;
    private DownloadingCollegeAdapter mDownloadingAdapter;
    /**
     * Backing list shared with the adapter; changes are pushed to it through updateData or
     * notifyItemChanged and are mirrored in the title count.
     */
    private List<DownloadEntry> mdownloadFilesList;
    private TextView tvDownloadReturn;
    private TextView tvTitle;
    private TextView tvEmpty;
    /**
     * Group of this device; when set, only files whose send type equals its group number or is 0
     * are listed.
     */
    private GroupInfoBean mTeachGroup;

    /**
     * Guards the list against concurrent use by the download observer's callbacks and by the list
     * replacement from UPDATE_DOWNLOAD_FILE_LIST.
     */
    private final Object mLock = new Object();

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_material_share);
        tvDownloadReturn = findViewById(R.id.tv_download_return);
        mSwipeRecycleView = findViewById(R.id.rv_downloading);
        tvTitle = findViewById(R.id.title);
        tvEmpty = findViewById(R.id.tv_empty);
        // The observer is added before init builds the adapter and is removed again in onDestroy.
        DownloadManager.getInstance(getApplicationContext()).addObserver(dataWatcher);
        AppManager.getAppManager().addActivity(this);
        init();
        EventBus.getDefault().register(this);
        // Permission is asked only if it is not already granted; a refusal in requestPermission
        // closes the screen.
        boolean granted = PermissionX.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!granted) {
            requestPermission();
        }

    }

    private void requestPermission(){
        // Asks for storage write access and shows the reason dialog when one is called for; if any
        // permission stays denied the activity finishes, since downloads are written to external
        // storage.
        PermissionX.init(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason(new ExplainReasonCallback() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NonNull final List<String> deniedList) {
                        scope.showRequestReasonDialog(deniedList, "资料下载需要存储权限才能继续操作，是否同意获取存储权限?", "同意", "拒绝");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, List<String> deniedList) {
                        if(!allGranted){
                            finish();
                        }
                    }
                });
    }

    @SuppressLint("WrongConstant")
    private void init() {
        // Without the extra the list starts empty, so the title and later list updates work on it.
        mdownloadFilesList = (List<DownloadEntry>) getIntent().getSerializableExtra("data");
        if (mdownloadFilesList == null) {
            mdownloadFilesList = new ArrayList<>();
        }
        mTeachGroup = (GroupInfoBean) getIntent().getSerializableExtra("group");
        // Swaps list entries for their saved database records before the adapter sees them, so
        // earlier download progress shows at once.
        initDownloadData();
        mDownloadingAdapter = new DownloadingCollegeAdapter(mdownloadFilesList, this);
        mSwipeRecycleView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        mSwipeRecycleView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                String downloadInfo = mdownloadFilesList.get(position).url;
                // Tapping a row previews the file by its download URL and display name.
                OpenFileUtils.previewFile(CollegeClassMaterialShareActivity.this, downloadInfo, mdownloadFilesList.get(position).name);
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
        SimpleItemAnimator animator = (SimpleItemAnimator) mSwipeRecycleView.getItemAnimator();
        // Turned off so the frequent notifyItemChanged calls from download progress redraw a row
        // in place instead of running a change animation.
        animator.setSupportsChangeAnimations(false);
        tvTitle.setText("资料共享 (" + mdownloadFilesList.size() + ")");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(MessageEvent event) {
        // TCP payloads are '|'-separated: fields[1] is the message type, fields[2] the JSON body.
        if (event.getMsgType().equals("TCP_MESSAGE")) {
            String message = (String) event.getObject();
            String[] fields = message.split("\\|");
            KLog.i(message);
            String msgType = fields[1];
            switch (msgType) {
                case "PT_FileDownloadList":
                    // Parses the full current material list; the handler then diffs it against
                    // what is shown.
                    List<DownloadFileBean> materialList = new Gson().fromJson(fields[2], new TypeToken<List<DownloadFileBean>>() {
                    }.getType());
                    pareDownloadFileList(materialList);
                    break;
                case "PS_StartDivedeGroup":
                    // Stores the new group so that the next file list is filtered by it; the list
                    // already shown is not refiltered here.
                    mTeachGroup = new Gson().fromJson(fields[2], new TypeToken<GroupInfoBean>() {
                    }.getType());
                    break;
            }
        } else if (event.getMsgType().equals("UPDATE_DOWNLOAD_FILE_LIST")) {
            // Replaces the whole list under the same lock the download observer takes, then
            // reloads saved state and redraws.
            synchronized (mLock) {
                mdownloadFilesList = (List<DownloadEntry>) event.getObject();
                initDownloadData();
                mDownloadingAdapter.updateData(mdownloadFilesList);
                tvTitle.setText("资料共享 (" + mdownloadFilesList.size() + ")");
            }
        }
    }


    /**
     * Filters the server list by group and hands the result to disposeUpdateFile; a null or empty
     * list, or one with nothing for this group, clears the shown list instead. Example: with group
     * number 3 and files of send type 0, 3 and 5, the first two are kept.
     */
    private void pareDownloadFileList(List<DownloadFileBean> downloadFileBeans) {
        if (downloadFileBeans == null || downloadFileBeans.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            mdownloadFilesList.clear();
            mDownloadingAdapter.updateData(mdownloadFilesList);
            tvTitle.setText("资料共享 (" + mdownloadFilesList.size() + ")");
            return;
        }
        tvEmpty.setVisibility(View.GONE);
        if (mTeachGroup != null) {
            List<DownloadFileBean> mlistMaterialGroup = new ArrayList<>();
            for (int i = 0; i < downloadFileBeans.size(); i++) {
                if (downloadFileBeans.get(i).getFileSendType() == mTeachGroup.getGroupNum() || downloadFileBeans.get(i).getFileSendType() == 0) {
                    mlistMaterialGroup.add(downloadFileBeans.get(i));
                }
            }
            if (mlistMaterialGroup.size() > 0) {
                disposeUpdateFile(mlistMaterialGroup);
            } else {
                tvEmpty.setVisibility(View.VISIBLE);
                mdownloadFilesList.clear();
                mDownloadingAdapter.updateData(mdownloadFilesList);
                tvTitle.setText("资料共享 (" + mdownloadFilesList.size() + ")");
            }
        } else {
            disposeUpdateFile(downloadFileBeans);
        }
        // Covers the paths that go through disposeUpdateFile; its deletions finish later and set
        // the count again then.
        tvTitle.setText("资料共享 (" + mdownloadFilesList.size() + ")");
    }


    /**
     * 处理添加或删除的文件
     *
     * @param downloadfilelist 后台传过来的文件共享列表
     */
    private void disposeUpdateFile(List<DownloadFileBean> downloadfilelist) {
        boolean isFind = false;
        String downloadurl = "";
        String filename = "";
        List<DownloadFileBean> addFileList = new ArrayList<>();
        if (!downloadfilelist.isEmpty()) {
            for (int i = 0; i < downloadfilelist.size(); i++) {
                isFind = false;
                for (int j = 0; j < mdownloadFilesList.size(); j++) {
                    // Pass one: server files whose rebuilt URL matches no shown entry are
                    // collected as additions.
                    String urlPrefix = downloadfilelist.get(i).getFileUrl().substring(0, downloadfilelist.get(i).getFileUrl().lastIndexOf("/") + 1);
                    downloadurl = urlPrefix + TransUtil.encodeUrl(downloadfilelist.get(i).getFileName());
                    if (downloadurl.equals(mdownloadFilesList.get(j).url)) {
                        isFind = true;
                        break;
                    }
                }
                if (!isFind) {
                    addFileList.add(downloadfilelist.get(i));
                }
            }
            // Download folder under external storage; each new file's path is this folder plus its
            // server file name.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/" + AppUtils.getAppPackageName() + "/files/";
            for (int i = 0; i < addFileList.size(); i++) {
                DownloadEntry item;
                item = new DownloadEntry();
                filename = addFileList.get(i).getFileName();
                File file = new File(path + filename);
                // A name whose canonical path leaves the folder, such as one containing "../", is
                // skipped and never listed.
                if (!isInsideFolder(new File(path), file)) {
                    continue;
                }
                int fileType = FileUtils.getFileType(filename);
                // If a file of that name already exists, the variant returned by renameFilepath
                // becomes the download path and display name; otherwise the plain name is used.
                String realName = renameFilepath(file);
                String urlPrefix = addFileList.get(i).getFileUrl().substring(0, addFileList.get(i).getFileUrl().lastIndexOf("/") + 1);
                downloadurl = urlPrefix + TransUtil.encodeUrl(filename);
                if (file.exists()) {
                    item.downloadpath = realName;
                    item.name = realName.substring(realName.lastIndexOf("/") + 1);
                } else {
                    item.downloadpath = path + filename;
                    item.name = filename;
                }
                item.receiveType = addFileList.get(i).getFileSendType();
                item.userId = CurrentUser.UserID;
                // Id joins the URL and the user id; the deletion path passes it to deleteByUrl.
                item.Id = downloadurl + CurrentUser.UserID;
                item.url = downloadurl;
                item.fileType = fileType;
                // fileSize must be a decimal integer string within int range, or parseInt throws
                // NumberFormatException.
                item.totalLength = Integer.parseInt(addFileList.get(i).getFileSize());
                // Inserting at index 0 puts additions above older entries, in reverse of their
                // server order.
                mdownloadFilesList.add(0, item);
            }
            mDownloadingAdapter.updateData(mdownloadFilesList);
            tvTitle.setText("资料共享 (" + mdownloadFilesList.size() + ")");
        }
        // Pass two: shown entries whose url matches no file in the filtered server list are
        // collected for removal.
        final List<DownloadEntry> deleteFileList = new ArrayList<>();
        for (int i = 0; i < mdownloadFilesList.size(); i++) {
            isFind = false;
            for (int j = 0; j < downloadfilelist.size(); j++) {
                downloadurl = downloadfilelist.get(j).getFileUrl().substring(0, downloadfilelist.get(j).getFileUrl().lastIndexOf("/") + 1);
                filename = downloadfilelist.get(j).getFileName();
                downloadurl = downloadurl + TransUtil.encodeUrl(filename);
                if (downloadurl.equals(mdownloadFilesList.get(i).url)) {
                    isFind = true;
                    break;
                }
            }
            if (!isFind) {
                deleteFileList.add(mdownloadFilesList.get(i));
            }
        }
        if (deleteFileList.size() > 0) {
            //先停止下载，再进行删除操作
            for (DownloadEntry entry : deleteFileList) {
                DownloadManager.getInstance(getApplicationContext()).pause(entry);
            }
            // After 500 ms each entry is looked up again by indexOf, since the list may have
            // changed in the meantime, and an entry no longer present is skipped. Its local file
            // and database record are deleted before it leaves the list.
            mSwipeRecycleView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (DownloadEntry entry : deleteFileList) {
                        int index = mdownloadFilesList.indexOf(entry);
                        if (index == -1) {
                            continue;
                        }
                        DownloadEntry item = mdownloadFilesList.get(index);
                        KLog.i(item.Id);
                        FileUtils.deleteFile(item.downloadpath);
                        DBController.getInstance(getApplicationContext()).deleteByUrl(item.Id);
                        mdownloadFilesList.remove(index);
                    }
                    mDownloadingAdapter.updateData(mdownloadFilesList);
                    tvTitle.setText("资料共享 (" + mdownloadFilesList.size() + ")");
                }
            }, 500);

        }
    }

    /**
     * True only when the file's canonical path lies strictly below the base folder; canonicalizing
     * resolves ".." first, and an IOException counts as outside. Appending the separator stops a
     * sibling such as "files2" from matching a base of "files".
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Splits the absolute path at its last '.' into stem and extension, e.g. ".../files/a.pdf"
     * into ".../files/a" and ".pdf", and returns what FileUtils.chooseUniqueFilename gives for
     * them; the path to a missing file is returned unchanged.
     */
    private String renameFilepath(File file) {
        String fileName;
        if (file != null && file.exists()) { // 文件已存在，修改文件路径
            String path = file.getAbsolutePath();
            fileName = FileUtils.chooseUniqueFilename(path.substring(0, path.lastIndexOf(".")), path.substring(path.lastIndexOf("."), path.length()));
            return fileName;
        } else {
            return file.getAbsolutePath();
        }
    }

    /**
     * Runs for each update from the download manager: the matching entry, found through indexOf,
     * is replaced in place by the updated one and its row is redrawn. Updates for entries not
     * shown are ignored.
     */
    private DataWatcher dataWatcher = new DataWatcher() {
        @Override
        public void onDataChanged(DownloadEntry data) {
            synchronized (mLock) {
                int index = mdownloadFilesList.indexOf(data);
                if (index != -1) {
                    mdownloadFilesList.remove(index);
                    if (data.status != DownloadStatus.done) {
                        mdownloadFilesList.add(index, data);
                    } else if (data.status == DownloadStatus.done) {
                        mdownloadFilesList.add(index, data);
                        // A finished download is reported as PS_MaterialDownload followed by the
                        // send type, user id and URL, all joined by '|'.
                        TcpUtil.getInstance().sendMessage("PS_MaterialDownload|" + data.receiveType + "|" + CurrentUser.UserID + "|" + data.url);

                    }
                    mDownloadingAdapter.notifyItemChanged(index);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering mirrors onCreate so that neither the download manager nor EventBus calls
        // back into a destroyed activity.
        DownloadManager.getInstance(getApplicationContext()).removeObserver(dataWatcher);
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().removeActivity(this);
    }

    /**
     * 初始化下载的列表
     */
    private void initDownloadData() {
        // Nothing to merge when no list exists yet.
        if (mdownloadFilesList == null) {
            return;
        }
        DBController dbController = DBController.getInstance(getApplicationContext());
        List<DownloadEntry> list = dbController.queryAll();
        for (int i = 0; i < mdownloadFilesList.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                // A list entry whose url matches a saved record is replaced by that record,
                // keeping the list's url, so status and progress from earlier sessions show. Each
                // inner match replaces the entry again, so a later duplicate record wins.
                if (mdownloadFilesList.get(i).url.equals(list.get(j).url)) {
                    DownloadEntry downloadInfo = list.get(j);
                    downloadInfo.url = mdownloadFilesList.get(i).url;
                    mdownloadFilesList.remove(i);
                    mdownloadFilesList.add(i, downloadInfo);
                }
            }
        }
    }
}
