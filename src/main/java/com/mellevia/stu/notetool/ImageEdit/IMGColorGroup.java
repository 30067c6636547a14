package com.mellevia.stu.notetool.ImageEdit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * A RadioGroup of IMGColorRadio swatches; the checked swatch gives the current paint colour.
 */
public class IMGColorGroup extends RadioGroup {

    public IMGColorGroup(Context context) {
        super(context);
    }

    public IMGColorGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Colour of the checked swatch, or white when none is checked.
     */
    public int getCheckColor() {
        View checked = findViewById(getCheckedRadioButtonId());
        if (checked instanceof IMGColorRadio) {
            return ((IMGColorRadio) checked).getColor();
        }
        return android.graphics.Color.WHITE;
    }

    /**
     * Checks the first swatch of the given colour; nothing changes when none has it.
     */
    public void setCheckColor(int color) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof IMGColorRadio && ((IMGColorRadio) child).getColor() == color) {
                ((IMGColorRadio) child).setChecked(true);
                break;
            }
        }
    }
}
