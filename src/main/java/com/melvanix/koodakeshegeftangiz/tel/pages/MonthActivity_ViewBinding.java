/*
 * Connects MonthActivity's four annotated view fields to views found by id in the given root,
 * failing at bind time if any view is missing or has the wrong type. Calling unbind clears those
 * fields and the stored target, so a second call throws.
 */
package com.melvanix.koodakeshegeftangiz.tel.pages;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvanix.koodakeshegeftangiz.tel.R;

public class MonthActivity_ViewBinding implements Unbinder {
  private MonthActivity target;

  public MonthActivity_ViewBinding(MonthActivity target, View source) {
    this.target = target;

    target.monthGradeImg = Utils.findRequiredViewAsType(source, R.id.month_grade_img, "field 'monthGradeImg'", ImageView.class);
    target.monthRecycl = Utils.findRequiredViewAsType(source, R.id.month_recycl, "field 'monthRecycl'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    target.bgMonth = Utils.findRequiredViewAsType(source, R.id.bg_month, "field 'bgMonth'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MonthActivity target = this.target;
    // A null target means unbind already ran, which is why calling it twice is an error rather
    // than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monthGradeImg = null;
    target.monthRecycl = null;
    target.progressBar = null;
    target.bgMonth = null;
  }

}
