/*
 * Wires a DailyHomeworkFragment's recycler view and empty-homework label to views looked up by id
 * in the given source view, and clears both again on unbind. Each lookup is required, so a layout
 * missing either id fails here at binding time rather than later, when the fragment first touches
 * the field.
 */
package com.app.essapp.ess.ui.dashboard.dhFragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.essapp.ess.R;

public class DailyHomeworkFragment_ViewBinding implements Unbinder {
  private DailyHomeworkFragment target;

  public DailyHomeworkFragment_ViewBinding(DailyHomeworkFragment target, View source) {
    this.target = target;

    target.dhRecyclerView = Utils.findRequiredViewAsType(source, R.id.dh_recycler_view, "field 'dhRecyclerView'", RecyclerView.class);
    target.noHomeworkLbl = Utils.findRequiredViewAsType(source, R.id.no_homework_lbl, "field 'noHomeworkLbl'", TextView.class);
  }

  @Override
  public void unbind() {
    DailyHomeworkFragment target = this.target;
    // Unbinding twice throws, because the first call drops the target reference that this check
    // tests.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dhRecyclerView = null;
    target.noHomeworkLbl = null;
  }
}
