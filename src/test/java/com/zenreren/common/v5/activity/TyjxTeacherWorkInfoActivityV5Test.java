/*
 * Opens TyjxTeacherWorkInfoActivityV5 through enterIn, as a student task list does, and checks
 * what the screen shows. openAnswer signs in as a teacher and builds a WorkV5 with the given id.
 * It passes that work with a student's id, name and schedule id, then opens the started intent.
 * W-0001 has an answer on the server with text, a time and one file, while W-0404 has none. A
 * third test gives the work its own file without addresses and taps it.
 */
package com.zenreren.common.v5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.manage.RxUrlManager;
import com.zenreren.common.CommonTestBase;
import com.zenreren.common.v5.bean.WorkV5;
import com.zenreren.ijkvideoviewlib.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A teacher opens a student's answer from the V5 student task list (StudentTaskFragmentV5). */
public class TyjxTeacherWorkInfoActivityV5Test extends CommonTestBase {

    private TyjxTeacherWorkInfoActivityV5 openAnswer(String workID) throws Exception {
        signIn("tea01", "123456");
        RxUrlManager.getInstance().clear().setUrl(baseUrl);
        WorkV5 work = new WorkV5("第三课课后练习", 1);
        work.setWorkID(workID);
        work.setWorkContent("完成练习册第12页");
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // The true flag with stu01 and 王小明 is the answer view the first and last tests check; the
        // file test passes false with empty student fields.
        TyjxTeacherWorkInfoActivityV5.enterIn(list, work, true, "stu01", "王小明", "SCH-0001");
        return open(nextStarted());
    }

    @Test
    public void showsTheStudentsAnswerAndItsFiles() throws Exception {
        TyjxTeacherWorkInfoActivityV5 info = openAnswer("W-0001");
        // The answer loads asynchronously, so the test waits for its text before checking the
        // heading and time.
        assertTrue(waitFor(10, () -> texts(info).contains("第一题选B，第二题见图。")));
        assertTrue(texts(info).contains("王小明的作答详情"));
        assertTrue(texts(info).contains("2026-12-10 10:20:00"));
        RecyclerView files = info.findViewById(R.id.rv_content);
        // The answer for W-0001 carries exactly one file.
        assertEquals(1, files.getAdapter().getItemCount());
    }

    @Test
    public void tappingAWorkFileWithoutAddressesKeepsTheScreen() throws Exception {
        signIn("tea01", "123456");
        WorkV5 work = new WorkV5("第三课课后练习", 1);
        work.setWorkID("W-0001");
        WorkV5.WorkFile file = new WorkV5.WorkFile();
        file.setFileName("讲义.pdf");
        work.setWorkFile(java.util.Collections.singletonList(file));
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        TyjxTeacherWorkInfoActivityV5.enterIn(list, work, false, "", "", "SCH-0001");
        TyjxTeacherWorkInfoActivityV5 info = open(nextStarted());
        RecyclerView files = info.findViewById(R.id.rv_content);
        // shown() lays the list out at phone size so the RecyclerView creates its rows; without it
        // getChildAt(0) has no row to tap.
        assertTrue(shown(files).contains("讲义.pdf"));
        files.getChildAt(0).findViewById(R.id.iv_select).performClick();
        idle(1);
        // The file has only a name, so tapping it must start no activity and must not close the
        // screen.
        assertNull(nextStarted());
        assertTrue(!info.isFinishing());
    }

    @Test
    public void aWorkWithoutAnswerKeepsTheScreenAsLaidOut() throws Exception {
        TyjxTeacherWorkInfoActivityV5 info = openAnswer("W-0404");
        idle(2);
        // With no answer the file list stays empty and the student heading is never filled in.
        assertEquals(0, ((RecyclerView) info.findViewById(R.id.rv_content)).getAdapter().getItemCount());
        assertTrue(!texts(info).contains("王小明的作答详情"));
    }
}
