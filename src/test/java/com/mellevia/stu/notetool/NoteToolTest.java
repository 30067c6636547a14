package com.mellevia.stu.notetool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mellevia.stu.notetool.activity.EditNoteActivity;
import com.mellevia.stu.notetool.activity.NoteSubjectActivity;
import com.mellevia.stu.notetool.activity.SearchNoteActivity;
import com.mellevia.stu.notetool.model.NoteBean;
import com.zenreren.onlinecloudclass.basic.BasicHomeTestBase;
import com.zenreren.onlinecloudclass.basic.activities.MainActivity2;

import org.junit.Test;

import java.util.List;

public class NoteToolTest extends BasicHomeTestBase {

    /** Mine tab → 笔记: the note tool opens its subject/system picker, filled from the note server. */
    private NoteSubjectActivity openNotesFromMine() throws Exception {
        MainActivity2 home = openHome("stu01", "5300");
        assertTrue(clickText(home.getWindow().getDecorView(), "我的"));
        idle(1);
        while (nextStarted() != null) {
            // drop what the home started so far
        }
        assertTrue(clickText(home.getWindow().getDecorView(), "我的笔记"));
        Intent notes = startedFor(NoteSubjectActivity.class);
        assertNotNull(notes);
        return open(notes);
    }

    @Test
    public void mineOpensNoteToolWithTheSchoolsSubjectsAndSystems() throws Exception {
        NoteSubjectActivity picker = openNotesFromMine();
        idle(2);
        List<String> texts = texts(picker);
        assertTrue(texts.containsAll(java.util.Arrays.asList("语文", "数学", "英语", "智慧课堂", "在线课堂")));
    }

    @Test
    public void searchListsTheUsersMatchingNotesAndOpensOne() throws Exception {
        NoteSubjectActivity picker = openNotesFromMine();
        idle(2);
        picker.findViewById(R.id.bt_commit).performClick();
        idle(1);
        Intent searchIntent = startedFor(SearchNoteActivity.class);
        assertNotNull("choosing a subject opens the note search", searchIntent);
        SearchNoteActivity search = open(searchIntent);
        EditText box = search.findViewById(R.id.ed_search);
        box.setText("古诗");
        search.findViewById(R.id.tv_search).performClick();
        idle(2);
        List<String> texts = texts(search);
        assertTrue(texts.toString().contains("古诗默写要点"));
        assertTrue(texts.toString().contains("古诗意象归纳"));
        assertFalse(texts.toString().contains("古诗教学设计")); // another user's note
        assertFalse(texts.toString().contains("一次函数图像")); // another system's note

        assertTrue(clickText(search.getWindow().getDecorView(), "古诗默写要点"));
        Intent edit = startedFor(EditNoteActivity.class);
        assertNotNull(edit);
        assertEquals("N-0001", ((NoteBean) edit.getSerializableExtra("NoteBean")).getNoteID());
    }
}
