/*
 * Builds an expression picker in code: an 8-column grid above two tabs that swap the grid's
 * adapter between 72 normal and 36 animated images. A tapped cell yields a token such as "[f007]".
 * On the normal page the token is inserted into the attached EditText as an image span; on the
 * animated page it goes to the ExpressionListener instead. The static getExpressionString turns
 * such tokens in any text back into image spans, resolving each name as a drawable by identifier.
 */
package com.zenreren.tyjx.multichatroom.expression;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenreren.tyjx.multichatroom.utils.DensityUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情面板：“表情”页点一下把 [fNNN] 插入输入框，“动图”页点一下直接把 [gNNN] 交给 ExpressionListener 发送。
 * 表情图片是名为 f000..f071 和 g000..g035 的 drawable。
 */
public class ExpressionView extends LinearLayout {
    public static final int NORMAL_COUNT = 72;
    public static final int GIF_COUNT = 36;
    /**
     * Matches a bracketed f or g followed by exactly three digits and captures the name without
     * brackets; "[f7]" or "[x001]" stay plain text.
     */
    private static final Pattern EXPRESSION_PATTERN = Pattern.compile("\\[([fg]\\d{3})\\]");

    private EditText mEditText;
    private ExpressionListener mGifListener;
    private final GridView mGridView;
    /**
     * Read by the click handler to choose between inserting text and calling the listener;
     * showPage keeps it in step with the adapter.
     */
    private boolean mShowGif = false;

    public ExpressionView(Context context) {
        this(context, null);
    }

    public ExpressionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mGridView = new GridView(context);
        mGridView.setNumColumns(8);
        mGridView.setGravity(Gravity.CENTER);
        addView(mGridView, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 180)));

        LinearLayout tabs = new LinearLayout(context);
        tabs.setOrientation(HORIZONTAL);
        TextView normalTab = createTab(context, "表情");
        TextView gifTab = createTab(context, "动图");
        tabs.addView(normalTab, new LayoutParams(0, DensityUtil.dp2px(context, 36), 1));
        tabs.addView(gifTab, new LayoutParams(0, DensityUtil.dp2px(context, 36), 1));
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        normalTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(false);
            }
        });
        gifTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(true);
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = (String) parent.getItemAtPosition(position);
                String text = "[" + name + "]";
                if (mShowGif) {
                    if (mGifListener != null) {
                        mGifListener.clickGif(text);
                    }
                } else if (mEditText != null) {
                    Editable editable = mEditText.getText();
                    // getSelectionStart returns -1 when there is no selection, so it is clamped to
                    // 0 and the token goes at the start.
                    int start = Math.max(mEditText.getSelectionStart(), 0);
                    // Inserting the span rather than plain text makes the image show while typing,
                    // while the underlying characters are still the token.
                    editable.insert(start, getExpressionString(getContext(), text, mEditText.getLineHeight()));
                }
            }
        });
        showPage(false);
    }

    private TextView createTab(Context context, String text) {
        TextView tab = new TextView(context);
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        return tab;
    }

    private void showPage(boolean gif) {
        mShowGif = gif;
        // Each call builds a new adapter, which resets the grid's contents. Names are the prefix
        // plus a zero-padded index, so "g" and 5 give "g005".
        mGridView.setAdapter(new ExpressionAdapter(gif ? "g" : "f", gif ? GIF_COUNT : NORMAL_COUNT));
    }

    public void setEditText(EditText editText) {
        this.mEditText = editText;
    }

    public void setGifListener(ExpressionListener listener) {
        this.mGifListener = listener;
    }

    /**
     * 把文字里的 [fNNN]/[gNNN] 换成对应的表情图片。
     */
    public static SpannableString getExpressionString(Context context, String text, int size) {
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = EXPRESSION_PATTERN.matcher(text);
        while (matcher.find()) {
            // Unknown names resolve to 0 and are left as text.
            int resId = context.getResources().getIdentifier(matcher.group(1), "drawable", context.getPackageName());
            if (resId != 0) {
                android.graphics.drawable.Drawable drawable = context.getResources().getDrawable(resId);
                // Square bounds of size pixels; callers pass the line height so the images fit the
                // text.
                drawable.setBounds(0, 0, size, size);
                spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    private class ExpressionAdapter extends BaseAdapter {
        private final String prefix;
        private final int count;

        ExpressionAdapter(String prefix, int count) {
            this.prefix = prefix;
            this.count = count;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            // "%03d" pads to three digits to match the pattern, so position 7 with prefix "f"
            // becomes "f007".
            return String.format("%s%03d", prefix, position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled cell only when it is an ImageView.
            ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
            int size = DensityUtil.dp2px(parent.getContext(), 36);
            imageView.setLayoutParams(new android.widget.AbsListView.LayoutParams(size, size));
            // Looks up the drawable by name on every bind; a missing one gives id 0, and
            // setImageResource(0) shows nothing.
            int resId = getResources().getIdentifier((String) getItem(position), "drawable", getContext().getPackageName());
            imageView.setImageResource(resId);
            return imageView;
        }
    }
}
