/*
 * Inflates the input bar layout and wires each control either to a panel switch or to a call on
 * the host's Callback. At most one of the emoji, voice and more panels is visible at once:
 * showPanel sets all three, and togglePanel closes the keyboard before opening a panel and reopens
 * it when the open panel's button is tapped again. The send button and the add button swap places
 * as the text box gains or loses text, and sending leaves the text in place until the host calls
 * clearEdit.
 */
package com.zenreren.onlineclass.selfstudyclass.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenreren.onlineclass.selfstudyclass.R;
import com.zenreren.onlineclass.selfstudyclass.view.emotion.EmotionView;
import com.zenreren.onlineclass.selfstudyclass.view.voice.RecordButton;
import com.zenreren.onlineclass.selfstudyclass.view.voice.RecordViewLayout;

/**
 * Input bar of the chat screens: a text box with send button, and three panels under it that
 * replace the keyboard: emoji, voice recording, and the "more" panel (album, camera, group files,
 * sign in). Typing '@' asks the host for the member picker (onAtOther).
 */
public class BottomView extends LinearLayout {

    /**
     * Every call on the callback comes from a UI listener and is guarded by a null check, so
     * events before setCallback, or after setting null, are dropped silently.
     */
    public interface Callback {
        void sendText(String text);

        void onKeyBoardShow();

        void onFinishedRecordSend(String filePath, int audioTime);

        void onAlbumClick();

        void onCameraClick();

        void onFileClick();

        void onSinInClick();

        void onAtOther();
    }

    private final EditText et_input;
    private final ImageView iv_switch_voice;
    private final ImageView iv_show_emotion;
    private final ImageView iv_add;
    private final TextView tv_send;
    private final EmotionView emotion_view;
    private final RecordViewLayout record_view_layout;
    private final View ll_add;
    private final View tv_sign_in;
    private Callback callback;

    public BottomView(Context context) {
        this(context, null);
    }

    public BottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Inflated without attaching and added as the only child of this vertical LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.self_study_view_bottom, this, false);
        addView(view);
        et_input = view.findViewById(R.id.et_input);
        iv_switch_voice = view.findViewById(R.id.iv_switch_voice);
        iv_show_emotion = view.findViewById(R.id.iv_show_emotion);
        iv_add = view.findViewById(R.id.iv_add);
        tv_send = view.findViewById(R.id.tv_send);
        emotion_view = view.findViewById(R.id.emotion_view);
        record_view_layout = view.findViewById(R.id.record_view_layout);
        ll_add = view.findViewById(R.id.ll_add);
        tv_sign_in = view.findViewById(R.id.tv_sign_in);

        // The emoji panel is given the text box so picked emoji go straight into it.
        emotion_view.setEdittext(et_input);
        // Only a finished recording reaches the host; the start event is ignored here, and the
        // audio path and length pass through unchanged.
        record_view_layout.getRecordButton().setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {
            @Override
            public void onFinishedRecordSend(String audioPath, int audioTime) {
                if (callback != null) {
                    callback.onFinishedRecordSend(audioPath, audioTime);
                }
            }

            @Override
            public void onStartRecord() {
            }
        });

        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A single '@' typed (not pasted or deleted) opens the member picker.
                if (count == 1 && before == 0 && s.charAt(start) == '@' && callback != null) {
                    // Example: with "hi" in the box, typing '@' gives start 2, before 0, count 1
                    // and the char at 2 is '@', so the picker is asked for; pasting "@ann" gives
                    // count 4 and does not.
                    callback.onAtOther();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace alone counts as text here, so the send button shows for it, but its
                // click handler then refuses to send; an empty box shows the add button instead.
                boolean hasText = !TextUtils.isEmpty(s);
                tv_send.setVisibility(hasText ? VISIBLE : GONE);
                iv_add.setVisibility(hasText ? GONE : VISIBLE);
            }
        });
        et_input.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger up the panels close and the host is told the keyboard is coming;
                // returning false leaves the touch to the EditText itself, which still places the
                // cursor and opens the keyboard.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showPanel(null);
                    if (callback != null) {
                        callback.onKeyBoardShow();
                    }
                }
                return false;
            }
        });
        tv_send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The untrimmed text is sent, so leading and trailing spaces reach the host; the
                // box is not cleared here, and the host must call clearEdit to empty it.
                String text = et_input.getText().toString();
                if (TextUtils.isEmpty(text.trim())) {
                    return;
                }
                if (callback != null) {
                    callback.sendText(text);
                }
            }
        });
        iv_switch_voice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(record_view_layout);
            }
        });
        iv_show_emotion.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(emotion_view);
            }
        });
        iv_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(ll_add);
            }
        });
        view.findViewById(R.id.tv_album).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onAlbumClick();
                }
            }
        });
        view.findViewById(R.id.tv_camera).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCameraClick();
                }
            }
        });
        view.findViewById(R.id.tv_file).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onFileClick();
                }
            }
        });
        tv_sign_in.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onSinInClick();
                }
            }
        });
        // Start with all three panels hidden and only the bar showing.
        showPanel(null);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public RecordViewLayout getRecordViewLayout() {
        return record_view_layout;
    }

    /** The self-study room signs in from its title bar, so the panel's sign-in entry goes. */
    public void hideSign() {
        tv_sign_in.setVisibility(GONE);
    }

    /** A group discussion has no sign in, so the entry goes. */
    public void hideGroupDiscussButton() {
        // Hides the same sign-in entry as hideSign.
        tv_sign_in.setVisibility(GONE);
    }

    public void clearEdit() {
        et_input.setText("");
    }

    /**
     * Puts the chosen member's name after the '@' just typed (or adds "@name" when there is none),
     * followed by a space.
     */
    public void addAtPerson(String name) {
        Editable text = et_input.getText();
        // getSelectionStart gives -1 when the box has no selection, and the name then goes at the
        // end.
        int cursor = et_input.getSelectionStart();
        if (cursor < 0) {
            cursor = text.length();
        }
        String insert = name + " ";
        // Example: box "hi @" with cursor 4 has '@' at index 3, so "ann " is inserted, giving "hi
        // @ann " with cursor 8; box "hi" with cursor 2 gets "@ann " and reads "hi@ann ", cursor 7.
        if (cursor == 0 || text.charAt(cursor - 1) != '@') {
            insert = "@" + insert;
        }
        text.insert(cursor, insert);
        et_input.setSelection(cursor + insert.length());
        // Brings the keyboard back so typing can go on after the name.
        editRequest();
    }

    /** Focuses the text box and shows the keyboard. */
    public void editRequest() {
        et_input.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(et_input, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Closes the keyboard and every panel. */
    public void hideAll() {
        hideKeyboard();
        showPanel(null);
    }

    private void togglePanel(View panel) {
        // Tapping the button of the open panel closes it and returns to the keyboard; tapping any
        // other panel's button hides the keyboard first so the panel takes its place.
        if (panel.getVisibility() == VISIBLE) {
            showPanel(null);
            editRequest();
        } else {
            hideKeyboard();
            showPanel(panel);
        }
    }

    private void showPanel(View panel) {
        // Passing null hides all three, which is how touching the text box, hideAll and the
        // constructor clear the panels.
        emotion_view.setVisibility(panel == emotion_view ? VISIBLE : GONE);
        record_view_layout.setVisibility(panel == record_view_layout ? VISIBLE : GONE);
        ll_add.setVisibility(panel == ll_add ? VISIBLE : GONE);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(et_input.getWindowToken(), 0);
        }
        // Clearing focus as well stops the text box holding the cursor while a panel is open.
        et_input.clearFocus();
    }
}
