/*
 * Wraps an inflated text field and clear button as a search box that reports each text change, and
 * each keyboard search submission, to one OnQueryTextListener. Edits flow through a TextWatcher
 * that notifies the listener and shows or hides the clear button. The keyboard's search action
 * hides the keyboard, then submits the current text. hideSoftInput and showSoftInput toggle the
 * field's focusability along with the keyboard, and a tap on the field calls showSoftInput to make
 * it focusable again.
 */
package com.zenreren.common.v522.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.zenreren.ijkvideoviewlib.R;

public class SearchViewV522 extends FrameLayout {

    private ImageView mIvDelete;
    private EditText mEtTitle;

    public SearchViewV522(Context context) {
        this(context, null);
    }

    public SearchViewV522(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchViewV522(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with no parent, so the layout root's own layout_ attributes are not applied; it
        // is added to this view only after all listeners are set.
        View root = LayoutInflater.from(context).inflate(R.layout.view_search_v522, null, false);
        mEtTitle = root.findViewById(R.id.et_title);
        mIvDelete = root.findViewById(R.id.iv_delete);
        // The clear button starts GONE but becomes INVISIBLE when the text is emptied, so its
        // space is kept after the first edit.
        mIvDelete.setVisibility(View.GONE);
        mIvDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through setText, so the TextWatcher below fires and reports the
                // empty query to the listener.
                setQuery("", false);
            }
        });
        mEtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // All work here, including the clear button's visibility and the cursor move,
                // happens only when a listener is set; with none, the button stays hidden.
                if (onQueryTextListener != null) {
                    String query = s.toString();
                    onQueryTextListener.onQueryTextChange(query);
                    if (!TextUtils.isEmpty(s)) {
                        // Moves the cursor to the end, so text put in by setQuery is followed by
                        // the caret.
                        mEtTitle.setSelection(s.length());
                        mIvDelete.setVisibility(View.VISIBLE);
                    } else {
                        mIvDelete.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        mEtTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for other actions leaves
                // their default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    hideSoftInput();
                    if (onQueryTextListener != null) {
                        onQueryTextListener.onQueryTextSubmit(mEtTitle.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        mEtTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSoftInput();
            }
        });
        addView(root);
    }

    public interface OnQueryTextListener {
        /**
         * Called when the user submits the query from the keyboard's search action.
         *
         * @param query the query text that is to be submitted
         * @return true if the query has been handled by the listener
         */
        boolean onQueryTextSubmit(String query);

        /**
         * Called when the query text is changed.
         *
         * @param newText the new content of the query text field.
         * @return true if the change was handled by the listener
         */
        boolean onQueryTextChange(String newText);
    }

    /**
     * Package-private and null until set; while null, no change or submit callbacks are made.
     */
    OnQueryTextListener onQueryTextListener;

    public String getQuery() {
        return mEtTitle.getText().toString();
    }


    public void setQuery(String query, boolean submit) {
        mEtTitle.setText(query);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        onQueryTextListener = listener;
    }

    public void hideSoftInput() {
        if (mEtTitle != null) {
            mEtTitle.setFocusable(false);
            mEtTitle.clearFocus();
            KeyboardUtils.hideSoftInput(mEtTitle);
        }
    }

    public void showSoftInput() {
        if (mEtTitle != null) {
            mEtTitle.setFocusable(true);
            mEtTitle.requestFocus();
            KeyboardUtils.showSoftInput(mEtTitle);
        }
    }


}
