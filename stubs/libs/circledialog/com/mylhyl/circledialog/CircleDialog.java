/* Stand-in for the CircleDialog library (com.mylhyl.circledialog, not served by the registry): a
 * builder for a rounded message dialog with a title, a text and up to two buttons. */
package com.mylhyl.circledialog;

import android.view.View;

import androidx.fragment.app.FragmentManager;

public final class CircleDialog {

    private CircleDialog() {
    }

    public static class Builder {

        final BaseCircleDialog.Params params = new BaseCircleDialog.Params();

        public Builder() {
        }

        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        public Builder setSubTitle(String subTitle) {
            params.subTitle = subTitle;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            params.canceledOnTouchOutside = cancel;
            return this;
        }

        /** Dialog width as a part of the screen width (0..1). */
        public Builder setWidth(float width) {
            params.width = width;
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener) {
            params.positiveText = text;
            params.positiveListener = listener;
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            params.negativeText = text;
            params.negativeListener = listener;
            return this;
        }

        public BaseCircleDialog show(FragmentManager manager) {
            BaseCircleDialog dialog = BaseCircleDialog.newInstance(params);
            dialog.show(manager, "circleDialog");
            return dialog;
        }
    }
}
