/*
 * Connects BasicActivity's annotated fields and click handler to its layout. The constructor looks
 * up each view by id, casts it to the field's type and assigns it. For the ten clickable views it
 * also keeps a private reference and attaches a listener that forwards clicks to onViewClicked.
 * unbind reverses this once, clearing the fields and detaching the listeners. The private view
 * references exist only so unbind can reach those views again.
 */
package com.melvanix.koodakeshegeftangiz.tel.pages;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvanix.koodakeshegeftangiz.tel.R;
import com.melvanix.koodakeshegeftangiz.tel.customView.GifImageView;

public class BasicActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, where a null value marks the bindings as already released.
   */
  private BasicActivity target;

  private View fourthGradeView;

  private View fifthGradeView;

  private View firstClassView;

  private View inboxView;

  private View thirdClassView;

  private View aboutUsView;

  private View callToUsView;

  private View sixthGradeView;

  private View profileView;

  private View secondClassView;

  public BasicActivity_ViewBinding(final BasicActivity target, View source) {
    this.target = target;

    View view;
    // If an id is missing from source, findRequiredView throws IllegalStateException naming the
    // field. A layout change that drops a bound id therefore fails here at bind time rather than
    // later.
    view = Utils.findRequiredView(source, R.id.basic_thirdClass, "field 'basicThirdClass' and method 'onViewClicked'");
    // castView fails in the same way when the found view is not an ImageView.
    target.basicThirdClass = Utils.castView(view, R.id.basic_thirdClass, "field 'basicThirdClass'", ImageView.class);
    thirdClassView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick passes the view on. The
    // activity's switch on the view id then picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining clickable views repeat the same find, cast, keep and listen steps for their
    // own ids.
    view = Utils.findRequiredView(source, R.id.basic_secondClass, "field 'basicSecondClass' and method 'onViewClicked'");
    target.basicSecondClass = Utils.castView(view, R.id.basic_secondClass, "field 'basicSecondClass'", ImageView.class);
    secondClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.basic_firstClass, "field 'basicFirstClass' and method 'onViewClicked'");
    target.basicFirstClass = Utils.castView(view, R.id.basic_firstClass, "field 'basicFirstClass'", ImageView.class);
    firstClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.basic_fifthGrade, "field 'basicFifthGrade' and method 'onViewClicked'");
    target.basicFifthGrade = Utils.castView(view, R.id.basic_fifthGrade, "field 'basicFifthGrade'", ImageView.class);
    fifthGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.basic_fourthGrade, "field 'basicFourthGrade' and method 'onViewClicked'");
    target.basicFourthGrade = Utils.castView(view, R.id.basic_fourthGrade, "field 'basicFourthGrade'", ImageView.class);
    fourthGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.basic_AboutUs, "field 'basicBabyAbutUs' and method 'onViewClicked'");
    target.basicBabyAbutUs = Utils.castView(view, R.id.basic_AboutUs, "field 'basicBabyAbutUs'", ImageView.class);
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.basic_CallToUs, "field 'basicBabyCalToUs' and method 'onViewClicked'");
    target.basicBabyCalToUs = Utils.castView(view, R.id.basic_CallToUs, "field 'basicBabyCalToUs'", ImageView.class);
    callToUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.basic_sixthGrade, "field 'basicSixthGrade' and method 'onViewClicked'");
    target.basicSixthGrade = Utils.castView(view, R.id.basic_sixthGrade, "field 'basicSixthGrade'", ImageView.class);
    sixthGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The gift view gets no listener here, because BasicActivity sets its click handler itself in
    // onCreate.
    target.basicGift = Utils.findRequiredViewAsType(source, R.id.basic_gift, "field 'basicGift'", GifImageView.class);
    view = Utils.findRequiredView(source, R.id.basic_inbox, "field 'basicInbox' and method 'onViewClicked'");
    target.basicInbox = Utils.castView(view, R.id.basic_inbox, "field 'basicInbox'", ImageView.class);
    inboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The badge and background are plain fields with no click binding.
    target.inboxCounter = Utils.findRequiredViewAsType(source, R.id.inbox_counter, "field 'inboxCounter'", TextView.class);
    target.bgBasic = Utils.findRequiredViewAsType(source, R.id.bg_basic, "field 'bgBasic'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.basic_Profile, "field 'basicProfile' and method 'onViewClicked'");
    target.basicProfile = Utils.castView(view, R.id.basic_Profile, "field 'basicProfile'", ImageView.class);
    profileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The app bar is looked up last; onCreate hides it after binding.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field first makes a second unbind throw instead of
    // clearing twice.
    BasicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the views.
    target.basicThirdClass = null;
    target.basicSecondClass = null;
    target.basicFirstClass = null;
    target.basicFifthGrade = null;
    target.basicFourthGrade = null;
    target.basicBabyAbutUs = null;
    target.basicBabyCalToUs = null;
    target.basicSixthGrade = null;
    target.basicGift = null;
    target.basicInbox = null;
    target.inboxCounter = null;
    target.bgBasic = null;
    target.basicProfile = null;
    target.appBarLayout = null;

    // Each listener holds the activity as target, so removing it stops the views from keeping
    // callbacks into the activity.
    thirdClassView.setOnClickListener(null);
    thirdClassView = null;
    secondClassView.setOnClickListener(null);
    secondClassView = null;
    firstClassView.setOnClickListener(null);
    firstClassView = null;
    fifthGradeView.setOnClickListener(null);
    fifthGradeView = null;
    fourthGradeView.setOnClickListener(null);
    fourthGradeView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    callToUsView.setOnClickListener(null);
    callToUsView = null;
    sixthGradeView.setOnClickListener(null);
    sixthGradeView = null;
    inboxView.setOnClickListener(null);
    inboxView = null;
    profileView.setOnClickListener(null);
    profileView = null;
  }
}
