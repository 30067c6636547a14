/*
 * Binds the protocol screen's return text, title text and web view, and sends taps on the return
 * text to the activity's onClick.
 */
package com.zenreren.onlinecloudclass.basic.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenreren.onlinecloudclass.R;
import com.tencent.smtt.sdk.WebView;

public class UserSecretProtocolActivity_ViewBinding implements Unbinder {
  private UserSecretProtocolActivity target;

  private View ivAboutReturnView;

  public UserSecretProtocolActivity_ViewBinding(UserSecretProtocolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserSecretProtocolActivity_ViewBinding(final UserSecretProtocolActivity target,
      View source) {
    this.target = target;

    View view;
    // Although the field is named ivAboutReturn, castView requires tv_return to be a TextView and
    // throws otherwise.
    view = Utils.findRequiredView(source, R.id.tv_return, "field 'ivAboutReturn' and method 'onClick'");
    target.ivAboutReturn = Utils.castView(view, R.id.tv_return, "field 'ivAboutReturn'", TextView.class);
    ivAboutReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAboutTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvAboutTitle'", TextView.class);
    // tv_protocol_content is typed as the imported WebView rather than as a text view, so the
    // layout must use that WebView class.
    target.tvProtocolContent = Utils.findRequiredViewAsType(source, R.id.tv_protocol_content, "field 'tvProtocolContent'", WebView.class);
  }

  @Override
  public void unbind() {
    UserSecretProtocolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAboutReturn = null;
    target.tvAboutTitle = null;
    target.tvProtocolContent = null;

    // Detaching the listener releases the anonymous class that captures the activity.
    ivAboutReturnView.setOnClickListener(null);
    ivAboutReturnView = null;
  }
}
