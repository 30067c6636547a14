/*
 * Shows one file as either a loaded picture or a type icon with its name, and opens it when the
 * icon is tapped. setFile chooses the display from FileUtil.getType, loading images through
 * Picasso and showing a fixed drawable plus the name for every other code. Tapping classifies the
 * same URL again with FileTypeUtil. Video, audio and image files start their preview activities
 * with the URL and name as extras. Any other file goes to FileUtil.openfile when a specific office
 * app package is installed, and a toast is shown when it is not.
 */
package com.zenreren.common.v523.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenreren.common.activity.TyjxPreviewMusicActivity;
import com.zenreren.common.activity.TyjxPreviewPhotoActivity;
import com.zenreren.common.activity.TyjxPreviewVideoActivity;
import com.zenreren.common.util.FileTypeUtil;
import com.zenreren.common.util.FileUtil;
import com.zenreren.ijkvideoviewlib.R;
import com.zenreren.themetalk.utils.ToolUtil;
import com.squareup.picasso.Picasso;

public class FileViewV523 extends FrameLayout {
    private ImageView mIvSelect;
    private TextView mTvFileName;

    public FileViewV523(Context context) {
        this(context, null);
    }

    public FileViewV523(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FileViewV523(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as parent but attachToRoot false lets the layout's root params be
        // built for a FrameLayout, and the explicit addView then attaches it.
        View root = LayoutInflater.from(context).inflate(R.layout.item_image_show, this, false);
        addView(root);

        mIvSelect = root.findViewById(R.id.iv_select);
        mTvFileName = root.findViewById(R.id.tv_file_name);

    }

    /**
     * Call this before any tap does something, because the click listener is only installed here.
     * Each call replaces the previous listener, so a reused view opens whatever file was set last.
     */
    public void setFile(String url, String fileName) {

        int type = FileUtil.getType(url);


        if (type == 0) { // 图片
            // Code 0 loads the URL straight into the icon view and hides the name, so the picture
            // itself identifies the file.
            Picasso.get().load(url).into(mIvSelect);
            mTvFileName.setVisibility(GONE);
        } else {
            // Cancelling any pending Picasso load matters when the view is reused: an image
            // request from an earlier setFile could otherwise finish later and overwrite the type
            // icon set below.
            Picasso.get().cancelRequest(mIvSelect);
            mTvFileName.setVisibility(VISIBLE);
            mTvFileName.setText(fileName);
            if (type == 9) { // 视频
                mIvSelect.setImageResource(R.drawable.icon_type_video);
            } else if (type == 1) { // 音频
                mIvSelect.setImageResource(R.drawable.icon_type_voice);
            } else if (type == 8) { // txt
                mIvSelect.setImageResource(R.drawable.icon_type_txt);
            } else if (type == 10) { // web
                mIvSelect.setImageResource(R.drawable.icon_type_web);
            } else if (type == 5) { // word/文档
                mIvSelect.setImageResource(R.drawable.icon_type_word);
            } else if (type == 3) { // ppt
                mIvSelect.setImageResource(R.drawable.icon_type_ppt);
            } else if (type == 4) { // excel
                mIvSelect.setImageResource(R.drawable.icon_type_excel);
            } else {
                // Any code not matched above, including unknown ones, falls back to the generic
                // icon.
                mIvSelect.setImageResource(R.drawable.icon_type_other); // 其他
            }
        }

        // The anonymous listener captures this call's url and fileName, which is why each setFile
        // must register a new one.
        mIvSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tap path uses FileTypeUtil's constants rather than the FileUtil.getType
                // codes used for the icon, so the two classifications are independent.
                int fileType = FileTypeUtil.getFileType(url);

                if (fileType == FileTypeUtil.TYPE_VIDEO) { // 视频
                    Intent intent = new Intent(getContext(), TyjxPreviewVideoActivity.class);
                    // The preview activities read the file location under "data" and the display
                    // name under "title".
                    intent.putExtra("data", url);
                    intent.putExtra("title", fileName);
                    getContext().startActivity(intent);
                } else if (fileType == FileTypeUtil.TYPE_AUDIO) { // 音频
                    Intent intent = new Intent(getContext(), TyjxPreviewMusicActivity.class);
                    intent.putExtra("data", url);
                    intent.putExtra("title", fileName);
                    getContext().startActivity(intent);
                } else if (fileType == FileTypeUtil.TYPE_IMAGE) { // 图片
                    Intent intent = new Intent(getContext(), TyjxPreviewPhotoActivity.class);
                    intent.putExtra("data", url);
                    intent.putExtra("title", fileName);
                    getContext().startActivity(intent);
                } else {
                    // 校验应用的安装
                    boolean isWps = ToolUtil.isAppInstalled(getContext(), "cn.wps.moffice_eng");
                    // 包含wps
                    if (isWps) {
                        // The URL passes through ToolUtil.decodeJson before it is handed to
                        // FileUtil.openfile, while the preview branches receive it unchanged.
                        String decodedUrl = ToolUtil.decodeJson(url);
                        FileUtil.openfile(decodedUrl, getContext());
                    } else {
                        // The toast asks the user to install the office app before previewing.
                        Toast.makeText(getContext(), "请安装WPS后进行预览", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
