/*
 * Activity without a layout. It passes the current user's session fields and fixed app constants
 * to the note tool manager, then finishes at once, so it does not stay on the back stack.
 */
package com.zenreren.common.v523.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mellevia.stu.notetool.callback.OpenNoteCallBack;
import com.mellevia.stu.notetool.utils.NoteToolManager;
import com.zenreren.base.authentication.base.CurrentUser;
import com.zenreren.listenclass.common.ListenClassConstDefine;

/**
 * "My notes" entry: opens the note tool for the signed-in user (same arguments as the basic
 * MineFragment) and closes itself.
 */
public class NoteActivityV523 extends Activity {

    public static void enterIn(Context context) {
        Intent intent = new Intent(context, NoteActivityV523.class);
        // Starting an activity from a context that is not an activity, such as the application,
        // needs the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the static CurrentUser fields, so it relies on sign-in having filled them before
        // this activity starts.
        NoteToolManager.getInstance().openZenrerenNoteTool(this,
                ListenClassConstDefine.notebook_Url,
                CurrentUser.SchoolID,
                CurrentUser.UserID,
                CurrentUser.UserName,
                CurrentUser.UserType,
                CurrentUser.Token,
                ListenClassConstDefine.SysID,
                "智慧课堂",
                ListenClassConstDefine.SubjectID,
                "class1",
                "我的笔记", new OpenNoteCallBack() {
                    @Override
                    public void onFailure(String s) {
                    }

                    @Override
                    public void onSuccess(String s) {
                    }
                });
        // Finishes right after asking the tool to open, without waiting for either callback.
        finish();
    }
}
