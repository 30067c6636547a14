package com.mellevia.stu.notetool.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mellevia.stu.notetool.R;
import com.mellevia.stu.notetool.model.NoteBean;

/**
 * Shows one note (extra "NoteBean"): title, source system, time and the content. "IsFromSearch"
 * tells that it was opened from the search results.
 */
public class EditNoteActivity extends AppCompatActivity {

    private boolean mIsFromSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_note);
        NoteBean noteBean = (NoteBean) getIntent().getSerializableExtra("NoteBean");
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
        TextView tvContent = findViewById(R.id.tv_note_content);
        if (noteBean != null) {
            tvTitle.setText(noteBean.getNoteTitle());
            tvSource.setText(noteBean.getSysName());
            tvTime.setText(noteBean.getCreateTime());
            tvContent.setText(noteBean.getNoteContent() == null ? "" : Html.fromHtml(noteBean.getNoteContent()));
        }
    }
}
