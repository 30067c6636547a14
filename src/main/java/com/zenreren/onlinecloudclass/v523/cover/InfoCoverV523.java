/*
 * Provides a title bar cover over a playerbase video view. It inflates its own layout, finds its
 * views when bound to the receiver group, and reports a tap on the back image as receiver event
 * -104. As a touch gesture listener, it toggles its whole root between visible and invisible on a
 * confirmed single tap. The remaining gesture, player, receiver and error callbacks do nothing.
 */
package com.zenreren.onlinecloudclass.v523.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.touch.OnTouchGestureListener;
import com.zenreren.common.view.MarqueeTextView;
import com.zenreren.onlinecloudclass.R;

public class InfoCoverV523 extends BaseCover implements OnTouchGestureListener {

    private MarqueeTextView tv_title;
    private ImageView iv_left_back;
    private ImageView iv_full;

    public InfoCoverV523(Context context) {
        super(context);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        return View.inflate(context,R.layout.layout_info_cover_v523,null);
    }

    /**
     * View lookups sit here, so they run against the cover view built by onCreateCoverView.
     */
    @Override
    public void onReceiverBind() {
        super.onReceiverBind();

        iv_left_back = findViewById(R.id.iv_left_back);
        tv_title = findViewById(R.id.tv_title);
        iv_full = findViewById(R.id.iv_full);

        iv_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sent with no bundle, so any receiver handling -104 gets only the code.
                notifyReceiverEvent(-104,null);

            }
        });
    }

    /**
     * Each confirmed tap flips the cover, so two confirmed taps in a row return it to where it
     * started.
     */
    @Override
    public void onSingleTapConfirmed(MotionEvent event) {
        if(isControllerShow()){
            setControllerState(false);
        }else{
            setControllerState(true);

        }
    }

    /**
     * INVISIBLE rather than GONE keeps the cover's space in the layout while it is hidden.
     */
    private void setControllerState(boolean show) {
        setCoverVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The cover root's visibility is used as the visibility of the whole cover.
     */
    private boolean isControllerShow() {
        return getView().getVisibility() == View.VISIBLE;
    }

    @Override
    public void onDown(MotionEvent event) {

    }

    @Override
    public void onLongPress(MotionEvent event) {

    }

    @Override
    public void onScroll(MotionEvent firstTouch, MotionEvent thisTouch, float distanceX, float distanceY) {

    }

    @Override
    public void onDoubleTap(MotionEvent event) {

    }

    @Override
    public void onEndGesture() {

    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {

    }
}
