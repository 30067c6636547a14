/*
 * Implementations return a layout resource id and the EditText, ImageView and ViewGroup that the
 * search view works with.
 */
package com.zenreren.common.v522.view.searchstaticview;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * 实现此接口，指定自定义样式，以及设置输入框，搜索按钮，输入框作用帧
 */
public interface SearchExtendImpl {
    int getLayoutId();

    EditText getEditText();

    ImageView getImageView();

    ViewGroup getSearchFrame();
}
