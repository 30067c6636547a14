/*
 * Lets the user compose a comment with text and at most one image, then returns both to the
 * calling screen. The image path arrives in the "filepath" extra and is kept in imageUrls, which
 * backs a horizontal thumbnail list. New images come from the gallery or the camera through the
 * TakePhoto library, whose results arrive in takeSuccess. init builds two popups: one picks the
 * photo source, the other previews the images in a ViewPager with a delete button. Every deletion
 * path removes an entry from imageUrls and clears mimageFilepath. Send requires text or an image
 * and finishes with result code 3.
 */
package com.zenreren.wlzd.bodplay.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.zenreren.base.authentication.activities.BaseAuthenticationActivity;
import com.zenreren.common.view.CommentFragment;
import com.zenreren.themetalk.adapter.MyImageAdapter;
import com.zenreren.themetalk.common.OnItemClickListener;
import com.zenreren.wlzd.bodplay.R;
import com.zenreren.wlzd.bodplay.adapter.ImageCommentAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

public class ImageCommentActivity extends BaseAuthenticationActivity implements TakePhoto.TakeResultListener, InvokeListener, View.OnClickListener {
    private static final String TAG = "ImageCommentActivity";
    private RecyclerView mRecyclerView;
    private TextView tvsend;
    private ImageView ivaddImage;
    private EditText etcommentimage;
    private ConstraintLayout mclroot;
    private ImageView ivreturn;
    private final int REQUEST_CODE = 1;
    private PopupWindow popupWindowPhoto;
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    private ImageView ivtakephoto;
    private int mpopuHeight;
    private PopupWindow popupWindowimagePreview;
    private ViewPager mViewPager;
    private MyImageAdapter madapter;
    /**
     * The path sent back on send. It is set from the intent extra and by each successful pick, and
     * reset to null by either delete action.
     */
    private String mimageFilepath;

    /**
     * The single list behind both the thumbnail adapter and the preview pager. The add and camera
     * buttons refuse to pick while it holds any entry.
     */
    private List<String> imageUrls = new ArrayList<>();
    private ImageCommentAdapter mImageCommentAdapter;
    private Dialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate: ");
        // Creates the TakePhoto instance and lets it restore its own state from the saved bundle.
        // onSaveInstanceState writes that state back.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_comment);
        //接收传入的图片文件路径
        mimageFilepath = getIntent().getStringExtra("filepath");
        // A missing extra adds null here, which still gives the list one entry, so the add buttons
        // reject picks until that entry is removed.
        imageUrls.add(mimageFilepath);
        init();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    private void init() {
        mRecyclerView = findViewById(R.id.rlcommentimage);
        ivaddImage = findViewById(R.id.iv_comment_add_image);
        mclroot = findViewById(R.id.cl_commit_image_root);
        etcommentimage = findViewById(R.id.et_comment_image);
        tvsend = findViewById(R.id.tv_at_send);
        ivreturn = findViewById(R.id.iv_comment_image_close);
        ivtakephoto = findViewById(R.id.iv_comment_takephoto);
        //取消编辑框的焦点
        etcommentimage.clearFocus();

        // ideleteCallback is a field initializer, so it already exists by the time the adapter
        // receives it here.
        mImageCommentAdapter = new ImageCommentAdapter(0, imageUrls, ideleteCallback);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(mImageCommentAdapter);
        ivaddImage.setOnClickListener(this);
        tvsend.setOnClickListener(this);
        ivreturn.setOnClickListener(this);
        ivtakephoto.setOnClickListener(this);
        //点击预览图片
        mImageCommentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // A fresh pager adapter over the current imageUrls is built on each tap, so the
                // preview reflects later additions and deletions. mViewPager and the popup come
                // from initSelectImagePreviewPopu, which runs at the end of init.
                madapter = new MyImageAdapter(imageUrls, getApplicationContext(), popupWindowimagePreview);
                mViewPager.setAdapter(madapter);
                popupWindowimagePreview.showAsDropDown(mclroot);
            }

