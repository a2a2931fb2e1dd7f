/*
 * ButterKnife binding for the student row holder: the constructor fills its name text and row
 * layout from the row view and throws if either id is missing; unbind sets both to null again and
 * throws if called twice.
 */
package com.app.essapp.ess.ui.dashboard.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.essapp.ess.R;

public class StudentsAdapter$StudentViewHolder_ViewBinding implements Unbinder {
  private StudentsAdapter.StudentViewHolder target;

  public StudentsAdapter$StudentViewHolder_ViewBinding(StudentsAdapter.StudentViewHolder target,
      View source) {
    this.target = target;

    target.studNameTv = Utils.findRequiredViewAsType(source, R.id.stud_name_tv, "field 'studNameTv'", TextView.class);
    target.studLay = Utils.findRequiredViewAsType(source, R.id.stud_lay, "field 'studLay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StudentsAdapter.StudentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind sees null and fails.
    this.target = null;

    target.studNameTv = null;
    target.studLay = null;
  }
}
