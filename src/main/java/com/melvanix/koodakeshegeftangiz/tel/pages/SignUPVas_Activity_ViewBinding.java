/*
 * Connects SignUPVas_Activity's annotated fields to views in source and sends clicks on its five
 * buttons to onViewClicked. The constructor looks up every id with Utils helpers, which throw with
 * the quoted field description if a view is missing or has the wrong type, so the layout must
 * contain all twelve ids. Each clickable view is kept in its own field so unbind can detach its
 * listener later. unbind nulls the target's fields and listeners and may be called only once.
 */
package com.melvanix.koodakeshegeftangiz.tel.pages;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvanix.koodakeshegeftangiz.tel.R;
import com.melvanix.koodakeshegeftangiz.tel.customView.ByekanTextView;

public class SignUPVas_Activity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already cleared.
   */
  private SignUPVas_Activity target;

  /**
   * Held only so unbind can remove this view's click listener; the other view fields below work
   * the same way.
   */
  private View viewCreateUseraCancel;

  private View viewCreateUseraSend;

  private View viewActivateUseraCancel;

  private View viewActivateUseraSend;

  private View viewActivateUseraResend;

  public SignUPVas_Activity_ViewBinding(final SignUPVas_Activity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the target field, stored, then
    // given a listener.
    View view;
    target.creatUserPutNum = Utils.findRequiredViewAsType(source, R.id.creatUser_putNum, "field 'creatUserPutNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.createUsera_cancel, "field 'createUseraCancel' and method 'onViewClicked'");
    target.createUseraCancel = Utils.castView(view, R.id.createUsera_cancel, "field 'createUseraCancel'", ByekanTextView.class);
    viewCreateUseraCancel = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a fast
    // double tap on a button reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        // All five buttons share onViewClicked, which tells them apart by view id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.createUsera_send, "field 'createUseraSend' and method 'onViewClicked'");
    target.createUseraSend = Utils.castView(view, R.id.createUsera_send, "field 'createUseraSend'", ByekanTextView.class);
    viewCreateUseraSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
    target.createUseraLayout = Utils.findRequiredViewAsType(source, R.id.createUsera_Layout, "field 'createUseraLayout'", LinearLayout.class);
    target.activatePutCod = Utils.findRequiredViewAsType(source, R.id.activate_putCod, "field 'activatePutCod'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activateUsera_cancel, "field 'activateUseraCancel' and method 'onViewClicked'");
    target.activateUseraCancel = Utils.castView(view, R.id.activateUsera_cancel, "field 'activateUseraCancel'", ByekanTextView.class);
    viewActivateUseraCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activateUsera_send, "field 'activateUseraSend' and method 'onViewClicked'");
    target.activateUseraSend = Utils.castView(view, R.id.activateUsera_send, "field 'activateUseraSend'", ByekanTextView.class);
    viewActivateUseraSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activateUsera_Resend, "field 'activateUseraResend' and method 'onViewClicked'");
    target.activateUseraResend = Utils.castView(view, R.id.activateUsera_Resend, "field 'activateUseraResend'", ByekanTextView.class);
    viewActivateUseraResend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onViewClicked(v);
      }
    });
    target.sendActivateLayout = Utils.findRequiredViewAsType(source, R.id.sendActivate_Layout, "field 'sendActivateLayout'", LinearLayout.class);
    target.signUpProgress = Utils.findRequiredViewAsType(source, R.id.signUpProgress, "field 'signUpProgress'", ProgressBar.class);
    target.signUpRelativlayout = Utils.findRequiredViewAsType(source, R.id.signUpRelativlayout, "field 'signUpRelativlayout'", RelativeLayout.class);
    target.signUpWhaitingRel = Utils.findRequiredViewAsType(source, R.id.signUp_Whaiting_Rel, "field 'signUpWhaitingRel'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SignUPVas_Activity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds the views after unbinding.
    target.creatUserPutNum = null;
    target.createUseraCancel = null;
    target.createUseraSend = null;
    target.createUseraLayout = null;
    target.activatePutCod = null;
    target.activateUseraCancel = null;
    target.activateUseraSend = null;
    target.activateUseraResend = null;
    target.sendActivateLayout = null;
    target.signUpProgress = null;
    target.signUpRelativlayout = null;
    target.signUpWhaitingRel = null;

    // Removing each listener drops its reference to the target activity.
    viewCreateUseraCancel.setOnClickListener(null);
    viewCreateUseraCancel = null;
    viewCreateUseraSend.setOnClickListener(null);
    viewCreateUseraSend = null;
    viewActivateUseraCancel.setOnClickListener(null);
    viewActivateUseraCancel = null;
    viewActivateUseraSend.setOnClickListener(null);
    viewActivateUseraSend = null;
    viewActivateUseraResend.setOnClickListener(null);
    viewActivateUseraResend = null;
  }
}
