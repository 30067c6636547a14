/*
 * Filled by Gson from a reply's Result; missing keys leave Total at 0 and NoteList null.
 */
package com.mellevia.stu.notetool.network.response;

import com.mellevia.stu.notetool.model.NoteBean;

import java.util.List;

/**
 * Note list page.
 */
public class NoteResponse {
    public int Total;
    public List<NoteBean> NoteList;
}
