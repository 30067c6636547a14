/*
 * Uploads one image file to an FTP server. The file is re-encoded as a JPEG copy in a temp
 * directory, sent with FTPManager inside an RxJava Observable, and the outcome is reported through
 * FileUploadCallback. A 10-second Handler timeout races the upload. The mReported flag lets only
 * the first of the result consumer, error consumer or timeout report, and the rest return
 * silently. The Handler field binds to the constructing thread's Looper, and because result and
 * mReported are never reset, a second upload() call on one instance reports nothing more.
 */
package com.zenreren.listenclass.v3.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.allen.library.interceptor.Transformer;
import com.zenreren.listenclass.util.ftp.FTPManager;
import com.zenreren.listenclass.v3.bean.FtpInfoBean;
import com.socks.library.KLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/***
 * Ftp上传图片的帮助类
 */
public class FtpUploadUtil {


    private FileUploadCallback mFileUploadCallback;//图片上传回调
    private String mFilePath;//图片路径
    private FtpInfoBean mFtpInfoBean;//ftp信息

    /**
     * Set to true only by the progress listener when the success step arrives; it stays false on
     * any exception.
     */
    boolean result = false;//上传结果
    /**
     * Set by whichever reporting path runs first, so the callback fires at most once per instance.
     */
    private boolean mReported = false;
    /**
     * Path of the JPEG copy written by compressImage and deleted by the result consumer.
     */
    private String tempFilepath;


    public FtpUploadUtil(FtpInfoBean mFtpInfoBean, String mFilePath, FileUploadCallback mFileUploadCallback) {
        this.mFtpInfoBean = mFtpInfoBean;
        this.mFilePath = mFilePath;
        this.mFileUploadCallback = mFileUploadCallback;
    }

    private FTPManager mFtpManager;
    /**
     * The handler never checks msg.what, so any message it receives acts as the timeout.
     */
    private final int MSG_UPLOAD_TIME_OUT = 0;//上传超时

    /**
     * 上传
     *
     */
    public void upload() {
        //检查文件是否存在
        File newFile = new File(mFilePath);
        // A missing file or missing FTP info returns without calling the callback, so the caller
        // gets no result in those cases.
        if (!newFile.exists()) {
            return;
        }
        if (mFtpInfoBean == null)
            return;
        //ftp信息
        String ftpIP = mFtpInfoBean.getFtpIp();
        int ftpPort = mFtpInfoBean.getFtpPort();
        KLog.i("ftpIP " + ftpIP + " ftpPort " + ftpPort+" ftppath "+mFtpInfoBean.getPhyPath());

        //获取ftp管理类
        mFtpManager = new FTPManager(ftpIP, ftpPort, mFtpInfoBean.getUserName(), mFtpInfoBean.getUserPwd());
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // disposeUpload catches its own exceptions, so ordinary upload failures arrive
                // here as false rather than as an error.
                emitter.onNext(disposeUpload());

            }
        }).compose(Transformer.<Boolean>switchSchedulers())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean b) throws Exception {
                        KLog.i();
                        // The temp copy is deleted before the mReported check, so it is removed
                        // even when the timeout has already reported failure.
                        File file = new File(tempFilepath);
                        if (file.exists())
                            file.delete();
                        if (mReported)
                            return;
                        mReported = true;
                        if (b)
                            mFileUploadCallback.uploadSuccess();
                        else
                            mFileUploadCallback.uploadFail();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        KLog.i(e.getMessage());
                        if (mReported)
                            return;
                        mReported = true;
                        closeUpload();
                    }
                });
        // If the upload finishes before this line runs, its removeMessages found nothing and this
        // timeout still fires later, where mReported makes it do nothing.
        mHandler.sendEmptyMessageDelayed(MSG_UPLOAD_TIME_OUT, 10 * 1000);
    }

    private synchronized void closeUpload() {
        KLog.i();
        // The close runs on a new thread so its network I/O stays off the caller, which is the
        // Handler's thread in the timeout path. Failure is reported right away without waiting for
        // the close.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mFtpManager.closeConnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        mFileUploadCallback.uploadFail();
    }

    private boolean disposeUpload() {
        // Random delay of 100 to 999 ms: nextInt(900) yields 0 to 899, plus 100.
        int time = new Random().nextInt(900) + 100;
        KLog.i(time);
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        File file = new File(mFilePath);
        String pathLast = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis()));
        String sessionUrl = mFtpInfoBean.getUrl();

        KLog.i(file.getAbsolutePath());
        String remotePath=mFtpInfoBean.getPhyPath();

        // compressImage returns null when the image cannot be decoded; the FileNotFoundException
        // thrown below is caught, leaving result false.
        file = compressImage();
        try {
            if (file == null)
                throw new FileNotFoundException(mFilePath);
            mFtpManager.uploadSingleFile(file, remotePath, new FTPManager.UploadProgressListener() {
                @Override
                public void onUploadProgress(String currentStep, long uploadSize, File file) {
                    KLog.i(currentStep);
                    // Success is detected by an exact match on the step text that FTPManager
                    // passes.
                    if (currentStep.equals("ftp文件上传成功")) {
                        result = true;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cancels the pending timeout so it cannot report failure after this result.
        mHandler.removeMessages(MSG_UPLOAD_TIME_OUT);
        return result;
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mReported)
                return;
            mReported = true;
            closeUpload();
        }
    };

    /***
     * 图片压缩上传
     * @return
     */
    private File compressImage() {
        // For example, mFilePath /sdcard/DCIM/a.png gives the temp path <external
        // storage>/zenreren/picture/temp/a.png. The copy keeps the original name even though it is
        // written as JPEG. A path without '/' uses the whole string, since lastIndexOf returns -1.
        tempFilepath = Environment.getExternalStorageDirectory()
                + "/zenreren/picture/temp/";
        File file = new File(tempFilepath);
        if (!file.exists())
            file.mkdirs();
        tempFilepath += mFilePath.substring(mFilePath.lastIndexOf("/") + 1);
        file = new File(tempFilepath);

        Bitmap bmp = BitmapFactory.decodeFile(mFilePath);
        if (bmp == null)
            return null;

        try {
            FileOutputStream out = new FileOutputStream(file);
            // Quality 80 JPEG; if writing fails, the exception is only logged and the file object
            // is still returned.
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } finally {
            // Recycling in finally releases the bitmap's pixel memory whether or not the write
            // succeeded.
            if (!bmp.isRecycled())
                bmp.recycle();
        }

        return file;

    }

    public interface FileUploadCallback {
        /***
         * 上传成功
         */
        void uploadSuccess();

        /***
         * 上传失败
         */
        void uploadFail();
    }
}
