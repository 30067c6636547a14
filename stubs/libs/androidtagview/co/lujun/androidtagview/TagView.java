/* Stand-in for the AndroidTagView library co.lujun.androidtagview (not served by the registry): one
 * rounded text tag that reports clicks and long clicks to its OnTagClickListener. */
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TagView extends TextView {

    private OnTagClickListener mOnTagClickListener;
    private int mPosition;

    public TagView(Context context, String text) {
        super(context);
        setText(text);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(Color.parseColor("#FF666666"));
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        float density = context.getResources().getDisplayMetrics().density;
        int h = (int) (12 * density);
        int v = (int) (6 * density);
        setPadding(h, v, h, v);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(15 * density);
        background.setColor(Color.parseColor("#FFF2F2F2"));
        background.setStroke(Math.max(1, (int) (0.5f * density)), Color.parseColor("#FFDDDDDD"));
        setBackground(background);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagClick(mPosition, getText().toString());
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagLongClick(mPosition, getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    void setPosition(int position) {
        mPosition = position;
    }

    void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        /**
         * Never called by this stub, which draws no cross icon; the library calls it when the
         * cross on a tag is tapped.
         */
        void onTagCrossClick(int position);
    }
}
