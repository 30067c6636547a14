/*
 * Lets the user type a keyword and, on tapping the search button, fetches matching notes from the
 * network and shows them in a list, or an empty-state image and text when nothing comes back.
 * Typing only stores the keyword and restores the empty state when the box is cleared; the request
 * is sent only from the search click. The noteBeans list is shared by the response handler, which
 * fills it, and the item click, which opens EditNoteActivity with the chosen note. EventBus
 * registration in onCreate is paired with unregistering in onDestroy, and a finish event carrying
 * 0 or 1 closes the screen.
 */
package com.mellevia.stu.notetool.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.zackratos.ultimatebar.UltimateBar;
import com.mellevia.stu.notetool.R;
import com.mellevia.stu.notetool.View.LoadDialog;
import com.mellevia.stu.notetool.adapter.NoteAdapter;
import com.mellevia.stu.notetool.callback.ItemClickListener;
import com.mellevia.stu.notetool.model.NoteBean;
import com.mellevia.stu.notetool.model.NotifyFinishEvent;
import com.mellevia.stu.notetool.network.api.SafeApiManager;
import com.mellevia.stu.notetool.network.intercepter.NetworkTransformer;
import com.mellevia.stu.notetool.network.postbody.NoteInfoPostBody;
import com.mellevia.stu.notetool.network.response.ApiResponse;
import com.mellevia.stu.notetool.network.response.NoteResponse;
import com.mellevia.stu.notetool.utils.ConstrantManager;
import com.mellevia.stu.notetool.utils.HtmlUtil;
import com.mellevia.stu.notetool.utils.ScreenUtil;
import com.mellevia.stu.notetool.utils.SoftInputUtil;
import com.mellevia.stu.notetool.utils.TextViewUtils;

