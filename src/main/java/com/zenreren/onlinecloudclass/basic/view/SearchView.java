/*
 * A search box made of an EditText and a delete icon. It passes text edits and keyboard search
 * presses to an OnQueryTextListener. Typing fires onQueryTextChange and shows or hides the delete
 * icon. The delete icon clears the text through setQuery, which fires the same text-change path.
 * The IME search action hides the keyboard and then fires onQueryTextSubmit. showSoftInput and
 * hideSoftInput switch the field's focusability on and off, so a click on the field is what allows
 * it to take focus again.
 */
package com.zenreren.onlinecloudclass.basic.view;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.KeyboardUtils;
import com.zenreren.onlinecloudclass.R;

public class SearchView extends FrameLayout
{
    private EditText  mEtTitle;
    private ImageView mIvDelete;



    OnQueryTextListener onQueryTextListener;

    public SearchView(@NonNull Context context)
    {
        this(context, null);
    }

    public SearchView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        // It is inflated without a parent, so the layout params of the XML root are not applied.
        // addView at the end attaches it with FrameLayout default params.
        View view = LayoutInflater.from(context).inflate(R.layout.view_search, null, false);

        mEtTitle = (EditText) view.findViewById(R.id.et_title);
        mIvDelete = (ImageView) view.findViewById(R.id.iv_delete);

        // Starts as GONE, while an empty field later makes it INVISIBLE, which still keeps its
        // space.
        mIvDelete.setVisibility(GONE);
        mIvDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Setting the text to "" goes through afterTextChanged, so the listener gets
                // onQueryTextChange("") and the icon is hidden.
                setQuery("", false);
            }
        });

        mEtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                if (onQueryTextListener != null) {
                    String query = editable.toString();

                    onQueryTextListener.onQueryTextChange(query);

                    if (!TextUtils.isEmpty(editable)) {
                        // Moves the cursor to the end: after setQuery("abc", false) it sits after
                        // "c".
                        mEtTitle.setSelection(editable.length());
                        mIvDelete.setVisibility(VISIBLE);
                    } else
                        mIvDelete.setVisibility(INVISIBLE);

                }
            }
        });

        mEtTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent)
            {
                // Only the search action is handled. The keyboard is hidden before the listener
                // runs, and the listener's boolean result is ignored.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftInput();
                    if (onQueryTextListener != null) {
                        onQueryTextListener.onQueryTextSubmit(mEtTitle.getText().toString());
                    }
                    // Returning true consumes the action. Any other action returns false so
                    // default handling still applies.
                    return true;
                }

                return false;
            }
        });

        mEtTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                showSoftInput();
            }
        });

        addView(view);
    }


    public String getQuery()
    {
        return mEtTitle.getText().toString();
    }

    public void setQuery(String query, boolean submit)
    {
        // Only the text is set. The submit flag has no effect here, so onQueryTextSubmit fires
        // only from the keyboard's search action.
        mEtTitle.setText(query);
    }


    public void setOnQueryTextListener(OnQueryTextListener listener)
    {
        this.onQueryTextListener = listener;
    }

    public void hideSoftInput()
    {

        if (mEtTitle != null) {
            // Clearing focusability stops the field from regaining focus until showSoftInput
            // enables it again, for example on the next click.
            mEtTitle.setFocusable(false);
            mEtTitle.clearFocus();
            KeyboardUtils.hideSoftInput(mEtTitle);
        }


    }

    public void showSoftInput()
    {
        if (mEtTitle != null) {
            // Focusability must be restored before requestFocus, otherwise the request fails after
            // an earlier hideSoftInput.
            mEtTitle.setFocusable(true);
            mEtTitle.requestFocus();
            KeyboardUtils.showSoftInput(mEtTitle);
        }


    }


    public interface OnQueryTextListener
    {
        /**
         * Called when the user submits the query with the search key of the keyboard.
         *
         * @param query the query text that is to be submitted
         */
        boolean onQueryTextSubmit(String query);

        /**
         * Called when the query text is changed.
         *
         * @param newText the new content of the query text field.
         */
        boolean onQueryTextChange(String newText);
    }
}
