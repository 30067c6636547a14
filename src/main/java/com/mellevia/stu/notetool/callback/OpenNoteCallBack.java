package com.mellevia.stu.notetool.callback;

/**
 * Result of NoteToolManager.openZenrerenNoteTool: onSuccess when the note tool opened, onFailure
 * with the reason otherwise.
 */
public interface OpenNoteCallBack {
    void onSuccess(String msg);

    void onFailure(String err);
}
