/*
 * Connects NoticeFragment's recycler view and empty-notice label to views looked up by id in the
 * inflated layout, and nulls both on unbind. ButterKnife.bind in onCreateView reaches this class,
 * so both fields are set before setData uses them.
 */
package com.app.essapp.ess.ui.dashboard.noticeFragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.essapp.ess.R;

public class NoticeFragment_ViewBinding implements Unbinder {
  private NoticeFragment target;

  public NoticeFragment_ViewBinding(NoticeFragment target, View source) {
    this.target = target;

    target.noticeRecyclerView = Utils.findRequiredViewAsType(source, R.id.notice_recycler_view, "field 'noticeRecyclerView'", RecyclerView.class);
    target.noNoticeLbl = Utils.findRequiredViewAsType(source, R.id.no_notice_lbl, "field 'noNoticeLbl'", TextView.class);
  }

  @Override
  public void unbind() {
    NoticeFragment target = this.target;
    // Only the first unbind succeeds; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noticeRecyclerView = null;
    target.noNoticeLbl = null;
  }
}
