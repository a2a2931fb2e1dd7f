/*
 * Connects a notice row's view holder to its layout views, and later clears those links. The
 * constructor looks up four views in the row by id and stores them on the holder. Each lookup is
 * required and checked against the expected type. unbind nulls those fields and drops the holder.
 */
package com.app.essapp.ess.ui.dashboard.noticeFragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.essapp.ess.R;

public class NoticeAdapter$NoticeViewHolder_ViewBinding implements Unbinder {
  private NoticeAdapter.NoticeViewHolder target;

  public NoticeAdapter$NoticeViewHolder_ViewBinding(NoticeAdapter.NoticeViewHolder target,
      View source) {
    this.target = target;

    target.isAttachmentIv = Utils.findRequiredViewAsType(source, R.id.is_attachment_iv, "field 'isAttachmentIv'", ImageView.class);
    target.noticeTv = Utils.findRequiredViewAsType(source, R.id.notice_tv, "field 'noticeTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.main_panel, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    NoticeAdapter.NoticeViewHolder target = this.target;
    // Because unbind clears this.target, a second call stops here with IllegalStateException
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.isAttachmentIv = null;
    target.noticeTv = null;
    target.dateTv = null;
    target.cardView = null;
  }
}
