/*
 * Shows a full-screen camera preview, lets the user take a JPEG or pick a compressed gallery
 * image, uploads the result over FTP, and on success sends the file name over TCP and closes. The
 * surface callbacks open and release the camera. The shutter runs autofocus and then takePicture,
 * and jpegCallback decodes the shot into mbitmap and swaps the prepare layout for the review
 * layout. SavePhotoAsync either writes mbitmap to disk or uses the mselectPath set by takeSuccess,
 * then uploads. The shutter handler checks isTakePic and the upload button checks isSaving before
 * starting work.
 */
package com.zenreren.listenclass.ui;

import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.listenclass.R;
import com.zenreren.listenclass.bean.GroupDiscussBean;
import com.zenreren.listenclass.util.TcpUtil;
import com.zenreren.listenclass.util.ftp.FTPManager;
import com.socks.library.KLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.devio.takephoto.app.TakePhotoActivity;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.TResult;

/**
 * Extends TakePhotoActivity so gallery picks come back through takeSuccess, and implements
 * SurfaceHolder.Callback so the camera is opened and released along with the preview surface.
 */
public class CameraActivity extends TakePhotoActivity implements
        SurfaceHolder.Callback {
    private static final String TAG = "CameraActivity";
    private SurfaceView surface;
    private Camera camera;
    private String filepath = "";
    private String fileAbPath;
    private static int savePicCount = 1;
    private SurfaceHolder holder;
    private ImageButton shutter;
    private FTPManager mFtpManager;
    private ImageView btnclose, ivselectPhoto,ivretake,ivuploadPhoto,ivflashLight;
    private GroupDiscussBean mClassInfo;
    private String remotePath = "uploadPhoto";
    private KProgressHUD mKProgressHUD;
    private MediaPlayer shootMP;
    /**
     * Decoded last shot, kept for review and upload until a successful upload or onDestroy
     * recycles it.
     */
    private Bitmap mbitmap;
    private ConstraintLayout cltakeOver,clprepareTake;
    private int mintoMode;
    /**
     * Compressed path of a gallery pick; while non-null, SavePhotoAsync uploads this file instead
     * of saving mbitmap, then clears it.
     */
    private  String mselectPath;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mintoMode = getIntent().getIntExtra("data", 0 );
        // mClassInfo supplies the FTP host, port, credentials and remote directory, and init
        // dereferences it, so the launching intent must carry it under "data".
        mClassInfo = (GroupDiscussBean) getIntent().getSerializableExtra("data");
        setContentView(R.layout.activity_photo);
        mKProgressHUD =new KProgressHUD(this);
        isTakePic = false;
        init();
    }

    /**
     * Stops and releases the camera before finishing, and nulls the field so the later release
     * paths skip it.
     */
    public void finishActivity() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
        }
        camera = null;
        finish();
    }
    /**
     * Any flash mode other than torch, including off or auto, turns the torch on; otherwise it
     * switches to off, and the icon is changed to match. Devices without a flash get a toast and
     * no change.
     */
    private void changeFlashLight(){
        if(!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)){
            Toast.makeText(this, "您的设备没有闪光灯!", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                ivflashLight.setImageResource(R.drawable.icon_flashlight_close);
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            } else {
                ivflashLight.setImageResource(R.drawable.icon_flashlight_open);
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            }
            camera.setParameters(parameters);
        } catch (Exception e) {
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
        // Releases the camera here as well in case surfaceDestroyed has not already done so.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
        }
        camera = null;
        if (mbitmap!=null &&!mbitmap.isRecycled()) {
            mbitmap.recycle();
            mbitmap = null;
        }


    }

    /**
     * One handler for all buttons, dispatching on the clicked view's id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.camera_close) {
                finish();
            }
            else if (view.getId() == R.id.camera_shutter) {
                // isTakePic blocks further shutter taps until jpegCallback clears it after the
                // picture arrives.
                if (!isTakePic) {
                    isTakePic = true;
                    //拍照
                    takePhoto();
                }
            }
            else if(view.getId()==R.id.iv_select_photo){
                // Gallery picks are compressed to at most 200 * 1024 = 204800 bytes with a max
                // pixel value of 1200; the resulting path arrives in takeSuccess.
                CompressConfig config = new CompressConfig.Builder().setMaxSize(200 * 1024).setMaxPixel(1200).create();
                getTakePhoto().onEnableCompress(config, true);
                getTakePhoto().onPickFromGallery();
            }
            else if(view.getId()==R.id.iv_retake)
            {
                // Retake restores the preview controls and restarts the preview that jpegCallback
                // stopped; mbitmap is simply overwritten by the next shot.
                clprepareTake.setVisibility(View.VISIBLE);
                cltakeOver.setVisibility(View.GONE);
                ivflashLight.setVisibility(View.VISIBLE);
                camera.startPreview();
            }
            else if(view.getId()==R.id.iv_take_upload)
            {
                isTakePic = false;
                // isSaving stays true from onPreExecute to onPostExecute, so taps during an upload
                // start no second task.
                if(!isSaving)
                new SavePhotoAsync(true).execute();
            }
            else if(view.getId()==R.id.iv_flash_light)
            {
                changeFlashLight();
            }
        }
    };
    boolean isTakePic = false;

    /**
     * The picture is taken inside the autofocus callback whether or not focus succeeded, since
     * bResult is not checked, and the shutter sound plays just before.
     */
    private void takePhoto() {
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean bResult, Camera camera) {
                shootSound();
                camera.takePicture(null, null, jpegCallback);
            }
        });
    }

    /**
     * Starts the preview and sets the supported picture size with the largest width, taking that
     * entry's height. For example, 1280x720, 4000x3000 and 3264x2448 give 4000x3000; with equal
     * widths the first one listed wins because the test is strict.
     */
    public void AutoFocusCarema() {
        camera.startPreview();
        Camera.Parameters params = camera.getParameters();

        List<Camera.Size> sizes = params.getSupportedPictureSizes();
        int iw = 0;
        int ih = 0;
        for (int i = 0; i < sizes.size(); i++) {
            if (sizes.get(i).width > iw) {
                iw = sizes.get(i).width;
                ih = sizes.get(i).height;
            }
        }
        params.setPictureSize(iw, ih);
        camera.setParameters(params);
        camera.cancelAutoFocus();
    }

    /**
     * openFd gives a descriptor into the packaged assets, so the start offset and length are
     * needed to play only this sound. Failures are only logged, so takePicture still runs.
     */
    public void shootSound() {
        try {
            shootMP = new MediaPlayer();
            AssetFileDescriptor file = getAssets().openFd("camera_click.ogg");
            shootMP.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            shootMP.prepare();
            shootMP.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the JPEG bytes, decodes them into mbitmap, freezes the preview and shows the retake
     * and upload controls in place of the shutter and flash buttons.
     */
    Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            try {
                mbitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                camera.stopPreview();
                ivflashLight.setVisibility(View.GONE);
                clprepareTake.setVisibility(View.GONE);
                cltakeOver.setVisibility(View.VISIBLE);
                // Clearing the flag lets the shutter work again after a retake.
                isTakePic = false;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void init() {
        setFinishOnTouchOutside(false);
        surface = (SurfaceView) findViewById(R.id.camera_surface);
        shutter = (ImageButton) findViewById(R.id.camera_shutter);
        btnclose = (ImageView) findViewById(R.id.camera_close);
        ivselectPhoto = (ImageView)findViewById(R.id.iv_select_photo);
        clprepareTake = (ConstraintLayout)findViewById(R.id.cl_prepare_take);
        cltakeOver =  (ConstraintLayout)findViewById(R.id.cl_take_over);
        ivretake =(ImageView) findViewById(R.id.iv_retake);
        ivuploadPhoto = (ImageView)findViewById(R.id.iv_take_upload);
        ivflashLight = (ImageView)findViewById(R.id.iv_flash_light);
        holder = surface.getHolder();// 取得holder
        // Registering this activity as callback makes surfaceCreated open the camera once the
        // surface exists.
        holder.addCallback(this); // holder加入回调接口
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        ///设置监听事件
        shutter.setOnClickListener(listener);
        btnclose.setOnClickListener(listener);
        ivselectPhoto.setOnClickListener(listener);
        ivretake.setOnClickListener(listener);
        ivuploadPhoto.setOnClickListener(listener);
        ivflashLight.setOnClickListener(listener);
        mFtpManager = new FTPManager(mClassInfo.getFtpIp(),
                mClassInfo.getGroupFtpPort(), mClassInfo.getFtpUser(),
                mClassInfo.getFtpPwd());

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    /**
     * Opens the default camera only when none is held; setPreviewDisplay must be set before
     * AutoFocusCarema starts the preview.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera == null) {
            camera = Camera.open();
            try {
                camera.setPreviewDisplay(holder);
                AutoFocusCarema();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Releases the camera whenever the surface goes away, and nulling it lets a later
     * surfaceCreated open it again.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
        }
        camera = null;
        surface = null;
    }

    /**
     * Writes mbitmap as a quality 80 JPEG to zenreren/Picture/ under external storage, named
     * UserID_yyyyMMddHHmmss.jpg. Two saves within the same second get the same name, and the
     * second overwrites the first.
     */
    private boolean savePhoto(boolean isNeedShow) {
            filepath = Environment.getExternalStorageDirectory() + "/"+"zenreren/Picture/";
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            java.util.Date date = new java.util.Date();
            String timestamp = formatter.format(date);
            fileAbPath = filepath + CurrentUser.UserID + "_" + timestamp + ".jpg";
        try {
            File file = new File(filepath);
            File photoFile = new File(fileAbPath);
            // Creates the folder tree on first use; FileOutputStream truncates any existing file
            // of the same name.
            if (!file.exists()) file.mkdirs();
            if (!photoFile.exists()) photoFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(photoFile);
            mbitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    /**
     * Written only in onPreExecute and onPostExecute, which both run on the UI thread.
     */
    private boolean isSaving = false;

    /**
     * Saves and uploads off the UI thread, then reports on it. With isNeedShow false the
     * background step does nothing and returns false, so the failure toast shows.
     */
    private class SavePhotoAsync extends AsyncTask<Void, Void, Boolean> {
        private String uploadFilePath;
        private boolean result = false, isNeedShow;

        public SavePhotoAsync(Boolean isNeedShow) {
            this.isNeedShow = isNeedShow;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isSaving = true;
            if (isNeedShow){
                mKProgressHUD.setLabel("正在上传图片...").setCancellable(false).show();
            }
        }

        @Override
        protected Boolean doInBackground(Void... args) {
            try {
                if (isNeedShow) {
                    // A null mselectPath means a camera shot, which must first be written to disk;
                    // a gallery path is used once and then cleared so the next upload falls back
                    // to the camera bitmap.
                    if (mselectPath == null) {
                        if (!savePhoto(isNeedShow)) throw new IOException("save photo failed");
                        uploadFilePath = fileAbPath;
                    } else {
                        uploadFilePath = mselectPath;
                        mselectPath=null;
                    }
                    // Success is known only from the listener reporting that exact step text; any
                    // other outcome, or an exception, leaves result false and falls through to
                    // closing the connection.
                    mFtpManager.uploadSingleFile(uploadFilePath, mClassInfo.getFtpPath(), new FTPManager.UploadProgressListener() {
                       @Override
                        public void onUploadProgress(String currentStep, long uploadSize, File file) {
                            KLog.i(currentStep);
                            if (currentStep.equals("ftp文件上传成功")) {
                                    result = true;
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The connection is closed even after a failed upload, and an error while closing
                // returns false even if the upload itself succeeded.
                if (isNeedShow)
                    mFtpManager.closeConnect();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            return result;
        }

        @Override
        protected void onPostExecute(final Boolean result) {
            // The bitmap is released only on success, so a failed upload can be retried.
            if (result && mbitmap != null && !mbitmap.isRecycled()) {
                mbitmap.recycle();
                mbitmap = null;
            }
            mKProgressHUD.dismiss();
            if (result) {
                // Only the bare file name is sent, e.g. a/b/photo.jpg gives the message
                // "GS_UploadFile|photo.jpg".
                String fileName =uploadFilePath.substring(uploadFilePath.lastIndexOf("/")+1);
                String message = "GS_UploadFile" + "|" + fileName;
                TcpUtil.getInstance().sendMessage(message);
                ToastUtils.showShort("文件上传成功！");
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "文件上传失败", Toast.LENGTH_SHORT).show();
            }
            isSaving = false;
            super.onPostExecute(result);
        }
    }

    /**
     * Callback for a finished gallery pick: stores the compressed path and starts the upload at
     * once, without passing through the review screen.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        KLog.i(result.getImage().getCompressPath());
        mselectPath = result.getImage().getCompressPath();
        new SavePhotoAsync(true).execute();
    }
}
