/*
 * Binds the server address form: three edit texts for IP, port and virtual directory, plus a
 * confirm button and a back image. Both clickable views get listeners that call the same
 * ViewOnClick method with the clicked view. Their untyped references are stored separately so that
 * unbind can detach the listeners after clearing the fields.
 */
package com.zenreren.onlinecloudclass.basic.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenreren.onlinecloudclass.R;

public class ServerSetActivity_ViewBinding implements Unbinder {
  private ServerSetActivity target;

  private View btnServersetConfirmView;

  private View ivServersetRightBackView;

  public ServerSetActivity_ViewBinding(ServerSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServerSetActivity_ViewBinding(final ServerSetActivity target, View source) {
    this.target = target;

    // The shared local is reused for both clickable lookups, so each listener and saved field must
    // be set before the local is reassigned.
    View view;
    target.etServersetIp = Utils.findRequiredViewAsType(source, R.id.et_baseframework_serverset_ip, "field 'etServersetIp'", EditText.class);
    target.etServersetPort = Utils.findRequiredViewAsType(source, R.id.et_baseframework_serverset_port, "field 'etServersetPort'", EditText.class);
    target.etServersetVirtualdir = Utils.findRequiredViewAsType(source, R.id.et_baseframework_serverset_virtualdir, "field 'etServersetVirtualdir'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_baseframework_serverset_confirm, "field 'btnServersetConfirm' and method 'ViewOnClick'");
    target.btnServersetConfirm = Utils.castView(view, R.id.btn_baseframework_serverset_confirm, "field 'btnServersetConfirm'", Button.class);
    btnServersetConfirmView = view;
    // Confirm and back both call ViewOnClick, so the view passed in is what tells the two taps
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    // This lookup follows the same pattern as the confirm button: untyped fetch, typed cast, saved
    // reference, then listener.
    view = Utils.findRequiredView(source, R.id.iv_baseframework_serverset_right_back, "field 'ivServersetRightBack' and method 'ViewOnClick'");
    target.ivServersetRightBack = Utils.castView(view, R.id.iv_baseframework_serverset_right_back, "field 'ivServersetRightBack'", ImageView.class);
    ivServersetRightBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServerSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etServersetIp = null;
    target.etServersetPort = null;
    target.etServersetVirtualdir = null;
    target.btnServersetConfirm = null;
    target.ivServersetRightBack = null;

    // Listener removal reads the saved views, so it must run only once; the null check on target
    // above makes a repeated unbind throw before reaching here.
    btnServersetConfirmView.setOnClickListener(null);
    btnServersetConfirmView = null;
    ivServersetRightBackView.setOnClickListener(null);
    ivServersetRightBackView = null;
  }
}
