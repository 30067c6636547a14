/*
 * Opening the tool copies the host's server address, user, and starting system and subject into
 * ConstrantManager's static fields, then starts NoteSubjectActivity. The singleton registers
 * itself on the default EventBus. When the picker posts OnSubjectChoosedEvent, onSubjectChoosed
 * overwrites the fixed system and subject and starts SearchNoteActivity from the saved application
 * context. An opening must therefore come before any such event, because appContext and the
 * registration are set only there.
 */
package com.mellevia.stu.notetool.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mellevia.stu.notetool.activity.NoteSubjectActivity;
import com.mellevia.stu.notetool.activity.SearchNoteActivity;
import com.mellevia.stu.notetool.callback.OpenNoteCallBack;
import com.mellevia.stu.notetool.model.OnSubjectChoosedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Entry point of the note tool: keeps the host's user, server and system for the note screens and
 * opens the subject/system picker; once a subject is chosen there, the note search opens on that
 * subject and system.
 */
public class NoteToolManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile NoteToolManager instance;
    /**
     * Holds the application context rather than the caller's, so the singleton never keeps an
     * Activity alive; it is null until the first successful opening.
     */
    private Context appContext;

    private NoteToolManager() {
    }

    public static NoteToolManager getInstance() {
        if (instance == null) {
            synchronized (NoteToolManager.class) {
                if (instance == null) {
                    instance = new NoteToolManager();
                }
            }
        }
        return instance;
    }

    /**
     * 打开笔记工具
     *
     * @param baseUrl   笔记服务器地址
     * @param sysID     打开笔记的系统ID
     * @param sysName   系统名称
     * @param subjectID 学科ID
     * @param className 班级
     * @param title     标题
     */
    public void openZenrerenNoteTool(Context context, String baseUrl, String schoolID, String userID, String userName,
                                     int userType, String token, String sysID, String sysName, String subjectID,
                                     String className, String title, OpenNoteCallBack callBack) {
        // Without a context or an address, nothing is stored and only the failure callback runs,
        // so the earlier ConstrantManager values remain.
        if (context == null || TextUtils.isEmpty(baseUrl)) {
            if (callBack != null) {
                callBack.onFailure("笔记服务地址为空");
            }
            return;
        }
        // Retrofit needs the base path to end in '/'. For example, an address ending in /note
        // becomes .../note/, while one that already ends in '/' is kept as it is.
        ConstrantManager.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        // Null arguments become empty strings, so later TextUtils checks and string comparisons on
        // these fields never see null.
        ConstrantManager.childSchoolID = schoolID == null ? "" : schoolID;
        ConstrantManager.childUserID = userID == null ? "" : userID;
        ConstrantManager.childUserName = userName == null ? "" : userName;
        ConstrantManager.userType = userType;
        ConstrantManager.Token = token == null ? "" : token;
        ConstrantManager.fixSystemid = sysID == null ? "" : sysID;
        ConstrantManager.fixSystemName = sysName == null ? "" : sysName;
        ConstrantManager.fixNoteSubjectID = subjectID == null ? "" : subjectID;
        ConstrantManager.className = className == null ? "" : className;
        ConstrantManager.title = title == null ? "" : title;
        // The picker's choice survives between openings: the host's subject and system only seed
        // it while no current choice is set. For example, if the user picked another subject
        // earlier, reopening with a different subjectID keeps that earlier pick.
        if (TextUtils.isEmpty(ConstrantManager.currentNoteSubjectID)) {
            ConstrantManager.currentNoteSubjectID = ConstrantManager.fixNoteSubjectID;
        }
        if (TextUtils.isEmpty(ConstrantManager.currentSystemid)) {
            ConstrantManager.currentSystemid = ConstrantManager.fixSystemid;
            ConstrantManager.currentSystemName = ConstrantManager.fixSystemName;
        }
        appContext = context.getApplicationContext();
        // The isRegistered guard stops repeated openings from registering twice, which EventBus
        // rejects by throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Intent intent = new Intent(context, NoteSubjectActivity.class);
        // A context that is not an Activity, such as the application context, can start an
        // activity only with FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // onSuccess means only that startActivity returned without throwing. A failure, such
            // as an activity missing from the manifest, ends in onFailure with the exception
            // message, which can be null.
            context.startActivity(intent);
            if (callBack != null) {
                callBack.onSuccess("");
            }
        } catch (Exception e) {
            if (callBack != null) {
                callBack.onFailure(e.getMessage());
            }
        }
    }

    /**
     * Runs on the main thread. EventBus delivers here only after an opening has registered the
     * manager, so appContext is set. NEW_TASK is required because the application context is not
     * an Activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubjectChoosed(OnSubjectChoosedEvent event) {
        // the note search searches the chosen system and subject
        ConstrantManager.fixSystemid = event.getSystemID() == null ? "" : event.getSystemID();
        ConstrantManager.fixSystemName = event.getSystemName() == null ? "" : event.getSystemName();
        ConstrantManager.fixNoteSubjectID = event.getSubjectID() == null ? "" : event.getSubjectID();
        appContext.startActivity(new Intent(appContext, SearchNoteActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
