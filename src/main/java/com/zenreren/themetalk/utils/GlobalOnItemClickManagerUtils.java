/*
 * Turns taps on an emoji grid into edits of whichever EditText has focus in the activity. The last
 * cell sends a delete key; any other cell inserts the emoji's name at the cursor and re-renders
 * the whole text through SpanStringUtils. One cached instance is reused while the same Context is
 * passed in.
 */
package com.zenreren.themetalk.utils;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;

import com.zenreren.themetalk.adapter.EmotionGridViewAdapter;
import com.zenreren.themetalk.expression.SpanStringUtils;

/**
 * Click on an emoji grid: puts the emoji at the cursor of the focused input of the activity, the
 * last cell deletes one character.
 */
public class GlobalOnItemClickManagerUtils {

    private static GlobalOnItemClickManagerUtils instance;
    private final Context mContext;

    private GlobalOnItemClickManagerUtils(Context context) {
        this.mContext = context;
    }

    public static GlobalOnItemClickManagerUtils getInstance(Context context) {
        // Contexts are compared by identity, so passing a different Context builds a fresh
        // instance; listeners handed out earlier keep their own Context.
        if (instance == null || instance.mContext != context) {
            instance = new GlobalOnItemClickManagerUtils(context);
        }
        return instance;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener(final int emotion_map_type) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only an Activity can report its focused view; for any other Context the tap does
                // nothing.
                if (!(mContext instanceof Activity)) {
                    return;
                }
                View focus = ((Activity) mContext).getCurrentFocus();
                Adapter adapter = parent.getAdapter();
                if (!(focus instanceof EditText) || !(adapter instanceof EmotionGridViewAdapter)) {
                    return;
                }
                EditText editText = (EditText) focus;
                EmotionGridViewAdapter emotionAdapter = (EmotionGridViewAdapter) adapter;
                // The last cell is the delete button. A KEYCODE_DEL down event makes the EditText
                // remove one character, as a keyboard press would.
                if (position == emotionAdapter.getCount() - 1) {
                    editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    return;
                }
                String emotionName = emotionAdapter.getItem(position);
                // getSelectionStart gives -1 when there is no cursor, and clamping inserts at 0
                // instead. Example: text "ab", cursor 1, name "[x]" gives "a[x]b" with the cursor
                // at 1+3=4.
                int index = Math.max(editText.getSelectionStart(), 0);
                StringBuilder sb = new StringBuilder(editText.getText().toString());
                sb.insert(index, emotionName);
                editText.setText(SpanStringUtils.getEmotionContent(emotion_map_type, mContext, editText, sb.toString()));
                editText.setSelection(index + emotionName.length());
            }
        };
    }
}
