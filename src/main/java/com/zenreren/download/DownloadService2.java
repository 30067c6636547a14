/*
 * Runs an Android Service that downloads files over HTTP with OkHttp. It is driven by intents that
 * carry an action code and a serialized DownloadEntry, and onStartCommand routes each action to
 * the add, pause, cancel, discard or recover methods. addDownload enqueues a ranged GET; its
 * callback writes the body into a file under mSaveDirPath through RandomAccessFile, resuming at
 * entry.currentLength. Progress and errors reach the main thread through mHandler, which forwards
 * entries to DataChanger or shows a toast. downCalls maps each url to its live Call and is guarded
 * by the service's monitor, and mWaitingQueue holds entries that received a 200/206 response and
 * have not yet completed.
 */
package com.zenreren.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.Toast;

import com.zenreren.download.dao.DownloadTask;
import com.zenreren.download.db.DBController;
import com.zenreren.download.notify.DataChanger;
import com.zenreren.download.util.FileUtil;
import com.zenreren.download.util.NotificationUtil;
import com.zenreren.download.util.Trace;
import com.vincestyling.netroid.toolbox.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadService2 extends Service {
    private Context mContext = this;
    private OkHttpClient okHttpClient;
    private DataChanger dataChanger;
    private FileDownloader mDownloader;
    private DBController dbController;
    private String dirname;
    private HashMap<String, DownloadTask> mDownloadingTasks = new HashMap<>();
    private ArrayList<DownloadTask> mDownloadList;
    private String mSaveDirPath = "";
    private long lastStamp = 0;
    private LinkedList<DownloadTask> mTaskList;
    private int mNotifyId = 0;
    /**
     * A copy-on-write list lets recoverAllDownload iterate over a snapshot while OkHttp callback
     * threads add and remove entries, with no ConcurrentModificationException.
     */
    private List<DownloadEntry> mWaitingQueue = new CopyOnWriteArrayList<>();
    private List<DownloadEntry> mDownloadingEntryList = new ArrayList<>();
    /**
     * Keyed by entry.url. Every access happens inside a synchronized method or a block on the
     * service instance, because OkHttp callbacks touch it from worker threads.
     */
    private HashMap<String, Call> downCalls = new HashMap<>();//用来存放各个下载的请求
    private static final String TAG = "***DownloadService***";
    final private int MSG_UPDATE_DOWNLOAD = 0x1;
    final private int MSG_DOWNLOAD_ERROR = 0x2;
    /**
     * Created without an explicit Looper, so it binds to the thread that builds the service, the
     * main thread. Toasts and DataChanger updates posted from OkHttp threads therefore run on the
     * main thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DOWNLOAD_ERROR:
                    Toast.makeText(getApplicationContext(), "下载出错，请检查网络连接", Toast.LENGTH_SHORT).show();
                    break;
                case MSG_UPDATE_DOWNLOAD:
                    // msg.obj is the same mutable entry the download thread keeps writing to, so
                    // the fields read here may already be newer than when the message was sent.
                    DownloadEntry entry = (DownloadEntry) msg.obj;
                    DataChanger.getInstance(getApplication()).updateStatus(entry);
                    break;
            }
        }
    };

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate: ");
        okHttpClient=new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                .build();
        dataChanger = DataChanger.getInstance(getApplicationContext());
        dbController = DBController.getInstance(getApplicationContext());
        mSaveDirPath = FileUtil.getFileDownloadDir(mContext);
        Log.w(TAG, "onCreate: mSaveDirPath "+mSaveDirPath);
    }

    /**
     * 获得下载文件的文件名
     * @param url
     * @return
     */
    private String getFileName(String url) {
        String result = "";
        Uri uri = Uri.parse(url);
        if (null != uri) {
            List<String> pathSegments = uri.getPathSegments();
            if (null != pathSegments && !pathSegments.isEmpty()) {
                result = pathSegments.get(pathSegments.size() - 1);
            } else {
                result = "null";
            }
        }
        return result;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no action, so nothing is dispatched and the system is asked not to
        // restart the service for it.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        // A missing extra gives -1, which matches no case, so the switch does nothing.
        int action = intent.getIntExtra(DownloadManager.KEY_DOWNLOAD_ACTION, -1);
        DownloadEntry entry = (DownloadEntry) intent.getSerializableExtra(DownloadManager.KEY_DOWNLOAD_ENTRY);
        // When the entry (by Id) is already tracked, the tracked entry replaces the deserialized one so its
        // stored progress is used.
        if (entry != null && dataChanger.containsDownloadEntry(entry.Id)) {
            DownloadEntry tempEntry = dataChanger.queryDownloadEntryByUrl(entry.Id);
            if (tempEntry != null) {
                entry = tempEntry;
            }
        }
        Log.i(TAG, "onStartCommand:action " + action);
        switch (action) {
            case DownloadManager.ACTION_ADD://添加
                addDownload(entry);
                break;

            // Literal codes 5, 6 and 7 are handled next to the DownloadManager constants.
            // ACTION_ADD and ACTION_RESUME both call addDownload, whose Range header starts at
            // entry.currentLength, so resuming relies on the tracked entry's stored progress.
            case 6://丢弃
                discardDownload(entry);
                break;

            case DownloadManager.ACTION_PAUSE://暂停
                pauseDownload(entry);
                break;
            case DownloadManager.ACTION_CANCEL://取消
                cancelDownload(entry);
                break;
            case DownloadManager.ACTION_PAUSE_ALL://暂停全部
                pauseAllDownload();
                break;
            case 5://恢复全部
                recoverAllDownload();
                break;
            case 7://丢弃全部等待中的任务
                discardAllWaiting();
                break;
            case DownloadManager.ACTION_RESUME://开始
                addDownload(entry);
                break;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The user id must be set before the directory is recomputed, since FileUtil derives the path
     * from it. mkdirs also creates any missing parent directories.
     */
    private void initDir(String userId) {
        FileUtil.setUserId(userId);
        mSaveDirPath = FileUtil.getFileDownloadDir(mContext);
        File file = new File(mSaveDirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 恢复下载
     */
    private void recoverAllDownload() {
        // Skips entries whose url still has a live call and whose status is downloading, so an
        // active transfer is not requested twice. Each other entry is re-added with a Range
        // request from its saved offset, and the 50 ms sleep spaces out the enqueues.
        for (DownloadEntry waiting : mWaitingQueue) {
            // The lock covers only the check. addDownload takes the same monitor itself once this
            // block has released it.
            synchronized (this) {
                if (downCalls.containsKey(waiting.url) && waiting.status == DownloadStatus.downloading) {
                    continue;
                }
            }
            addDownload(waiting);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 取消下载
     */
    public void cancelDownload(DownloadEntry entry){
        // Cancel does the same as pause: it cancels the call and forgets it, without deleting the
        // file or resetting the entry.
        pauseDownload(entry);
    }

    /**
     * 暂停所有下载任务
     */
    private synchronized void pauseAllDownload(){
        // Cancelling makes the blocking read in onResponse throw. The catch absorbs it, and the
        // finally then marks the entry pause unless its length already equals the total. The map
        // is cleared after the loop, not edited during keySet iteration.
        for (String key : downCalls.keySet()) {
            Call call = downCalls.get(key);
            call.cancel();//取消下载
        }
        downCalls.clear();//清空集合
    }

    /**
     * 丢弃所有等待中的下载任务
     *
     */
    private void discardAllWaiting() {
        // iterator.remove is what allows removal from the HashMap mid-iteration. Only tasks whose
        // status is waiting are discarded.
        Iterator<String> iterator = mDownloadingTasks.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            DownloadTask task = mDownloadingTasks.get(key);
            if (task.getEntry().status == DownloadStatus.waiting) {
                task.controller.discard();
                iterator.remove();
            }
        }
    }

    /**
     * 取消下载
     */
    private void discardDownload(DownloadEntry entry) {
        Log.i(TAG, "pauseDownload: entry.name " + entry.name);
        // Looks the task up by url; when no task exists, the method only logs.
        DownloadTask task = mDownloadingTasks.get(entry.url);
        if (task != null) {
            Trace.d("DownloadService==>pauseDownload#####pause downloading task***Task Size:" + mDownloadingTasks.size() + "***Waiting Queue:" + mWaitingQueue.size());
            task.controller.discard();
            mDownloadingTasks.remove(entry.url);
            Log.i(TAG, "pauseDownload: entry.status " + entry.status);
        } else {
            Log.i(TAG, "pauseDownload: task is null");
        }
    }

    /**
     * 暂停下载
     */
    private synchronized void pauseDownload(DownloadEntry entry) {
        Log.i(TAG, "pauseDownload: entry.name " + entry.name);
        // The remove runs even when no call was found, which leaves the map unchanged in that
        // case.
        Call call = downCalls.get(entry.url);//通过url获取到下载请求
        if (call != null) {
            call.cancel();//取消下载
        }
        downCalls.remove(entry.url);//移除集合
    }

    private void checkDownloadPath(DownloadEntry entry) {
        Trace.d("DownloadService==>checkDownloadPath()");
        String filePath = mSaveDirPath + entry.url.substring(entry.url.lastIndexOf("/") + 1); //下载缓存文件路径
        File file = new File(filePath);
        if (!file.exists()) {
            //如果文件不存在，则将状态设置为未下载，重新下载
            entry.reset();
            Trace.d("DownloadService==>checkDownloadPath()#####" + entry.name + "'s cache is not exist, restart download!");
        }
    }

    /**
     * 添加下载
     *
     * @param entry
     */
    private synchronized void addDownload(final DownloadEntry entry) {
        // "bytes=N-" asks the server for everything from offset N to the end; for example,
        // currentLength 1024 sends "bytes=1024-".
        Request request=new Request.Builder()
                .url(entry.url)
                .header("RANGE", "bytes=" + entry.currentLength + "-")
                .build();
        //创建Call对象
        Call call = okHttpClient.newCall(request);
        // Stored before enqueue so pauseDownload can find and cancel the call. A later add for the
        // same url replaces the stored call.
        downCalls.put(entry.url, call);//将此请求放进集合
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only a toast is shown: the call stays in downCalls and the entry's status is
                // unchanged.
                Log.e(TAG, "onFailure: 异常报错="+e.toString());
                mHandler.sendEmptyMessage(MSG_DOWNLOAD_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                ResponseBody body = response.body();
                is = body.byteStream();
                // The target name comes from entry.downloadpath. The assignment further down then
                // sets downloadpath to the directory plus entry.name, so later resumes write to
                // that name.
                String filename=entry.downloadpath.substring(entry.downloadpath.lastIndexOf("/")+1);
                // Mode "rw" creates the file if it is missing and does not truncate it, so
                // previously written bytes survive for resuming.
                RandomAccessFile savedFile = new RandomAccessFile(mSaveDirPath+filename, "rw");
                long responsecode=response.code();
                Log.w(TAG, "  response.code() "+response.code()+" entry.url "+entry.url );
                Log.w(TAG, "filepath "+mSaveDirPath+filename);
                if (responsecode== HttpURLConnection.HTTP_OK||responsecode==HttpURLConnection.HTTP_PARTIAL) {
                    // A 200 means the server ignored the Range header and is sending the whole
                    // file, so progress restarts at 0. A 206 keeps the existing offset.
                    // contentLength is -1 when unknown.
                    if (responsecode == HttpURLConnection.HTTP_OK && entry.currentLength > 0) {
                        entry.currentLength = 0;
                        entry.totalLength = body.contentLength();
                    }
                    if(entry.totalLength<=0){
                        entry.totalLength=body.contentLength();
                    }
                    if(!mWaitingQueue.contains(entry)) {
                        mWaitingQueue.add(entry);
                    }
                    //从已下载的位置继续写入
                    if (entry.currentLength >0)
                        savedFile.seek(entry.currentLength);
                        // Only the seek above is conditional. This timestamp opens the first 500
                        // ms progress-throttle window.
                        long currentTime = System.currentTimeMillis();
                    entry.downloadpath=mSaveDirPath+entry.name;
                    entry.status = DownloadStatus.downloading;
                    try {
                        // Reads up to 2048 bytes per chunk. The percentage multiplies as long
                        // before dividing; for example, 512000*100/1024000 gives 50. Progress
                        // messages go out at most once per 500 ms.
                        while ((len = is.read(buf)) != -1) {
                            savedFile.write(buf, 0, len);
                            entry.currentLength += len;
                            if (entry.totalLength > 0) {
                                entry.percent = (int) (entry.currentLength * 100 / entry.totalLength);
                            }
                            long nowStamp = System.currentTimeMillis();
                            if (nowStamp - currentTime >= 500) {
                                currentTime = nowStamp;
                                Message msg = mHandler.obtainMessage();
                                msg.what = MSG_UPDATE_DOWNLOAD;
                                msg.obj = entry;
                                mHandler.sendMessage(msg);
                            }
                        }
                        // With an unknown length, a stream that ends normally becomes the total
                        // and counts as 100 percent. This line is skipped if the read loop threw.
                        if (entry.totalLength <= 0) {
                            entry.totalLength = entry.currentLength;
                            entry.percent = 100;
                        }
                    } catch (Exception e) {
                       // Cancellation and network errors both land here without rethrowing, so the
                       // finally block alone decides the final status.
                       Log.e(TAG, "Get下载异常 "+e.getMessage()+"  responsecode "+responsecode );
                    } finally {
                        savedFile.close();
                        is.close();
                        Log.e(TAG, "流关闭 下载的位置="+entry.currentLength);
                        if(responsecode== HttpURLConnection.HTTP_OK||responsecode==HttpURLConnection.HTTP_PARTIAL) {
                            // Equal lengths mean done: the call is forgotten under the lock, the
                            // entry leaves the waiting queue, and a notification is posted with a
                            // fresh id per completion. Any shortfall becomes pause, and
                            // recoverAllDownload can retry it later.
                            if (entry.currentLength == entry.totalLength) {
                                entry.status = DownloadStatus.done;
                                //取消网络请求
                                synchronized (DownloadService2.this) {
                                    Call c=downCalls.get(entry.url);
                                    if (c != null) {
                                        c.cancel();
                                    }
                                    downCalls.remove(entry.url);
                                }
                                mWaitingQueue.remove(entry);
                                NotificationUtil.showNotification(getApplicationContext(), mNotifyId++, "下载完成", entry.name + "(" + Formatter.formatFileSize(getApplicationContext(), entry.totalLength) + ")", true);
                                Log.e(TAG, "onResponse: 下载完成 " + entry.currentLength + "  总长度 " + entry.totalLength);
                            } else {
                                entry.status = DownloadStatus.pause;
                            }
                            // A final update is sent in both cases, so listeners see the done or
                            // pause status even inside the 500 ms window.
                            Message msg = mHandler.obtainMessage();
                            msg.obj = entry;
                            msg.what = MSG_UPDATE_DOWNLOAD;
                            mHandler.sendMessage(msg);
                        }else {
                            mHandler.sendEmptyMessage(MSG_DOWNLOAD_ERROR);
                            mWaitingQueue.remove(entry);
                        }
                    }
                } else {
                    // Any other status code shows the error toast and drops the call so that a
                    // later add can retry.
                    mHandler.sendEmptyMessage(MSG_DOWNLOAD_ERROR);
                    call.cancel();
                    synchronized (DownloadService2.this) {
                        downCalls.remove(entry.url);
                    }
                }

            }

        });
    }

    private String getCurrentTime() {
        // Formats the current time to minute precision, using the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /**
     * 判断下载任务是否重复添加
     *
     * @param entry
     * @return
     */
    private boolean isDownloadEntryRepeted(DownloadEntry entry) {
        //有的话表示重复添加
        if (null != mDownloadingTasks.get(entry.url)) {
            Trace.d("DownlaodService==>isDownloadEntryRepeted()##### The downloadEntry is in downloading tasks!!");
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "***DownloadService Destroyed***");
        // Clears and nulls the task collections when the service is torn down.
        if (null != mDownloadingTasks) {
            mDownloadingTasks.clear();
            mDownloadingTasks = null;
        }
        if (null != mDownloadList) {
            mDownloadList.clear();
            mDownloadList = null;
        }
        stopSelf();
        super.onDestroy();
    }

}
