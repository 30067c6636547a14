/*
 * Search box built from an EditText and a clear icon. Each text change and each search-key press
 * goes to a single OnQueryTextListener. The delete icon appears only while there is text, and
 * tapping it empties the field, which again reaches the listener through the text watcher. Focus
 * and the soft keyboard are toggled together: a tap on the field shows them, and submitting hides
 * them.
 */
package com.zenreren.common.v523.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.zenreren.ijkvideoviewlib.R;

public class SearchViewV523 extends FrameLayout {
    private EditText mEtTitle;
    private ImageView mIvDelete;

    public SearchViewV523(Context context) {
        this(context, null);
    }

    public SearchViewV523(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchViewV523(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated without a parent, so its root's XML layout params are not
        // applied; it is attached with default params by addView at the end of the constructor.
        View root = LayoutInflater.from(context).inflate(R.layout.view_search_v523, null, false);
        mEtTitle = root.findViewById(R.id.et_title);
        mIvDelete = root.findViewById(R.id.iv_delete);

        // The clear icon starts hidden because the field starts empty.
        mIvDelete.setVisibility(View.GONE);
        mIvDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through setText, so afterTextChanged fires and the listener
                // receives an empty query.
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
                // Both the listener callback and the delete-icon toggling happen only once a
                // listener is set; before that, typing leaves the icon as it is.
                if (onQueryTextListener != null) {
                    String value = s.toString();
                    onQueryTextListener.onQueryTextChange(value);
                    if (!TextUtils.isEmpty(s)) {
                        // The caret is moved to the end so text set programmatically, for example
                        // through setQuery, is not edited from the middle.
                        mEtTitle.setSelection(s.length());
                        mIvDelete.setVisibility(VISIBLE);
                    } else {
                        mIvDelete.setVisibility(INVISIBLE);
                    }
                }
            }
        });

        mEtTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Editor action id 3 is handled as a submit. The current text is sent after the
                // keyboard is hidden.
                if (actionId == 3) {
                    // 失去焦点 并从输入法中隐藏
                    hideSoftInput();
                    if (onQueryTextListener != null) {
                        onQueryTextListener.onQueryTextSubmit(mEtTitle.getText().toString());
                    }
                    // Returning true consumes the action; any other id returns false so the
                    // system's default handling still runs.
                    return true;
                }
                return false;
            }
        });

        // Tapping the field restores focusability, because hideSoftInput turns it off.
        mEtTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSoftInput();
            }
        });

        addView(root);
    }

    public String getQuery() {
        return mEtTitle.getText().toString();
    }

    /**
     * Only the text is set; the submit flag is not read here, and the change reaches the listener
     * through the text watcher.
     */
    public void setQuery(String value, boolean submit) {
        mEtTitle.setText(value);
    }

    /**
     * The listener is package-private and may be null; every use checks for null.
     */
    OnQueryTextListener onQueryTextListener;

    public void setOnQueryTextListener(OnQueryTextListener onQueryTextListener) {
        this.onQueryTextListener = onQueryTextListener;
    }


    /**
     * Making the field unfocusable and clearing focus keeps the keyboard from coming back on its
     * own until showSoftInput is called.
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
     * The boolean results of both callbacks are ignored by this view.
     */
    public interface OnQueryTextListener {
        boolean onQueryTextChange(String newText);

        boolean onQueryTextSubmit(String query);
    }
}
