/*
 * Drives the note tool end to end, starting from the Mine tab of a signed-in student's home. The
 * path goes from home to the subject and system picker, then to the note search, then to the note
 * editor. The tests check four things: the picker's first highlight, that results are limited to
 * the user's notes in the chosen system, that a different subject and system change what is found,
 * and that a saved edit reaches the note server and a later search. The picker keeps its choice in
 * static ConstrantManager fields, so each test clears them before it starts.
 */
package com.mellevia.stu.notetool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mellevia.stu.notetool.activity.EditNoteActivity;
import com.mellevia.stu.notetool.activity.NoteSubjectActivity;
import com.mellevia.stu.notetool.activity.SearchNoteActivity;
import com.mellevia.stu.notetool.model.NoteBean;
import com.mellevia.stu.notetool.utils.ConstrantManager;
import com.zenreren.onlinecloudclass.basic.BasicHomeTestBase;
import com.zenreren.onlinecloudclass.basic.activities.MainActivity2;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

public class NoteToolTest extends BasicHomeTestBase {

    /** The picker keeps its choice between openings in the process; each test starts as a fresh process. */
    @Before
    public void freshPicker() {
        // Empty IDs and zero positions stand for a picker never opened. Without this reset, a
        // subject chosen in one test would become the next test's starting choice.
        ConstrantManager.currentNoteSubjectID = "";
        ConstrantManager.currnetNoteSubject = "";
        ConstrantManager.currentNoteSubjectPosition = 0;
        ConstrantManager.currentSystemid = "";
        ConstrantManager.currentSystemName = "";
        ConstrantManager.currentSystemPostion = 0;
    }

    /** Mine tab → 笔记: the note tool opens its subject/system picker, filled from the note server. */
    private NoteSubjectActivity openNotesFromMine() throws Exception {
        MainActivity2 home = openHome("stu01", "5300");
        assertTrue(clickText(home.getWindow().getDecorView(), "我的"));
        idle(1);
        // Emptying the started-screen queue here means the check below concerns only what the
        // notes entry starts.
        while (nextStarted() != null) {
            // drop what the home started so far
        }
        assertTrue(clickText(home.getWindow().getDecorView(), "我的笔记"));
        Intent notes = startedFor(NoteSubjectActivity.class);
        // Fails the test when tapping the entry started no picker.
        assertNotNull(notes);
        return open(notes);
    }

    @Test
    public void mineOpensNoteToolWithTheSchoolsSubjectsAndSystems() throws Exception {
        NoteSubjectActivity picker = openNotesFromMine();
        idle(2);
        List<String> texts = texts(picker);
        // The list holds the visible texts, so both subject names and system names must be on
        // screen after two simulated seconds.
        assertTrue(texts.containsAll(java.util.Arrays.asList("语文", "数学", "英语", "智慧课堂", "在线课堂")));
        // the first opening highlights what the search will use: the host's system D00 and no single subject (All)
        android.view.View screen = picker.getWindow().getDecorView();
        // The highlight is read from each label view's selected state.
        assertTrue(find(screen, "智慧课堂").isSelected());
        assertFalse(find(screen, "全部").isSelected());
        assertFalse(find(screen, "语文").isSelected());
    }

    @Test
    public void searchListsTheUsersMatchingNotesAndOpensOne() throws Exception {
        NoteSubjectActivity picker = openNotesFromMine();
        idle(2);
        // Commits without touching any choice, so the search runs with the first-opening defaults.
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
        // These are substring checks on the joined text list, so a title only needs to appear
        // inside some row's text.
        assertTrue(texts.toString().contains("古诗默写要点"));
        assertTrue(texts.toString().contains("古诗意象归纳"));
        assertFalse(texts.toString().contains("古诗教学设计")); // another user's note
        assertFalse(texts.toString().contains("一次函数图像")); // another system's note

        assertTrue(clickText(search.getWindow().getDecorView(), "古诗默写要点"));
        Intent edit = startedFor(EditNoteActivity.class);
        assertNotNull(edit);
        // Opening a result must start the editor with that note's serialized NoteBean, and its ID
        // is compared directly.
        assertEquals("N-0001", ((NoteBean) edit.getSerializableExtra("NoteBean")).getNoteID());
    }

    /** The subject and system picked on the picker are the ones the search then searches. */
    @Test
    public void searchFindsTheNotesOfTheChosenSubjectAndSystem() throws Exception {
        NoteSubjectActivity picker = openNotesFromMine();
        idle(2);
        // Tapping a subject and a system replaces the defaults before the commit.
        assertTrue(clickText(picker.getWindow().getDecorView(), "数学"));
        assertTrue(clickText(picker.getWindow().getDecorView(), "在线课堂"));
        picker.findViewById(R.id.bt_commit).performClick();
        idle(1);
        SearchNoteActivity search = open(startedFor(SearchNoteActivity.class));
        ((EditText) search.findViewById(R.id.ed_search)).setText("函数");
        search.findViewById(R.id.tv_search).performClick();
        idle(2);
        List<String> texts = texts(search);
        // The message argument prints every visible text when the match is missing.
        assertTrue(texts.toString(), texts.toString().contains("一次函数图像"));
    }

    /** A found note is edited and saved: the note server keeps it and a new search shows the new content. */
    @Test
    public void editedNoteIsSavedAndFoundByTheSearch() throws Exception {
        NoteSubjectActivity picker = openNotesFromMine();
        idle(2);
        picker.findViewById(R.id.bt_commit).performClick();
        idle(1);
        SearchNoteActivity search = open(startedFor(SearchNoteActivity.class));
        EditText box = search.findViewById(R.id.ed_search);
        // The query word is in the note's content, not its title, yet the title is what gets
        // tapped below.
        box.setText("静夜思");
        search.findViewById(R.id.tv_search).performClick();
        idle(2);
        assertTrue(clickText(search.getWindow().getDecorView(), "古诗默写要点"));
        EditNoteActivity note = open(startedFor(EditNoteActivity.class));
        TextView shown = note.findViewById(R.id.tv_note_content);
        assertEquals("静夜思的意象：明月、霜", shown.getText().toString().trim());

        // Switching to edit mode must fill the edit field with the content shown in read mode.
        note.findViewById(R.id.tv_edit).performClick();
        EditText content = note.findViewById(R.id.ed_note_content);
        assertEquals("静夜思的意象：明月、霜", content.getText().toString().trim());
        content.setText("静夜思的意象：明月、霜、故乡");
        // Saving, then waiting two simulated seconds, must switch back to read mode with the new
        // text. The display view is visible, the edit field hidden, and the back bar laid out with
        // a nonzero height.
        note.findViewById(R.id.tv_save_note).performClick();
        idle(2);
        assertEquals("静夜思的意象：明月、霜、故乡", shown.getText().toString().trim());
        assertTrue(shown.isShown());
        assertFalse(content.isShown());
        View back = note.findViewById(R.id.ll_left_back);
        assertTrue(back.isShown() && back.getHeight() > 0);
        back.performClick();
        // Back finishes the editor and returns to the search screen still held in search.
        assertTrue(note.isFinishing());

        // The same search screen and box are reused. The word appears only in the edited content,
        // so a hit proves the saved text reached the server.
        box.setText("故乡");
        search.findViewById(R.id.tv_search).performClick();
        idle(2);
        List<String> texts = texts(search);
        // The title must equal a whole row text, while the content only needs to appear somewhere
        // in the joined texts.
        assertTrue(texts.toString(), texts.contains("古诗默写要点"));
        assertTrue(texts.toString(), texts.toString().contains("明月、霜、故乡"));
    }
}