            @Override
            public void onLongClick(int position) {

            }
        });

        // Both popups are built once here and reused. The item click above and ideleteCallback
        // depend on them being set.
        initImageSelectPopu();
        initSelectImagePreviewPopu();

    }

    /**
     * 显示删除的对话框
     *
     * @param filename 要删除的图片路径
     */
    private void showDeleteDialog(String filename) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        //设置对话框的标题
        builder.setTitle("");
        //设置对话框的图标
        builder.setIcon(com.zenreren.ijkvideoviewlib.R.mipmap.ic_launcher);
        //设置对话框的内容
        builder.setMessage("确认删除吗？");
        //添加确定按钮
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //点击确定后从列表中删除
                imageUrls.remove(filename);
                mimageFilepath = null;
                mImageCommentAdapter.notifyDataSetChanged();
            }
        });
        //添加返回按钮
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setCancelable(false).create();

        //显示对话框
        builder.show();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first so TakePhoto can process the camera or gallery result and report back
        // through takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The implementation is bound through TakePhotoInvocationHandler with this activity as
            // InvokeListener, so invoke() checks permissions for pick calls. The options with
            // setCorrectImage(true) are applied only on first creation.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
            TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
            TakePhotoOptions takePhotoOptions = builder.create();
            takePhotoOptions.setCorrectImage(true);
            takePhoto.setTakePhotoOptions(takePhotoOptions);
        }
        return takePhoto;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Maps the grant result to a permission type, then lets PermissionManager carry on with
        // the pick stored in invokeParam.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void takeSuccess(TResult result) {
        Log.i(TAG, "takeSuccess: ");
        //设置选择的图片文件的路径
        mimageFilepath = result.getImage().getCompressPath();
        // The image is inserted at index 0, so the newest image is first. The preview's delete
        // button removes index 0.
        imageUrls.add(0, result.getImage().getCompressPath());
        mImageCommentAdapter.notifyDataSetChanged();

    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // While the system permission dialog is pending, the call is kept so
        // onRequestPermissionsResult can complete it later.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    private void initImageSelectPopu() {

        View popupView = LayoutInflater.from(getApplicationContext()).inflate(com.zenreren.ijkvideoviewlib.R.layout.popu_takephoto_select, null, false);

        // Focusable popup with a transparent background drawable and outside touch enabled, so a
        // tap outside it closes it.
        popupWindowPhoto = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowPhoto.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindowPhoto.setOutsideTouchable(true);
        popupWindowPhoto.setTouchable(true);
        popupWindowPhoto.setAnimationStyle(com.zenreren.themetalk.R.style.animTranslate);
        // Measuring with UNSPECIFIED specs gives the content's natural height before the popup is
        // ever shown. mpopuHeight is only logged, in addPhotoCallback.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        popupWindowPhoto.getContentView().measure(w, h);
        mpopuHeight = popupWindowPhoto.getContentView().getMeasuredHeight();

        TextView tvTakePhoto = popupView.findViewById(com.zenreren.ijkvideoviewlib.R.id.tv_popu_takephoto);
        TextView tvCancel = popupView.findViewById(com.zenreren.ijkvideoviewlib.R.id.tv_popu_cancel);
        TextView tvImageSelect = popupView.findViewById(com.zenreren.ijkvideoviewlib.R.id.tv_pupu_imageselect);
        //监听直接拍照
        tvTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowPhoto.dismiss();
                // Camera output goes to a temp folder on external storage under a name made from
                // the current milliseconds. The parent directory is created when it is missing.
                File filetemp = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!filetemp.getParentFile().exists()) filetemp.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(filetemp);
                // 200 * 1024 caps the compressed file at 204800 bytes, and setMaxPixel limits the
                // image to 1000 pixels.
                getTakePhoto().onEnableCompress(new CompressConfig.Builder().setMaxSize(200 * 1024).setMaxPixel(1000).create(), true);
                getTakePhoto().onPickFromCapture(imageUri);
            }
        });


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowPhoto.dismiss();

            }
        });

        tvImageSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTakePhoto().onEnableCompress(new CompressConfig.Builder().setMaxSize(200 * 1024).setMaxPixel(1000).create(), true);
                // Requests at most one image, matching the single-image limit used elsewhere in
                // this activity.
                getTakePhoto().onPickMultiple(1);
                popupWindowPhoto.dismiss();
            }
        });

    }

    private void initSelectImagePreviewPopu() {
        View popupView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popu_selected_photo_preview, null, false);

        popupWindowimagePreview = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowimagePreview.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindowimagePreview.setOutsideTouchable(true);
        popupWindowimagePreview.setTouchable(true);
        mViewPager = popupView.findViewById(R.id.view_image_pager);
        //设置预览图片图片查看删除
        ImageView imageViewDelete = popupView.findViewById(R.id.iv_selected_delete);
        popupWindowimagePreview.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        imageViewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes index 0, the most recently inserted entry, then closes the preview and
                // refreshes the thumbnails.
                imageUrls.remove(0);
                mimageFilepath = null;
                popupWindowimagePreview.dismiss();
                mImageCommentAdapter.notifyDataSetChanged();
            }
        });


    }


    @Override
    public void onBackPressed() {
        finish();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_comment_add_image) {
            //只能选择一个
            if (imageUrls.size() > 0) {
                ToastUtils.showShort("最多只能选择一张图片");
                return;
            }
            CompressConfig config = new CompressConfig.Builder()
                    .setMaxSize(200 * 1024)
                    .setMaxPixel(1000)
                    .create();
            // takePhoto is already set here because onCreate called getTakePhoto().
            takePhoto.onEnableCompress(config, true);
            getTakePhoto().onPickFromGallery();
        } else if (v.getId() == R.id.tv_at_send) {
            // This intent is never started; it only carries extras back to the caller through
            // setResult.
            Intent intent = new Intent(this, CommentFragment.class);
            // Blocks only when the text is empty and no image is present. Whitespace-only text
            // passes, and so does an image with no text.
            if (etcommentimage.getText().toString()
                    .equalsIgnoreCase("") && imageUrls.size() == 0) {
                ToastUtils.showShort("内容不能为空");
                return;
            }
            // mimageFilepath is null after a deletion or when the extra was missing, and the
            // caller receives that null value as is.
            intent.putExtra("filepath", mimageFilepath);
            intent.putExtra("text", etcommentimage.getText().toString());
            setResult(3, intent);
            finish();
        } else if (v.getId() == R.id.iv_comment_image_close) {
            finish();
        } else if (v.getId() == R.id.iv_comment_takephoto) {
            //只能选择一张图片
            if (imageUrls.size() > 0) {
                ToastUtils.showShort("最多只能选择一张图片");
                return;
            }
            // Photos taken with this button go under a picture folder, unlike the popup's temp
            // folder. The parent directory is created the same way.
            File fileTake = new File(Environment.getExternalStorageDirectory(), "/zenreren/picture/" + System.currentTimeMillis() + ".jpg");
            if (!fileTake.getParentFile().exists()) fileTake.getParentFile().mkdirs();
            Uri imageUri = Uri.fromFile(fileTake);
            //返回压缩图片
            CompressConfig config = new CompressConfig.Builder()
                    .setMaxSize(200 * 1024)
                    .setMaxPixel(1000)
                    .create();
            takePhoto.onEnableCompress(config, true);
            getTakePhoto().onPickFromCapture(imageUri);
        }
    }


    /**
     * Adapter callbacks: a thumbnail's delete asks for confirmation through showDeleteDialog, and
     * the add action opens the photo-source popup below the root layout.
     */
    private ImageCommentAdapter.IdeleteCallback ideleteCallback = new ImageCommentAdapter.IdeleteCallback() {
        @Override
        public void deleteCallback(String filename) {
            Log.i(TAG, "deleteCallback: " + filename);
            showDeleteDialog(filename);

        }

        @Override
        public void addPhotoCallback() {
            Log.i(TAG, "addPhotoCallback: " + mpopuHeight);
            // The photo source popup opens on every API level.
            popupWindowPhoto.showAsDropDown(mclroot);
        }
    };

    private void showDialog() {
    }
}
