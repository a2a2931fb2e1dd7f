/*
 * Binds the six views of one homework row to a HomeworkViewHolder by resource id, and nulls them
 * again on unbind. HomeworkViewHolder's constructor reaches this class through ButterKnife.bind,
 * so every field is set before HomeworkAdapter's onBindViewHolder reads it. Every lookup is
 * required, so a row layout missing any of these ids fails as soon as the holder is built.
 */
package com.app.essapp.ess.ui.dashboard.dhFragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.essapp.ess.R;

public class HomeworkAdapter$HomeworkViewHolder_ViewBinding implements Unbinder {
  private HomeworkAdapter.HomeworkViewHolder target;

  public HomeworkAdapter$HomeworkViewHolder_ViewBinding(HomeworkAdapter.HomeworkViewHolder target,
      View source) {
    this.target = target;

    target.fromIv = Utils.findRequiredViewAsType(source, R.id.from_iv, "field 'fromIv'", ImageView.class);
    target.isAttachmentIv = Utils.findRequiredViewAsType(source, R.id.is_attachment_iv, "field 'isAttachmentIv'", ImageView.class);
    target.subjectTv = Utils.findRequiredViewAsType(source, R.id.subject_tv, "field 'subjectTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    // The card is found under the id main_panel. The whole card is the row's click target and
    // carries its read or unread background.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.main_panel, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    HomeworkAdapter.HomeworkViewHolder target = this.target;
    // Only the first unbind succeeds; the target is cleared right after this check, so a repeat
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fromIv = null;
    target.isAttachmentIv = null;
    target.subjectTv = null;
    target.contentTv = null;
    target.dateTv = null;
    target.cardView = null;
  }
}
