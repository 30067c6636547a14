/*
 * Displays a note passed in the intent and lets the user edit and save its content. The content is
 * stored as HTML: it is rendered into a TextView with Html.fromHtml, copied as styled text into an
 * EditText when editing starts, and turned back into HTML with Html.toHtml on save. showEditor
 * swaps the two content views and the edit and save buttons as pairs. The shown text and the bean
 * change only after the server answers with status 200, so a failed save leaves the editor open
 * with the user's text.
 */
package com.mellevia.stu.notetool.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mellevia.stu.notetool.R;
import com.mellevia.stu.notetool.model.NoteBean;
import com.mellevia.stu.notetool.network.api.SafeApiManager;
import com.mellevia.stu.notetool.network.intercepter.NetworkTransformer;
import com.mellevia.stu.notetool.network.postbody.SaveNotePostBody;
import com.mellevia.stu.notetool.network.response.ApiResponse;
import com.mellevia.stu.notetool.utils.ConstrantManager;
import com.mellevia.stu.notetool.utils.TextViewUtils;

import io.reactivex.observers.ResourceObserver;

/**
 * Shows one note (extra "NoteBean"): title, source system, time and the content. "IsFromSearch"
 * tells that it was opened from the search results. "编辑" turns the content into an editor; "保存"
 * sends the edited content to the note server and shows it once the server has stored it.
 */
public class EditNoteActivity extends AppCompatActivity {

    private boolean mIsFromSearch;
    private NoteBean mNoteBean;
    private TextView tvContent;
    private EditText edContent;
    private TextView tvEdit;
    private TextView tvSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_note);
        // The bean may be absent; the header and content views then keep their laid-out text.
        NoteBean noteBean = (NoteBean) getIntent().getSerializableExtra("NoteBean");
        mNoteBean = noteBean;
        mIsFromSearch = getIntent().getBooleanExtra("IsFromSearch", false);

        findViewById(R.id.ll_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = findViewById(R.id.tv_note_title);
        TextView tvSource = findViewById(R.id.tv_note_source);
        TextView tvTime = findViewById(R.id.tv_note_time);
        tvContent = findViewById(R.id.tv_note_content);
        edContent = findViewById(R.id.ed_note_content);
        tvEdit = findViewById(R.id.tv_edit);
        tvSave = findViewById(R.id.tv_save_note);
        if (noteBean != null) {
            tvTitle.setText(noteBean.getNoteTitle());
            tvSource.setText(noteBean.getSysName());
            tvTime.setText(noteBean.getCreateTime());
            // A null content is shown as empty text instead of being passed to Html.fromHtml.
            tvContent.setText(noteBean.getNoteContent() == null ? "" : Html.fromHtml(noteBean.getNoteContent()));
        }
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor starts from the rendered text with its spans, and the cursor goes to
                // the end.
                edContent.setText(tvContent.getText());
                edContent.setSelection(edContent.length());
                showEditor(true);
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNote();
            }
        });
    }

    private void showEditor(boolean editing) {
        tvContent.setVisibility(editing ? View.GONE : View.VISIBLE);
        edContent.setVisibility(editing ? View.VISIBLE : View.GONE);
        tvEdit.setVisibility(editing ? View.GONE : View.VISIBLE);
        tvSave.setVisibility(editing ? View.VISIBLE : View.GONE);
    }

    /**
     * Saves the edited content as HTML (images of the note keep their sources).
     */
    private void saveNote() {
        // Final so the success callback can store and show exactly the HTML that was sent.
        final String content = Html.toHtml(edContent.getText());
        SaveNotePostBody body = new SaveNotePostBody();
        body.setNoteID(mNoteBean.getNoteID());
        // User id, type and token come from the static session values in ConstrantManager.
        body.setUserID(ConstrantManager.childUserID);
        body.setUserType(ConstrantManager.userType);
        body.setToken(ConstrantManager.Token);
        body.setNoteContent(content);
        SafeApiManager.getTestApi(3)
                .saveNote(body)
                .compose(NetworkTransformer.commonSchedulers())
                .subscribe(new ResourceObserver<ApiResponse<Object>>() {
                    @Override
                    public void onNext(ApiResponse<Object> response) {
                        // Any StatusCode other than 200 counts as failure; the editor stays open
                        // so the same text can be saved again.
                        if (response.StatusCode != 200) {
                            TextViewUtils.showToast(EditNoteActivity.this, 0, "保存笔记失败！");
                            return;
                        }
                        // Only now is the bean updated, and the view re-renders from the same HTML
                        // that was sent.
                        mNoteBean.setNoteContent(content);
                        tvContent.setText(Html.fromHtml(content));
                        showEditor(false);
                        TextViewUtils.showToast(EditNoteActivity.this, 1, "保存成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the request end in the same failure toast as a rejected
                        // save.
                        TextViewUtils.showToast(EditNoteActivity.this, 0, "保存笔记失败！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
