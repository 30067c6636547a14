/*
 * Specialises WheelView to hold evenly spaced numbers built by setRange, and shows the values 1 to
 * 10 when rendered in a layout editor.
 */
package com.zenreren.common.v522.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class NumberWheelView extends WheelView {

    public NumberWheelView(Context context) {
        super(context);
    }

    public NumberWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected List<?> generatePreviewData() {
        List<Integer> data = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            data.add(i);
        }
        return data;
    }

    @Deprecated
    @Override
    public void setData(List<?> data) {
        // In edit mode any supplied list is replaced by the preview data.
        if (isInEditMode()) {
            super.setData(generatePreviewData());
        } else {
            super.setData(data);
        }
    }

    /**
     * Bounds may come in either order. Values start at the smaller bound and step by itemWidth
     * while not past the larger, so 0 to 10 with step 3 gives 0, 3, 6, 9. itemWidth must be
     * positive; zero makes the capacity division throw.
     */
    public void setRange(int startNumber, int endNumber, int itemWidth) {
        int min = Math.min(startNumber, endNumber);
        int max = Math.max(startNumber, endNumber);
        List<Integer> data = new ArrayList<>((max - min) / itemWidth);
        for (int i = min; i <= max; i = i + itemWidth) {
            data.add(i);
        }
        super.setData(data);
    }

    public void setRange(float startNumber, float endNumber, float itemWidth) {
        float min = Math.min(startNumber, endNumber);
        float max = Math.max(startNumber, endNumber);
        List<Float> data = new ArrayList<>((int) ((max - min) / itemWidth));
        // Values come from repeated float addition, so rounding can shift them slightly and decide
        // whether a value near max is included.
        for (float i = min; i <= max; i = i + itemWidth) {
            data.add(i);
        }
        super.setData(data);
    }
}
