/*
 * Search box made of an EditText and a clear button that passes typing and submissions to an
 * OnQueryTextListener. Every text change goes to onQueryTextChange. The keyboard search action or
 * Enter submits the text through onQueryTextSubmit after hiding the keyboard, but only if the text
 * is not blank. The clear button empties the field, submits an empty query and reopens the
 * keyboard. The field requests focus when the view is built.
 */
package com.zenreren.onlineclass.selfstudyclass.view;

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
import com.blankj.utilcode.util.ToastUtils;
import com.zenreren.onlineclass.selfstudyclass.R;

public class SearchView extends FrameLayout {
    private EditText mEtTitle;
    private ImageView mIvDelete;
    OnQueryTextListener onQueryTextListener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View contentView = LayoutInflater.from(context).inflate(R.layout.self_study_view_search, null, false);
        mEtTitle = (EditText) contentView.findViewById(R.id.et_title);
        mIvDelete = (ImageView) contentView.findViewById(R.id.iv_delete);
        // Hidden until text is entered; afterTextChanged shows it for nonempty text and makes it
        // INVISIBLE when the field is emptied.
        mIvDelete.setVisibility(GONE);
        mIvDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text runs afterTextChanged, so the listener also receives
                // onQueryTextChange("") before this explicit empty submit.
                setQuery("", false);
                if (onQueryTextListener != null) {
                    onQueryTextListener.onQueryTextSubmit("");
                }
                KeyboardUtils.showSoftInput(getRootView());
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
                // The cursor and delete-icon updates sit inside this check, so they happen only
                // while a listener is set.
                if (onQueryTextListener != null) {
                    String text = s.toString();
                    onQueryTextListener.onQueryTextChange(text);
                    if(!TextUtils.isEmpty(s)){
                        // Keeps the cursor at the end after each change, including text put in by
                        // setQuery.
                        mEtTitle.setSelection(s.length());
                        mIvDelete.setVisibility(VISIBLE);
                    }else {
                        mIvDelete.setVisibility(INVISIBLE);
                    }
                }
            }
        });
        mEtTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the IME search action and an Enter key event; event is null when
                // the action comes from the soft keyboard's action key alone.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {//回车键
                    // A blank or whitespace-only query gets a toast and the action is consumed
                    // without hiding the keyboard. A query that passes is submitted untrimmed.
                    if(TextUtils.isEmpty(mEtTitle.getText().toString().trim())){
                        ToastUtils.showShort("请输入搜索内容");
                        return true;
                    }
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
        // Makes the keyboard's action key a search key, which arrives as IME_ACTION_SEARCH above.
        mEtTitle.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEtTitle.setFocusableInTouchMode(true);
        mEtTitle.requestFocus();
        addView(contentView);


    }

    public String getQuery() {
        return mEtTitle.getText().toString();
    }

    /**
     * Replacing the text runs afterTextChanged, which forwards the new text to onQueryTextChange.
     */
    public void setQuery(String text, boolean submitQuery) {
        mEtTitle.setText(text);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        onQueryTextListener = listener;
    }

    /**
     * Focusability is switched off so the field cannot take focus back; showSoftInput switches it
     * on again.
     */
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

    /**
     * This view ignores the boolean results of both methods.
     */
    public interface OnQueryTextListener {

        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }
}
