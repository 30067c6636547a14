package com.lanririx.gesturelock.listener;

import java.util.List;

/**
 * Events of a {@link com.lanririx.gesturelock.GestureView}.
 */
public interface GestureListener {

    /** The view is laid out and ready for a gesture. */
    void onStart();

    /** A further point was taken into the gesture; pointNumber is how many are selected now. */
    void onPointNumberChange(int pointNumber);

    /**
     * The gesture is done: in set mode it is the new gesture, in check mode it matched the value
     * given by setGestureValue. The points are numbered 1 to 9, row by row.
     */
    void onComplete(List<Integer> psw);

    /** Check mode: the gesture did not match the value. */
    void onFailed();

    /** Fewer points were drawn than the view requires. */
    void onPointLessThanSetting();
}
