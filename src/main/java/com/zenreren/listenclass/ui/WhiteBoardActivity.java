/*
 * Shows a drawing board with pen, eraser and close controls. Tapping pen or eraser swaps the two
 * left icons to mark the active tool and switches the board with setModel: 1 for the pen, 2 for
 * the eraser. A long press on the eraser clears the board, and close finishes the screen.
 */
package com.zenreren.listenclass.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenreren.listenclass.R;
import com.zenreren.listenclass.view.TPView;

/**
 * Whiteboard screen of the college listen class: a blank drawing board with pen and eraser
 * (a long press on the eraser clears the board) and a close button.
 */
public class WhiteBoardActivity extends ListenclassBaseActivity {

    private TPView tpWhiteboard;
    private TextView tvErase;
    private TextView tvPen;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as a service or the
     * application, start this screen.
     */
    public static void enterIn(Context context) {
        Intent intent = new Intent(context, WhiteBoardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_white_board);
        tpWhiteboard = (TPView) findViewById(R.id.tp_whiteboard);
        tvErase = (TextView) findViewById(R.id.tv_whiteboard_erase);
        tvPen = (TextView) findViewById(R.id.tv_whiteboard_pen);
        // Sets up the board's bitmap under the name "whiteboard". The tool active before any tap
        // is whatever TPView starts with, not something these listeners set.
        tpWhiteboard.initBitmap("whiteboard");
        findViewById(R.id.iv_whiteboard_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvErase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDrawableLeft(tvErase, R.drawable.ic_erase_focus);
                setDrawableLeft(tvPen, R.drawable.ic_pen_common);
                tpWhiteboard.setModel(2);
            }
        });
        tvErase.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                tpWhiteboard.clear();
                // Returning true consumes the long press, so the eraser's tap listener does not
                // also run when the finger lifts.
                return true;
            }
        });
        tvPen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDrawableLeft(tvErase, R.drawable.ic_erase_common);
                setDrawableLeft(tvPen, R.drawable.ic_pen_focus);
                tpWhiteboard.setModel(1);
            }
        });
    }

    private void setDrawableLeft(TextView textView, int drawableId) {
        Drawable drawable = getResources().getDrawable(drawableId);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its own minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }
}
