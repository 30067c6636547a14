/*
 * Declares the four POST calls of the note server for Retrofit. Each sends its body object as JSON
 * and returns an RxJava Observable, and no request is made until that Observable is subscribed.
 * The system and subject lists come back as their own reply types, while note lists and saves use
 * the generic ApiResponse wrapper.
 */
package com.mellevia.stu.notetool.network.api;

import com.mellevia.stu.notetool.network.postbody.GetNoteSubjectPostBody;
import com.mellevia.stu.notetool.network.postbody.GetSystemInfro;
import com.mellevia.stu.notetool.network.postbody.NoteInfoPostBody;
import com.mellevia.stu.notetool.network.postbody.SaveNotePostBody;
import com.mellevia.stu.notetool.network.response.ApiResponse;
import com.mellevia.stu.notetool.network.response.MySubjectResponse;
import com.mellevia.stu.notetool.network.response.MySystemInfro;
import com.mellevia.stu.notetool.network.response.NoteResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Requests of the note server (JSON bodies, relative to the note server address).
 */
public interface NoteApi {

    /**
     * The paths have no leading slash, so they resolve under the base address's path, which ends
     * in '/'.
     */
    @POST("api/Note/GetSystemInfo")
    Observable<MySystemInfro> getSystemInfo(@Body GetSystemInfro body);

    @POST("api/Note/GetNoteSubjectList")
    Observable<MySubjectResponse> getNoteSubjectList(@Body GetNoteSubjectPostBody body);

    @POST("api/Note/GetNoteList")
    Observable<ApiResponse<NoteResponse>> getNoteList(@Body NoteInfoPostBody body);

    @POST("api/Note/SaveNote")
    Observable<ApiResponse<Object>> saveNote(@Body SaveNotePostBody body);
}
