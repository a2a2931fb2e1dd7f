/*
 * Fills a StudListViewHolder's four view fields from its row view and clears them again on unbind.
 * The lookups throw if the row layout lacks any of the ids or gives one of them a different view
 * type. No listeners are attached, so unbind only nulls the fields, and a second unbind throws.
 */
package com.app.essapp.ess.ui.profile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.essapp.ess.R;

public class StudListAdapter$StudListViewHolder_ViewBinding implements Unbinder {
  private StudListAdapter.StudListViewHolder target;

  public StudListAdapter$StudListViewHolder_ViewBinding(StudListAdapter.StudListViewHolder target,
      View source) {
    this.target = target;

    target.studProfileIv = Utils.findRequiredViewAsType(source, R.id.stud_profile_iv, "field 'studProfileIv'", ImageView.class);
    target.studNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'studNameTv'", TextView.class);
    target.studClassTv = Utils.findRequiredViewAsType(source, R.id.class_tv, "field 'studClassTv'", TextView.class);
    target.mainPanel = Utils.findRequiredViewAsType(source, R.id.main_panel, "field 'mainPanel'", CardView.class);
  }

  @Override
  public void unbind() {
    StudListAdapter.StudListViewHolder target = this.target;
    // The target is nulled first, so a repeated unbind always fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studProfileIv = null;
    target.studNameTv = null;
    target.studClassTv = null;
    target.mainPanel = null;
  }
}