import io.reactivex.observers.ResourceObserver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchNoteActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout ll_left_back;
    private ImageView iv_empty;
    private TextView tv_empty;
    private EditText ed_search;
    private ImageView iv_search_close;
    private TextView tv_search;
    private RelativeLayout rl_search;
    private RecyclerView mRecyclerView;
    private ImageView iv_clear_text;
    private ImageView iv_left_back;
    private NoteAdapter mAdapter;
    /**
     * Handed to the adapter at creation, then replaced by each successful response's note list;
     * item clicks index into whatever list it holds at that moment.
     */
    private List<NoteBean> noteBeans = new ArrayList<>();
    /**
     * Main-thread handler used to run click work as a posted task with zero delay.
     */
    private Handler mHandler = new Handler();
    private String mCurrentSysID = "";
    private String mCurrentSysName = "";
    /**
     * Last non-empty text of the search box, or "" once it is cleared; the search click checks it
     * before sending a request.
     */
    private String keyword = "";
    /**
     * Non-cancelable progress dialog, shown before a request and dismissed in both onNext and
     * onError.
     */
    private LoadDialog mLoadDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_note);
        UltimateBar.Companion.with(this).applyNavigation(false).create().transparentBar();
        // EventBus throws if the same subscriber registers twice, so registration only happens
        // when not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);

        }
        // Must run after setContentView, because it looks views up in that layout.
        findViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(NotifyFinishEvent event) {
        // Only signs 0 and 1 close this screen; the keyboard is hidden before finishing.
        if (event.getFinishSigin() == 0 || event.getFinishSigin() == 1) {
            SoftInputUtil.hideSystemKeyBoard(this, tv_search);
            finish();
        }
    }


    private void findViews() {
        // Built once per activity; later calls reuse the same dialog.
        if (mLoadDialog == null) {
            mLoadDialog = new LoadDialog.Builder(this)
                    .setMsg("搜索中..")
                    .setCancelable(false)
                    .build();
        }
        iv_empty = findViewById(R.id.iv_empty);
        tv_empty = findViewById(R.id.tv_empty);
        rl_search = findViewById(R.id.rl_search);
        iv_clear_text = findViewById(R.id.iv_clear_search);
        iv_left_back = findViewById(R.id.iv_left_back);
        ed_search = findViewById(R.id.ed_search);
        // Same view id as iv_clear_text, so both fields refer to one view, and only iv_clear_text
        // gets a click listener.
        iv_search_close = findViewById(R.id.iv_clear_search);
        tv_search = findViewById(R.id.tv_search);
        mRecyclerView = findViewById(R.id.recyclerView);
        ll_left_back = findViewById(R.id.ll_left_back);
        // Focus is requested before showing the keyboard because opeSystemKeyBoard passes
        // getCurrentFocus() to the input method manager; the 500 ms delay lets the window settle
        // first.
        ed_search.postDelayed(new Runnable() {
            @Override
            public void run() {
                ed_search.requestFocus();
                opeSystemKeyBoard();


            }
        }, 500);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = 10;
        // Pushes the empty-state image down by 30% of the screen height, e.g. a 2000 px tall
        // screen gives a 600 px top margin.
        params.topMargin = (int) (ScreenUtil.getScreenHeight(this) * 0.3);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iv_empty.setLayoutParams(params);


        // These four views share onClick, which tells them apart by view id.
        ll_left_back.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        iv_clear_text.setOnClickListener(this);
        rl_search.setOnClickListener(this);


        mAdapter = new NoteAdapter(this, noteBeans);
        mAdapter.setmCurrentSysName(mCurrentSysName);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        // Opens the editor with the tapped note and an IsFromSearch flag; the note is cast to
        // Serializable to fit the extra. Long presses do nothing.
        mAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                Intent intent = new Intent(SearchNoteActivity.this, EditNoteActivity.class);
                intent.putExtra("NoteBean", (Serializable) noteBeans.get(position));
                intent.putExtra("IsFromSearch", true);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(int position, View view) {

            }
        });


        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged and afterTextChanged both pass the same text to handleInputString,
                // so it runs twice per edit with the same result.
                handleInputString(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while there is text; INVISIBLE keeps its space so the
                // layout doesn't shift.
                if (!s.toString().equals("")) {
                    iv_clear_text.setVisibility(View.VISIBLE);
                } else {
                    iv_clear_text.setVisibility(View.INVISIBLE);

                }
                handleInputString(s.toString());


            }
        });
        // Starts in the empty state with the list hidden until a search returns notes.
        iv_empty.setVisibility(View.VISIBLE);
        tv_empty.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);

    }

    /**
     * Only records the keyword; no request is made here. Clearing the box also hides the list so
     * stale results disappear.
     */
    private void handleInputString(String s) {
        if (!s.equals("")) {
            this.keyword = s;
        } else {
            this.keyword = "";
            iv_empty.setVisibility(View.VISIBLE);
            tv_empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }

    }


    /**
     * Builds the request body from the keyword, the given system and subject IDs and the user
     * fields in ConstrantManager, with the remaining fields blank, then loads the result into the
     * list.
     */
    private void getNoteList(String sysID, String subjectID, String keyword) {
        NoteInfoPostBody body = new NoteInfoPostBody();
        body.setBackUpOne("");
        body.setBackUpTwo("");
        body.setSecretKey("");
        body.setEndTime("");
        body.setStartTime("");
        body.setIsKeyPoint(-1);
        body.setKeycon(keyword);
        body.setPage(0);
        body.setSize(0);
        // For a system id of "b30" in either case the subject is sent empty; any other value sends
        // subjectID as given.
        if ("b30".equals(ConstrantManager.fixSystemid) || "B30".equals(ConstrantManager.fixSystemid)) {
            body.setSubjectID("");
        } else {
            body.setSubjectID(subjectID);
        }

        body.setSysID(sysID);
        body.setUserID(ConstrantManager.childUserID);
        body.setUserType(ConstrantManager.userType);
        body.setNoteID("");
        // Both branches set material and resource IDs to "", so the body is the same whatever
        // fixSystemid holds.
        if (ConstrantManager.fixSystemid.equals("All")) {
            body.setMaterialID("");
            body.setResourceID("");
        } else {
            body.setResourceID("");
            body.setMaterialID("");
        }

        SafeApiManager.getTestApi(3)
                .getNoteList(body)
                .compose(NetworkTransformer.commonSchedulers())
                .subscribe(new ResourceObserver<ApiResponse<NoteResponse>>() {
                    @Override
                    public void onNext(ApiResponse<NoteResponse> noteResponseApiResponse) {
                        // onNext and onError both dismiss the dialog first, so it never stays up
                        // after a single response or error.
                        if (mLoadDialog != null) {
                            mLoadDialog.dismiss();
                        }
                        // The old list is cleared, then the field is pointed at the response's
                        // list.
                        if (noteBeans != null) {
                            noteBeans.clear();
                        }
                        noteBeans = noteResponseApiResponse.Result.NoteList;
                        // A null or empty note list falls through to the empty state.
                        if (noteBeans != null && noteBeans.size() > 0) {
                            mAdapter.setKeyWord(keyword);
                            for (int i = 0; i < noteBeans.size(); i++) {
                                NoteBean msg_Note = noteBeans.get(i);
                                // Each note is marked normal just before the check, so the branch
                                // runs for every note; image sources parsed from its HTML content
                                // are attached only when at least one is found.
                                msg_Note.setNormal(true);
                                if (msg_Note.isNormal()) {
                                    String text_msg = msg_Note.getNoteContent();
                                    ArrayList<String> ary = HtmlUtil.getImageSrcFromText(text_msg);
                                    if (ary != null && ary.size() > 0) {
                                        msg_Note.setImageUrls(ary);
                                    }

                                }
                            }

                            Log.e("最终拿到的数据", "" + noteBeans.size());
                            // The adapter is emptied before addAll so results don't pile up across
                            // searches; the layout animation is set before the items are added and
                            // scheduled afterwards so the new rows animate in.
                            mAdapter.removeAllItemFromDataList();

                            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(mRecyclerView.getContext(), R.anim.layout_animation_fall_down);
                            mRecyclerView.setLayoutAnimation(controller);
                            mAdapter.addAll(noteBeans);
                            mRecyclerView.scheduleLayoutAnimation();
                            iv_empty.setVisibility(View.GONE);
                            tv_empty.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);


                        } else {
                            iv_empty.setVisibility(View.VISIBLE);
                            tv_empty.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);

                        }

                    }


                    @Override
                    public void onError(Throwable e) {
                        if (mLoadDialog != null) {
                            mLoadDialog.dismiss();
                        }
                        iv_empty.setVisibility(View.VISIBLE);
                        tv_empty.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /*
    对EditText添加过滤规则, 实现屏蔽空格
     */
    public static void setEditTextInputSpace(EditText editText) {
        // Drops input only when the inserted text is exactly one space or one newline, by
        // returning "" in its place; null keeps the input as typed. Pasted text that contains
        // spaces passes through. setFilters replaces any filters already on the field.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ") || source.toString().contentEquals("\n")) {
                    return "";
                } else
                    return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_left_back) {
            // The keyboard is hidden before finishing so it does not stay open after the screen
            // closes.
            hideSystemKeyBoard();
            finish();
        } else if (id == R.id.tv_search) {

            // Posted with zero delay, so it runs after the current click handling finishes; an
            // empty keyword shows a toast instead of sending a request.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideSystemKeyBoard();
                    if (!keyword.equals("")) {
                        if (mLoadDialog != null) {
                            mLoadDialog.show();
                        }
                        // System and subject IDs come from the global ConstrantManager values, not
                        // from this activity's own fields.
                        getNoteList(ConstrantManager.fixSystemid, ConstrantManager.fixNoteSubjectID, keyword);
                    } else {
                        TextViewUtils.showToast(SearchNoteActivity.this, 1, "请输入搜索关键字！");
                    }
                }
            }, 0);
        } else if (id == R.id.iv_clear_search) {
            // Setting "" fires the text watcher, which resets keyword and brings back the empty
            // state.
            ed_search.setText("");
            iv_clear_text.setVisibility(View.INVISIBLE);
        } else if (id == R.id.rl_search) {
            // Tapping the search row shows the keyboard and focuses the box.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    opeSystemKeyBoard();
                    ed_search.requestFocus();

                }
            }, 0);
        }
    }


    public void opeSystemKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService
                (Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED is passed for the view that currently has focus.
        imm.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_FORCED);
    }

    public void hideSystemKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService
                (Context.INPUT_METHOD_SERVICE);
        // Uses the search button's window token; any view attached to this window would yield the
        // same token.
        imm.hideSoftInputFromWindow(tv_search.getWindowToken(), 0);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the event bus no longer holds this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
